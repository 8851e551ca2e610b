/*
 * Generates a local image captcha. createBitmap picks a new four-character text, stores it in
 * codeText, and draws it on a white 200x70 bitmap with random dark colors and three noise lines.
 * getCode returns the text from the latest createBitmap, so it is null before the first call.
 * getInstance shares one instance, so all callers see the same latest code.
 */
package com.renmeza.teacher.tool;

import java.util.Random;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * 本地图片验证码：createBitmap画出新的4位码，getCode返回最近画出的码
 */
public class Code {
	/**
	 * Leaves out characters that look alike when drawn: 0, 1, I, O, i, l and o.
	 */
	private static final char[] CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz".toCharArray();
	private static final int WIDTH = 200, HEIGHT = 70, CODE_LENGTH = 4, LINE_NUMBER = 3;
	private static Code code;
	private Random random = new Random();
	private String codeText;

	public static Code getInstance() {
		if (code == null) {
			code = new Code();
		}
		return code;
	}

	public Bitmap createBitmap() {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < CODE_LENGTH; i++) {
			builder.append(CHARS[random.nextInt(CHARS.length)]);
		}
		codeText = builder.toString();

		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(HEIGHT * 0.6f);
		paint.setFakeBoldText(true);
		for (int i = 0; i < CODE_LENGTH; i++) {
			paint.setColor(randomColor());
			// Integer math gives slots at x = 15, 57, 100 and 142 (i*170/4). The baseline y is
			// 45.5 plus 0 to 13 px of random shift (nextInt(14)).
			canvas.drawText(String.valueOf(codeText.charAt(i)), 15 + i * (WIDTH - 30) / CODE_LENGTH,
					HEIGHT * 0.65f + random.nextInt(HEIGHT / 5), paint);
		}
		paint.setStrokeWidth(2);
		for (int i = 0; i < LINE_NUMBER; i++) {
			paint.setColor(randomColor());
			canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH),
					random.nextInt(HEIGHT), paint);
		}
		return bitmap;
	}

	public String getCode() {
		return codeText;
	}

	private int randomColor() {
		// Each channel stays below 160, so text and lines stay dark against the white background.
		return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
	}
}
