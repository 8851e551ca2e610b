// Stand-in for the share / third-party sign-in SDK (com.umeng.socialize), which cannot be had here.
// Handed to SnsPostListener.onComplete; names the service (descriptor) that shared.
package com.umeng.socialize.bean;

public class SocializeEntity {

	private final String descriptor;

	public SocializeEntity(String descriptor) {
		this.descriptor = descriptor;
	}

	public String getDescriptor() {
		return descriptor;
	}
}
