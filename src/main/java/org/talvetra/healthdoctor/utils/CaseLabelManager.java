/*
 * Maps numeric case record types to the label text shown on case records, through one shared
 * instance created on first use.
 */
package org.talvetra.healthdoctor.utils;

import java.util.HashMap;

/**
 * 病例记录 标签 根据类型返回相应的标签 用来放置到病例记录里面
 */


public final class CaseLabelManager {
    private static CaseLabelManager instance;
    private HashMap<Integer, String> labels = new HashMap<Integer, String>();

    /**
     * Several types share a label, such as 2 and 6. Types not listed here, such as 12 to 21, have
     * no label.
     */
    private CaseLabelManager() {
        labels.put(0, "记录");
        labels.put(1, "随访");
        labels.put(2, "房颤");
        labels.put(3, "房速");
        labels.put(4, "室速");
        labels.put(5, "左心耳封堵");
        labels.put(6, "房颤");
        labels.put(7, "房速");
        labels.put(8, "室速");
        labels.put(9, "随访");
        labels.put(10, "室上速");
        labels.put(11, "起搏器植入");
        labels.put(22,"转诊");
    }

    public static CaseLabelManager getInstance() {
        if (instance == null) {
            instance = new CaseLabelManager();
        }
        return instance;
    }
    public String getLabel(Integer type) {
        String ret = null;
        // Unknown or null types give null, so callers must handle a missing label.
        if (labels.containsKey(type)) {
            ret = labels.get(type);
        }
        return ret;
    }
}
