package me.majiajie.pagerbottomtabstrip;

import android.support.annotation.DrawableRes;

import org.jetbrains.annotations.NotNull;

import me.majiajie.pagerbottomtabstrip.listener.TabSelectedListener;

/**
 * 底部导航栏的构造器
 */
public interface TabStripBuilder{

    /**
     * 添加一个选项
     *
     * @param normalIcon        未选中图标的资源Id
     * @param selectedIcon      选中图标的资源Id
     * @param title             标题
     * @return this
     */
    TabStripBuilder addTab(@DrawableRes int normalIcon, @DrawableRes int selectedIcon, @NotNull String title);

    /**
     * 构建并返回选项点击的监听器
     * @return  {@link TabSelectedListener}
     */
    TabSelectedListener build();
}
