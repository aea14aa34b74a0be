package me.majiajie.pagerbottomtabstrip;

import me.majiajie.pagerbottomtabstrip.listener.TabSelectedListener;

/**
 * Stand-in (the pager-bottom-tab-strip library is only partly in the tree): the controller that
 * PagerBottomTabLayout's builder returns, to select a tab, listen for selections and show the
 * new-message dot.
 */
public interface Controller {
    /**
     * Selects the tab and tells the listeners; selecting the tab already selected does nothing.
     */
    void selectTab(int index);

    void addTabSelectedListener(TabSelectedListener listener);

    /**
     * Shows or hides the new-message dot on the message tab.
     */
    void setNewMessageIndicator(boolean display);
}
