package me.majiajie.pagerbottomtabstrip;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;

import android.support.annotation.NonNull;

/**
 * 选项配置器
 *
 * 用于配置{@link TabItem}的具体内容
 */
public interface TabItemConfigurer{

    /**
     * 设置选项的标题
     * @param title 标题
     * @return this
     */
    TabItemConfigurer setTitle(@NonNull String title);

    /**
     * 设置选项的图标
     * @param icon 图标的Drawable对象
     * @return this
     */
    TabItemConfigurer setIcon(@NonNull Drawable icon);

    /**
     * 设置选项选中时的图标
     * @param icon 图标的Drawable对象
     * @return this
     */
    TabItemConfigurer setSelectedIcon(@NonNull Drawable icon);

    /**
     * 设置选项的颜色
     * @param bgColor   颜色
     * @return this
     */
    TabItemConfigurer setColor(@ColorInt int bgColor);

    /**
     * 构建选项
     */
    TabItemBuilder build();
}
