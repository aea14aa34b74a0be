/*
 * Copies a JSONObject's top-level entries into a new map, as string pairs in the first method and
 * integer pairs in the second. A JSONException stops the loop, and the entries gathered so far are
 * still returned.
 */
package com.netease.nim.uikit.api;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
  public static Map<String, String> toHashMap( JSONObject json )
  {
    Map<String, String> data = new HashMap<String, String>();
    JSONObject jsonObject = json;
    Iterator<?> it = jsonObject.keys();
    // 遍历jsonObject数据，添加到Map对象
    try {
      while (it.hasNext())
      {
          String key = String.valueOf(it.next());
          // Concatenating with "" turns any value type into text; a nested object becomes its JSON
          // text.
          String value = "" + jsonObject.get(key);
          data.put(key, value);
      }
    }catch (JSONException e){
        e.printStackTrace();
    }
    return data;
  }
  /**
   * The boolean only selects this overload. Keys and values must parse as integers, so {"3":"7"}
   * gives 3→7, while a non-numeric key or value throws NumberFormatException, which is not caught
   * here.
   */
  public static Map<Integer, Integer> toHashMap(JSONObject json,boolean b )
  {
    Map<Integer, Integer> data = new HashMap<Integer, Integer>();
    JSONObject jsonObject = json;
    Iterator<?> it = jsonObject.keys();
    // 遍历jsonObject数据，添加到Map对象
    try {
        while (it.hasNext())
        {
            Integer key = Integer.valueOf(String.valueOf(it.next()));
            Integer value = Integer.valueOf("" + jsonObject.get(String.valueOf(key)));
            data.put(key, value);
        }
    }catch (JSONException e){
        e.printStackTrace();
    }
    return data;
  }
}
