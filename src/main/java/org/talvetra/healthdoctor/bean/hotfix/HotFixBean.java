/*
 * Holds the details of one patch update as public Strings with no accessors or checks, so any
 * value, including null, is stored as given.
 */
package org.talvetra.healthdoctor.bean.hotfix;

import java.io.Serializable;

/**
 * 热修复接口
 */
public class HotFixBean implements Serializable{

    private static final long serialVersionUID = 7210892547221160757L;
    
    /**
     * 当前Bug修复时间
     */
    public String currentBugFixTime;
    /**
     * 当前Bug修复补丁包地址
     */
    public String updateUrl;
    /**
     * 当前Bug修复版本
     */
    public String currentBugFixVersion;
    /**
     * 是否需要更新
     */
    public String  isUpdate;
    
}
