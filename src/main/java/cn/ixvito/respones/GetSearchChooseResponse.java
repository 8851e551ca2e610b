/*
 * Response that holds four lists of option entries, one list per inner class, and each entry pairs
 * a key string with a name string. Every list starts empty, not null. Each entry class is a
 * non-static inner class, so each entry instance belongs to an enclosing GetSearchChooseResponse.
 */
package cn.ixvito.respones;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetSearchChooseResponse extends ServiceResponse {

	public ArrayList<Type> type = new ArrayList<Type>();
	public ArrayList<Level> level = new ArrayList<Level>();
	public ArrayList<Area> area = new ArrayList<Area>();
	public ArrayList<Pro> pro = new ArrayList<Pro>();

	public class Type extends ServiceResponse {
		public String schooltypekey = "";
		public String schootypename = "";

	}

	public class Level extends ServiceResponse {
		public String levelkey = "";
		public String levename = "";
	}

	public class Area extends ServiceResponse {
		public String areaid = "";
		public String areaname = "";
	}

	public class Pro extends ServiceResponse {
		public String professionkey = "";
		public String professionname = "";
	}
}
