/*
 * Lets the user pick tags for a record and returns them to the calling activity. It reads a
 * preselection joined by "&&" from the "tags" argument, fetches the server tag list, and shows it
 * in a TagLayout with preselected tags marked. Preselected tags the server lacks are added as
 * extra selected entries. On finish it reads up to five tags from the layout, rejects more than
 * three with a toast, and otherwise returns them as the "tags" string list with RESULT_OK after a
 * one second progress dialog. selectedTags holds the preselection until finish replaces it with
 * the user's choice.
 */
package org.talvetra.healthdoctor.patientcase;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.briroro.healthdoctor.common.base.ErrorHandlingSubscriber;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.base.BaseFragment;
import org.talvetra.healthdoctor.bean.TagLayoutBean;
import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.domainbean.NetTagSetBean;
import org.talvetra.healthdoctor.domainbean.TagBean;
import org.talvetra.healthdoctor.utils.LogUtils2;
import org.talvetra.healthdoctor.widget.TagLayout;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class TagSelectFragment extends BaseFragment {

    private TagLayout tagLayout;
    private List<TagLayoutBean> tagBeans;
    private Button finishButton;
    private String token;
    private RelativeLayout chosePicLayout;

    private String foreignId;
    private String logTag = getClass().getSimpleName();
    ProgressDialog progressDialog;
    private DisplayImageOptions displayOptions;
    private String initialTags;

    ArrayList<String> selectedTags;

    @Override
    protected final void initData(Bundle args) {

        // With a null bundle initialTags stays null and nothing is preselected.
        if (args != null) {
            foreignId = args.getString("rid");
            initialTags = args.getString("tags");
            LogUtils2.log(logTag, foreignId + "erjfsaoijfo");
        }
    }

    @Override
    protected final void initViews(View rootView) {
        chosePicLayout = (RelativeLayout) findView(R.id.chose_pic);
        // The layout is shared with the picture editor, so its picture chooser is hidden here.
        chosePicLayout.setVisibility(View.GONE);
        token = UserPrefs.getString2(baseActivity, "token");
        tagLayout = (TagLayout) findView(R.id.add_tag_layout);
        tagBeans = new ArrayList<TagLayoutBean>();
        finishButton = (Button) findView(R.id.btn_fragment_edit_pic_fihish);
        bindClick(R.id.btn_fragment_edit_pic_fihish);

        selectedTags = new ArrayList<String>();
        // Example: "a&&b" gives "a" and "b". "a&&&&b" also adds an empty string between them,
        // while trailing empty parts are dropped by String.split.
        if (!TextUtils.isEmpty(initialTags)) {

            for (int i = 0; i < initialTags.split("&&").length; i++) {
                String tag = initialTags.split("&&")[i];
                selectedTags.add(tag);
            }

        }

        rx.Observable observable = DoctorApi.getInstance().getListTags()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io());

        observable.subscribe(new ErrorHandlingSubscriber(getActivity()) {
            @Override
            public final void onSuccess(Object response) {
                List<TagBean> tagBeanLists = ((NetTagSetBean) response).getTags();
                if (tagBeanLists != null) {
                    for (int i = 0; i < tagBeanLists.size(); i++) {
                        TagLayoutBean tagLayoutBean = new TagLayoutBean();
                        tagLayoutBean.setTag(tagBeanLists.get(i).getName());
                        tagLayoutBean.setId(tagBeanLists.get(i).getId());
                        tagLayoutBean.setType(tagBeanLists.get(i).getType());
                        tagBeans.add(tagLayoutBean);
                    }
                }

                // result starts as the server entries in the same order as totalTagList. That is
                // what lets result.get(i) below pick the entry for tag t.
                List<TagLayoutBean> result = new ArrayList<TagLayoutBean>();
                List<String> totalTagList = new ArrayList<String>();

                for (int i = 0; i < tagBeans.size(); i++) {
                    totalTagList.add(tagBeans.get(i).getTag());
                }

                result.addAll(tagBeans);

                int preCout = result.size();

                // knownTags keeps an extra preselected tag from being appended twice.
                List<String> knownTags = new ArrayList<String>();

                knownTags.addAll(totalTagList);

                // Mark server tags that were preselected; append preselected tags the server list lacks.
                for (int i = 0; i < totalTagList.size(); i++) {
                    // With an empty server list this loop never runs; the loop after it still
                    // appends the preselected tags the server list lacks.
                    String t = totalTagList.get(i);

                    // Trace: with server [x, y] and selected [z, y], at t=x z is unknown and is
                    // appended as selected, and y is already known. At t=y, z is now known and y
                    // matches, so y is marked and the loop breaks. The result is [x, y selected, z
                    // selected].
                    for (int j = 0; j < selectedTags.size(); j++) {

                        if (t.equals(selectedTags.get(j))) {
                            // setSelect changes the same object that tagBeans holds, so the set
                            // call stores the same reference back.
                            TagLayoutBean tagLayoutBean = result.get(i);
                            tagLayoutBean.setSelect(true);
                            result.set(i, tagLayoutBean);
                            break;
                        } else {

                            if (!knownTags.contains(selectedTags.get(j))) {
                                knownTags.add(selectedTags.get(j));
                                TagLayoutBean tagLayoutBean = new TagLayoutBean();
                                tagLayoutBean.setTag(selectedTags.get(j));
                                tagLayoutBean.setSelect(true);
                                result.add(tagLayoutBean);
                            }
                        }
                    }

                }

                // This loop catches selected tags that the break above skipped. For example,
                // server [y] with selected [y, w] matches y at j=0 and never reaches w, so w is
                // appended here.
                for (int j = 0; j < selectedTags.size(); j++) {
                    if (!knownTags.contains(selectedTags.get(j))) {
                        knownTags.add(selectedTags.get(j));
                        TagLayoutBean tagLayoutBean = new TagLayoutBean();
                        tagLayoutBean.setTag(selectedTags.get(j));
                        tagLayoutBean.setSelect(true);
                        result.add(tagLayoutBean);
                    }
                }

                // Appended extra tags carry only a name and the selected flag, with no id or type.
                tagLayout.setTagList(result);
            }

            @Override
            public final void onFailure() {

            }
        });

        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.displayer(new RoundedBitmapDisplayer(0));
        displayOptions = optionsBuilder.build();

    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_edit_pic;
    }


    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_fragment_edit_pic_fihish:
                // Clearing replaces the preselection with the layout's current tags. Only the
                // first five are read, so six tags also exceed three and are rejected.
                selectedTags.clear();
                for (int i = 0; i < tagLayout.getTags().length; i++) {
                    if (i == 0)
                        selectedTags.add(tagLayout.getTags()[0]);
                    else if (i == 1)
                        selectedTags.add(tagLayout.getTags()[1]);
                    else if (i == 2)
                        selectedTags.add(tagLayout.getTags()[2]);
                    else if (i == 3)
                        selectedTags.add(tagLayout.getTags()[3]);
                    else if (i == 4)
                        selectedTags.add(tagLayout.getTags()[4]);
                }

                // On rejection no dialog is shown and the activity stays open, so the user can
                // change the choice and press again.
                if (selectedTags.size() > 3) {
                    Toast.makeText(getActivity(), "最多只能选3个", Toast.LENGTH_SHORT).show();
                    return;
                }


                // The result is returned after a fixed one second delay; the runnable reads
                // selectedTags as it is when it fires.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null)
                            progressDialog.dismiss();

                        Intent retIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("tags", selectedTags);
                        retIntent.putExtras(bundle);
                        baseActivity.setResult(Activity.RESULT_OK, retIntent);
                        baseActivity.finish();
                    }
                }, 1000);


                // The dialog is created after the post; the runnable dismisses it when the delay
                // ends.
                progressDialog = new ProgressDialog(baseActivity);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                progressDialog.setMessage("添加标签中...");

                break;
        }
    }

    /**
     * The returned fragment has no arguments bundle attached.
     */
    public static BaseFragment newInstance() {
        BaseFragment fragment = new TagSelectFragment();
        return fragment;
    }
}
