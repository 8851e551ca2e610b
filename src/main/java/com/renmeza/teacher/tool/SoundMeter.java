package com.renmeza.teacher.tool;

// SKELETON (issue 3): members only; fill in and drop this line.
public class SoundMeter {

	public void start(String name) {
	}

	public void stop() {
	}

	public double getAmplitude() {
		return 0;
	}
}
