package org.talvetra.healthdoctor.utils;

import java.util.List;

import org.talvetra.healthdoctor.data.database.bean.YlPicBean;

/**
 * Pictures tagged but not yet saved with their record; the case screen appends them to its
 * picture list and clears them when the record is saved or the screen closes. They are the
 * pictures the picture editor (EditPicFragment) hands over through AppExit.
 */
public final class TagSaveUtil {

    public static List<YlPicBean> getDataBeans() {
        return AppExit.getPicBeans();
    }

    public static void clear() {
        AppExit.clearPicBeans();
    }
}
