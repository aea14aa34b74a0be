package org.talvetra.healthdoctor.adapter;

/**
 * 作为adapter数据来源的泛型接口
 * @param <T> 填充进adapter的实体类
 */
public interface DataSource<T> {

}
