package com.zalveno.zz16yy.common.model;

import java.io.Serializable;
import java.util.Map;

/** Carries a screen's parameter map in a Bundle. */
public class BundleParam implements Serializable {
	private static final long serialVersionUID = 1L;
	private Map<String, Object> map;

	/**
	 * Keeps the given map itself, not a copy. The map and its values must be Serializable for the
	 * Bundle to carry it.
	 */
	public BundleParam convert(Map<String, Object> map) {
		this.map = map;
		return this;
	}

	public Map<String, Object> getMap() {
		return map;
	}
}
