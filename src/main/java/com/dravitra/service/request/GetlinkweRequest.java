/*
 * A subclass of ServiceRequest with no fields, explicit constructors or overrides of its own.
 */
package com.dravitra.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetlinkweRequest extends ServiceRequest{
}
