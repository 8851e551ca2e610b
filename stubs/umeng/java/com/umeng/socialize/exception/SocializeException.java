// Stand-in for the share / third-party sign-in SDK (com.umeng.socialize), which cannot be had here.
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public SocializeException(String message) {
		super(message);
	}
}
