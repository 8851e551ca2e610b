/*
 * Empty class with only a no-argument constructor; it holds no data.
 */
package com.renmeza.teacher.moudle;

public class Message {
	public Message(){
		
	}
}
