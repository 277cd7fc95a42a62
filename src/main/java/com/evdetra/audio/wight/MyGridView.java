/*
 * Makes a GridView measure itself at the full height of all its rows instead of only the visible
 * part, so that it can sit inside a scrolling parent without scrolling on its own.
 */
package com.evdetra.audio.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView 
{  
	    public MyGridView(Context context) {  
	        super(context);  
	    }  
	      
	    public MyGridView(Context context, AttributeSet attrs) {  
	        super(context, attrs);  
	    }  
	      
	    public MyGridView(Context context, AttributeSet attrs, int defStyle) {  
	        super(context, attrs, defStyle);  
	    }  
	  
	    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
	        // 展开全部高度，以便嵌套在可滚动的父布局中
	        int expandSpec = MeasureSpec.makeMeasureSpec(  
	                Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST);  
	          
	        // A measure spec keeps its mode in the top two bits, so the size is shifted right by
	        // two to fit the remaining bits while acting as an unlimited AT_MOST height.
	        super.onMeasure(widthMeasureSpec, expandSpec);  
	    }  
}
