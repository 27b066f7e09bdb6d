package com.welbevio.entity;

/** The server's reply: status 0 on success, the message, and the result. */
public class ResponseResult<T> {
	private int status;
	private String message;
	private T result;

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public T getResult() {
		return result;
	}
}
