/*
 * Two static maps from integer keys to ViewGroup instances, shared across the whole process; both
 * start null.
 */
package org.talvetra.healthdoctor.module.patientcase;

import android.view.ViewGroup;

import java.util.HashMap;

public final class ViewGroupCache {
    public static HashMap<Integer, ViewGroup> firstViews;
    public static HashMap<Integer, ViewGroup> secondViews;

    public ViewGroupCache() {
    }
}
