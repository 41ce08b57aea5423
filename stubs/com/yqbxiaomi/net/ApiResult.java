package com.yqbxiaomi.net;

/** Stand-in for the channel SDK's server answer. */
public class ApiResult<T> {
	private final T data;

	public ApiResult(T data) {
		this.data = data;
	}

	public T getData() {
		return data;
	}
}
