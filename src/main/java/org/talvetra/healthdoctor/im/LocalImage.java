package org.talvetra.healthdoctor.im;

import java.io.Serializable;

/**
 * A reference to an image on the disk.
 */
public final class LocalImage implements Serializable {
    /**
     * The image uri.
     */
    public String uri;

    /**
     * The image width.
     */
    public int width;

    /**
     * The image height.
     */
    public int height;

    /**
     * The timestamp of image creation.
     */
    public long timestamp;

    /**
     * Constructs the local image.
     * @param uri image uri that refers to a local image file.
     */
    public LocalImage(String uri) {
        this.uri = toFileUri(uri);
    }

    /**
     * 如果可能的话转为文件Uri.
     * @param uri 需要转换的Uri.
     * @return 转换后的Uri.
     */
    public static String toFileUri(String uri) {
        if (uri == null) {
            uri = "";
        }
        if (!uri.startsWith("file://")) {
            uri = "file://" + uri;
        }
        return uri;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        LocalImage that = (LocalImage) o;

        if (timestamp != that.timestamp) {
            return false;
        }
        if (width != that.width) {
            return false;
        }
        if (height != that.height) {
            return false;
        }
        // Null-safe uri comparison; two null uris count as equal.
        return !(uri != null ? !uri.equals(that.uri) : that.uri != null);

    }

    @Override
    public int hashCode() {
        int result = uri != null ? uri.hashCode() : 0;
        // Folds the 64-bit timestamp into 32 bits by XORing its halves, as Long.hashCode does.
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        result = 31 * result + width;
        result = 31 * result + height;
        return result;
    }
}
