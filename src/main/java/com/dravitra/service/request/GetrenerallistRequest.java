/*
 * Request holder with an info string and an inner Model holding the filters, paging and sort order
 * for a reneral listing.
 */
package com.dravitra.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetrenerallistRequest extends ServiceRequest{

	public String info = "";
	
	public class Model extends ServiceRequest{
		
		//professionkey：专业key；
		//pageno : 页数
		//endmoney：项目价格小范围
		//areaid：项目所在地key
		//levelkey：学历
		//bxaddress : 报销地
		//schooltypekey：学校类型
		//pagesize：每页显示的条数
		//startmoney：项目价格大范围
		//order : 排序字段 0=学校名称，1=（招生量）人气，2=（报销比例）报销地 3=学校类型
		
		public String professionkey = "";
		/**
		 * All ten Model values are strings, so numeric ones such as pageno, pagesize, the money
		 * bounds and order must be put in as text, e.g. "2" for page two.
		 */
		public String pageno = "";
		public String endmoney = "";
		public String areaid = "";
		public String levelkey = "";
		public String bxaddress = "";
		public String schooltypekey = "";
		public String pagesize = "";
		public String startmoney = "";
		public String order = "";
	}
	
	 public GetrenerallistRequest() { 
		 
	 }
	 
	 public GetrenerallistRequest(String info) { 
		 this.info = info;
	 }
}
