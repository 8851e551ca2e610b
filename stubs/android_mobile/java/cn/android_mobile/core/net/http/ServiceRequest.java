// Stand-in for the android_mobile toolkit's request base class (cn.android_mobile.core.net.http.ServiceRequest).
package cn.android_mobile.core.net.http;

import java.io.Serializable;

/**
 * Base of the request objects. Service sends their public fields, inherited ones included.
 */
public class ServiceRequest implements Serializable {

	private static final long serialVersionUID = 1L;
}
