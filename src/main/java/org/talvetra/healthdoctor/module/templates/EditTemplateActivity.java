/*
 * Lists follow-up reply templates from the presenter. The user can add templates through
 * AddEditTemplateActivity and confirm a selection. On confirm, every template is checked for
 * non-empty content and title. The whole list is sent to the presenter's updateTemplates, and the
 * templates with isShow "1" are returned as a FollowUpReplyListBean list. That list is stored in a
 * Bundle under "list" inside the result extra "data". Reaching ten templates hides the add button.
 */
package org.talvetra.healthdoctor.module.templates;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.briroro.healthdoctor.common.base.BasePresenterActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.bean.followup.FollowUpReplyListBean;
import org.talvetra.healthdoctor.bean.template.EditTemplateListBean;
import org.talvetra.healthdoctor.injection.AppComponentImpl;
import org.talvetra.healthdoctor.injection.AppModule;
import org.talvetra.healthdoctor.module.templates.adapter.EditTemplateAdapter;
import org.talvetra.healthdoctor.module.templates.contract.EditTemplateContract;
import org.talvetra.healthdoctor.module.templates.presenter.EditTemplatePresenter;

public class EditTemplateActivity extends BasePresenterActivity<EditTemplatePresenter>
        implements EditTemplateContract.EditTemplateView {

    @BindView(R.id.edit_model_txt_title_right)
    TextView mRightTitleTxt;

    @BindView(R.id.edit_model_recyclerView)
    RecyclerView mRecycler;

    @BindView(R.id.edit_model_btn_add)
    Button mAddbtn;

    /**
     * Passed unchanged to loadTemplates as the list kind. It is static, so a change affects every
     * later instance.
     */
    public static int listType = 0;
    public static int editRequestCode = 102;

    private List<EditTemplateListBean> templates;
    private EditTemplateAdapter        adapter;
    private List<EditTemplateListBean> selectedTemplates;

    @Inject
    EditTemplatePresenter presenter18;

    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, EditTemplateActivity.class), editRequestCode);
    }

    @Override
    protected void initView2() {
        super.initView2();
        // initData calls presenter18.loadTemplates, so injection and attachView here must already
        // have run by then.
        AppComponentImpl.builder().appModule(new AppModule(this)).build().inject(this);
        presenter18.attachView(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_model;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        templates = new ArrayList<>();
        adapter = new EditTemplateAdapter(templates, this);
        LinearLayoutManager manager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(manager);
        mRecycler.setAdapter(adapter);
        // Keeps up to ten off-screen rows bound, which matches the ten-template limit used for
        // hiding the add button.
        mRecycler.setItemViewCacheSize(10);

        // This list is empty until showTemplates receives the loaded templates.
        presenter18.loadTemplates(listType);
    }

    @OnClick(R.id.img_back)
    public void onBackClick() {
        // Back returns RESULT_OK without data, so callers cannot tell it from a confirm by result
        // code alone.
        setResult(RESULT_OK);
        this.finish();

    }

    @OnClick(R.id.edit_model_txt_title_right)
    public void onEditClick(View view) {
        boolean contentNull = false;
        boolean titleSNull = false;

        selectedTemplates = new ArrayList<>();
        // Reads the adapter's list, since in-list edits and rows added in onActivityResult live
        // there.
        List<EditTemplateListBean> templates = adapter.templates;
        if (templates.size() != 0) {
            for (int i = 0; i < templates.size(); i++) {
                if (templates.get(i).isShow.equals("1")) {
                    selectedTemplates.add(templates.get(i));
                }
                // The empty checks run on every row, selected or not, and show one toast per
                // offending row. Any single failure stops the whole submit.
                if (TextUtils.isEmpty(templates.get(i).content)) {
                    Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
                    contentNull = true;
                }
                if (TextUtils.isEmpty(templates.get(i).title)) {
                    Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
                    titleSNull = true;
                }
            }
        }

        if (!contentNull && !titleSNull) {
            for (int i = 0; i < selectedTemplates.size(); i++) {
                Log.e("TAG", selectedTemplates.get(i).title);
            }

            if (selectedTemplates.size() == 0) {
                Toast.makeText(this, "请至少勾选一个", Toast.LENGTH_SHORT).show();
            } else {
                // All templates go to updateTemplates, not just the selected ones. For three
                // filled rows with isShow "1", "0", "1", the presenter gets three and the result
                // carries two.
                presenter18.updateTemplates(adapter.templates);
                List<FollowUpReplyListBean> list2 = new ArrayList<FollowUpReplyListBean>();
                for (int i = 0; i < selectedTemplates.size(); i++) {
                    FollowUpReplyListBean bean = new FollowUpReplyListBean();
                    bean.templateId = selectedTemplates.get(i).templateId;
                    bean.title = selectedTemplates.get(i).title;
                    bean.content = selectedTemplates.get(i).content;
                    list2.add(bean);
                }
                Intent i = new Intent();
                Bundle bun = new Bundle();
                // The cast relies on ArrayList being Serializable. The receiver must read the
                // "data" Bundle and then its "list" entry.
                bun.putSerializable("list", (Serializable) list2);//批量传递的参数
                i.putExtra("data", bun);
                setResult(Activity.RESULT_OK, i);
                this.finish();//返回到Activity


            }
        }
    }

    @OnClick(R.id.edit_model_btn_add)
    public void onAddClick(View view) {
        AddEditTemplateActivity.start(this);
    }

    @Override
    public void showTemplates(List<EditTemplateListBean> templates) {
        // An empty result leaves the current rows in place instead of clearing them. Exactly ten
        // rows hide the add button. Fewer rows never show it again here.
        if (templates.size() != 0) {
            if (templates != null && templates.size() == 10) {
                mAddbtn.setVisibility(View.GONE);
            }
            adapter.templates.clear();
            adapter.templates.addAll(templates);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRetry() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only results from AddEditTemplateActivity are used. The new template's fields come
            // from its "content", "title" and "templateId" extras, and it is appended as the last
            // row.
            if (data != null && requestCode == AddEditTemplateActivity.requestCode) {
                EditTemplateListBean bean = new EditTemplateListBean();
                bean.content = data.getStringExtra("content");
                bean.title = data.getStringExtra("title");
                bean.templateId = data.getStringExtra("templateId");
                adapter.templates.add(bean);
                adapter.notifyItemInserted(adapter.templates.size() - 1);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks this activity's own templates list, not adapter.templates, which is where
        // showTemplates and onActivityResult put rows.
        if (templates != null && templates.size() == 10) {
            mAddbtn.setVisibility(View.GONE);
        }
    }
}
