/*
 * Holds one row of the YlFangchan table for the xUtils database layer. xUtils reads the @Table and
 * @Column annotations to create the table and map each private field to a column of the given
 * name. When rows are queried, it builds instances through the implicit no-argument constructor
 * and fills those fields. Every column, the key included, is typed String, so values are stored as
 * text and nothing here parses, range-checks or converts them. Callers fill an object through the
 * setters before saving, read it back through the getters, and use toString to dump all fields.
 */
package org.talvetra.healthdoctor.data.database.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * The table name comes from this annotation string, not the class name. Renaming the class leaves
 * the stored table as it is, while editing the string points the class at a different table.
 */
@Table(name = "YlFangchan")
public class YlFangchanBean {
    /**
     * The Java field mid maps to column "id", the primary key. Because the key is a String rather
     * than an integer type, xUtils does not generate it, so the caller must set a unique value
     * through setMid before saving. Two objects carrying the same value address the same row.
     */
    @Column(name = "id",isId = true)
    private String mid;
    @Column(name = "type")
    private String type;
    @Column(name = "frequency")
    private String frequency;//频度
    @Column(name = "duration")
    private String duration;//持续时间
    @Column(name = "lastOperationTime")
    private String lastOperationTime;//最近一次操作时间
    @Column(name = "baseDisease")
    private String baseDisease;//基础疾病

    @Column(name = "shuqianKangning")
    private String shuqianKangning;//术前抗凝
    /**
     * Measurements like this one are kept as text, so any SQL ordering or comparison on them is
     * lexicographic. For example, "100" sorts before "90" because '1' comes before '9'. Numeric
     * filtering needs a cast in the query or parsing after the row is read.
     */
    @Column(name = "shuqianXinlv")
    private String shuqianXinlv;//术前心率
    @Column(name = "shuqianLa")
    private String shuqianLa;//术前LA
    @Column(name = "shuqianLv")
    private String shuqianLv;//术前LV
    @Column(name = "shuqianRa")
    private String shuqianRa;//术前RA
    @Column(name = "shuqianRv")
    private String shuqianRv;//术前RV
    @Column(name = "lvef")
    private String lvef;//左室功能LVEF
    /**
     * zhongduXianying carries no inline note. Like its neighbours, it is a plain nullable text
     * column that stays null until its setter is called.
     */
    @Column(name = "zhongduXianying")
    private String zhongduXianying;
    @Column(name = "fubiXueshuan")
    private String fubiXueshuan;//附壁血栓
    @Column(name = "xiaorongShushi")
    private String xiaorongShushi;//消融术式
    /**
     * The column name keeps the doubled x exactly as written, so any query naming this column as a
     * string must use "xxiaorongJingxian". The YlFangsu table spells its corresponding column
     * "xiaorongJingxian".
     */
    @Column(name = "xxiaorongJingxian")
    private String xxiaorongJingxian;//消融径线
    @Column(name = "biaoceFangfa")
    private String biaoceFangfa;//标测方法
    @Column(name = "xiaorongNengyuan")
    private String xiaorongNengyuan;//消融能源
    @Column(name = "xiaorongZhongdian")
    private String xiaorongZhongdian;//消融终点
    @Column(name = "shoushuHaoshi")
    private String shoushuHaoshi;//手术耗时
    @Column(name = "baoguangShijian")
    private String baoguangShijian;//曝光时间
    @Column(name = "mizouFanshe")
    private String mizouFanshe;//迷走反射
    @Column(name = "shuzhongFulv")
    private String shuzhongFulv;//术中复律
    @Column(name = "shuzhongZhending")
    private String shuzhongZhending;//术中镇定
    @Column(name = "xiaorongQianxinlv")
    private String xiaorongQianxinlv;//消融前心率
    @Column(name = "shuzhongXinlv")
    private String shuzhongXinlv;//术中心率
    @Column(name = "shuzhongBingfa")
    private String shuzhongBingfa;//术中并发
    /**
     * The three picture columns hold file paths as text, not image bytes. The row only records
     * where each image is, and nothing here ties the stored path to the file's existence.
     */
    @Column(name = "xindianPicPath")
    private String xindianPicPath;//心电图片路径
    @Column(name = "dongxindianPicPath")
    private String dongxindianPicPath;//动态心电图片路径
    @Column(name = "xinzangPicPath")
    private String xinzangPicPath;//心脏图片路径
    /**
     * key1 to key4 are generic text columns that this class gives no meaning beyond storage. What
     * they hold is decided wherever their setters are called.
     */
    @Column(name = "key1")
    private String key1;
    @Column(name = "key2")
    private String key2;
    @Column(name = "key3")
    private String key3;
    @Column(name = "key4")
    private String key4;
    public String getMid() {
        return mid;
    }

    /**
     * The argument is stored as given with no check, so null or an empty string is accepted here.
     * Keeping the id column unique is left entirely to the caller.
     */
    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getLastOperationTime() {
        return lastOperationTime;
    }

    public void setLastOperationTime(String lastOperationTime) {
        this.lastOperationTime = lastOperationTime;
    }

    public String getBaseDisease() {
        return baseDisease;
    }

    public void setBaseDisease(String baseDisease) {
        this.baseDisease = baseDisease;
    }

    public String getShuqianKangning() {
        return shuqianKangning;
    }

    public void setShuqianKangning(String shuqianKangning) {
        this.shuqianKangning = shuqianKangning;
    }

    public String getShuqianXinlv() {
        return shuqianXinlv;
    }

    /**
     * Like every setter in this class, this only assigns the reference. Any validation or unit
     * handling has to happen before the call.
     */
    public void setShuqianXinlv(String shuqianXinlv) {
        this.shuqianXinlv = shuqianXinlv;
    }

    public String getShuqianLa() {
        return shuqianLa;
    }

    public void setShuqianLa(String shuqianLa) {
        this.shuqianLa = shuqianLa;
    }

    public String getShuqianLv() {
        return shuqianLv;
    }

    public void setShuqianLv(String shuqianLv) {
        this.shuqianLv = shuqianLv;
    }

    public String getShuqianRa() {
        return shuqianRa;
    }

    public void setShuqianRa(String shuqianRa) {
        this.shuqianRa = shuqianRa;
    }

    public String getShuqianRv() {
        return shuqianRv;
    }

    public void setShuqianRv(String shuqianRv) {
        this.shuqianRv = shuqianRv;
    }

    public String getLvef() {
        return lvef;
    }

    public void setLvef(String lvef) {
        this.lvef = lvef;
    }

    public String getZhongduXianying() {
        return zhongduXianying;
    }

    public void setZhongduXianying(String zhongduXianying) {
        this.zhongduXianying = zhongduXianying;
    }

    public String getFubiXueshuan() {
        return fubiXueshuan;
    }

    public void setFubiXueshuan(String fubiXueshuan) {
        this.fubiXueshuan = fubiXueshuan;
    }

    public String getXiaorongShushi() {
        return xiaorongShushi;
    }

    public void setXiaorongShushi(String xiaorongShushi) {
        this.xiaorongShushi = xiaorongShushi;
    }

    public String getXxiaorongJingxian() {
        return xxiaorongJingxian;
    }

    public void setXxiaorongJingxian(String xxiaorongJingxian) {
        this.xxiaorongJingxian = xxiaorongJingxian;
    }

    public String getBiaoceFangfa() {
        return biaoceFangfa;
    }

    public void setBiaoceFangfa(String biaoceFangfa) {
        this.biaoceFangfa = biaoceFangfa;
    }

    public String getXiaorongNengyuan() {
        return xiaorongNengyuan;
    }

    public void setXiaorongNengyuan(String xiaorongNengyuan) {
        this.xiaorongNengyuan = xiaorongNengyuan;
    }

    public String getXiaorongZhongdian() {
        return xiaorongZhongdian;
    }

    public void setXiaorongZhongdian(String xiaorongZhongdian) {
        this.xiaorongZhongdian = xiaorongZhongdian;
    }

    public String getShoushuHaoshi() {
        return shoushuHaoshi;
    }

    public void setShoushuHaoshi(String shoushuHaoshi) {
        this.shoushuHaoshi = shoushuHaoshi;
    }

    public String getBaoguangShijian() {
        return baoguangShijian;
    }

    public void setBaoguangShijian(String baoguangShijian) {
        this.baoguangShijian = baoguangShijian;
    }

    public String getMizouFanshe() {
        return mizouFanshe;
    }

    public void setMizouFanshe(String mizouFanshe) {
        this.mizouFanshe = mizouFanshe;
    }

    public String getShuzhongFulv() {
        return shuzhongFulv;
    }

    public void setShuzhongFulv(String shuzhongFulv) {
        this.shuzhongFulv = shuzhongFulv;
    }

    public String getShuzhongZhending() {
        return shuzhongZhending;
    }

    public void setShuzhongZhending(String shuzhongZhending) {
        this.shuzhongZhending = shuzhongZhending;
    }

    public String getXiaorongQianxinlv() {
        return xiaorongQianxinlv;
    }

    public void setXiaorongQianxinlv(String xiaorongQianxinlv) {
        this.xiaorongQianxinlv = xiaorongQianxinlv;
    }

    public String getShuzhongXinlv() {
        return shuzhongXinlv;
    }

    public void setShuzhongXinlv(String shuzhongXinlv) {
        this.shuzhongXinlv = shuzhongXinlv;
    }

    public String getShuzhongBingfa() {
        return shuzhongBingfa;
    }

    public void setShuzhongBingfa(String shuzhongBingfa) {
        this.shuzhongBingfa = shuzhongBingfa;
    }

    public String getXindianPicPath() {
        return xindianPicPath;
    }

    /**
     * Any string is accepted. Whether the path names an existing file is not checked here.
     */
    public void setXindianPicPath(String xindianPicPath) {
        this.xindianPicPath = xindianPicPath;
    }

    public String getDongxindianPicPath() {
        return dongxindianPicPath;
    }

    public void setDongxindianPicPath(String dongxindianPicPath) {
        this.dongxindianPicPath = dongxindianPicPath;
    }

    public String getXinzangPicPath() {
        return xinzangPicPath;
    }

    public void setXinzangPicPath(String xinzangPicPath) {
        this.xinzangPicPath = xinzangPicPath;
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
     * Lists every field in declaration order, each wrapped in single quotes. A null field prints
     * as 'null', which looks the same as a field holding the text null. A newly added column only
     * appears in this output if it is added to the concatenation by hand.
     */
    @Override
    public String toString() {
        return "YlFangchanBean{" +
                "mid='" + mid + '\'' +
                ", type='" + type + '\'' +
                ", frequency='" + frequency + '\'' +
                ", duration='" + duration + '\'' +
                ", lastOperationTime='" + lastOperationTime + '\'' +
                ", baseDisease='" + baseDisease + '\'' +
                ", shuqianKangning='" + shuqianKangning + '\'' +
                ", shuqianXinlv='" + shuqianXinlv + '\'' +
                ", shuqianLa='" + shuqianLa + '\'' +
                ", shuqianLv='" + shuqianLv + '\'' +
                ", shuqianRa='" + shuqianRa + '\'' +
                ", shuqianRv='" + shuqianRv + '\'' +
                ", lvef='" + lvef + '\'' +
                ", zhongduXianying='" + zhongduXianying + '\'' +
                ", fubiXueshuan='" + fubiXueshuan + '\'' +
                ", xiaorongShushi='" + xiaorongShushi + '\'' +
                ", xxiaorongJingxian='" + xxiaorongJingxian + '\'' +
                ", biaoceFangfa='" + biaoceFangfa + '\'' +
                ", xiaorongNengyuan='" + xiaorongNengyuan + '\'' +
                ", xiaorongZhongdian='" + xiaorongZhongdian + '\'' +
                ", shoushuHaoshi='" + shoushuHaoshi + '\'' +
                ", baoguangShijian='" + baoguangShijian + '\'' +
                ", mizouFanshe='" + mizouFanshe + '\'' +
                ", shuzhongFulv='" + shuzhongFulv + '\'' +
                ", shuzhongZhending='" + shuzhongZhending + '\'' +
                ", xiaorongQianxinlv='" + xiaorongQianxinlv + '\'' +
                ", shuzhongXinlv='" + shuzhongXinlv + '\'' +
                ", shuzhongBingfa='" + shuzhongBingfa + '\'' +
                ", xindianPicPath='" + xindianPicPath + '\'' +
                ", dongxindianPicPath='" + dongxindianPicPath + '\'' +
                ", xinzangPicPath='" + xinzangPicPath + '\'' +
                ", key1='" + key1 + '\'' +
                ", key2='" + key2 + '\'' +
                ", key3='" + key3 + '\'' +
                ", key4='" + key4 + '\'' +
                '}';
    }
}
