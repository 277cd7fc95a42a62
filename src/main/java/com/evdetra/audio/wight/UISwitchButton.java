/*
 * Draws a two-state switch from bitmaps instead of the CheckBox's own drawable, and keeps its own
 * checked flag in a field. A touch shows the pressed thumb and drags it between minX and maxX. On
 * release, a short, nearly still touch counts as a click that animates to the opposite state;
 * otherwise the thumb animates toward the side its centre was dragged past. startAnimating hands
 * off to a SwitchAnimRunnable, and animationStep advances the thumb by one frame. When the thumb
 * reaches an end, a DelayedCheckRunnable carrying the final state is posted after 10 ms.
 * setChecked moves the thumb instantly and notifies both change listeners.
 */
package com.evdetra.audio.wight;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.evdetra.audio.R;

public class UISwitchButton extends CheckBox {
	private float thumbWidth;
	private float thumbHeight;
	private float minX;
	private float maxX;
	private float downThumbX;
	private float animPosition;
	private float animSpeed;
	private int pressTimeout;
	private Paint paint;
	private float animSpeedMax;
	private RectF trackRect;
	boolean animating;
	private float downX;
	private float downY;
	private int touchSlop;
	private ClickRunnable clickRunnable;
	private float thumbX;
	public boolean notifying;
	private CompoundButton.OnCheckedChangeListener checkedChangeListener;
	private CompoundButton.OnCheckedChangeListener widgetCheckedListener;
	private Bitmap onBitmap;
	private Bitmap offBitmap;
	private Bitmap thumbBitmap;
	private Bitmap thumbPressedBitmap;
	private boolean dragging;
	private Bitmap thumbDrawable;
	private Bitmap trackDrawable;
	private float thumbWidthPx;
	private boolean checked;
	private final int maxAlpha = 255;
	/**
	 * Alpha of the layer that the track and thumb are drawn into; setEnabled lowers it to 85 (255
	 * / 3) when disabled.
	 */
	private int alpha = maxAlpha;
	/**
	 * Multiplied by screen density to give the maximum animation speed in pixels per second. For
	 * example, density 2 gives (int)(700 + 0.5) = 700.
	 */
	private final float dpScale = 350f;
	/**
	 * The fallback size, 82 by 50, has roughly the 1.64 width-to-height ratio that initView
	 * enforces on attribute sizes.
	 */
	private final int defaultWidth = 82;
	private final int defaultHeight = 50;

	public UISwitchButton(Context context) {
		this(context, null);
	}

	public UISwitchButton(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.checkboxStyle);
	}

	private Handler handler = new SwitchHandler(this);

	public UISwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView(context, attrs);
	}

	private void stopAnimating() {
		animating = false;
	}

	private void initView(Context context, AttributeSet attrs) {

		paint = new Paint();
		paint.setColor(Color.WHITE);

		Resources res = context.getResources();
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.SwitchButton);
		// Index 0 is the width and index 1 the height in the SwitchButton styleable array; both
		// must be set and positive to be used.
		int width = ta.getDimensionPixelSize(0, 0);
		int height = ta.getDimensionPixelSize(1, 0);
		ta.recycle();

		// Shrinks whichever side is too large to keep a 1.64 ratio. For example, 200x100 has ratio
		// 2, so the width becomes 164; 100x100 has ratio 1, so the height becomes (int)(100 /
		// 1.64) = 60.
		if (width > 0 && height > 0) {
			if (((float) width) / height > 1.64f) {
				width = (int) (height * 1.64f);
			} else if (((float) width) / height < 1.64f) {
				height = (int) (width / 1.64f);
			}
		} else {
			width = defaultWidth;
			height = defaultHeight;
		}

		// The pressed-state duration plus the tap timeout is the longest touch, in milliseconds,
		// that onTouchEvent still treats as a click.
		pressTimeout = ViewConfiguration.getPressedStateDuration()
				+ ViewConfiguration.getTapTimeout();
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		onBitmap = BitmapFactory.decodeResource(res, R.drawable.switch_bg_on);
		offBitmap = BitmapFactory
				.decodeResource(res, R.drawable.switch_bg_off);
		thumbBitmap = BitmapFactory.decodeResource(res, R.drawable.switch_cursor);
		thumbPressedBitmap = BitmapFactory.decodeResource(res,
				R.drawable.switch_cursor_pressed);

		onBitmap = Bitmap.createScaledBitmap(onBitmap, width, height, true);
		offBitmap = Bitmap.createScaledBitmap(offBitmap, width, height, true);

		// Each thumb is scaled to a square as tall as the track, so it fills the track's height
		// and its width equals that height.
		thumbBitmap = Bitmap.createScaledBitmap(thumbBitmap, height, height,
				true);
		thumbPressedBitmap = Bitmap.createScaledBitmap(thumbPressedBitmap,
				height, height, true);
		thumbDrawable = thumbBitmap;
		trackDrawable = checked ? onBitmap : offBitmap;

		// Despite its name, this holds the width of the scaled track bitmap; it is also the width
		// reported by onMeasure.
		thumbWidthPx = onBitmap.getWidth();
		thumbHeight = onBitmap.getHeight();
		thumbWidth = thumbBitmap.getWidth();
		minX = 0;
		// The thumb's left edge moves from 0 to the track width minus the thumb width, which is 82
		// - 50 = 32 px at the default size.
		maxX = thumbWidthPx - thumbWidth;
		thumbX = checked ? maxX : minX;
		float density = res.getDisplayMetrics().density;
		animSpeedMax = (int) (density * dpScale + 0.5f);

		trackRect = new RectF(0, 0, thumbWidthPx, thumbHeight);
	}

	/**
	 * The sign of the speed sets the direction. Starting from the current thumbX lets the
	 * animation continue from wherever a drag left the thumb.
	 */
	private void startAnimating(boolean newChecked) {
		animating = true;

		animSpeed = newChecked ? animSpeedMax : -animSpeedMax;
		animPosition = thumbX;
		SwitchAnimRunnable runnable = new SwitchAnimRunnable(this);
		runnable.run();
	}

	final void animationStep() {
		final int THUMB_SPEED_SCALE = 16;
		// Each step covers one 16 ms frame at animSpeed pixels per second. At 700 px/s that is
		// 11.2 px, so crossing 32 px takes three steps.
		animPosition += animSpeed * THUMB_SPEED_SCALE / 1000;
		// Reaching either end stops the animation and clamps the thumb there; the checked state
		// for that end is applied by the delayed post.
		if (animPosition <= minX) {
			stopAnimating();
			animPosition = minX;
			setCheckedDelayed(false);
		} else if (animPosition >= maxX) {
			stopAnimating();
			animPosition = maxX;
			setCheckedDelayed(true);
		}
		thumbX = animPosition;

		invalidate();
	}

	private void setCheckedDelayed(boolean newChecked) {
		postDelayed(new DelayedCheckRunnable(this, newChecked), 10);
	}

	/**
	 * Wraps the action in a message with code 1000 and sends it to this switch's SwitchHandler
	 * after 16 ms, about one frame.
	 */
	public void postRunnable(Runnable action) {
		Message message = new Message();
		message.what = 1000;
		message.obj = action;
		handler.sendMessageDelayed(message, 16L);
	}

	public boolean isChecked() {
		return checked;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// draw track bitmap
		canvas.saveLayerAlpha(trackRect, alpha, Canvas.ALL_SAVE_FLAG);
		// Both bitmaps are drawn into the alpha layer opened above, so a disabled switch fades the
		// track and thumb together; restore() then composites that layer onto the canvas.
		canvas.drawBitmap(trackDrawable, 0, 0, paint);

		// draw thumb bitmap
		canvas.drawBitmap(thumbDrawable, thumbX, 0, paint);

		canvas.restore();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure specs are ignored, so the view is always exactly the size of its scaled
		// track.
		setMeasuredDimension((int) thumbWidthPx, (int) thumbHeight);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();

		float x = ev.getX();
		float y = ev.getY();
		float dx = Math.abs(x - downX);
		float dy = Math.abs(y - downY);

		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			ViewParent parent = getParent();
			// Stops a scrolling parent from taking over the gesture, so horizontal drags stay with
			// the switch.
			if (parent != null)
				parent.requestDisallowInterceptTouchEvent(true);

			downX = x;
			downY = y;

			thumbDrawable = thumbPressedBitmap;

			// A drag starts from the resting position of the current state, not from wherever an
			// animation may have left the thumb.
			downThumbX = checked ? maxX : minX;
			break;
		}
		case MotionEvent.ACTION_MOVE:
			float time = ev.getEventTime() - ev.getDownTime();

			thumbX = downThumbX + ev.getX() - downX;

			if (thumbX >= maxX) {
				thumbX = maxX;
			}

			if (thumbX <= minX) {
				thumbX = minX;
			}

			// True once the thumb's centre passes the track's centre. At the default size the
			// cut-off is 82/2 - 50/2 = 16, so thumbX 20 means the switch animates on when
			// released.
			dragging = thumbX > (thumbWidthPx / 2 - thumbWidth / 2);
			break;

		case MotionEvent.ACTION_UP:
			thumbDrawable = thumbBitmap;

			float upTime = ev.getEventTime() - ev.getDownTime();

			// Both movement checks use the scaled touch slop from the down point. The click is
			// posted so the thumb can redraw first, and performClick runs directly only if the
			// post cannot be queued. The break skips the drag animation below.
			if (dy < touchSlop && dx < touchSlop && upTime < pressTimeout) {
				if (clickRunnable == null) {
					clickRunnable = new ClickRunnable(this);
				}

				if (!post(clickRunnable)) {
					performClick();
				}
				break;
			}

			startAnimating(dragging);
		}
		invalidate();
		// Returning false while disabled means that, after ACTION_DOWN, the rest of the gesture is
		// not delivered to this view.
		return isEnabled();

	}

	@Override
	public boolean performClick() {
		// The checked flag changes only when the animation reaches an end. super.performClick is
		// not called, so an OnClickListener set on the view is not invoked from here.
		boolean newChecked = !checked;
		startAnimating(newChecked);
		return true;
	}

	public void setChecked(boolean newChecked) {
		// Setting the current value again does nothing, and no listener is called.
		if (checked != newChecked) {
			checked = newChecked;

			thumbX = checked ? maxX : minX;
			trackDrawable = checked ? onBitmap : offBitmap;
			invalidate();

			// If a listener calls setChecked again, the state still changes but the listeners are
			// not called again, which stops the calls from recursing.
			if (!notifying) {
				notifying = true;
				if (checkedChangeListener != null) {
					checkedChangeListener.onCheckedChanged(this, checked);
				}
				if (widgetCheckedListener != null) {
					widgetCheckedListener.onCheckedChanged(this, checked);
				}

				notifying = false;
			}
		}
	}

	public void setEnabled(boolean enabled) {
		alpha = enabled ? maxAlpha : (maxAlpha / 3);
		super.setEnabled(enabled);
	}

	public void setOnCheckedChangeListener(
			CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
		this.checkedChangeListener = onCheckedChangeListener;
	}

	/**
	 * This second listener is package-private and is notified after the public one.
	 */
	void setOnCheckedChangeWidgetListener(
			CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
		this.widgetCheckedListener = onCheckedChangeListener;
	}

	/**
	 * Changes state at once without the animation, through setChecked, so both listeners are
	 * notified.
	 */
	public void toggle() {
		setChecked(!checked);
	}
}
