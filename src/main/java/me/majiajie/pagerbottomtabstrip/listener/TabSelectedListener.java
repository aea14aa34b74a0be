package me.majiajie.pagerbottomtabstrip.listener;

/**
 * 选项点击监听器
 */
public interface TabSelectedListener {
    /**
     * 选项被点击的回调
     */
    void onTabSelected(int index);
}
