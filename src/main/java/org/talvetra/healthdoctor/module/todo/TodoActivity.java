/*
 * Shows two lists of to-do items in a ViewPager, each list in its own lazily loaded fragment, with
 * two title tabs and a filter popup above them. Swiping or tapping a title selects a page and
 * recolours the titles: the selected one gets theme-colour text on white, the other white text on
 * the theme colour. The filter text opens a full-screen popup below the title bar. Picking an
 * entry there stores its value and reloads both fragments with pageType and that value, and
 * remembers the entry's position for the next popup. The retry button posts an IndexEvent carrying
 * the current page index over EventBus.
 */
package org.talvetra.healthdoctor.module.todo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briroro.healthdoctor.common.base.BaseActivity;
import com.briroro.healthdoctor.common.base.BaseLazyFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.eventdefine.IndexEvent;
import org.talvetra.healthdoctor.module.todo.adapter.TodoFilterAdapter;
import org.talvetra.healthdoctor.module.todo.adapter.TodoPagerAdapter;
import org.greenrobot.eventbus.EventBus;

public class TodoActivity extends BaseActivity {

    @BindView(R.id.todo_txt_filter)
    TextView mFilterTxt;
    @BindView(R.id.base_title)
    RelativeLayout mRl;
    @BindView(R.id.todo_img)
    ImageView mImage;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.todo_title)
    TextView mTodoTitleTxt;
    @BindView(R.id.havetodo_title)
    TextView mHaveTodoTitleTxt;
    @BindView(R.id.ll_no_internet)
    LinearLayout mLlNoInternet;
    PopupWindow filterPopup;
    private List<BaseLazyFragment> fragments;
    private TodoPagerAdapter pagerAdapter;

    HaveTodoFragmentLazy haveTodoFragment;

    TodoFragmentLazy todoFragment;

    /** 入口 */
    public static void start(Activity context) {
        // Started for a result with request code 1001, so the caller can match that code in its
        // onActivityResult.
        context.startActivityForResult(new Intent(context, TodoActivity.class), 1001);
    }


    @Override
    protected final int getLayoutId() {
        return R.layout.activity_todo;
    }

    @Override
    protected final void initView2() {
        super.initView2();
    }

    @Override
    protected final void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        todoFragment = new TodoFragmentLazy();
        haveTodoFragment = new HaveTodoFragmentLazy();
        fragments = new ArrayList<>();
        fragments.add(todoFragment);
        fragments.add(haveTodoFragment);

        pagerAdapter = new TodoPagerAdapter(getSupportFragmentManager(),  fragments);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(0);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Position 0 highlights the first title. Any other position highlights the second,
                // and with two pages that can only be 1.
                if (position == 0) {
                    mTodoTitleTxt.setTextColor(getResources().getColor(R.color.app_theme_color));
                    mTodoTitleTxt.setBackgroundColor(getResources().getColor(R.color.white));
                    mHaveTodoTitleTxt.setTextColor(getResources().getColor(R.color.white));
                    mHaveTodoTitleTxt.setBackgroundColor(getResources().getColor(R.color.app_theme_color));
                } else {
                    mHaveTodoTitleTxt.setTextColor(getResources().getColor(R.color.app_theme_color));
                    mHaveTodoTitleTxt.setBackgroundColor(getResources().getColor(R.color.white));
                    mTodoTitleTxt.setTextColor(getResources().getColor(R.color.white));
                    mTodoTitleTxt.setBackgroundColor(getResources().getColor(R.color.app_theme_color));
                }

                // currentPage is updated on every selection, whether the page changed by a swipe
                // or by a title tap.
                currentPage = position;

                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.todo_title)
    public void todoTileClick(View v) {
        // The colours are set here directly because setCurrentItem fires onPageSelected only when
        // the page actually changes. Tapping the title of the page already shown would otherwise
        // leave the colours untouched.
        mTodoTitleTxt.setTextColor(getResources().getColor(R.color.app_theme_color));
        mTodoTitleTxt.setBackgroundColor(getResources().getColor(R.color.white));
        mHaveTodoTitleTxt.setTextColor(getResources().getColor(R.color.white));
        mHaveTodoTitleTxt.setBackgroundColor(getResources().getColor(R.color.app_theme_color));

        mViewPager.setCurrentItem(0);
    }

    @OnClick(R.id.havetodo_title)
    public void havetodoTitleClick(View v) {
        mHaveTodoTitleTxt.setTextColor(getResources().getColor(R.color.app_theme_color));
        mHaveTodoTitleTxt.setBackgroundColor(getResources().getColor(R.color.white));
        mTodoTitleTxt.setTextColor(getResources().getColor(R.color.white));
        mTodoTitleTxt.setBackgroundColor(getResources().getColor(R.color.app_theme_color));

        mViewPager.setCurrentItem(1);
    }

    private List<FilterItem> filterItems;

    /**
     * pageType goes unchanged into every loadTodoList call. filterValue starts as "-1", the value
     * of the first filter item, and filterPosition 0 is that item's index, so the first popup
     * opens with the first entry passed as the selection.
     */
    int pageType = 1;
    String filterValue = "-1";
    int filterPosition = 0;
    private int pageIndex = 0;


    @OnClick(R.id.todo_txt_filter)
    public void filterClick(View v) {

        // The item list is built once, on the first click, and reused afterwards. Each item pairs
        // a display label with the value string that loadTodoList receives.
        if (filterItems == null) {
            filterItems = new ArrayList<>();
            filterItems.add(new FilterItem("全部","-1"));
            filterItems.add(new FilterItem("手术预约","0"));
            filterItems.add(new FilterItem("电话问诊","1"));
            filterItems.add(new FilterItem("患者报到","3"));
            filterItems.add(new FilterItem("随访提交","5"));
            filterItems.add(new FilterItem("患者转诊","6"));
        }
        View view = mRl;
        ImageView image = mImage;
        List<FilterItem> list = filterItems;
        int position = filterPosition;

        // A new popup view and PopupWindow are created on every click, replacing the previous
        // filterPopup reference.
        View popuView = LayoutInflater.from(this).inflate(R.layout.todo_layout_popuwindow, null);
        // The popup fills the parent in both directions and is focusable, so it takes input until
        // it is dismissed.
        filterPopup = new PopupWindow(popuView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        filterPopup.setTouchable(true);

        //设置点击外部区域popuwinodw消失
        filterPopup.setOutsideTouchable(true);
        // A background drawable is set because on older platform versions PopupWindow only
        // dismisses on outside touches when it has a background.
        filterPopup.setBackgroundDrawable(new BitmapDrawable());
        // The arrow shows the pickup icon while the popup is open. The dismiss listener below
        // switches it back to the unfold icon.
        image.setBackgroundResource(R.drawable.com_ic_arrow3_pickup_normal);


        // Iv_Popu covers the popup's transparent area, so tapping outside the list closes the
        // popup.
        ImageView iv_noclick = popuView.findViewById(R.id.Iv_Popu);
        // *******************设置透明区域的点击事件 退出弹出框中让其允许区域点击******************
        iv_noclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterPopup.dismiss();
            }
        });

        // Below API 24, showAsDropDown anchors the popup under the title bar. From API 24 on, the
        // y offset is computed by hand as the bar's screen top plus its height. For example, a bar
        // at y=72 with height 144 places the popup's top at 216.
        if (Build.VERSION.SDK_INT < 24) {
            filterPopup.showAsDropDown(view, 0, 0);
        } else {
            // 获取控件屏幕位置
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // 获取控件高度
            int height = view.getHeight();
            // 显示PopupWidow，y位置直接加上高度
            filterPopup.showAtLocation(view, Gravity.NO_GRAVITY, 0, location[1] + height);
        }

        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                image.setBackgroundResource(R.drawable.com_ic_arrow3_unfold_normal);
                filterPopup.dismiss();
            }
        });

        RecyclerView mRecyclerView = popuView.findViewById(R.id.recyclerView);

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter receives the current filterPosition as the selected entry.
        TodoFilterAdapter adapter = new TodoFilterAdapter(this, list,position );
        mRecyclerView.setAdapter(adapter);

        // On a selection, the value is stored, the filter text shows the label, and both fragments
        // reload with the new filter. Dismissing the popup then runs the dismiss listener, which
        // restores the arrow icon. Finally the position is saved so the next popup opens with this
        // entry.
        adapter.listener = new TodoFilterAdapter.OnFilterClickListener() {
            @Override
            public void onClick(View view, int position, String type, String content) {
                filterValue = type;
                mFilterTxt.setText(content);
                todoFragment.loadTodoList(pageType, filterValue);
                haveTodoFragment.loadTodoList(pageType, filterValue);
                filterPopup.dismiss();
                filterPosition = position;
            }
        };

    }

    @OnClick(R.id.img_back)
    public void onBack(View v) {
        this.finish();
    }


    int currentPage = 0;

    @OnClick(R.id.tv_retry_no_internet)
    public void retry() {

        // The event carries the index of the visible page, 0 or 1, so a subscriber to IndexEvent
        // can tell which page needs a retry.
        int currentItem = mViewPager.getCurrentItem();

        IndexEvent e = new IndexEvent(currentItem);

        EventBus.getDefault().post(e);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public final void onRetry() {
        super.onRetry();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Pairs a display label with a filter value. Note the constructor order: the label comes first
     * and the value second, the reverse of the field order.
     */
    public final class FilterItem implements Serializable {
        private static final long serialVersionUID = 2282811121580192488L;
        public String value;
        public String label;

        public FilterItem(String content, String type) {
            this.label = content;
            this.value = type;
        }
    }
}
