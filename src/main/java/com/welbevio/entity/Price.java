package com.welbevio.entity;

/** Distance in km and the price in whole yuan. */
public class Price {
	private String distance;
	private String factprice;

	public String getDistance() {
		return distance;
	}

	public String getFactprice() {
		return factprice;
	}
}
