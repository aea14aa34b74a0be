/*
 * Holds the views of one team-member row. The constructor inflates holder_check_my_team without
 * attaching it to the parent, which RecyclerView requires, and then lets ButterKnife fill the four
 * annotated fields from that row.
 */
package org.talvetra.healthdoctor.module.team.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import org.talvetra.healthdoctor.R;

public class CheckMyTeamHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.holder_check_my_team_header)
    public CircleImageView mHeader;
    @BindView(R.id.holder_check_my_team_txt_hs)
    public TextView        mHospitalTxt;
    @BindView(R.id.holder_check_my_team_txt_manager)
    public TextView        mManagerTxt;
    @BindView(R.id.holder_check_my_team_txt_name)
    public TextView        mNameTxt;

    public CheckMyTeamHolder(ViewGroup parent) {
        super(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.holder_check_my_team, parent, false));

        // This must run after super() has stored itemView; until then the annotated fields are
        // null.
        ButterKnife.bind(this, itemView);
    }

}
