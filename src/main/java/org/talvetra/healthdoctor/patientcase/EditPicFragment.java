/*
 * Lets the user tag one picture and save it. When the views are set up, the fragment fetches the
 * server's tag list and shows it in a TagLayout. When the finish button is pressed, it builds a
 * YlPicBean from three things: the record id read in initData, the localPath field, and up to five
 * tags from the layout. The bean is passed to AppExit.addPicBean two seconds later, while a
 * progress dialog shows, and then the host activity finishes. This class never assigns localPath,
 * so it must be set before the button is pressed or the bean's path stays null.
 */
package org.talvetra.healthdoctor.patientcase;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briroro.healthdoctor.common.base.ErrorHandlingSubscriber;

import java.util.ArrayList;
import java.util.List;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.base.BaseFragment;
import org.talvetra.healthdoctor.bean.TagLayoutBean;
import org.talvetra.healthdoctor.data.database.bean.YlPicBean;
import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.domainbean.NetTagSetBean;
import org.talvetra.healthdoctor.domainbean.TagBean;
import org.talvetra.healthdoctor.utils.AppExit;
import org.talvetra.healthdoctor.utils.LogUtils2;
import org.talvetra.healthdoctor.widget.TagLayout;

/**
 * Screen for adding tags to one picture and saving it as a YlPicBean linked to the record passed
 * in as "recordId".
 */
public final class EditPicFragment extends BaseFragment {

    private TagLayout tagLayout;
    SimpleDraweeView picView;
    private List<TagLayoutBean> tagBeans;
    private Button finishButton;
    private String token;

    String localPath;
    private String foreignId;
    String logTag = getClass().getSimpleName();
    YlPicBean picBean;
    ProgressDialog progressDialog;

    @Override
    protected final void initData(Bundle args) {

        // With a null bundle, foreignId stays null and every bean saved later carries a null
        // foreign id.
        if (args != null) {
            foreignId = args.getString("recordId");
            LogUtils2.log(logTag, foreignId + "erjfsaoijfo");
        }
    }

    @Override
    protected final void initViews(View rootView) {
        token = UserPrefs.getString2(baseActivity, "token");
        tagLayout = (TagLayout) findView(R.id.add_tag_layout);
        picView = (SimpleDraweeView) findView(R.id.img_choose);
        tagBeans = new ArrayList<TagLayoutBean>();
        finishButton = (Button) findView(R.id.btn_fragment_edit_pic_fihish);
        bindClick(R.id.btn_fragment_edit_pic_fihish);
        Log.v("talvetra", token + "[][][][][");
        // The tag request runs on the io scheduler and delivers to the main thread, which lets
        // onSuccess touch tagLayout directly.
        rx.Observable observable = DoctorApi.getInstance().getListTags()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io());

        observable.subscribe(new ErrorHandlingSubscriber(getActivity()) {
            @Override
            public final void onSuccess(Object response) {
                // The cast requires the response to be a NetTagSetBean. A null tag list leaves the
                // layout with no tags.
                ArrayList<TagBean> tagBeanLists = ((NetTagSetBean) response).getTags();
                if (tagBeanLists != null) {
                    for (int i = 0; i < tagBeanLists.size(); i++) {
                        TagLayoutBean tagLayoutBean = new TagLayoutBean();
                        tagLayoutBean.setTag(tagBeanLists.get(i).getName());
                        tagLayoutBean.setId(tagBeanLists.get(i).getId());
                        tagLayoutBean.setType(tagBeanLists.get(i).getType());
                        // tagBeans is recreated in each initViews call, so entries from an earlier
                        // view setup are not carried over.
                        tagBeans.add(tagLayoutBean);
                    }
                    tagLayout.setTagList(tagBeans);
                }
            }

            // On failure nothing is added here, so the tag layout stays without server tags.
            @Override
            public final void onFailure() {

            }
        });
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_edit_pic;
    }


    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_fragment_edit_pic_fihish:
                // Each press builds a fresh bean, so tags from an earlier press are not carried
                // over.
                picBean = new YlPicBean();
                picBean.setForeignid(foreignId);
                picBean.setLocalPath(localPath);

                // Index 0 to 4 map to tag1 to tag5. A sixth or later tag from the layout is read
                // by the loop but stored nowhere. For example, seven tags fill tag1 to tag5 only.
                for (int i = 0; i < tagLayout.getTags().length; i++) {
                    if (i == 0)
                        picBean.setTag1(tagLayout.getTags()[0]);
                    else if (i == 1)
                        picBean.setTag2(tagLayout.getTags()[1]);
                    else if (i == 2)
                        picBean.setTag3(tagLayout.getTags()[2]);
                    else if (i == 3)
                        picBean.setTag4(tagLayout.getTags()[3]);
                    else if (i == 4)
                        picBean.setTag5(tagLayout.getTags()[4]);
                }

                // The runnable reads picBean and progressDialog when it fires, not when it is
                // posted. A second press within the two seconds therefore replaces what the
                // earlier runnable sees.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppExit.addPicBean(picBean);
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        baseActivity.finish();
                    }
                }, 2000);

                // The dialog is created after the post, but the runnable only runs two seconds
                // later, so by then the field is normally set.
                progressDialog = new ProgressDialog(baseActivity);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                progressDialog.setMessage("图片处理中...");

                break;
        }
    }

    /**
     * The returned fragment has no arguments bundle attached.
     */
    public static BaseFragment newInstance() {
        BaseFragment fragment = new EditPicFragment();
        return fragment;
    }

    // Resolves a file path from a "file" or "content" uri; null if it cannot be resolved.
    public static String getPathFromUri(Context context, Uri uri) {
        String filePath = null;
        if (uri != null) {
            String scheme = uri.getScheme();
            if (scheme == null)
                filePath = uri.getPath();
            else if (ContentResolver.SCHEME_FILE.equals(scheme))
                filePath = uri.getPath();
            else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                // Only the DATA column of the first row is read. No row, or a missing column
                // (index -1), leaves the result null.
                Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (index > -1)
                            filePath = cursor.getString(index);
                    }
                    // The cursor is closed whether or not a row was found.
                    cursor.close();
                }
            }
        }
        return filePath;
    }
}
