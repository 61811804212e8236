/*
 * Lays out a horizontal radio group so each child gets an equal, exact share of the width.
 * Vertical groups and empty groups fall back to the normal RadioGroup measuring. Horizontal layout
 * places the children left to right, starting from the left padding.
 */
package com.qualelio.taohomework.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

public class AverageRadioGroup extends RadioGroup {

	public AverageRadioGroup(Context context) {
		super(context);
	}

	public AverageRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Vertical or empty groups use the standard measure, because the horizontal path below
		// needs at least one child to take its height from.
		if(getOrientation() == LinearLayout.VERTICAL || getChildCount() == 0){
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
		else{
	        int totalWidth = MeasureSpec.getSize(widthMeasureSpec);

	        // A group with no children is measured above, so childCount here is at least 1.
	        int childCount = getChildCount();

	        // every child gets an equal share of the width inside the padding
	        int size = (totalWidth - getPaddingLeft() - getPaddingRight() - (childCount + 1) * 0) / childCount;

	        // Integer division drops the remainder: 700 px with no padding and 3 children gives
	        // 233 px each, which leaves 1 px unused at the right.
	        int childWidthSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
	        View child = null;
	        for (int i = 0; i < childCount; i++) {
		        child = getChildAt(i);
				child.measure(childWidthSpec, heightMeasureSpec);
	        }
	        // The group takes the full spec width and the measured height of the last child.
	        setMeasuredDimension(totalWidth, child.getMeasuredHeight());
		}
    }

	 @Override
	 protected void onLayout(boolean changed, int l, int t, int r, int b) {
         
		 if(getOrientation() == LinearLayout.VERTICAL){
			 super.onLayout(changed, l, t, r, b);
		 }
		 else{
	         int paddingLeft = getPaddingLeft();

	         int paddingTop = getPaddingTop();

	         int childCount = getChildCount();

	         int width = paddingLeft+ 0;

	         View child;

	         int childWidth;

	         for (int j = 0; j < childCount; j++) {

	             child = getChildAt(j);

	             // GONE children are skipped and take no slot, so the children after them shift
	             // left.
	             if (child.getVisibility() != View.GONE) {

	                 childWidth = child.getMeasuredWidth();

	                 child.layout(width, paddingTop, width + childWidth, paddingTop + child.getMeasuredHeight());
	                 width += childWidth + 0;
	             }
	         }
		 }
     }

}
