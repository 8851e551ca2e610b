// Stand-in for the android_mobile toolkit's http request type (cn.android_mobile.core.enums.RequestType).
package cn.android_mobile.core.enums;

/**
 * The http method a Service request is sent with.
 */
public enum RequestType {
	POST
}
