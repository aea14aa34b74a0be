package org.talvetra.healthdoctor.common;

/**
 * 图文咨询消息remoteExtension中的键
 */
public final class Constants {
    // 咨询类型，如"追问"
    public static final String CONSULT_TYPE = "consultType";
    // 消息所属部分："describe"或"help"
    public static final String MESSAGE_PART = "txtType";
}
