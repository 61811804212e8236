package com.qualelio.taohomework.ui.tab;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.View;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.views.FilterCallback;

import java.util.Map;

final class ArrowToggleListener implements FilterCallback {

	ArrowToggleListener(TabAllHomeworkActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFiltersChosen(Map filters, String title) {
		TabAllHomeworkActivity.applyFilter(activity, filters, title);
	}

	/**
	 * While the panel shows, the arrow drawable is shown rotated 180 degrees and fakeView is shown.
	 * When it hides, the original drawable returns and fakeView is hidden. Every showing decodes and
	 * rotates a new bitmap.
	 */
	@Override
	public final void onPanelToggled(boolean shown) {
		if(shown){
			 Bitmap b = BitmapFactory.decodeResource(activity.getResources(), R.drawable.small_arrow02);
	    	 Matrix m = new Matrix();      
		     m.postRotate(-180); 
		     Bitmap b1 = Bitmap.createBitmap(b, 0, 0, b.getWidth(),b.getHeight(), m, true);
		     activity.triangleImage.setImageBitmap(b1);
		     activity.fakeView.setVisibility(View.VISIBLE);
		}else{
			activity.triangleImage.setImageResource(R.drawable.small_arrow02);
			activity.fakeView.setVisibility(View.GONE);
		}
	}
	final TabAllHomeworkActivity activity;
}
