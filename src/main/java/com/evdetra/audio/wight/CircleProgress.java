package com.evdetra.audio.wight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evdetra.audio.R;

/**
 * Countdown ring: startProgress(n) fills the ring in n one-second steps, resetProgress empties
 * it. With fill set, the arc is drawn as a filled sector instead of a stroke.
 */
public class CircleProgress extends View {
	private int max;
	private int progress;
	private boolean fill;
	private int paintWidth;
	private int paintColor;
	private int insideInterval;
	private Paint paint;
	private Paint backPaint;
	private RectF oval = new RectF();

	private Runnable ticker = new Runnable() {
		@Override
		public void run() {
			if (progress < max) {
				progress++;
				invalidate();
				postDelayed(this, 1000);
			}
		}
	};

	public CircleProgress(Context context) {
		this(context, null);
	}

	public CircleProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleProgress);
		max = array.getInteger(R.styleable.CircleProgress_max, 100);
		fill = array.getBoolean(R.styleable.CircleProgress_fill, false);
		paintWidth = array.getDimensionPixelSize(R.styleable.CircleProgress_Paint_Width, 10);
		paintColor = array.getColor(R.styleable.CircleProgress_Paint_Color,
				getResources().getColor(R.color.circle_progress));
		insideInterval = array.getDimensionPixelSize(R.styleable.CircleProgress_Inside_Interval, 0);
		array.recycle();

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(paintColor);
		paint.setStrokeWidth(paintWidth);
		paint.setStyle(fill ? Paint.Style.FILL : Paint.Style.STROKE);

		backPaint = new Paint();
		backPaint.setAntiAlias(true);
		backPaint.setColor(Color.LTGRAY);
		backPaint.setStrokeWidth(paintWidth);
		backPaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int inset = insideInterval + (fill ? 0 : paintWidth / 2);
		oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
		if (!fill) {
			canvas.drawArc(oval, 0, 360, false, backPaint);
		}
		if (max > 0 && progress > 0) {
			canvas.drawArc(oval, -90, 360f * progress / max, fill, paint);
		}
	}

	/**
	 * Starts filling the ring from empty; it is full after the given number of seconds.
	 */
	public void startProgress(int seconds) {
		removeCallbacks(ticker);
		max = seconds;
		progress = 0;
		invalidate();
		postDelayed(ticker, 1000);
	}

	/**
	 * Stops the filling and empties the ring.
	 */
	public void resetProgress() {
		removeCallbacks(ticker);
		progress = 0;
		invalidate();
	}
}
