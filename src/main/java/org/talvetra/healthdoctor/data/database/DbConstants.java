package org.talvetra.healthdoctor.data.database;

/**
 *
 * 数据库相关配置参数, 注意修改完参数之后需要酌情处理的方法：
 * 1  表结构发生了改变,则升级的处理
 * 2  表名或者表数量发生了改变,则数据库升级的处理
 *
 */
public final class DbConstants {

    /**
     * 数据库名称
     */
    public static final String DB_NAME = "healthdoctor.db";
    /**
     * Raising this runs the upgrade listener in DbHelper. Upgrades from any version below 6 clear
     * the databases directory.
     */
    public static final int DB_VERSION = 6;//数据库版本号

}
