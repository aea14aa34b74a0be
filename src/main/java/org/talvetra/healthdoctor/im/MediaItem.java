/*
 * Serializable holder whose only field is a picture's Uri string.
 */
package org.talvetra.healthdoctor.im;

import java.io.Serializable;

/**
 * 选中的图片，path为其Uri字符串
 */
public class MediaItem implements Serializable {
    public String path;
}
