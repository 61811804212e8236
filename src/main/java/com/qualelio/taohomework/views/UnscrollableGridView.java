package com.qualelio.taohomework.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * GridView that measures its full height so that all rows are shown.
 */
public class UnscrollableGridView extends GridView {
    public UnscrollableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * AT_MOST with a huge bound lets the grid report the height of all its rows, so an enclosing
     * scroll view does the scrolling.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // largest size a measure spec can hold, as an upper bound
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // The shift by two keeps the size out of the top two bits, which hold the mode.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
