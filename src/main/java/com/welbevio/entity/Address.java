/*
 * Plain serializable address record, passed between screens as an intent extra and filled either
 * by Gson or by hand. The search adapter stores the position in addrgis as longitude, a comma,
 * then latitude; for example, 116.4,39.9.
 */
package com.welbevio.entity;

import java.io.Serializable;

public class Address implements Serializable {
	/**
	 * Fixed so serialized instances stay readable as long as the fields don't change.
	 */
	private static final long serialVersionUID = 1L;
	private String personname;
	private String mobileno;
	private String addrname;
	private String addrdetail;
	private String addrgis;
	private String addrinfo;

	public String getPersonname() {
		return personname;
	}

	public void setPersonname(String personname) {
		this.personname = personname;
	}

	public String getMobileno() {
		return mobileno;
	}

	public void setMobileno(String mobileno) {
		this.mobileno = mobileno;
	}

	public String getAddrname() {
		return addrname;
	}

	public void setAddrname(String addrname) {
		this.addrname = addrname;
	}

	public String getAddrdetail() {
		return addrdetail;
	}

	public void setAddrdetail(String addrdetail) {
		this.addrdetail = addrdetail;
	}

	public String getAddrgis() {
		return addrgis;
	}

	public void setAddrgis(String addrgis) {
		this.addrgis = addrgis;
	}

	public String getAddrinfo() {
		return addrinfo;
	}

	public void setAddrinfo(String addrinfo) {
		this.addrinfo = addrinfo;
	}
}
