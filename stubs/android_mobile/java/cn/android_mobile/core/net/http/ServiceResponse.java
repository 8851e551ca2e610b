// Stand-in for the android_mobile toolkit's response base class (cn.android_mobile.core.net.http.ServiceResponse).
package cn.android_mobile.core.net.http;

import java.io.Serializable;

/**
 * Base of the response objects that Gson fills from a reply.
 */
public class ServiceResponse implements Serializable {

	private static final long serialVersionUID = 1L;
}
