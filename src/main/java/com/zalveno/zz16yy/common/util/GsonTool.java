/*
 * Wraps one shared Gson instance. Both parse methods print any exception and return null instead
 * of throwing, while toString lets Gson's errors propagate.
 */
package com.zalveno.zz16yy.common.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Gson工具类
 *
 */
public class GsonTool
{

    private static Gson gson = new Gson();

    /**
     * Takes a TypeToken so that generic targets keep their type arguments.
     */
    public static <T> T fromJson(String json, TypeToken<T> type)
    {
        T t = null;
        try
        {
            t = gson.fromJson(json, type.getType());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return t;
    }

    public static <T> T fromJson(String json, Class<T> cls)
    {
        T t = null;
        try
        {
            t = gson.fromJson(json, cls);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return t;
    }

    public static String toString(Object obj)
    {
        return gson.toJson(obj);
    }

}
