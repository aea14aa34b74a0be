/*
 * Wraps a Context in a public field so presenters can reach it later.
 */
package org.talvetra.healthdoctor.module.login_register.model;

import android.content.Context;

public final class ContextHolder {
    public Context context;
    public ContextHolder(Context context){
        this.context = context;
    }
}
