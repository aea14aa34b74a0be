/*
 * Holds the Context passed at construction and a TabItem field; nothing shown here ever fills the
 * item.
 */
package me.majiajie.pagerbottomtabstrip;

import android.content.Context;

import android.support.annotation.NonNull;

/**
 * 用于构建{@link TabItem}的构造器
 */
public final class TabItemBuilder {

    Context context;

    TabItem item;

    /**
     * @param context   Activity的Context
     */
    public TabItemBuilder(@NonNull Context context){
        this.context = context;
    }
}
