package com.evdetra.audio.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: the adapter's items scroll by dragging or flinging, the one in the
 * middle is the current item. Cyclic wheels wrap from the last item to the first.
 */
public class WheelView extends View {
	/** Text size of the items, in sp. */
	public int textSize = 20;
	/** Space added to each item's height, in dp. */
	public int itemPadding = 15;

	private int visibleItems = 5;
	private WheelAdapter<?> adapter;
	private int currentItem = 0;
	private boolean cyclic = false;
	private List<WheelChangeListener> changingListeners = new ArrayList<WheelChangeListener>();

	/** Offset of the items from their resting place, in px, while dragging or flinging. */
	private float scrollOffset = 0;
	private int lastScrollY;
	private Paint textPaint;
	private Paint linePaint;
	private GestureDetector gestureDetector;
	private Scroller scroller;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint = new Paint();
		linePaint.setColor(Color.GRAY);
		linePaint.setStrokeWidth(2);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				scrollBy(-distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastScrollY = 0;
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
				invalidate();
				return true;
			}
		});
	}

	public void setAdapter(WheelAdapter<?> adapter) {
		this.adapter = adapter;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Makes the item current; a cyclic wheel wraps an index outside the range, other wheels ignore
	 * it. Listeners hear of every change.
	 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			index = ((index % count) + count) % count;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (WheelChangeListener listener : changingListeners) {
				listener.onWheelChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public void setOnWheelChangedListener(WheelChangeListener listener) {
		changingListeners.add(listener);
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private int getItemHeight() {
		float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
				getResources().getDisplayMetrics());
		float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, itemPadding,
				getResources().getDisplayMetrics());
		return (int) (sp + dp);
	}

	/**
	 * Moves the items by delta px; each half item passed makes the next item current.
	 */
	private void scrollBy(float delta) {
		scrollOffset += delta;
		int itemHeight = getItemHeight();
		int count = getItemsCount();
		while (scrollOffset > itemHeight / 2f) {
			if (!cyclic && currentItem == 0) {
				scrollOffset = Math.min(scrollOffset, itemHeight / 2f);
				break;
			}
			scrollOffset -= itemHeight;
			setCurrentItem(currentItem - 1);
		}
		while (scrollOffset < -itemHeight / 2f) {
			if (!cyclic && currentItem >= count - 1) {
				scrollOffset = Math.max(scrollOffset, -itemHeight / 2f);
				break;
			}
			scrollOffset += itemHeight;
			setCurrentItem(currentItem + 1);
		}
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			return true;
		}
		gestureDetector.onTouchEvent(event);
		int action = event.getAction();
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
				&& scroller.isFinished()) {
			// Settles on the current item.
			scrollOffset = 0;
			invalidate();
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			scrollBy(y - lastScrollY);
			lastScrollY = y;
			if (scroller.isFinished()) {
				scrollOffset = 0;
			}
			invalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			width = getItemHeight() * 4;
		}
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		int itemHeight = getItemHeight();
		float centerY = getHeight() / 2f;
		float centerX = getWidth() / 2f;
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
				getResources().getDisplayMetrics()));
		float baseline = -(textPaint.descent() + textPaint.ascent()) / 2f;

		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			float y = centerY + i * itemHeight + scrollOffset;
			float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * (half)));
			textPaint.setColor(i == 0 ? Color.BLACK : Color.DKGRAY);
			textPaint.setAlpha((int) (255 * (1f - distance * 0.8f)));
			canvas.drawText(text, centerX, y + baseline, textPaint);
		}

		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
	}
}
