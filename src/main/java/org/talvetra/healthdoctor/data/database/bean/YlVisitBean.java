/*
 * A row of the YlVisit table, declared through xUtils @Table and @Column annotations. It holds a
 * String id, eight named string columns and three further columns, key1 to key3. Every value is a
 * String, including the two fields whose names end in PicPath. Each setter stores its argument
 * unchanged.
 */
package org.talvetra.healthdoctor.data.database.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "YlVisit")
public class YlVisitBean {

    /**
     * The field is vid but the primary-key column is named "id". Every other field here maps to a
     * column with the same name as the field.
     */
    @Column(name = "id", isId = true)
    private String vid;

    @Column(name = "xinlvShijian")
    private String xinlvShijian;
    @Column(name = "shuhouShijian")
    private String shuhouShijian;
    @Column(name = "baseDisease")
    private String baseDisease;
    @Column(name = "kangning")
    private String kangning;
    @Column(name = "aads")
    private String aads;
    @Column(name = "xinlv")
    private String xinlv;
    /**
     * The two PicPath columns hold only path text. Nothing in this class checks that such a file
     * exists or reads it.
     */
    @Column(name = "xinzangPicPath")
    private String xinzangPicPath;
    @Column(name = "xindianPicPath")
    private String xindianPicPath;

    @Column(name = "key1")
    private String key1;

    @Column(name = "key2")
    private String key2;

    @Column(name = "key3")
    private String key3;

    /**
     * The public no-argument constructor lets the library instantiate the class reflectively
     * before setting each mapped field. All fields start as null.
     */
    public YlVisitBean() {
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getXinlvShijian() {
        return xinlvShijian;
    }

    public void setXinlvShijian(String xinlvShijian) {
        this.xinlvShijian = xinlvShijian;
    }

    public String getShuhouShijian() {
        return shuhouShijian;
    }

    public void setShuhouShijian(String shuhouShijian) {
        this.shuhouShijian = shuhouShijian;
    }

    public String getBaseDisease() {
        return baseDisease;
    }

    public void setBaseDisease(String baseDisease) {
        this.baseDisease = baseDisease;
    }

    public String getKangning() {
        return kangning;
    }

    public void setKangning(String kangning) {
        this.kangning = kangning;
    }

    public String getAads() {
        return aads;
    }

    public void setAads(String aads) {
        this.aads = aads;
    }

    public String getXinlv() {
        return xinlv;
    }

    public void setXinlv(String xinlv) {
        this.xinlv = xinlv;
    }

    public String getXinzangPicPath() {
        return xinzangPicPath;
    }

    public void setXinzangPicPath(String xinzangPicPath) {
        this.xinzangPicPath = xinzangPicPath;
    }

    public String getXindianPicPath() {
        return xindianPicPath;
    }

    public void setXindianPicPath(String xindianPicPath) {
        this.xindianPicPath = xindianPicPath;
    }

    public String getKey1() {
        return key1;
    }

    public void setKey1(String key1) {
        this.key1 = key1;
    }

    public String getKey2() {
        return key2;
    }

    public void setKey2(String key2) {
        this.key2 = key2;
    }

    public String getKey3() {
        return key3;
    }

    public void setKey3(String key3) {
        this.key3 = key3;
    }

    /**
     * Prints all twelve fields in declaration order. A null field shows as 'null', the same as the
     * string "null". Unlike YlMemorandumBean, this class defines no equals or hashCode, so two
     * beans with identical values are equal only when they are the same object.
     */
    @Override
    public String toString() {
        return "YlVisitBean{" +
                "vid='" + vid + '\'' +
                ", xinlvShijian='" + xinlvShijian + '\'' +
                ", shuhouShijian='" + shuhouShijian + '\'' +
                ", baseDisease='" + baseDisease + '\'' +
                ", kangning='" + kangning + '\'' +
                ", aads='" + aads + '\'' +
                ", xinlv='" + xinlv + '\'' +
                ", xinzangPicPath='" + xinzangPicPath + '\'' +
                ", xindianPicPath='" + xindianPicPath + '\'' +
                ", key1='" + key1 + '\'' +
                ", key2='" + key2 + '\'' +
                ", key3='" + key3 + '\'' +
                '}';
    }
}
