/*
 * Keeps one process-wide static list of YlPicBean entries; callers add, remove by index or clear
 * it, and getPicBeans returns the live list, so changes made through it reach every caller.
 */
package org.talvetra.healthdoctor.utils;

import java.util.ArrayList;

import org.talvetra.healthdoctor.data.database.bean.YlPicBean;

public final class AppExit {
    private static ArrayList<YlPicBean> picBeans = new ArrayList<YlPicBean>();

    public static void addPicBean(YlPicBean ylPicBean) {
        picBeans.add(ylPicBean);
    }
    public static void clearPicBeans(){
        picBeans.clear();
    }
    public static void removePicBean(int index){
        picBeans.remove(index);
    }
    public static ArrayList<YlPicBean> getPicBeans(){
        return picBeans;
    }
}
