/*
 * Shows the members of a doctor team in a two-column grid. The team comes from the group_id extra
 * or, without one, from the stored groupId of the user's own team. Only in that second case is the
 * add button shown and the adapter told the user is the creator. Members load through
 * MyTeamPresenter, which calls showMembers back. After the first load, each resume reloads them,
 * so members added on the add-doctor screen appear on return.
 */
package org.talvetra.healthdoctor.module.team;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briroro.healthdoctor.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.bean.team.MembersBean;
import org.talvetra.healthdoctor.config.AppConfig;
import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.module.personal.AddDoctorActivity;
import org.talvetra.healthdoctor.module.team.adapter.CheckMyTeamAdapter;
import org.talvetra.healthdoctor.module.team.contract.TeamContract;
import org.talvetra.healthdoctor.module.team.presenter.MyTeamPresenter;

public class CheckMyTeamActivity extends BaseActivity implements TeamContract.View2 {
    private CheckMyTeamAdapter adapter;
    private String groupId;
    /**
     * Set by showMembers. Until then onResume skips reloading and leaves the first load to
     * initData.
     */
    private boolean hasLoadedMembers = false;
    private boolean isCreator = false;
    private List<MembersBean> members;
    private final int requestCode = 1001;
    MyTeamPresenter presenter;
    @BindView(R.id.check_my_team_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.add_team)
    TextView mRightTxt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_check_my_team;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        this.groupId = getIntent().getStringExtra("group_id");
        // Without a group id the user's own team is shown, which can be extended
        if (TextUtils.isEmpty(this.groupId)) {
            this.groupId = UserPrefs.getString2(this, "groupId");
            this.isCreator = true;
            this.mRightTxt.setVisibility(View.VISIBLE);
        } else {
            this.mRightTxt.setVisibility(View.GONE);
        }
        setupRecyclerView();
        // A null group id, which happens when neither the extra nor the stored lookup gives one,
        // skips loading and leaves the grid empty.
        if (this.groupId != null) {
            this.presenter.loadMembers(this.groupId);
        }
    }

    private void setupRecyclerView() {
        this.members = new ArrayList();
        // The adapter receives groupId and isCreator when it is built, so both must be settled
        // before this runs, as initData does.
        this.adapter = new CheckMyTeamAdapter(this.members, this, this.groupId, this.isCreator);
        GridLayoutManager layoutManagers = new GridLayoutManager(this, 2);
        this.mRecyclerView.setLayoutManager(layoutManagers);
        this.mRecyclerView.setAdapter(this.adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.hasLoadedMembers && this.presenter != null) {
            this.presenter.loadMembers(this.groupId);
        }
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        this.presenter = new MyTeamPresenter();
        this.presenter.attachView(this);
    }

    /**
     * A non-empty groupId makes the screen read-only: the add button stays hidden and isCreator
     * stays false.
     */
    public static void start(Context context, String groupId, String name) {
        Intent intent = new Intent(context, CheckMyTeamActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    public void showMembers(List<MembersBean> membersBeans) {
        this.hasLoadedMembers = true;
        // Each result rebuilds the list, adapter and layout manager before filling them, so the
        // previous adapter is replaced rather than updated.
        setupRecyclerView();
        CheckMyTeamAdapter adapter = this.adapter;
        adapter.members.clear();
        adapter.members.addAll(membersBeans);
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.add_team})
    public void addTeam(View view) {
        String groupId = this.groupId;
        // The current group id is written under groupId in the user-info preferences before
        // AddDoctorActivity is started for a result.
        SharedPreferences sp = getSharedPreferences(AppConfig.userInfoKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("groupId", groupId);
        editor.apply();
        startActivityForResult(new Intent(this, AddDoctorActivity.class), requestCode);
    }

    @OnClick({R.id.img_back})
    public void back(View view) {
        finish();
    }
}
