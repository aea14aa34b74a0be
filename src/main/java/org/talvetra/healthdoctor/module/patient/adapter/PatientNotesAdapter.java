/*
 * Shows a list of tag strings as text rows, each inflated from one layout, with backgrounds
 * cycling through three drawables by position.
 */
package org.talvetra.healthdoctor.module.patient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xxxrecylcerview.BaseRecyclerAdapter;

import java.util.List;

import org.talvetra.healthdoctor.R;

/**
 * 用户标签类
 */
public final class PatientNotesAdapter extends BaseRecyclerAdapter {
    /**
     * Read directly for the count and each row, so it must not be null, and changes appear only
     * after the adapter is refreshed.
     */
    public List<String> notes;
    public OnNoteClickListener listener;
    public boolean selectable = false;

    private Context context;

    public PatientNotesAdapter(List<String> notes, Context c) {
        this.notes = notes;

        this.context = c;
    }

    @Override
    public int getDataItemCount() {
        return notes.size();
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        // Inflated without attaching to parent, leaving the recycler view to add the row.
        return new NoteViewHolder(LayoutInflater.from(context).inflate(R.layout.item_patient_recycler_notes_text, parent, false));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        NoteViewHolder noteHolder = (NoteViewHolder) holder;

        noteHolder.noteTxt.setText(notes.get(position));
        // The background repeats every three rows: position 4 gives 4 % 3 = 1 and the blue
        // drawable, position 6 gives 0 and yellow; positions are never negative, so one branch
        // always runs.
        if(position % 3 == 0){
            noteHolder.noteTxt.setBackgroundResource(R.drawable.bg_yellow);
        }else if(position % 3 == 1){
            noteHolder.noteTxt.setBackgroundResource(R.drawable.bg_blue);
        }else if(position % 3 == 2){
            noteHolder.noteTxt.setBackgroundResource(R.drawable.bg_green);
        }
    }

    final class NoteViewHolder extends RecyclerView.ViewHolder {
        private TextView noteTxt;

        public NoteViewHolder(View itemView) {
            super(itemView);

            // Looked up once per holder, so binding only sets text and background.
            noteTxt = (TextView) itemView.findViewById(R.id.patient_item_item_txt);
        }
    }

    public interface OnNoteClickListener {

    }
}
