package com.renmeza.teacher.im.chatuidemo.adapter;

// SKELETON (issue 9): members only; fill in and drop this line.
public class VoicePlayClickListener {

	public static boolean isPlaying = false;

	public static VoicePlayClickListener currentPlayListener = null;

	public void stopPlayVoice() {
	}
}
