/*
 * Lets the user search chat messages by text and open the matching team chat. initView2 injects
 * ChatSearchPresenter and attaches this activity as its view. initData wires the recycler, footer,
 * adapter and keyboard listener. A send or enter key passes the trimmed query to the presenter,
 * which answers through showChatMessages, and onDestroy detaches the presenter. The adapter and
 * footerView fields are created in initData and used again in showChatMessages, so results must
 * not arrive before initData has run.
 */
package org.talvetra.healthdoctor.module.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briroro.healthdoctor.common.base.BaseActivity;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.api.MessageDataCacheController;
import com.xxxrecylcerview.XXXRecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.data.database.bean.UnreadMes;
import org.talvetra.healthdoctor.injection.AppComponentImpl;
import org.talvetra.healthdoctor.injection.AppModule;
import org.talvetra.healthdoctor.module.message.adapter.UnreadMessageAdapter;
import org.talvetra.healthdoctor.module.search.contract.SearchContract;
import org.talvetra.healthdoctor.module.search.presenter.ChatSearchPresenter;

public class MessageSearchActivity extends BaseActivity implements SearchContract.UnreadMessagesView {

    @BindView(R.id.patient_search_edit)
    EditText mSearchEdit;
    @BindView(R.id.patient_search_recycler)
    XXXRecyclerView mRecycler;
    @BindView(R.id.empty)
    TextView mEmpty;
    /**
     * Set by the component injection in initView2; attach and detach are both guarded by null
     * checks.
     */
    @Inject
    ChatSearchPresenter presenter;
    private UnreadMessageAdapter adapter;
    private LinearLayout footerView;
    /**
     * Starts empty and is handed to the adapter when the adapter is built; later results go
     * through adapter.updateMessages, not through this field.
     */
    private List<UnreadMes> unreadMessages;

    /**
     * Builds a plain intent with no extras, so the screen always opens with no query.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MessageSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // This is the same layout PatientSearchActivity uses; this screen binds only its edit box,
        // list, empty view and cancel button.
        return R.layout.activity_patient_search;
    }

    @Override
    protected void initView2() {
        super.initView2();
        // A new component is built on each call, tied to this activity and its application.
        // Injection has to come before attachView so that the presenter reference exists.
        AppComponentImpl.builder().appModule(new AppModule(this, getApplication())).build().inject(this);
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mRecycler.setLoadable(false);
        unreadMessages = new ArrayList<>();
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UnreadMessageAdapter(unreadMessages);
        // Inflating against mRecycler with attachToRoot false gives the footer proper layout
        // params without adding it to the list. Only the inner patient_search_item_ll layout is
        // kept, and that becomes the footer.
        footerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_patient_search_footer, mRecycler, false)
                .findViewById(R.id.patient_search_item_ll);
        mRecycler.addFooterView(footerView);
        mRecycler.setAdapter(adapter);
        adapter.onItemClickListener = new UnreadMessageAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, UnreadMes unreadMes, int position) {
                // The team id, and a type value of 0 for that team, are stored in the shared cache
                // controller before startTeamSession is called.
                MessageDataCacheController.getInstance().setTeamId(unreadMes.getTeamId());
                MessageDataCacheController.getInstance().setTypeVaule(unreadMes.getTeamId(), 0);
                NimUIKit.startTeamSession(MessageSearchActivity.this, unreadMes.getTeamId());
            }
        };

        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search on the keyboard's send action or the enter key
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // Whitespace-only input trims to empty and gets a prompt toast instead of a
                    // search; for "  flu " the presenter receives "flu".
                    if (!TextUtils.isEmpty(v.getText().toString().trim())) {
                        presenter.searchChatMessages(v.getText().toString().trim());
                    } else {
                        showToast("请输入想要搜索的名字 ");
                    }
                    // The action is consumed whether or not a search ran, so the editor does no
                    // default handling for send or enter.
                    return true;
                }
                // Any other editor action is left to the default handling.
                return false;
            }
        });

    }

    @OnClick(R.id.patient_search_txt_cancel)
    public void onCancelClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detached once the base teardown has run, balancing the attach in initView2.
            presenter.detachView();
        }
    }

    /**
     * These four overrides only forward to BaseActivity, meeting the view contract's toast and
     * progress methods with the base behaviour.
     */
    @Override
    public void showToast(String message) {
        super.showToast(message);
    }

    @Override
    public void showProgress() {
        super.showProgress();
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
    }

    @Override
    public void showProgressWithMessage(String message) {
        super.showProgressWithMessage(message);
    }

    @Override
    public void showChatMessages(List<UnreadMes> messages) {
        // messages must be non-null, since size() is called on it. An empty list hides both the
        // list and the footer, shows the empty view and a toast, and leaves the adapter untouched,
        // so earlier rows stay in it while hidden. For three results, the empty view is hidden and
        // the list and footer are shown after the adapter receives them.
        if (messages.size() == 0) {
            mEmpty.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.GONE);
            mRecycler.setVisibility(View.GONE);
            super.showToast("没有该患者");
        } else {
            mEmpty.setVisibility(View.GONE);
            mRecycler.setVisibility(View.VISIBLE);
            adapter.updateMessages(messages);
            footerView.setVisibility(View.VISIBLE);
        }

    }
}
