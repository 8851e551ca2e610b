/*
 * Paged response made of a list of Rows entries, each with six strings that default to empty, plus
 * pagesize and pageno, which default to 0.
 */
package cn.ixvito.respones;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetSharesymxResponse extends ServiceResponse {

	public ArrayList<Rows> rows = new ArrayList<Rows>();
	public int pagesize ;
	public int pageno ;
	public class Rows extends ServiceResponse {
		public String reneralkey = "";
		public String hbhqtime = "";
		public String selredip = "";
		public String fxsyje = "";
		public String qdlogo = "";
		public String qdname = "";

	}
	
}
