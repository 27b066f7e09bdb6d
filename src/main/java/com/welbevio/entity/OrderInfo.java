/*
 * Order record filled by Gson from the server's JSON, with getters only. Field names must match
 * the JSON keys, so renaming one breaks parsing. The history rows use orderid, and target_addr as
 * the destination.
 */
package com.welbevio.entity;

public class OrderInfo {
	private String orderid;
	private String initial_name;
	private String initial_mobileno;
	private String initial_addr;
	private String target_name;
	private String target_mobileno;
	private String target_addr;

	public String getOrderid() {
		return orderid;
	}

	public String getInitial_name() {
		return initial_name;
	}

	public String getInitial_mobileno() {
		return initial_mobileno;
	}

	public String getInitial_addr() {
		return initial_addr;
	}

	public String getTarget_name() {
		return target_name;
	}

	public String getTarget_mobileno() {
		return target_mobileno;
	}

	public String getTarget_addr() {
		return target_addr;
	}
}
