/*
 * Package-private contract to select or clear a tab, translate the strip, and expose its tab
 * listener.
 */
package me.majiajie.pagerbottomtabstrip;

import me.majiajie.pagerbottomtabstrip.listener.TabSelectedListener;

/**
 * 自身的控制器
 */
interface TabStripController{
    void setSelected(int index);

    void clearSelection();

    void setTranslation(float from,float to);

    TabSelectedListener getTabListener();
}
