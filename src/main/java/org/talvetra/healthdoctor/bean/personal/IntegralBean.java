/*
 * Holds one page of points data: the page and the point totals as Strings, plus a list of
 * IntegralListBean log entries, all in public fields. Nothing initializes the list, so it stays
 * null until assigned.
 */
package org.talvetra.healthdoctor.bean.personal;

import java.io.Serializable;
import java.util.List;

/**
 *  我的积分记录本
 */
public class IntegralBean implements Serializable{
       private static final long serialVersionUID = -5463717641146695656L;
      /**
       * 当前页
       */
       public String page;
       /**
        * 总积分
        */
       public String integral;
       /**
        * 本月积分
        */
       public String monthExpenditureNumbers;
       /**
        * 本月提现积分
        */
       public String monthNumbers;
       /**
       * 积分日志
       */
      public  List<IntegralListBean> ylIntegralLogs;
       	
	
}
