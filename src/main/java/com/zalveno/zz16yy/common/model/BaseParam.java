/*
 * Holds the common request fields (act, id, json, token, versionName) and turns any instance,
 * subclasses included, into a parameter map by reflection, so a subclass gets new parameters just
 * by declaring fields. clear() resets the same fields for reuse of one instance.
 */
package com.zalveno.zz16yy.common.model;

import com.zalveno.zz16yy.common.util.Tools;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Request parameters; toMap() gives the non-null fields of the object and its superclasses by
 * name, clear() sets them all to null.
 */
public class BaseParam {
	private String act;
	private String id;
	private String json;
	private String token;
	private String versionName;

	public void setAct(String act) {
		this.act = act;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	/**
	 * Tools.toMap lists subclass fields before superclass ones and keeps the first of a name, so a
	 * subclass field hides a superclass field of the same name; static and synthetic fields never
	 * appear.
	 */
	public Map<String, Object> toMap() {
		Map<String, Object> map = new HashMap<String, Object>();
		for (Map.Entry<String, Object> e : Tools.toMap(this).entrySet()) {
			if (e.getValue() != null) {
				map.put(e.getKey(), e.getValue());
			}
		}
		return map;
	}

	public void clear() {
		try {
			for (Field f : Tools.getDeclaredFields(getClass())) {
				// Primitive fields are skipped because Field.set with null on a primitive throws
				// IllegalArgumentException; static fields are shared by all instances and are left
				// alone.
				if (!Modifier.isStatic(f.getModifiers()) && !f.getType().isPrimitive()) {
					f.setAccessible(true);
					f.set(this, null);
				}
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
}
