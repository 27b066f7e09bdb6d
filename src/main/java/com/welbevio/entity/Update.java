/*
 * Update-check reply fields, all strings, filled by Gson from matching keys; even isForce is a
 * string, not a boolean.
 */
package com.welbevio.entity;

public class Update {
	private String verno;
	private String updateFileUrl;
	private String updateFileName;
	private String isForce;

	public String getVerno() {
		return verno;
	}

	public String getUpdateFileUrl() {
		return updateFileUrl;
	}

	public String getUpdateFileName() {
		return updateFileName;
	}

	public String getIsForce() {
		return isForce;
	}
}
