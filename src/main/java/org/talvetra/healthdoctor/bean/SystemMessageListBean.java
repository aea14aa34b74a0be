package org.talvetra.healthdoctor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 系统消息解析的Bean
 */
public class SystemMessageListBean implements Serializable {
    private static final long serialVersionUID = -439728435740026180L;
    public List<SystemMessageBean> unreadids;
}
