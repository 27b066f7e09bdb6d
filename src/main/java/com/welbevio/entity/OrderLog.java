package com.welbevio.entity;

/** One entry of an order's tracking log. */
public class OrderLog {
	private String time;
	private String text;

	public String getTime() {
		return time;
	}

	public String getText() {
		return text;
	}
}
