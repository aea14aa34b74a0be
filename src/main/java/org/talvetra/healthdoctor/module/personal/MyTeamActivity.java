/*
 * Shows the doctor's team page. It fetches the group list once in onCreate, splits it into groups
 * the user administers and groups the user joined, and picks a layout from that split plus the
 * certification status kept in preferences. The fetch callback is delivered on the main thread
 * after onCreate returns, so the view lookups and list allocation written below the subscribe call
 * are done before the callback reads them. The joined-groups ListView, its adapter and its row
 * click handler all read memberGroups, so a row position indexes the same group in each.
 * createTeam sends a create request and shows a toast when it succeeds.
 */
package org.talvetra.healthdoctor.module.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.briroro.healthdoctor.common.base.ErrorHandlingSubscriber;

import java.util.ArrayList;
import java.util.List;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.base.BaseActionBarActivity;
import org.talvetra.healthdoctor.bean.personal.CreateGroupBean;
import org.talvetra.healthdoctor.config.AppConfig;
import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.domainbean.MyTeamBean;
import org.talvetra.healthdoctor.module.personal.adapter.MyTeamAdapter;
import org.talvetra.healthdoctor.module.team.CheckMyTeamActivity;
import org.talvetra.healthdoctor.utils.ListViewUtil;
import org.talvetra.healthdoctor.utils.LogUtil;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyTeamActivity  extends BaseActionBarActivity {

    /**
     * Class simple name, used as the log tag for both response dumps.
     */
    String simpleName=getClass().getSimpleName();
    //显示已经加入的团队,不是自己拥有的团队
    ListView joinedTeamListView;
    //未认证、已认证、去认证、创建团队
    LinearLayout noCertifiedLayout,certifiedLayout,goCertifiedLayout,createTeamLayout;
    //创建的团队普通布局，显示团队名称和成员人数
    RelativeLayout includeLayout;
    //头像、团队名称、团队成员数
    ImageView avatarImg;
    TextView teamCreatedTxt,teamNumberTxt,joinedTeamTxt,inCertifiedTxt;
    MyTeamAdapter teamAdapter;
    private List list;

    /**
     * Collects every group from the response; it is allocated at the end of onCreate, which
     * finishes before the fetch callback can run.
     */
    List<MyTeamBean.GroupMessages> allGroups;
    /**
     * Groups whose isAdmin flag is "1" and "0"; a group with any other flag value goes into
     * neither list.
     */
    List<MyTeamBean.GroupMessages> adminGroups = null;
    List<MyTeamBean.GroupMessages> memberGroups;
    MyTeamBean requestBean = null;
    /**
     * Kept so onDestroy can cancel the group fetch if it is still pending.
     */
    private Subscription groupSubscription;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team);
        setTitleText("我的团队");

        // Holds the stored token; the group fetch below is called with no arguments.
        requestBean = new MyTeamBean();
        requestBean.setToken(UserPrefs.getString2(this, "token"));
        adminGroups = new ArrayList<>();
        memberGroups = new ArrayList<>();

        // The request runs on the io scheduler and its result arrives on the main thread, so the
        // callback may touch views and the adapter directly.
        Observable observable =DoctorApi.getInstance().getGroupMessages()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io());
        groupSubscription = observable.subscribe(new ErrorHandlingSubscriber(this) {
            @Override
            public final void onSuccess(Object response) {
                // The response is cast to MyTeamBean; any other response type throws a
                // ClassCastException here.
                final MyTeamBean bean=(MyTeamBean) response;
                LogUtil.debug(simpleName,"获取团队信息："+bean.toString());
                allGroups.addAll(bean.getGroupMessages());
                /**
                 * 查看团队详情
                 */
                joinedTeamListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The position indexes memberGroups, which is also the adapter's list (set
                        // below), so the tapped row opens that joined group with its id and admin
                        // name.
                        CheckMyTeamActivity.start(MyTeamActivity.this,memberGroups.get(position).getGroupId().toString(),memberGroups.get(position).getAdminName());
                    }
                });
                // Saves the printed group list under "adminName". The branches below compare it
                // with "[]", which is how an empty Java list prints, so that test means the
                // response held no groups at all.
                UserPrefs.saveString(MyTeamActivity.this,"adminName",bean.getGroupMessages().toString());
                // Sorts each group by its isAdmin flag. If several groups have flag "1", each one
                // overwrites the name, member count, avatar and saved groupId, so the last one
                // wins.
                for (int i=0;i<bean.getGroupMessages().size();i++) {
                    //是自己的团队
                    if (bean.getGroupMessages().get(i).isAdmin.equals("1")) {
                        teamCreatedTxt.setText(bean.getGroupMessages().get(i).adminName + "医生的团队");
                        teamNumberTxt.setText("成员" + bean.getGroupMessages().get(i).groupNumber.toString() + "人");
                        adminGroups.add(bean.getGroupMessages().get(i));
                        // With disk caching off, the avatar is fetched again from imageBaseUrl
                        // plus the head-pic path each time it loads.
                        Glide.with(MyTeamActivity.this)
                                .load(AppConfig.imageBaseUrl + bean.getGroupMessages().get(i).adminHeadPic)
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(avatarImg);
                        // The admin group's id is saved under "groupId" in preferences; the
                        // created-team row below opens CheckMyTeamActivity without passing any id
                        // itself.
                        UserPrefs.saveString(MyTeamActivity.this, "groupId",bean.getGroupMessages().get(i).getGroupId().toString());
                    } else if (bean.getGroupMessages().get(i).isAdmin.equals("0")) {
                        //加入的别人的团队
                        memberGroups.add(bean.getGroupMessages().get(i));
                    }
                }
                // Hands memberGroups to the adapter by reference; the adapter is attached to the
                // ListView only in the branches that show joined groups.
                teamAdapter.groups = memberGroups;
                // Certification status comes from preferences. The first two branches handle "0"
                // and "2" when there are no groups at all; the rest match specific combinations of
                // status and the two list sizes. Any other combination leaves every view as
                // inflated.
                String certificationStatus=UserPrefs.getString2(MyTeamActivity.this,"status");
                /*
                判断状态
                 */
                if(certificationStatus.equals("0")&&UserPrefs.getString2(MyTeamActivity.this,"adminName").equals("[]")){
                    // Not certified and no groups: only the not-certified panel shows, and its
                    // button opens the certification form.
                    inCertifiedTxt.setVisibility(View.GONE);
                    noCertifiedLayout.setVisibility(View.VISIBLE);
                    joinedTeamTxt.setVisibility(View.GONE);
                    includeLayout.setVisibility(View.GONE);
                    goCertifiedLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openActivity(NewCertificationActivity.class,null);
                        }
                    });
                }else if(certificationStatus.equals("2")&&UserPrefs.getString2(MyTeamActivity.this,"adminName").equals("[]")){
                    // Certified with no groups: the certified panel shows, and its create-team
                    // button sends the create request.
                    inCertifiedTxt.setVisibility(View.GONE);
                    certifiedLayout.setVisibility(View.VISIBLE);
                    joinedTeamTxt.setVisibility(View.GONE);
                    includeLayout.setVisibility(View.GONE);
                    createTeamLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This page does not reload, so createTeam's toast asks the user to
                            // refresh.
                            createTeam();
                        }
                    });
                }else if(certificationStatus.equals("0")&&adminGroups.size()==0&&memberGroups.size()!=0){
                    // 未认证，未创建团队，有加入其他团队
                    inCertifiedTxt.setVisibility(View.GONE);
                    noCertifiedLayout.setVisibility(View.VISIBLE);
                    certifiedLayout.setVisibility(View.GONE);
                    joinedTeamTxt.setVisibility(View.VISIBLE);
                    includeLayout.setVisibility(View.GONE);
                    goCertifiedLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openActivity(NewCertificationActivity.class,null);
                        }
                    });
                    // The adapter must be attached before the ListView's height is set from its
                    // rows, and the height is set before the data change is announced.
                    joinedTeamListView.setAdapter(teamAdapter);
                    ListViewUtil.setListViewHeightByChildren(joinedTeamListView);
                    teamAdapter.notifyDataSetChanged();
                }else if(certificationStatus.equals("2")&&adminGroups.size()==0&&memberGroups.size()!=0){
                    //已经认证，未创建团队，有加入其他团队
                    inCertifiedTxt.setVisibility(View.GONE);
                    // Unlike the neighbouring branches, joinedTeamTxt and noCertifiedLayout keep
                    // their inflated visibility here.
                    includeLayout.setVisibility(View.GONE);
                    certifiedLayout.setVisibility(View.VISIBLE);
                    createTeamLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            createTeam();
                        }
                    });
                    joinedTeamListView.setAdapter(teamAdapter);
                    ListViewUtil.setListViewHeightByChildren(joinedTeamListView);
                    teamAdapter.notifyDataSetChanged();
                }else if(certificationStatus.equals("2")&&adminGroups.size()!=0&&memberGroups.size()==0){
                    //已经认证，创建团队，没有加入其他团队
                    inCertifiedTxt.setVisibility(View.GONE);
                    // Example: status "2" with one group flagged "1" and none flagged "0" gives
                    // adminGroups size 1 and memberGroups size 0, which selects this branch and
                    // shows only the created-team row.
                    certifiedLayout.setVisibility(View.GONE);
                    noCertifiedLayout.setVisibility(View.GONE);
                    joinedTeamTxt.setVisibility(View.GONE);
                    includeLayout.setVisibility(View.VISIBLE);
                    includeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens team details with no extras, unlike the joined-row tap, which
                            // passes the group id and admin name.
                            openActivity(CheckMyTeamActivity.class, null);
                        }
                    });
                }else if(certificationStatus.equals("2")&&adminGroups.size()!=0&&memberGroups.size()!=0){
                    //已经认证，创建团队，有加入其他团队
                    inCertifiedTxt.setVisibility(View.GONE);
                    certifiedLayout.setVisibility(View.GONE);
                    noCertifiedLayout.setVisibility(View.GONE);
                    joinedTeamTxt.setVisibility(View.VISIBLE);
                    includeLayout.setVisibility(View.VISIBLE);
                    includeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both branches that show the created-team row wire the same handler,
                            // which opens details without extras.
                            openActivity(CheckMyTeamActivity.class,null);
                        }
                    });
                    joinedTeamListView.setAdapter(teamAdapter);
                    ListViewUtil.setListViewHeightByChildren(joinedTeamListView);
                    teamAdapter.notifyDataSetChanged();
                }else if(certificationStatus.equals("1")&&adminGroups.size()==0&&memberGroups.size()!=0){
                    //审核中，未创建团队，有加入其他团队
                    inCertifiedTxt.setVisibility(View.VISIBLE);
                    // Under review: only the in-certification text and the joined list show, and
                    // no certify or create action is wired.
                    certifiedLayout.setVisibility(View.GONE);
                    noCertifiedLayout.setVisibility(View.GONE);
                    joinedTeamTxt.setVisibility(View.VISIBLE);
                    includeLayout.setVisibility(View.GONE);
                    joinedTeamListView.setAdapter(teamAdapter);
                    ListViewUtil.setListViewHeightByChildren(joinedTeamListView);
                    teamAdapter.notifyDataSetChanged();
                }else if(certificationStatus.equals("1")&&adminGroups.size()==0&&memberGroups.size()==0){
                    //审核中，未创建团队，没有加入其他团队
                    inCertifiedTxt.setVisibility(View.VISIBLE);
                    // Under review with no groups at all: everything except the in-certification
                    // text is hidden.
                    certifiedLayout.setVisibility(View.GONE);
                    noCertifiedLayout.setVisibility(View.GONE);
                    includeLayout.setVisibility(View.GONE);
                    joinedTeamTxt.setVisibility(View.GONE);
                }

            }

            @Override
            public final void onFailure() {

            }
        });

        noCertifiedLayout=(LinearLayout)findViewById(R.id.layout_no_certified);
        goCertifiedLayout=(LinearLayout)findViewById(R.id.go_certified);
        certifiedLayout=(LinearLayout)findViewById(R.id.layout_certified);
        createTeamLayout=(LinearLayout)findViewById(R.id.ll_create_team);
        joinedTeamTxt=(TextView)findViewById(R.id.tv_team_joined);
        inCertifiedTxt=(TextView)findViewById(R.id.in_certified);
        joinedTeamListView=(ListView)findViewById(R.id.listView_team_joined);
        includeLayout=(RelativeLayout)findViewById(R.id.rl_include);
        teamCreatedTxt=(TextView)findViewById(R.id.txt_team_created);
        teamNumberTxt=(TextView)findViewById(R.id.txt_number_of_team_created);
        avatarImg=(ImageView)findViewById(R.id.img_my_team_avatar);

        allGroups =new ArrayList<>();
        teamAdapter =new MyTeamAdapter(this);

        list = null;
    }

    @Override
    protected void onDestroy() {
        // Cancelling the pending fetch keeps onSuccess from running against the views after the
        // activity is destroyed.
        if (groupSubscription != null && !groupSubscription.isUnsubscribed()) {
            groupSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Requests a new group. Only a created group is toasted; nothing else on screen changes.
     */
    public final void createTeam(){
        // Uses the same threading as the fetch in onCreate, so showToast in the callback runs on
        // the main thread.
        Observable observable =DoctorApi.getInstance().createGroup()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io());
        observable.subscribe(new ErrorHandlingSubscriber(this) {
            @Override
            public final void onSuccess(Object response) {
                // The reply is cast to CreateGroupBean only so it can be logged; none of its
                // fields are read.
                CreateGroupBean bean=(CreateGroupBean) response;
                LogUtil.debug(simpleName,"创建群组：   "+bean.toString());
                showToast("团队创建成功，请刷新页面");
            }

            @Override
            public final void onFailure() {

            }
        });
    }

}
