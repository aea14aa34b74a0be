/*
 * Numeric codes written as the outer "type" key. CustomAttachParser switches on them, and any
 * other code becomes DefaultCustomAttachment.
 */
package com.netease.nim.uikit.session.custommessage;

public interface CustomAttachmentType {
    /**
     * 猜拳
     */
    int Guess = 1;

    /**
     * 阅后即焚
     */
    int SnapChat = 2;

    int Sticker = 3;

    int RTS = 4;

    /**
     * 群组通知,控制消息
     */
    int Control = 2000;

    /**
     * 图文
     */
    int ImageText = 1000;

    /** 心电解读标准文本消息
     *
     */
    int EcgText = 1001;
}
