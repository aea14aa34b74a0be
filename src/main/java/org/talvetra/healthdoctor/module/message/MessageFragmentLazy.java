/*
 * Hosts the message tab as a two-page ViewPager, with consultations at index 0 and system messages
 * at index 1. Two title texts act as the tabs. Tapping a title changes the page, and the
 * page-change listener restyles the titles, so a swipe and a tap end in the same state.
 */
package org.talvetra.healthdoctor.module.message;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briroro.healthdoctor.common.base.BaseLazyFragment;

import java.util.ArrayList;
import java.util.List;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.module.todo.adapter.TodoPagerAdapter;

/**
 * 消息标签页：图文问诊与系统消息两页
 */
public class MessageFragmentLazy extends BaseLazyFragment {
    ViewPager mViewPager;
    TextView mConsultTitleTxt;
    TextView mSystemTitleTxt;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void onViewInflated(LayoutInflater inflater, View view, Bundle savedInstanceState) {
        super.onViewInflated(inflater, view, savedInstanceState);
        mViewPager = (ViewPager) view.findViewById(R.id.message_viewpager);
        mConsultTitleTxt = (TextView) view.findViewById(R.id.message_title_consult);
        mSystemTitleTxt = (TextView) view.findViewById(R.id.message_title_system);
        // The order of this list defines the page indexes used by the title clicks and by
        // selectTitle.
        List<BaseLazyFragment> fragments = new ArrayList<>();
        fragments.add(new GraphicInterrogationFragmentLazy());
        fragments.add(new SystemMessageFragmentLazy());
        // getChildFragmentManager ties the pages to this fragment's lifecycle rather than to the
        // activity's.
        mViewPager.setAdapter(new TodoPagerAdapter(getChildFragmentManager(), fragments));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTitle(position);
            }
        });
        mConsultTitleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(0);
            }
        });
        mSystemTitleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(1);
            }
        });
        // onPageSelected is not called for the initial page, so index 0 is styled by hand here.
        selectTitle(0);
    }

    // 选中的标题为主题色字白底，另一个反之
    private void selectTitle(int position) {
        // Any position other than 0 counts as the system page; for example, 1 selects
        // mSystemTitleTxt.
        TextView selected = position == 0 ? mConsultTitleTxt : mSystemTitleTxt;
        TextView other = position == 0 ? mSystemTitleTxt : mConsultTitleTxt;
        selected.setTextColor(getResources().getColor(R.color.app_theme_color));
        selected.setBackgroundColor(getResources().getColor(R.color.white));
        other.setTextColor(getResources().getColor(R.color.white));
        other.setBackgroundColor(getResources().getColor(R.color.app_theme_color));
    }

    @Override
    public void lazyLoad() {
    }
}
