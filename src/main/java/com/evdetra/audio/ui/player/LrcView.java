/*
 * Draws a lyric list on a TextView. The sentence at currentIndex sits at the vertical center in
 * larger highlighted type, earlier sentences stack upward and later ones downward, each
 * lineSpacing apart and centered horizontally. Callers set the list and the index, then invalidate
 * to redraw.
 */
package com.evdetra.audio.ui.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 类说明: 歌词显示控件实现
 * </p>
 */
public class LrcView extends TextView {

	private Paint normalPaint, highlightPaint;
	private float normalTextSize, highlightTextSize;
	private float viewWidth, viewHeight;
	private int currentIndex = 0;
	private List<LrcSentence> sentences = new ArrayList<LrcSentence>();
	private float lineSpacing;
	private Context context;

	public LrcView(Context context) {
		super(context);
		init(context);
	}

	public LrcView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LrcView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		setFocusable(true);
		
		// Converts dp to pixels with rounding. At density 2, text is 32.5 and 36.5 px and lines
		// are 40.5 px apart.
		float scale = context.getResources().getDisplayMetrics().density;  
		  
		normalTextSize =  16 * scale + 0.5f;
		highlightTextSize = 18 * scale + 0.5f;
		lineSpacing =  20 * scale + 0.5f;

		highlightPaint = new Paint(); 
		highlightPaint.setAntiAlias(true);
		highlightPaint.setTextAlign(Paint.Align.CENTER); 
		
		normalPaint = new Paint(); 
		normalPaint.setAntiAlias(true);
		normalPaint.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * Does not redraw; the caller must invalidate.
	 */
	public void setCurrentIndex(int index) {
		this.currentIndex = index;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (canvas == null) {
			return;
		}
		highlightPaint.setColor(Color.argb(210, 251, 248, 29));
		normalPaint.setColor(Color.argb(140, 255, 255, 255));
		highlightPaint.setTextSize(highlightTextSize);
		highlightPaint.setTypeface(Typeface.SERIF);
		normalPaint.setTextSize(normalTextSize);
		normalPaint.setTypeface(Typeface.DEFAULT);

		// viewWidth and viewHeight stay 0 until onSizeChanged runs, so earlier draws land at the
		// top-left corner.
		float tempY = viewHeight / 2;
		try{
			// Clears the inherited TextView text each frame so that only the drawn lyrics show;
			// the fallback below sets it again.
			setText("");
			setGravity(Gravity.CENTER);

			// 画出当前句（高亮）
			canvas.drawText(sentences.get(currentIndex).getText(),
					viewWidth / 2, tempY, highlightPaint);

			// 画出本句之前的句子
			tempY =viewHeight / 2;
			for (int i = currentIndex - 1; i >= 0; i--) {
				tempY =tempY - lineSpacing;
				canvas.drawText(sentences.get(i).getText(),
						viewWidth / 2, tempY, normalPaint);
				
			}
			// 画出本句之后的句子
			tempY =viewHeight / 2;
			for (int i = currentIndex + 1; i < sentences.size(); i++) {
				tempY =tempY + lineSpacing;
				canvas.drawText(sentences.get(i).getText(),
						viewWidth / 2, tempY, normalPaint);
				
			}

		}catch (Exception e) {
			// An empty list, or an index outside it, throws from get, and the view shows this
			// placeholder instead.
			setText("暂无歌词");
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldwidth, int oldHeight) {
		super.onSizeChanged(w, h, oldwidth, oldHeight);
		viewWidth = w;
		viewHeight = h;
	}

	/**
	 * Keeps the caller's list reference and does not redraw.
	 */
	public void setSentenceEntities(List<LrcSentence> sentenceEntities) {
		this.sentences = sentenceEntities;
	}
}
