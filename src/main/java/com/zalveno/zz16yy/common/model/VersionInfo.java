/*
 * A read-only holder for the update check reply; versionCode is an int, the same kind of number
 * Tools.getVersionCode returns.
 */
package com.zalveno.zz16yy.common.model;

/** The update check's reply. */
public class VersionInfo {
	private int versionCode;
	private String versionName;
	private String describe;

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getDescribe() {
		return describe;
	}
}
