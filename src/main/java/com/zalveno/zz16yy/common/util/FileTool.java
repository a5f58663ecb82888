/*
 * Loads XML files from the app's assets and builds objects by reflection. An element whose name
 * equals the given class's simple name, ignoring case, starts a new instance. Its attributes and
 * the text of its child elements are then passed to declared methods whose names, after the first
 * three characters, match them. toList collects the instances in document order, while toMap
 * groups them under the text of key elements, one list per items element. Errors are printed and
 * stop parsing, and the method returns what was built so far. getProperties loads a properties
 * stream.
 */
package com.zalveno.zz16yy.common.util;

import android.content.Context;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Properties;

import org.xmlpull.v1.XmlPullParser;
import com.zalveno.zz16yy.common.model.Constant;

/**
 * 这个类是为了从assets目录下加载需要的内容
 */
public class FileTool {

    /**
     * 将xml文件转换成对象列表
     *
     * @param classType 实体类的class
     * @param fileName xml文件路径 文件要放到assets目录下 写出assets目录下的路径
     * @return
     */
    public static <T> List<T> toList(Context context, Class<?> classType, String fileName) {
        // Stays null when the name is empty or the asset cannot be opened, so the caller gets null
        // rather than an empty list in those cases.
        List<T> list = null;
        if (null == fileName || "".equals(fileName)) return list;
        InputStream input = null;
        Object bean = null;
        // 获取对象所有方法
        Method[] methods = classType.getDeclaredMethods();
        // 解析
        XmlPullParser parser = Xml.newPullParser();
        // 获取类名
        String className = classType.getSimpleName();
        try {
            // 输入流
            input = context.getAssets().open(fileName);
            // 解析
            parser.setInput(input, Constant.ENCODE);
            // 获取事件类型
            int event = parser.getEventType();
            // Created only after the stream is set up; any later error returns this list with the
            // objects added so far.
            list = new ArrayList<T>();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    // 标签开始时
                    case XmlPullParser.START_TAG:
                        // 获取标签名称
                        String tag = parser.getName();
                        // A matching element replaces bean with a fresh instance, and the tags
                        // that follow keep filling that instance until the next match.
                        if (className.equalsIgnoreCase(tag)) {
                            bean = classType.newInstance();
                        }
                        // Until the first matching element, bean is null and other tags are
                        // skipped.
                        if (null != bean) {
                            // 设置标签的属性
                            // 循环标签内的属性
                            for (int i = 0; i < parser.getAttributeCount(); i++) {
                                // 获取一个属性的名称
                                String field = parser.getAttributeName(i);
                                // 循环获取对应的set方法并赋值
                                for (int j = 0; j < methods.length; j++) {
                                    String methodName = methods[j].getName();
                                    // For example, attribute id="7" matches setId. The value is
                                    // always passed as a String, so a matching method must take
                                    // one String argument.
                                    if (methodName.contains("set") && methodName.substring(3).equalsIgnoreCase(field)) {
                                        methods[j].invoke(bean, parser.getAttributeValue(i));
                                    }
                                }
                            }
                            // 解析标签内容
                            for (int i = 0; i < methods.length; i++) {
                                String methodName = methods[i].getName();
                                if (methodName.contains("set") && methodName.substring(3).equalsIgnoreCase(tag)) {
                                    // nextText reads the element's text and moves the parser to
                                    // its end tag, so the switch never sees that END_TAG. An
                                    // element with child tags makes nextText throw, which stops
                                    // parsing.
                                    methods[i].invoke(bean, parser.nextText());
                                }
                            }
                        }
                        break;
                    // 标签闭合时
                    case XmlPullParser.END_TAG:
                        tag = parser.getName();
                        if (className.equalsIgnoreCase(tag)) {
                            // The unchecked cast relies on the caller's T matching classType.
                            list.add((T) bean);
                        }
                        break;
                }
                // Advances one event; the loop ends at the end of the document.
                event = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != input) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * 将xml文件按key分组转换成实体类列表
     *
     * @param classType 实体类的class
     * @param fileName assets目录下文件的路径
     * @return
     */
    public static <T> LinkedHashMap<String, List<T>> toMap(Context context, Class<?> classType, String fileName) {
        LinkedHashMap<String, List<T>> map = null;
        if (null == fileName && "".equals(fileName)) return map;
        // 输入流
        InputStream input = null;
        // 对象
        Object bean = null;
        // 获取对象所有方法
        Method[] methods = classType.getDeclaredMethods();
        // 解析
        XmlPullParser parser = Xml.newPullParser();
        // 获取类名
        String className = classType.getSimpleName();

        // These hold the current group and carry over until the next items or key element replaces
        // them.
        List<T> list = null;
        String key = null;
        try {
            // 将文件转换成输入流
            input = context.getAssets().open(fileName);
            // 设置解析
            parser.setInput(input, Constant.ENCODE);
            // 获取事件类型
            int event = parser.getEventType();
            map = new LinkedHashMap<String, List<T>>();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        // 获取标签名称
                        String tag = parser.getName();
                        // The text of a key element names the group built by the items element
                        // that follows. For example, <key>A</key><items><item/><item/></items>
                        // yields A mapped to two objects.
                        if ("key".equals(tag)) {
                            key = parser.nextText();
                        } else if ("items".equals(tag)) {
                            // Each items element starts a new, empty list.
                            list = new ArrayList<T>();
                        } else if (className.equalsIgnoreCase(tag)) {
                            bean = classType.newInstance();
                        }

                        if (null != bean) {
                            // 设置标签的属性
                            // 循环标签内的属性
                            for (int i = 0; i < parser.getAttributeCount(); i++) {
                                // 获取一个属性的名称
                                String field = parser.getAttributeName(i);
                                // 循环获取对应的set方法并赋值
                                for (int j = 0; j < methods.length; j++) {
                                    String methodName = methods[j].getName();
                                    if (methodName.contains("set") && methodName.substring(3).equalsIgnoreCase(field)) {
                                        methods[j].invoke(bean, parser.getAttributeValue(i));
                                    }
                                }
                            }
                            // 解析标签内容
                            for (int i = 0; i < methods.length; i++) {
                                String methodName = methods[i].getName();
                                if (methodName.contains("set") && methodName.substring(3).equalsIgnoreCase(tag)) {
                                    methods[i].invoke(bean, parser.nextText());
                                }
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        tag = parser.getName();
                        if (className.equalsIgnoreCase(tag)) {
                            // Objects are added to the current group list, so class elements must
                            // sit inside an items element.
                            list.add((T) bean);
                        } else if ("items".equals(tag)) {
                            // A closing items tag stores the list under the latest key. A repeated
                            // key replaces the earlier list, and a missing key stores the list
                            // under null.
                            map.put(key, list);
                        }
                        break;
                }
                event = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != input) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return map;
    }

    /**
     * 将配置文件转换成Properties对象
     *
     * @param in 输入流
     * @return
     */
    public static Properties getProperties(InputStream in) {
        // Returns null rather than an empty Properties when reading fails; load leaves the stream
        // open for the caller to close.
        Properties pro = new Properties();
        try {
            pro.load(in);
        } catch (IOException e) {
            pro = null;
            e.printStackTrace();
        }
        return pro;
    }
}
