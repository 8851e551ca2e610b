/*
 * Reads a raw resource as UTF-8 text and joins all its lines into one string.
 */
package com.renmeza.teacher.tool;

import android.content.Context;

import com.renmeza.teacher.staticConstant.EncodingConstant;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class ParseRawTool {
	/**
	 * @description 读取raw资源并解析为字符串
	 * @param aResId
	 *            raw资源id
	 * @param aContext
	 * @return 解析得到的字符串
	 */
	public static String parseRawToString(int aResId, Context aContext) {
		InputStream is = aContext.getResources().openRawResource(aResId);
		InputStreamReader isReader = null;
		try {
			// If the encoding is unsupported, isReader stays null and the method returns null.
			isReader = new InputStreamReader(is,EncodingConstant.encoding);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}// 需要对raw解码,否则乱码
		String resultString = null;
		if (isReader != null) {
			BufferedReader br = new BufferedReader(isReader);
			StringBuilder buffer = new StringBuilder();
			try {
				while (true) {
					// readLine drops line terminators, so lines are concatenated with no
					// separator. For example, "a\nb" becomes "ab".
					String lineString = br.readLine();
					if (lineString == null) {
						// The streams are closed only after the last line has been read.
						is.close();
						br.close();
						break;
					} else {
						buffer.append(lineString);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// If an IOException occurs partway through, the text read so far is still returned.
			resultString = buffer.toString();
		}
		return resultString;
	}
}
