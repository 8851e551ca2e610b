/*
 * A round progress view, drawn as an orange arc that starts at twelve o'clock and runs clockwise.
 * setProgress clamps the value to [0, max] and asks for a redraw. onDraw works out all geometry
 * from the current view size on every pass and reads max and progress.
 */
package com.renmeza.teacher.tool;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条：灰色圆环上画出进度弧，中间显示百分比
 */
public class RoundProgressBar extends View {
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF oval = new RectF();
	private int max = 100;
	private int progress;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * max must be greater than zero, because onDraw divides by it.
	 */
	public synchronized void setMax(int max) {
		this.max = max;
	}

	public synchronized void setProgress(int progress) {
		// Clamping keeps the arc within one full turn; for example, 150 with max 100 stores 100.
		this.progress = Math.max(0, Math.min(progress, max));
		// postInvalidate can be called from any thread, such as an upload progress callback.
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// For a 120×120 view the ring is 10 thick and the radius is 60 − 10 = 50. The stroke is
		// centred on that circle, so it spans 45 to 55 and stays inside the view.
		float ringWidth = getWidth() / 12f;
		float radius = Math.min(getWidth(), getHeight()) / 2f - ringWidth;
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(ringWidth);
		paint.setColor(Color.LTGRAY);
		canvas.drawCircle(cx, cy, radius, paint);
		paint.setColor(Color.rgb(0xFF, 0x7E, 0x00));
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		// Starts at −90° (the top). For example, 25 of 100 sweeps 90°.
		canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(0);
		paint.setTextSize(radius / 2);
		paint.setTextAlign(Paint.Align.CENTER);
		// Integer division truncates, so 2 of 3 shows "66%". Lowering the baseline by radius/6
		// brings the text roughly to the vertical centre.
		canvas.drawText(progress * 100 / max + "%", cx, cy + radius / 6, paint);
	}
}
