/*
 * Holds one picker folder entry: its display name, cover image and photo count. Equality and hash
 * use only cover and count, so two folders with different names but the same cover and count are
 * equal.
 */
package org.talvetra.healthdoctor.patientcase.photopicker;

import org.talvetra.healthdoctor.im.LocalImage;

public final class PhotoFolder {
    int count = 0;
    String name = "";
    LocalImage cover;

    public PhotoFolder(String name, LocalImage cover, int count) {
        this.name = name;
        this.cover = cover;
        this.count = count;
    }

    @Override
    public boolean equals(Object que) {
        if (this == que) return true;

        if (que == null || getClass() != que.getClass()) return false;
        PhotoFolder second = (PhotoFolder) que;

        if (count != second.count) return false;

        return cover.equals(second.cover);
    }

    @Override
    public int hashCode() {
        return cover.hashCode()*31 + count;
    }
}
