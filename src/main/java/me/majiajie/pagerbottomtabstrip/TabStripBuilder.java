package me.majiajie.pagerbottomtabstrip;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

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
    TabStripBuilder addTab(@DrawableRes int normalIcon, @DrawableRes int selectedIcon, @NonNull String title);

    /**
     * 构建并返回控制器
     * @return  {@link Controller}
     */
    Controller build();
}
