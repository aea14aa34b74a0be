/*
 * Toggles one tag in EditNewTagsActivity's selectedTags when its checkbox is clicked, and keeps
 * the selection to three tags.
 */
package org.talvetra.healthdoctor.patientcase;

import android.view.View;
import android.widget.CheckBox;

import java.util.ArrayList;

import org.talvetra.healthdoctor.domainbean.PatientTagBean;

final class TagCheckListener implements android.view.View.OnClickListener {
    final EditNewTagsActivity activity;
    final ArrayList tags;
    final int position;
    final CheckBox checkBox;

    TagCheckListener(EditNewTagsActivity activity1, ArrayList tags1, int position1, CheckBox checkBox1) {
        activity = activity1;
        tags = tags1;
        position = position1;
        checkBox = checkBox1;
    }

    public final void onClick(View v) {
        // The view id is the tag's history note id, set in loadTags, so it serves as the
        // selectedTags key.
        PatientTagBean patientNote = activity.selectedTags.get(v.getId());
        if (patientNote == null) {
            PatientTagBean patientTagBean = (PatientTagBean) tags.get(position);
            activity.selectedTags.put(v.getId(), patientTagBean);
        } else {
            activity.selectedTags.remove(v.getId());
        }
        // Only an addition can pass the cap: with three chosen, a fourth click makes four, so that
        // tag is removed again and its box unchecked; the chosen row is redrawn only when the
        // change is kept.
        if (activity.selectedTags.size() > 3) {
            activity.selectedTags.remove(v.getId());
            android.widget.Toast.makeText(activity.context, "最多只能选择3个标签", android.widget.Toast.LENGTH_SHORT).show();
            checkBox.setChecked(false);
            return;
        } else {
            activity.refreshSelected();
            return;
        }
    }
}
