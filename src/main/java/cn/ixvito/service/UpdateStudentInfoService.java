/*
 * Student profile update call that POSTs to UrlMgr.MainServer, unescapes the reply, logs it, and
 * parses it into UpdateStudentInfoResponse, which holds an issign flag.
 */
package cn.ixvito.service;

import cn.android_mobile.core.enums.RequestType;
import cn.android_mobile.core.net.http.Service;
import cn.android_mobile.core.net.http.ServiceRequest;
import cn.android_mobile.core.net.http.ServiceResponse;
import cn.android_mobile.toolkit.Escape;
import cn.android_mobile.toolkit.Lg;
import cn.ixvito.respones.UpdateStudentInfoResponse;

import com.google.gson.reflect.TypeToken;
import com.dravitra.service.UrlMgr;

import java.lang.reflect.Type;

public class UpdateStudentInfoService extends Service {

	@Override
	protected ServiceResponse execute(ServiceRequest paramServiceRequest) {
		ServiceResponse rsr  = null;
		String str = request(RequestType.POST, UrlMgr.MainServer, paramServiceRequest);
		str = Escape.unescape(str);
		// This marker line leaves out the reply, unlike StuLoginService, so the full JSON is
		// logged only after the null check.
		Lg.print("========================");
		if (str == null)
		{
			return rsr;
		}
		Lg.printJson(str);
		Type type = new TypeToken<UpdateStudentInfoResponse>() {
		}.getType();
		rsr = g.fromJson(str.toString(), type);
		
		return rsr;
	}

}
