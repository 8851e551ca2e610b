/*
 * Holds the API root for request code; it must end with "/".
 */
package com.renmeza.teacher.http;

/**
 * 接口根地址，以 "/" 结尾；取自应用读入的 ApplicationUrl.ProductionUrl
 */
public class Url {

	/**
	 * Copied once, when Url is first loaded, so ProductionUrl must be set before then; later
	 * changes to ProductionUrl are not seen here.
	 */
	public static String Server = ApplicationUrl.ProductionUrl;
}
