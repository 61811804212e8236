/*
 * Adds nothing to TListView except the constructor used when inflating from XML.
 */
package com.qualelio.taohomework.views;

import android.content.Context;
import android.util.AttributeSet;

public class PersonalGoodsListView extends TListView {

	public PersonalGoodsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
