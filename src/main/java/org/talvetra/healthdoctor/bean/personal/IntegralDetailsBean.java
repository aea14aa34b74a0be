/*
 * Holds a page of points records: the page, token and point totals as Strings, plus a list of log
 * entries of the nested ylIntegralLogsBean type. Each field is public and also has a getter and
 * setter. toString on the outer bean prints the list through List.toString, which calls each
 * entry's own toString, so one call dumps the whole record tree.
 */
package org.talvetra.healthdoctor.bean.personal;

import java.io.Serializable;
import java.util.List;

import org.talvetra.healthdoctor.domainbean.BaseBean;

/**
 * 我的积分记录
 */
public class IntegralDetailsBean extends BaseBean implements Serializable {
    public  String page;

    public  String token;

    public  String integral;

    public  String monthNumbers;

    public  String getIntegral() {
        return integral;
    }

    public  void setIntegral(String integral) {
        this.integral = integral;
    }

    public  String getMonthNumbers() {
        return monthNumbers;
    }

    public  void setMonthNumbers(String monthNumbers) {
        this.monthNumbers = monthNumbers;
    }

    public  String getPage() {
        return page;
    }

    public  void setPage(String page) {
        this.page = page;
    }

    public  String getToken() {
        return token;
    }

    public  void setToken(String token) {
        this.token = token;
    }

    /**
     * Returns the list itself, not a copy, so changes a caller makes to it show up in this bean.
     */
    public  List<ylIntegralLogsBean> getYlIntegralLogs() {
        return ylIntegralLogs;
    }

    public  void setYlIntegralLogs(List<ylIntegralLogsBean> ylIntegralLogs) {
        this.ylIntegralLogs = ylIntegralLogs;
    }

    /**
     * Starts as null until a setter or direct assignment fills it; toString then prints
     * ylIntegralLogs=null.
     */
    public List<ylIntegralLogsBean> ylIntegralLogs;

    /**
     * Quotes every String field but leaves the list unquoted, because the list supplies its own
     * bracketed text from List.toString.
     */
    @Override public String toString() {
        return "IntegralDetailsBean{"
                + "page='"
                + page
                + '\''
                + ", token='"
                + token
                + '\''
                + ", integral='"
                + integral
                + '\''
                + ", monthNumbers='"
                + monthNumbers
                + '\''
                + ", ylIntegralLogs="
                + ylIntegralLogs
                + '}';
    }

    /**
     * Non-static inner class, so creating one in Java code needs an enclosing IntegralDetailsBean
     * instance, as in outer.new ylIntegralLogsBean(). Unlike the outer class, it does not declare
     * Serializable. It stores number and time as Strings, where IntegralListBean uses float and
     * long.
     */
    public class ylIntegralLogsBean {

        /**
         * Output follows the same quoted-field format as the outer toString, so a list of entries
         * prints as [ylIntegralLogsBean{number='...', ...}, ...].
         */
        @Override public String toString() {
            return "ylIntegralLogsBean{"
                    + "number='"
                    + number
                    + '\''
                    + ", rechargeSource='"
                    + rechargeSource
                    + '\''
                    + ", time='"
                    + time
                    + '\''
                    + '}';
        }

        public String number;

        public String rechargeSource;

        public String time;

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getRechargeSource() {
            return rechargeSource;
        }

        public void setRechargeSource(String rechargeSource) {
            this.rechargeSource = rechargeSource;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
