/*
 * Flattens a request bean into a map from String to String by reflection. It reads the declared
 * fields of the bean's class and of every superclass up to Object. Each non-null value is stored
 * under the field's own name, and a value that is not already a String is converted with
 * String.valueOf.
 */
package org.talvetra.healthdoctor.api.bean;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.talvetra.healthdoctor.utils.LogUtils2;

public class TransferBeanToMap
{

    public static Map<String, String> transBeanToParams(Object beanReq)
    {

        Map<String, String> map = new HashMap<String, String>();
        // A null beanReq throws NullPointerException here, before the map is filled.
        Class class1 = beanReq.getClass();

        Class class2 = class1;//局部变量锁定类
        // Walking up the superclasses also picks up fields that BaseBeanReq declares, because
        // getDeclaredFields returns only the class's own fields. If two levels declare the same
        // name, the superclass value is read later and overwrites the subclass value.
        while (class2 != Object.class)
        {// 到达Object类时停止
            Field[] fields = class2.getDeclaredFields();
            for (Field field : fields)
            {//这里可以对父类的field进行操作。   
                String name = field.getName();
                try
                {
                    // setAccessible is not called, so reading a field this class cannot access
                    // throws; the catch prints the error and leaves that field out of the map.
                    Object value = field.get(beanReq);
                    if(value != null)
                    map.put(name, value instanceof String ? (String) value : String.valueOf(value));
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            class2 = class2.getSuperclass(); //得到父类,然后赋给自己  
        }

        LogUtils2.logMessage("TransferBeanToMap");
        return map;
    }


}
