/*
 * Describes one entry in the points log, with numeric types for the amount and the timestamp,
 * unlike the all-String fields elsewhere.
 */
package org.talvetra.healthdoctor.bean.personal;

import java.io.Serializable;

/**
 * 积分详情列表bean
 */
public class IntegralListBean implements Serializable{

            private static final long serialVersionUID = -5977101668375819567L;
            
            /**
             * 剩余积分，
             */
            public  float number;
            /**
             * 积分来源
             */
            public String  rechargeSource;                
            /**
             * 时间戳
             */
            public long time;
}
