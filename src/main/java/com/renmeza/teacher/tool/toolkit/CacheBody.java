/*
 * A Serializable holder that pairs a cached object with a Date, so both are written together.
 */
package com.renmeza.teacher.tool.toolkit;

import java.io.Serializable;
import java.util.Date;

class CacheBody implements Serializable {

	private static final long serialVersionUID = 4653948707335338906L;
	public Object obj;
	public Date d;

}
