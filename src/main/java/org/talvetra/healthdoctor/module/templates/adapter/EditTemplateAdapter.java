/*
 * Backs a RecyclerView of editable templates whose edits are written straight back into the shared
 * templates list, so the list holds the latest text and selection. Binding tags each edit field
 * with its row position, and the text and checkbox listeners write only for the position they
 * captured. A map keeping one watcher per field lets a recycled row drop its old watcher before it
 * gets a new one.
 */
package org.talvetra.healthdoctor.module.templates.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.talvetra.healthdoctor.bean.template.EditTemplateListBean;
import org.talvetra.healthdoctor.module.templates.holder.EditTemplateHolder;

/**
 * 编辑模板适配器
 */
public final class EditTemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<EditTemplateListBean> templates;
    private boolean selectable = false;
    private Activity activity;                       // 上下文activity
    public List<EditTemplateListBean> selectedTemplates;
    private final Map<TextView, TextWatcher> watchers = new HashMap<>();


    public EditTemplateAdapter(List<EditTemplateListBean> templateBeans, Activity activity) {
        templates = templateBeans;
        selectedTemplates = new ArrayList<>();
        this.activity = activity;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EditTemplateHolder(parent);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final EditTemplateHolder mHolder = ((EditTemplateHolder) holder);
        final List<EditTemplateListBean> mTemplates = templates;
        final EditTemplateListBean templateBean = mTemplates.get(position);

        // 记录位置，监听器只更新当前绑定位置的数据
        mHolder.mTitleEdit.setTag(position);
        mHolder.mContentEdit.setTag(position);

        // TextUtils.isEmpty covers both null and empty strings, so a missing title clears any text
        // left from the row's previous binding.
        if (!TextUtils.isEmpty(templateBean.title)) {
            mHolder.mTitleEdit.setText(templateBean.title);
        } else {
            mHolder.mTitleEdit.setText("");
        }
        if (!TextUtils.isEmpty(templateBean.content)) {
            mHolder.mContentEdit.setText(templateBean.content);
        } else {
            mHolder.mContentEdit.setText("");
        }

        // 更新UI选择状态
        mHolder.mSelectCb.setOnCheckedChangeListener(null);
        // isShow must be non-null, and only the value "1" counts as checked.
        mHolder.mSelectCb.setChecked(templateBean.isShow.equals("1"));

        mHolder.mSelectCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking a row also copies the trimmed text of both fields into the bean;
                // unchecking only sets isShow to "0" and leaves the text alone.
                if (isChecked) {
                    mTemplates.get(position).isShow = "1";
                    mTemplates.get(position).title = mHolder.mTitleEdit.getText()
                                                                       .toString()
                                                                       .trim();
                    mTemplates.get(position).content = mHolder.mContentEdit.getText()
                                                                           .toString()
                                                                           .trim();
                } else {
                    mTemplates.get(position).isShow = "0";
                }
            }
        });

        replaceWatcher(mHolder.mTitleEdit, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The cast unboxes the Integer tag set during binding, and the write goes through
                // only while the field is still bound to this watcher's position.
                if ((int) mHolder.mTitleEdit.getTag() == position) {
                    Log.e("TAGTITLE", String.valueOf(mTemplates.get(position).title));
                    mTemplates.get(position).title = s.toString().trim();
                }
                Log.e("TAG", s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        replaceWatcher(mHolder.mContentEdit, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ((int) mHolder.mContentEdit.getTag() == position) {
                    mTemplates.get(position).content = s.toString().trim();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void replaceWatcher(TextView edit, TextWatcher watcher) {
        // put returns the watcher stored for this field earlier, or null on its first binding, so
        // removing it leaves one adapter watcher per field.
        TextWatcher old = watchers.put(edit, watcher);
        if (old != null) {
            edit.removeTextChangedListener(old);
        }
        edit.addTextChangedListener(watcher);
    }

    @Override
    public final int getItemCount() {
        return templates.size();
    }
}
