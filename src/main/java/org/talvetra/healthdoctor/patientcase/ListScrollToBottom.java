/*
 * Runnable posted to the material ListView that selects its last row, so a list that has just
 * changed shows its end.
 */
package org.talvetra.healthdoctor.patientcase;

final class ListScrollToBottom implements Runnable {
    final DetailedMaterialActivity activity;

    ListScrollToBottom(DetailedMaterialActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void run() {
        activity.listView.setSelection(activity.adapter.getCount() - 1);
    }
}
