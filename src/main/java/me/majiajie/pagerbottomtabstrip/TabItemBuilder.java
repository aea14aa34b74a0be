package me.majiajie.pagerbottomtabstrip;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

/**
 * 用于构建{@link TabItem}的构造器
 */
public final class TabItemBuilder {

    Context context;

    TabItem item;

    /**
     * @param context   Activity的Context
     */
    public TabItemBuilder(@NotNull Context context){
        // The constructor documentation asks for an Activity context, which the builder keeps for
        // building items.
        this.context = context;
    }
}
