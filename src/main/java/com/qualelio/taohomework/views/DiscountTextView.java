/*
 * Draws a TextView's text and then a 2 px grey bar across its vertical middle, the full measured
 * width, which gives a strike-through look.
 */
package com.qualelio.taohomework.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class DiscountTextView extends TextView {

	private Paint linePaint = new Paint();
	public DiscountTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		linePaint.setColor(Color.parseColor("#999999"));
	}
	
	@Override  
    protected void onDraw(Canvas canvas) {  
        super.onDraw(canvas);  
        
        // Half the measured height: a 40 px tall view gets the bar from y 20 to y 22.
        int h = this.getMeasuredHeight()/2;
        canvas.drawRect(0, h, this.getMeasuredWidth(), h+2, linePaint);
  
    }  

}
