/*
 * A row of the YlShisu table, declared with xUtils @Table and @Column annotations. It holds a
 * String id, twenty-eight named data columns, a beizhu column and four further columns, key1 to
 * key4. Every column is a String with a plain getter and setter, so any value is kept and returned
 * as text with no parsing or checks. The class defines toString but no equals or hashCode, so two
 * instances with identical values are equal only when they are the same object.
 */
package org.talvetra.healthdoctor.data.database.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "YlShisu")
public class YlShisuBean {
    /**
     * isId = true makes shuduid the primary key under the column name "id". Because the column
     * name is given explicitly, renaming the Java field leaves the table column unchanged, while
     * editing the name attribute changes it.
     */
    @Column(name = "id", isId = true)
    private String shuduid;

    @Column(name = "ecgSuzhizu")
    private String ecgSuzhizu;
    @Column(name = "dianzhouPianyi")
    private String dianzhouPianyi;
    /**
     * The column is literally named type. No set of allowed values is enforced, so any String is
     * accepted, including null or empty.
     */
    @Column(name = "type")
    private String type;
    @Column(name = "pindu")
    private String pindu;
    @Column(name = "fazuoChixuShijian")
    private String fazuoChixuShijian;
    @Column(name = "zuijinChixushijian")
    private String zuijinChixushijian;
    @Column(name = "zhuanfuFangfa")
    private String zhuanfuFangfa;
    @Column(name = "manChixushijian")
    private String manChixushijian;
    @Column(name = "bingcheng")
    private String bingcheng;
    @Column(name = "shifouXinzangbing")
    private String shifouXinzangbing;
    @Column(name = "shuqianKangxinlvYaowu")
    private String shuqianKangxinlvYaowu;
    @Column(name = "shuqianUcg")
    private String shuqianUcg;
    @Column(name = "cigongzhenJieguo")
    private String cigongzhenJieguo;
    @Column(name = "shuqianQitaZhongyaoMiaosu")
    private String shuqianQitaZhongyaoMiaosu;
    @Column(name = "youfaFangshi")
    private String youfaFangshi;
    @Column(name = "jianchaYongyao")
    private String jianchaYongyao;
    @Column(name = "biaoceFangfa")
    private String biaoceFangfa;
    @Column(name = "biaoceFangshi")
    private String biaoceFangshi;
    @Column(name = "shuzhangqiDianwei")
    private String shuzhangqiDianwei;
    /**
     * Unlike the other fields, this one begins with a single lowercase letter followed by a
     * capital. The column keeps that exact spelling.
     */
    @Column(name = "pDianweiBiaoce")
    private String pDianweiBiaoce;

    /**
     * This second group of eight columns is declared, and printed by toString, in the same order
     * as the fields below it.
     */
    @Column(name = "xiaorongShushi")
    private String xiaorongShushi;
    @Column(name = "badianBuwei")
    private String badianBuwei;
    @Column(name = "panduanXiaorongZhibiao")
    private String panduanXiaorongZhibiao;
    @Column(name = "xiaorongZongdian")
    private String xiaorongZongdian;
    @Column(name = "xxianBaoguangShijian")
    private String xxianBaoguangShijian;
    @Column(name = "shuzhongDianfulv")
    private String shuzhongDianfulv;
    @Column(name = "shuzhongBingfazheng")
    private String shuzhongBingfazheng;
    @Column(name = "xiaorongCishu")
    private String xiaorongCishu;

    /**
     * beizhu sits apart from both groups, before key1 to key4. Like every other field, it is
     * included in toString.
     */
    @Column(name = "beizhu")
    private String beizhu;

    /**
     * key1 to key4 are ordinary string columns and carry no further logic in this class. The
     * memorandum and visit tables each have three such key columns; this table has four.
     */
    @Column(name = "key1")
    private String key1;
    @Column(name = "key2")
    private String key2;
    @Column(name = "key3")
    private String key3;
    @Column(name = "key4")
    private String key4;

    /**
     * The public no-argument constructor lets the library create an empty instance reflectively
     * before filling each mapped field. Every field starts as null.
     */
    public YlShisuBean() {
    }

    /**
     * Returns the key exactly as stored. It stays null until setShuduid is called, because nothing
     * in this class generates an id.
     */
    public String getShuduid() {
        return shuduid;
    }

    /**
     * Like every setter in this class, this one stores its argument reference unchanged, with no
     * trimming or validation. Null and empty strings are kept as given.
     */
    public void setShuduid(String shuduid) {
        this.shuduid = shuduid;
    }

    public String getEcgSuzhizu() {
        return ecgSuzhizu;
    }

    public void setEcgSuzhizu(String ecgSuzhizu) {
        this.ecgSuzhizu = ecgSuzhizu;
    }

    public String getDianzhouPianyi() {
        return dianzhouPianyi;
    }

    public void setDianzhouPianyi(String dianzhouPianyi) {
        this.dianzhouPianyi = dianzhouPianyi;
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

    public String getShifouXinzangbing() {
        return shifouXinzangbing;
    }

    public void setShifouXinzangbing(String shifouXinzangbing) {
        this.shifouXinzangbing = shifouXinzangbing;
    }

    public String getShuqianKangxinlvYaowu() {
        return shuqianKangxinlvYaowu;
    }

    public void setShuqianKangxinlvYaowu(String shuqianKangxinlvYaowu) {
        this.shuqianKangxinlvYaowu = shuqianKangxinlvYaowu;
    }

    public String getShuqianUcg() {
        return shuqianUcg;
    }

    public void setShuqianUcg(String shuqianUcg) {
        this.shuqianUcg = shuqianUcg;
    }

    public String getCigongzhenJieguo() {
        return cigongzhenJieguo;
    }

    public void setCigongzhenJieguo(String cigongzhenJieguo) {
        this.cigongzhenJieguo = cigongzhenJieguo;
    }

    public String getShuqianQitaZhongyaoMiaosu() {
        return shuqianQitaZhongyaoMiaosu;
    }

    public void setShuqianQitaZhongyaoMiaosu(String shuqianQitaZhongyaoMiaosu) {
        this.shuqianQitaZhongyaoMiaosu = shuqianQitaZhongyaoMiaosu;
    }

    public String getYoufaFangshi() {
        return youfaFangshi;
    }

    public void setYoufaFangshi(String youfaFangshi) {
        this.youfaFangshi = youfaFangshi;
    }

    public String getJianchaYongyao() {
        return jianchaYongyao;
    }

    public void setJianchaYongyao(String jianchaYongyao) {
        this.jianchaYongyao = jianchaYongyao;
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

    public String getShuzhangqiDianwei() {
        return shuzhangqiDianwei;
    }

    public void setShuzhangqiDianwei(String shuzhangqiDianwei) {
        this.shuzhangqiDianwei = shuzhangqiDianwei;
    }

    /**
     * The accessors for pDianweiBiaoce are spelled getpDianweiBiaoce and setpDianweiBiaoce, with a
     * lowercase p, not getPDianweiBiaoce. Any code or tool that finds them by name must use this
     * exact spelling.
     */
    public String getpDianweiBiaoce() {
        return pDianweiBiaoce;
    }

    public void setpDianweiBiaoce(String pDianweiBiaoce) {
        this.pDianweiBiaoce = pDianweiBiaoce;
    }

    public String getXiaorongShushi() {
        return xiaorongShushi;
    }

    public void setXiaorongShushi(String xiaorongShushi) {
        this.xiaorongShushi = xiaorongShushi;
    }

    public String getBadianBuwei() {
        return badianBuwei;
    }

    public void setBadianBuwei(String badianBuwei) {
        this.badianBuwei = badianBuwei;
    }

    public String getPanduanXiaorongZhibiao() {
        return panduanXiaorongZhibiao;
    }

    public void setPanduanXiaorongZhibiao(String panduanXiaorongZhibiao) {
        this.panduanXiaorongZhibiao = panduanXiaorongZhibiao;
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

    public void setXiaorongCishu(String xiaorongCishu) {
        this.xiaorongCishu = xiaorongCishu;
    }

    public String getBeizhu() {
        return beizhu;
    }

    public void setBeizhu(String beizhu) {
        this.beizhu = beizhu;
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
     * key4 is the last declared field and also the last entry that toString prints.
     */
    public String getKey4() {
        return key4;
    }

    public void setKey4(String key4) {
        this.key4 = key4;
    }

    @Override
    public String toString() {
        // Concatenates all thirty-four fields in declaration order as name='value' pairs. A null
        // field prints as 'null', which looks the same as the string "null", and quotes inside
        // values are not escaped. For example, with only shuduid set to "7", the text starts
        // YlShisuBean{shuduid='7', ecgSuzhizu='null' and ends key4='null'}.
        return "YlShisuBean{" +
                "shuduid='" + shuduid + '\'' +
                ", ecgSuzhizu='" + ecgSuzhizu + '\'' +
                ", dianzhouPianyi='" + dianzhouPianyi + '\'' +
                ", type='" + type + '\'' +
                ", pindu='" + pindu + '\'' +
                ", fazuoChixuShijian='" + fazuoChixuShijian + '\'' +
                ", zuijinChixushijian='" + zuijinChixushijian + '\'' +
                ", zhuanfuFangfa='" + zhuanfuFangfa + '\'' +
                ", manChixushijian='" + manChixushijian + '\'' +
                ", bingcheng='" + bingcheng + '\'' +
                ", shifouXinzangbing='" + shifouXinzangbing + '\'' +
                ", shuqianKangxinlvYaowu='" + shuqianKangxinlvYaowu + '\'' +
                ", shuqianUcg='" + shuqianUcg + '\'' +
                ", cigongzhenJieguo='" + cigongzhenJieguo + '\'' +
                ", shuqianQitaZhongyaoMiaosu='" + shuqianQitaZhongyaoMiaosu + '\'' +
                ", youfaFangshi='" + youfaFangshi + '\'' +
                ", jianchaYongyao='" + jianchaYongyao + '\'' +
                ", biaoceFangfa='" + biaoceFangfa + '\'' +
                ", biaoceFangshi='" + biaoceFangshi + '\'' +
                ", shuzhangqiDianwei='" + shuzhangqiDianwei + '\'' +
                ", pDianweiBiaoce='" + pDianweiBiaoce + '\'' +
                ", xiaorongShushi='" + xiaorongShushi + '\'' +
                ", badianBuwei='" + badianBuwei + '\'' +
                ", panduanXiaorongZhibiao='" + panduanXiaorongZhibiao + '\'' +
                ", xiaorongZongdian='" + xiaorongZongdian + '\'' +
                ", xxianBaoguangShijian='" + xxianBaoguangShijian + '\'' +
                ", shuzhongDianfulv='" + shuzhongDianfulv + '\'' +
                ", shuzhongBingfazheng='" + shuzhongBingfazheng + '\'' +
                ", xiaorongCishu='" + xiaorongCishu + '\'' +
                ", beizhu='" + beizhu + '\'' +
                ", key1='" + key1 + '\'' +
                ", key2='" + key2 + '\'' +
                ", key3='" + key3 + '\'' +
                ", key4='" + key4 + '\'' +
                '}';
    }
}
