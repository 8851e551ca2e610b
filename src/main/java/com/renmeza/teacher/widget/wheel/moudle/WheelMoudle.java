package com.renmeza.teacher.widget.wheel.moudle;

// SKELETON (issue 3): members only; fill in and drop this line.
public class WheelMoudle {

	public String time;
	public boolean select;
}
