/*
 * Holds one row of the YlFangsu table for the xUtils database layer, which maps the annotated
 * fields to columns and fills instances through the implicit no-argument constructor on query. Its
 * shape matches YlFangchanBean: a String key column named "id", a type column, a run of free-text
 * record columns and four generic key columns. No field is typed other than String, so every value
 * is stored and returned as text without parsing or validation. Callers set fields before saving
 * and read them back through the getters, and toString prints all of them.
 */
package org.talvetra.healthdoctor.data.database.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * The stored table name is this string rather than the class name. Changing it makes the class
 * read and write a different table.
 */
@Table(name = "YlFangsu")
public class YlFangsuBean {
    /**
     * fangsuid maps to column "id", the primary key. Being a String, it is not generated by
     * xUtils, so setFangsuid must be given a unique value before the object is saved. YlFangchan
     * also names its key column "id", but the two live in separate tables, so equal values there
     * refer to unrelated rows.
     */
    @Column(name = "id",isId = true)
    private String fangsuid;
    /**
     * This column has the same name as the type column of YlFangchan, but it belongs to this table
     * only. Nothing here restricts its values.
     */
    @Column(name = "type")
    private String type;
    /**
     * Apart from the key, each column string in this class is identical to its field name.
     * Altering a string without migrating existing data leaves old values in a column the field no
     * longer reads.
     */
    @Column(name = "pindu")
    private String pindu;//频度
    @Column(name = "fazuoChixuShijian")
    private String fazuoChixuShijian;//发作持续时间
    @Column(name = "zuijinChixushijian")
    private String zuijinChixushijian;//最近一次持续时间
    @Column(name = "zhuanfuFangfa")
    private String zhuanfuFangfa;//转复方法
    @Column(name = "zhuanlvYongyao")
    private String zhuanlvYongyao;//转律用药
    /**
     * manChixushijian has no inline note. Like the others, it is a nullable text column that stays
     * null until set.
     */
    @Column(name = "manChixushijian")
    private String manChixushijian;
    @Column(name = "bingcheng")
    private String bingcheng;//病程
    @Column(name = "xinzangShoushushi")
    private String xinzangShoushushi;//心脏手术史
    @Column(name = "shifouFangchanXiaorong")
    private String shifouFangchanXiaorong;//是否房颤消融
    @Column(name = "jichujibing")
    private String jichujibing;//基础疾病
    /**
     * Each medication column is a single text value. Any list of several drugs has to be packed
     * into one string by the caller and unpacked after reading.
     */
    @Column(name = "shuqianKangxinlvYaowu")
    private String shuqianKangxinlvYaowu;//术前抗心律失常药物
    @Column(name = "shuqianKangningYaowu")
    private String shuqianKangningYaowu;//术前抗凝药物
    @Column(name = "shuqianHebingXinlvShichang")
    private String shuqianHebingXinlvShichang;//术前合并心律失常
    @Column(name = "shuqianUcg")
    private String shuqianUcg;//术前UCG
    @Column(name = "shuqianLaXueshuan")
    private String shuqianLaXueshuan;//术前左心房血栓
    @Column(name = "youfaYuanyin")
    private String youfaYuanyin;//诱发原因
    @Column(name = "youfaFangshi")
    private String youfaFangshi;//诱发方式
    @Column(name = "xinqiangZaoying")
    private String xinqiangZaoying;//心腔造影
    @Column(name = "xiaorongShushi")
    private String xiaorongShushi;//消融术式
    @Column(name = "xiaorongJingxian")
    private String xiaorongJingxian;//消融径线
    @Column(name = "badianBuwei")
    private String badianBuwei;//靶点部位
    @Column(name = "biaoceFangfa")
    private String biaoceFangfa;//标测方法
    @Column(name = "biaoceFangshi")
    private String biaoceFangshi;//标测方式
    @Column(name = "xiaorongNengyuan")
    private String xiaorongNengyuan;//消融能源
    /**
     * This column is spelled "xiaorongZongdian", while YlFangchan uses "xiaorongZhongdian" for its
     * column. Code that names columns as strings across both tables must use each table's own
     * spelling.
     */
    @Column(name = "xiaorongZongdian")
    private String xiaorongZongdian;//消融终点
    @Column(name = "xxianBaoguangShijian")
    private String xxianBaoguangShijian;//x线曝光时间
    @Column(name = "shuzhongDianfulv")
    private String shuzhongDianfulv;//术中电复律
    @Column(name = "shuzhongBingfazheng")
    private String shuzhongBingfazheng;//术中并发症
    /**
     * The count is stored as text, so SQL ordering is lexicographic: "10" sorts before "9".
     * Arithmetic on it needs parsing after the row is read.
     */
    @Column(name = "xiaorongCishu")
    private String xiaorongCishu;//消融次数
    /**
     * key1 to key4 are generic text columns with no meaning assigned in this class. Their contents
     * are decided by the callers of their setters.
     */
    @Column(name = "key1")
    private String key1;
    @Column(name = "key2")
    private String key2;
    @Column(name = "key3")
    private String key3;
    @Column(name = "key4")
    private String key4;

    public String getFangsuid() {
        return fangsuid;
    }

    /**
     * No check is made, so null or an empty string is stored as given. Uniqueness of the id column
     * depends wholly on the caller.
     */
    public void setFangsuid(String fangsuid) {
        this.fangsuid = fangsuid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPindu() {
        return pindu;
    }

    public void setPindu(String pindu) {
        this.pindu = pindu;
    }

    public String getFazuoChixuShijian() {
        return fazuoChixuShijian;
    }

    public void setFazuoChixuShijian(String fazuoChixuShijian) {
        this.fazuoChixuShijian = fazuoChixuShijian;
    }

    public String getZuijinChixushijian() {
        return zuijinChixushijian;
    }

    public void setZuijinChixushijian(String zuijinChixushijian) {
        this.zuijinChixushijian = zuijinChixushijian;
    }

    public String getZhuanfuFangfa() {
        return zhuanfuFangfa;
    }

    public void setZhuanfuFangfa(String zhuanfuFangfa) {
        this.zhuanfuFangfa = zhuanfuFangfa;
    }

    public String getZhuanlvYongyao() {
        return zhuanlvYongyao;
    }

    public void setZhuanlvYongyao(String zhuanlvYongyao) {
        this.zhuanlvYongyao = zhuanlvYongyao;
    }

    public String getManChixushijian() {
        return manChixushijian;
    }

    public void setManChixushijian(String manChixushijian) {
        this.manChixushijian = manChixushijian;
    }

    public String getBingcheng() {
        return bingcheng;
    }

    public void setBingcheng(String bingcheng) {
        this.bingcheng = bingcheng;
    }

    public String getXinzangShoushushi() {
        return xinzangShoushushi;
    }

    public void setXinzangShoushushi(String xinzangShoushushi) {
        this.xinzangShoushushi = xinzangShoushushi;
    }

    /**
     * Although the inline note describes a yes-or-no question, the field is a String. Any text is
     * accepted, so the values meaning yes and no must be agreed on by the code that writes and
     * reads it.
     */
    public String getShifouFangchanXiaorong() {
        return shifouFangchanXiaorong;
    }

    public void setShifouFangchanXiaorong(String shifouFangchanXiaorong) {
        this.shifouFangchanXiaorong = shifouFangchanXiaorong;
    }

    public String getJichujibing() {
        return jichujibing;
    }

    public void setJichujibing(String jichujibing) {
        this.jichujibing = jichujibing;
    }

    public String getShuqianKangxinlvYaowu() {
        return shuqianKangxinlvYaowu;
    }

    public void setShuqianKangxinlvYaowu(String shuqianKangxinlvYaowu) {
        this.shuqianKangxinlvYaowu = shuqianKangxinlvYaowu;
    }

    public String getShuqianKangningYaowu() {
        return shuqianKangningYaowu;
    }

    public void setShuqianKangningYaowu(String shuqianKangningYaowu) {
        this.shuqianKangningYaowu = shuqianKangningYaowu;
    }

    public String getShuqianHebingXinlvShichang() {
        return shuqianHebingXinlvShichang;
    }

    public void setShuqianHebingXinlvShichang(String shuqianHebingXinlvShichang) {
        this.shuqianHebingXinlvShichang = shuqianHebingXinlvShichang;
    }

    public String getShuqianUcg() {
        return shuqianUcg;
    }

    public void setShuqianUcg(String shuqianUcg) {
        this.shuqianUcg = shuqianUcg;
    }

    public String getShuqianLaXueshuan() {
        return shuqianLaXueshuan;
    }

    public void setShuqianLaXueshuan(String shuqianLaXueshuan) {
        this.shuqianLaXueshuan = shuqianLaXueshuan;
    }

    public String getYoufaYuanyin() {
        return youfaYuanyin;
    }

    public void setYoufaYuanyin(String youfaYuanyin) {
        this.youfaYuanyin = youfaYuanyin;
    }

    public String getYoufaFangshi() {
        return youfaFangshi;
    }

    public void setYoufaFangshi(String youfaFangshi) {
        this.youfaFangshi = youfaFangshi;
    }

    public String getXinqiangZaoying() {
        return xinqiangZaoying;
    }

    public void setXinqiangZaoying(String xinqiangZaoying) {
        this.xinqiangZaoying = xinqiangZaoying;
    }

    public String getXiaorongShushi() {
        return xiaorongShushi;
    }

    public void setXiaorongShushi(String xiaorongShushi) {
        this.xiaorongShushi = xiaorongShushi;
    }

    public String getXiaorongJingxian() {
        return xiaorongJingxian;
    }

    public void setXiaorongJingxian(String xiaorongJingxian) {
        this.xiaorongJingxian = xiaorongJingxian;
    }

    public String getBadianBuwei() {
        return badianBuwei;
    }

    public void setBadianBuwei(String badianBuwei) {
        this.badianBuwei = badianBuwei;
    }

    public String getBiaoceFangfa() {
        return biaoceFangfa;
    }

    public void setBiaoceFangfa(String biaoceFangfa) {
        this.biaoceFangfa = biaoceFangfa;
    }

    public String getBiaoceFangshi() {
        return biaoceFangshi;
    }

    public void setBiaoceFangshi(String biaoceFangshi) {
        this.biaoceFangshi = biaoceFangshi;
    }

    public String getXiaorongNengyuan() {
        return xiaorongNengyuan;
    }

    public void setXiaorongNengyuan(String xiaorongNengyuan) {
        this.xiaorongNengyuan = xiaorongNengyuan;
    }

    public String getXiaorongZongdian() {
        return xiaorongZongdian;
    }

    public void setXiaorongZongdian(String xiaorongZongdian) {
        this.xiaorongZongdian = xiaorongZongdian;
    }

    public String getXxianBaoguangShijian() {
        return xxianBaoguangShijian;
    }

    /**
     * The exposure time is stored without any unit or numeric form, so the unit has to be fixed by
     * the callers that write and read it.
     */
    public void setXxianBaoguangShijian(String xxianBaoguangShijian) {
        this.xxianBaoguangShijian = xxianBaoguangShijian;
    }

    public String getShuzhongDianfulv() {
        return shuzhongDianfulv;
    }

    public void setShuzhongDianfulv(String shuzhongDianfulv) {
        this.shuzhongDianfulv = shuzhongDianfulv;
    }

    public String getShuzhongBingfazheng() {
        return shuzhongBingfazheng;
    }

    public void setShuzhongBingfazheng(String shuzhongBingfazheng) {
        this.shuzhongBingfazheng = shuzhongBingfazheng;
    }

    public String getXiaorongCishu() {
        return xiaorongCishu;
    }

    /**
     * Only the reference is assigned. A non-numeric or negative count is accepted as readily as a
     * valid one.
     */
    public void setXiaorongCishu(String xiaorongCishu) {
        this.xiaorongCishu = xiaorongCishu;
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

    public String getKey4() {
        return key4;
    }

    public void setKey4(String key4) {
        this.key4 = key4;
    }

    /**
     * Prints every field in declaration order inside single quotes. Null fields appear as 'null',
     * indistinguishable from the literal text null. Columns added later only show up if they are
     * appended to this concatenation by hand.
     */
    @Override
    public String toString() {
        return "YlFangsuBean{" +
                "fangsuid='" + fangsuid + '\'' +
                ", type='" + type + '\'' +
                ", pindu='" + pindu + '\'' +
                ", fazuoChixuShijian='" + fazuoChixuShijian + '\'' +
                ", zuijinChixushijian='" + zuijinChixushijian + '\'' +
                ", zhuanfuFangfa='" + zhuanfuFangfa + '\'' +
                ", zhuanlvYongyao='" + zhuanlvYongyao + '\'' +
                ", manChixushijian='" + manChixushijian + '\'' +
                ", bingcheng='" + bingcheng + '\'' +
                ", xinzangShoushushi='" + xinzangShoushushi + '\'' +
                ", shifouFangchanXiaorong='" + shifouFangchanXiaorong + '\'' +
                ", jichujibing='" + jichujibing + '\'' +
                ", shuqianKangxinlvYaowu='" + shuqianKangxinlvYaowu + '\'' +
                ", shuqianKangningYaowu='" + shuqianKangningYaowu + '\'' +
                ", shuqianHebingXinlvShichang='" + shuqianHebingXinlvShichang + '\'' +
                ", shuqianUcg='" + shuqianUcg + '\'' +
                ", shuqianLaXueshuan='" + shuqianLaXueshuan + '\'' +
                ", youfaYuanyin='" + youfaYuanyin + '\'' +
                ", youfaFangshi='" + youfaFangshi + '\'' +
                ", xinqiangZaoying='" + xinqiangZaoying + '\'' +
                ", xiaorongShushi='" + xiaorongShushi + '\'' +
                ", xiaorongJingxian='" + xiaorongJingxian + '\'' +
                ", badianBuwei='" + badianBuwei + '\'' +
                ", biaoceFangfa='" + biaoceFangfa + '\'' +
                ", biaoceFangshi='" + biaoceFangshi + '\'' +
                ", xiaorongNengyuan='" + xiaorongNengyuan + '\'' +
                ", xiaorongZongdian='" + xiaorongZongdian + '\'' +
                ", xxianBaoguangShijian='" + xxianBaoguangShijian + '\'' +
                ", shuzhongDianfulv='" + shuzhongDianfulv + '\'' +
                ", shuzhongBingfazheng='" + shuzhongBingfazheng + '\'' +
                ", xiaorongCishu='" + xiaorongCishu + '\'' +
                ", key1='" + key1 + '\'' +
                ", key2='" + key2 + '\'' +
                ", key3='" + key3 + '\'' +
                ", key4='" + key4 + '\'' +
                '}';
    }
}
