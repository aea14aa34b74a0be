/*
 * Lets the user choose up to three patient tags from the server's tag list, add new tags and
 * delete existing ones, then returns the chosen names. launch passes the current tags as one
 * &&-joined string. initData splits that string into selectedTagNames and calls loadTags, which
 * fetches every tag, rebuilds the checkbox list and marks the tags whose names were passed in.
 * TagCheckListener, TagDeleteListener and AddTagListener change selectedTags or the server and
 * then call back into refreshSelected or loadTags. onSaveTags hands the chosen names back as a
 * string list.
 */
package org.talvetra.healthdoctor.patientcase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.briroro.healthdoctor.common.base.BaseActivity;
import com.briroro.healthdoctor.common.base.ErrorHandlingSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.domainbean.PatientNetTagSetBean;
import org.talvetra.healthdoctor.domainbean.PatientTagBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 添加标签
 */
public class EditNewTagsActivity extends BaseActivity {

    @BindView(R.id.list_flex_box_layout)
    FlexboxLayout mListFbl;
    @BindView(R.id.select_flex_box_layout)
    FlexboxLayout mSelectTagsFbl;
    @BindView(R.id.btn_fragment_edit_tags)
    TextView mSaveStatusTxt;

    /**
     * Names passed in by the caller; on save the list is refilled from selectedTags and returned.
     */
    private ArrayList<String> selectedTagNames;
    /**
     * Chosen tags keyed by their history note id, shared with TagCheckListener and
     * TagDeleteListener; as a TreeMap it keeps the chosen row and the returned names in ascending
     * id order.
     */
    Map<Integer, PatientTagBean> selectedTags;
    private boolean modified = false;
    /**
     * Every listed tag, keyed by its checkbox id, which is the history note id.
     */
    Map<Integer, PatientTagBean> listTags;
    private ArrayList<PatientTagBean> allTags;

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_edit_new_tag;
    }

    /**
     * Request code 13 is the one the caller's onActivityResult sees; tags holds the current names
     * joined by &&.
     */
    public static void launch(Activity activity, String tags) {
        Intent intent = new Intent(activity, EditNewTagsActivity.class);
        intent.putExtra("tags", tags);
        activity.startActivityForResult(intent, 13);
    }

    @Override
    protected final void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        String tags = getIntent().getStringExtra("tags");
        selectedTagNames = new ArrayList<>();
        // An empty or missing tags string leaves no names preselected; a&&b gives a and b.
        if (!TextUtils.isEmpty(tags)) {
            for (int i = 0; i < tags.split("&&").length; i++) {
                String tagName = tags.split("&&")[i];
                selectedTagNames.add(tagName);
            }
        }
        listTags = new HashMap<>();
        selectedTags = new TreeMap<>();
        // Placeholder shown in the chosen row until loadTags rebuilds it.
        mSelectTagsFbl.addView(LayoutInflater.from(this).inflate(R.layout.item_add_text_tags, null));
        loadTags();
    }

    /**
     * Rebuilds the chosen row from selectedTags with one checked button per tag, and always
     * appends the placeholder at the end.
     */
    final void refreshSelected() {
        mSelectTagsFbl.removeAllViews();
        for (Map.Entry<Integer, PatientTagBean> entry : selectedTags.entrySet()) {
            RelativeLayout view = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_add_select_tags, null);
            RadioButton addText = (RadioButton) view.findViewById(R.id.add_tags);
            addText.setChecked(true);
            addText.setText(entry.getValue().getName());
            mSelectTagsFbl.addView(view);
        }
        mSelectTagsFbl.addView(LayoutInflater.from(this).inflate(R.layout.item_add_text_tags, null));
    }

    final void loadTags() {
        rx.Observable observable = DoctorApi.getInstance().getHistoryNotesBysubscript("all")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io());
        // Results arrive on the main thread, so onSuccess may rebuild views; a failure leaves the
        // layouts as they were.
        observable.subscribe(new ErrorHandlingSubscriber(this) {
            @Override
            public final void onSuccess(Object o) {
                PatientNetTagSetBean result = (PatientNetTagSetBean) o;
                allTags = result.getTags();
                final ArrayList<PatientTagBean> tags = result.getTags();
                mListFbl.removeAllViews();
                mSelectTagsFbl.removeAllViews();
                for (int i = 0; i < tags.size(); i++) {
                    PatientTagBean currNote = tags.get(i);
                    RelativeLayout view = (RelativeLayout) LayoutInflater.from(EditNewTagsActivity.this).inflate(R.layout.item_add_tags, null);
                    CheckBox addCheckBox = (CheckBox) view.findViewById(R.id.add_tags);
                    // The checkbox's view id becomes the numeric history note id, so
                    // TagCheckListener can use v.getId() as the selectedTags key; getHistoryNoteId
                    // must hold an integer string.
                    addCheckBox.setId(Integer.parseInt(currNote.getHistoryNoteId()));
                    addCheckBox.setText(tags.get(i).getName());
                    // Matching by name selects the tags passed in, and tags already in
                    // selectedTags from earlier clicks stay checked across reloads.
                    if (selectedTagNames.contains(currNote.getName())) {
                        selectedTags.put(Integer.valueOf(currNote.getHistoryNoteId()), tags.get(i));
                    }
                    if (selectedTags.containsKey(Integer.valueOf(currNote.getHistoryNoteId()))) {
                        addCheckBox.setChecked(true);
                    }
                    addCheckBox.setOnClickListener(new TagCheckListener(EditNewTagsActivity.this, tags, i, addCheckBox));
                    ImageView deleteImg = (ImageView) view.findViewById(R.id.delete_tags);
                    deleteImg.setOnClickListener(new TagDeleteListener(EditNewTagsActivity.this, tags, i, currNote));
                    listTags.put(addCheckBox.getId(), tags.get(i));
                    mListFbl.addView(view);
                }
                refreshSelected();
                // The add icon goes in after all the tags, so it always sits at the end of the
                // list.
                RelativeLayout view1 = (RelativeLayout) LayoutInflater.from(EditNewTagsActivity.this).inflate(R.layout.item_add_img_tags, null);
                ((ImageView) view1.findViewById(R.id.add_tags)).setOnClickListener(new AddTagListener(EditNewTagsActivity.this));
                mListFbl.addView(view1);
            }

            @Override
            public final void onFailure() {

            }
        });
    }

    @OnClick(R.id.btn_back)
    public void onBack() {
        // Finishes without setting a result, so the caller receives no tags.
        finish();
    }

    @OnClick(R.id.btn_fragment_edit_tags)
    public void onSaveTags() {
        // Names are collected in selectedTags order and replace the incoming list.
        Iterator<Map.Entry<Integer, PatientTagBean>> iterator = selectedTags.entrySet().iterator();
        selectedTagNames.clear();
        while (iterator.hasNext()) {
            Map.Entry<Integer, PatientTagBean> entry = iterator.next();
            selectedTagNames.add(entry.getValue().getName());
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Returned as a string list under tags, unlike the &&-joined string that launch takes.
        bundle.putStringArrayList("tags", selectedTagNames);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
