/*
 * Shows a drop-down filter panel of three FilterItemView rows (status, grade, subject), added to
 * the inflated container in that order. applyFilters opens the panel with each row preselected
 * from a parameter map, or closes it when it is already open. The button gathers each row's
 * selected id under the row's key, closes the panel, builds a hint from the grade and subject
 * choices, and passes both to the FilterCallback. Any other click closes the panel, and each open
 * or close is reported through onPanelToggled when a listener is set.
 */
package com.qualelio.taohomework.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.TzyConstants;

import java.util.LinkedHashMap;
import java.util.Map;

public class HomeworkFilterView extends LinearLayout implements View.OnClickListener {

    private ViewGroup container;
    private Animation showAnimation;
    private Animation hideAnimation;
    FilterItemView subjectFilter;
    FilterItemView gradeFilter;
    private FilterCallback filterListener;

    /**
     * Built when the field is initialised, with this view, and attached only to the grade row.
     */
    private FilterSelectListener gradeChangeListener = new FilterSelectHandler(this);

    public HomeworkFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        inflate(context, R.layout.homework_filter_view, this);

        // Both animations are loaded once and reused for every open and close.
        showAnimation = AnimationUtils.loadAnimation(context, R.anim.show_up_to_bottom);
        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.hide_bottom_to_up);

        final Context ctx = getContext();
        container = (ViewGroup) findViewById(R.id.container);

        Map map;
        FilterItemView filterItemView;
        // LinkedHashMap keeps the options in insertion order: all first, then the two status
        // choices under keys 1 and 2.
        map = new LinkedHashMap();
        map.put(0, ctx.getString(R.string.all));
        map.put(1, ctx.getString(R.string.filter_status_no_answers));
        map.put(2, ctx.getString(R.string.filter_status_not_apply));
        filterItemView = new FilterItemView(ctx);
        // The row keys "search_flag", "q_type_a" and "q_type_b" become the keys of the map passed
        // to onFiltersChosen. They are also the keys applyFilters reads.
        filterItemView.bind(R.string.filter_status_name, "search_flag", map, null);
        container.addView(filterItemView);

        final Map gradeOptions = new LinkedHashMap();
        gradeOptions.put(TzyConstants.Grade.all.getValue(), ctx.getString(R.string.all));
        gradeOptions.put(TzyConstants.Grade.primary.getValue(), ctx.getString(R.string.tzy_primary));
        gradeOptions.put(TzyConstants.Grade.middleOne.getValue(), ctx
                .getString(R.string.tzy_middle_one));
        gradeOptions.put(TzyConstants.Grade.middleTwo.getValue(), ctx
                .getString(R.string.tzy_middle_two));
        gradeOptions.put(TzyConstants.Grade.middleThree.getValue(), ctx
                .getString(R.string.tzy_middle_three));
        gradeOptions.put(TzyConstants.Grade.highOne.getValue(), ctx.getString(R.string.tzy_high_one));
        gradeOptions.put(TzyConstants.Grade.highTwo.getValue(), ctx.getString(R.string.tzy_high_two));
        gradeOptions.put(TzyConstants.Grade.highThree.getValue(), ctx
                .getString(R.string.tzy_high_three));

        gradeFilter = new FilterItemView(ctx);
        gradeFilter.bind(R.string.filter_grade_name, "q_type_a", gradeOptions,
                gradeChangeListener);
        container.addView(gradeFilter);

        final Map subjectOptions = buildSubjectMap(ctx, TzyConstants.Grade.all.getValue());

        subjectFilter = new FilterItemView(ctx);
        subjectFilter.bind(R.string.filter_subject_name, "q_type_b", subjectOptions,
                null);
        container.addView(subjectFilter);

        findViewById(R.id.btn).setOnClickListener(this);
        setOnClickListener(this);
    }

    /**
     * The options grow with the grade. All, yw, sx and yy are always present; any grade but
     * primary adds ls, dl, zz and sw; of those, any but middleOne adds wl, and any but middleOne
     * or middleTwo also adds hx. So primary yields 4 entries, middleOne 8, middleTwo 9 and the
     * other grades 10.
     */
    static Map buildSubjectMap(final Context ctx, int gradeValue) {
        final Map subjectOptions = new LinkedHashMap();
        subjectOptions.put(TzyConstants.Subject.all.getValue(), ctx.getString(R.string.all));
        subjectOptions.put(TzyConstants.Subject.yw.getValue(), ctx.getString(R.string.tzy_yw));
        subjectOptions.put(TzyConstants.Subject.sx.getValue(), ctx.getString(R.string.tzy_sx));
        subjectOptions.put(TzyConstants.Subject.yy.getValue(), ctx.getString(R.string.tzy_yy));

        if (gradeValue != TzyConstants.Grade.primary.getValue()) {
            // show ls,dl,zz,sw
            subjectOptions.put(TzyConstants.Subject.ls.getValue(), ctx.getString(R.string.tzy_ls));
            subjectOptions.put(TzyConstants.Subject.dl.getValue(), ctx.getString(R.string.tzy_dl));
            subjectOptions.put(TzyConstants.Subject.zz.getValue(), ctx.getString(R.string.tzy_zz));
            subjectOptions.put(TzyConstants.Subject.sw.getValue(), ctx.getString(R.string.tzy_sw));

            if (gradeValue != TzyConstants.Grade.middleOne.getValue()) {
                // show wl
                subjectOptions.put(TzyConstants.Subject.wl.getValue(), ctx.getString(R.string.tzy_wl));
                if (gradeValue != TzyConstants.Grade.middleTwo.getValue()) {
                    // show hx
                    subjectOptions.put(TzyConstants.Subject.hx.getValue(), ctx.getString(R.string.tzy_hx));
                }
            }
        }
        return subjectOptions;
    }

    public final void setFilterListener(final FilterCallback listener) {
        // Null is allowed, since each call on the listener is guarded.
        filterListener = listener;
    }

	public final void applyFilters(Map filterParams) {
		// When the panel is open, this call only closes it and leaves the row selections as they
		// are.
		if (!hideFilter()) {
			int childCount = container.getChildCount();
			for (int i = 0; i < childCount; i++) {
				// Every container child is cast, so only FilterItemView rows may be added. Values
				// must be numeric strings, and a missing key selects 0. For example, {"q_type_a":
				// "3"} selects 3 in the grade row and 0 in the other two.
				FilterItemView child = (FilterItemView) container.getChildAt(i);
				String selectedValue = (String) filterParams.get(child.getKey());
				if (selectedValue == null) {
					selectedValue = "0";
				}
				child.selectById(Integer.parseInt(selectedValue));
			}
			// The rows are preselected before the panel becomes visible, so it opens already
			// showing the given choices.
			startAnimation(showAnimation);
			setVisibility(VISIBLE);
			if(filterListener!=null){
				filterListener.onPanelToggled(true);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn:
			// With no listener set, the button does nothing, not even close the panel.
			if (filterListener != null) {
				Map params = new LinkedHashMap();
				final int count = container.getChildCount();
				for (int i = 0; i < count; i++) {
					FilterItemView child = (FilterItemView) container.getChildAt(i);
					// Ids are stored as strings, such as {"search_flag": "0", "q_type_a": "2",
					// "q_type_b": "0"}, matching the string values that applyFilters parses.
					params.put(child.getKey(), child.getSelectedId()+"");
				}
				// Hiding first means onPanelToggled(false) reaches the listener before
				// onFiltersChosen.
				hideFilter();

				int gradeId = gradeFilter.getSelectedId();
				int subjectId = subjectFilter.getSelectedId();

				String hint = "";
				// The hint branches on whether each id is 0. Both 0 gives the all-homework text;
				// only a subject gives the subject name plus the question text; only a grade gives
				// the grade name plus the question text; both give the grade name followed by the
				// subject name.
				if (gradeId == 0) {
					if (subjectId == 0) {
						hint = getContext().getString(R.string.tzy_all_homework);
					} else {
						hint = subjectFilter.getSelectedValue()
								+ getContext().getString(R.string.question);
					}
				} else {
					hint = gradeFilter.getSelectedValue();
					if (subjectId == 0) {
						hint += getContext().getString(R.string.question);
					} else {
						hint += subjectFilter.getSelectedValue();
					}
				}
				filterListener.onFiltersChosen(params, hint);
			}
			break;
		default:
			// Any other id, including the panel's own, just closes the panel if it is open.
			hideFilter();
		}
	}
	
	/**
	 * Returns true only when the panel was visible and has just been hidden. A hidden panel is
	 * left as it is, and false tells applyFilters to open it.
	 */
	private boolean hideFilter() {
		boolean hide = false;
		if (getVisibility() == View.VISIBLE) {
			startAnimation(hideAnimation);
			setVisibility(GONE);
			if(filterListener!=null){
				filterListener.onPanelToggled(false);
			}
			hide = true;
		}
		return hide;
	}

}
