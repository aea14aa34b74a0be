/*
 * Maps table YlPic, where each row is one picture of a record with a local path, a server path, a
 * name and up to five tags. Many rows can share one foreignid, so a record can have any number of
 * pictures.
 */
package org.talvetra.healthdoctor.data.database.bean;

import java.io.Serializable;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 病例图片. foreignid is the id of the record the picture belongs to.
 */
@Table(name = "YlPic")
public class YlPicBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The database generates this int key on insert, so a new picture can leave id at 0.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;

    /**
     * Not unique; every picture of one record carries the same foreignid.
     */
    @Column(name = "foreignid")
    private String foreignid;

    /**
     * The local path and the server path are separate columns, and either stays null until set.
     */
    @Column(name = "localPath")
    private String localPath;

    @Column(name = "serverPath")
    private String serverPath;

    @Column(name = "name")
    private String name;

    /**
     * Tags sit in five fixed columns, tag1 to tag5, so a picture holds at most five; a sixth tag
     * would need a new column.
     */
    @Column(name = "tag1")
    private String tag1;

    @Column(name = "tag2")
    private String tag2;

    @Column(name = "tag3")
    private String tag3;

    @Column(name = "tag4")
    private String tag4;

    @Column(name = "tag5")
    private String tag5;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getForeignid() {
        return foreignid;
    }

    public void setForeignid(String foreignid) {
        this.foreignid = foreignid;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getServerPath() {
        return serverPath;
    }

    public void setServerPath(String serverPath) {
        this.serverPath = serverPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag1() {
        return tag1;
    }

    public void setTag1(String tag1) {
        this.tag1 = tag1;
    }

    public String getTag2() {
        return tag2;
    }

    public void setTag2(String tag2) {
        this.tag2 = tag2;
    }

    public String getTag3() {
        return tag3;
    }

    public void setTag3(String tag3) {
        this.tag3 = tag3;
    }

    public String getTag4() {
        return tag4;
    }

    public void setTag4(String tag4) {
        this.tag4 = tag4;
    }

    public String getTag5() {
        return tag5;
    }

    public void setTag5(String tag5) {
        this.tag5 = tag5;
    }

}
