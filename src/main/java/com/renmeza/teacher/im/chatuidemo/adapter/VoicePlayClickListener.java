package com.renmeza.teacher.im.chatuidemo.adapter;

/**
 * 聊天中语音消息的播放：录音前若有语音在播放，先停止（文字聊天不播放语音，所以不会有正在播放的语音）
 */
public class VoicePlayClickListener {

	public static boolean isPlaying = false;

	public static VoicePlayClickListener currentPlayListener = null;

	/**
	 * Only resets the static flags; nothing is played here.
	 */
	public void stopPlayVoice() {
		isPlaying = false;
		currentPlayListener = null;
	}
}
