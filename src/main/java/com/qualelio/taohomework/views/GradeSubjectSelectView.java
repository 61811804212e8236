/*
 * Drives a grade-and-subject picker inflated from XML; onFinishInflate must run before any click
 * or toggle. It finds the grade and subject views and routes their clicks to onClick. A grade
 * click highlights that grade, shows only the subjects offered for it, and records grade and
 * gradeName without telling the listener. A subject click records the subject, closes the bottom
 * panel, and reports the current grade and subject codes, as strings, with their names through
 * onSelected. toggle opens or closes the same panel and reports this through onToggle.
 */
package com.qualelio.taohomework.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.TzyConstants;

public class GradeSubjectSelectView extends LinearLayout implements
		View.OnClickListener {
	LinearLayout subjectsLayout;
	LinearLayout gradeLayout;
	ScrollView subjectsScrollView;
	TextView allGradeView;
	TextView primaryView;
	TextView middleOneView;
	TextView middleTwoView;
	TextView middleThreeView;
	TextView highOneView;
	TextView highTwoView;
	TextView highThreeView;

	// 语文;数学;英语;历史;地理;政治;生物;物理;化学;不限
	TextView subjectAllView;
	TextView subjectYwView;
	TextView subjectSxView;
	TextView subjectYyView;
	TextView subjectLsView;
	TextView subjectDlView;
	TextView subjectZzView;
	TextView subjectSwView;
	TextView subjectWlView;
	TextView subjectHxView;
	/**
	 * String forms of grade and subjectCode; both stay "0" until the first subject click rewrites
	 * them.
	 */
	String gradeValue = "0";
	String subjectValue = "0";
	/**
	 * Current codes, changed separately: grade by grade clicks and subjectCode by subject clicks.
	 */
	int grade;
	int subjectCode;
	String gradeName;
	String subjectName;
	LinearLayout bottomLayout;
	/**
	 * Set by toggle and cleared by a subject click; toggle itself reads the panel's visibility,
	 * not this flag.
	 */
	boolean expanded;
	/**
	 * May stay null, since each callback below is guarded by a null check.
	 */
	GradeSubjectListener selectionListener;

	public GradeSubjectSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Before any click the picker stands at the all-grades value, with subject code 0 and an
		// empty subject name.
		grade = TzyConstants.Grade.all.getValue();
		subjectCode = 0;
		gradeName = "全部";
		subjectName = "";

		expanded = false;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Each id must be present among the inflated children, because every view found here is
		// dereferenced by the listener calls below.
		bottomLayout = (LinearLayout) findViewById(R.id.bLL);
		gradeLayout = (LinearLayout) findViewById(R.id.gradeLL);
		subjectsLayout = (LinearLayout) findViewById(R.id.subjectsLL);
		primaryView = (TextView) findViewById(R.id.primaryTV);
		subjectsScrollView = (ScrollView) findViewById(R.id.subjectsScrollView);
		allGradeView = (TextView) findViewById(R.id.allGradeTV);
		primaryView = (TextView) findViewById(R.id.primaryTV);
		middleOneView = (TextView) findViewById(R.id.middleOneTV);
		middleTwoView = (TextView) findViewById(R.id.middleTwoTV);
		middleThreeView = (TextView) findViewById(R.id.middleThreeTV);
		highOneView = (TextView) findViewById(R.id.highOneTV);
		highTwoView = (TextView) findViewById(R.id.highTwoTV);
		highThreeView = (TextView) findViewById(R.id.highThreeTV);

		subjectAllView = (TextView) findViewById(R.id.subjectAll);
		subjectYwView = (TextView) findViewById(R.id.subjectYW);
		subjectSxView = (TextView) findViewById(R.id.subjectSX);
		subjectYyView = (TextView) findViewById(R.id.subjectYY);
		subjectLsView = (TextView) findViewById(R.id.subjectLS);
		subjectDlView = (TextView) findViewById(R.id.subjectDL);
		subjectZzView = (TextView) findViewById(R.id.subjectZZ);
		subjectSwView = (TextView) findViewById(R.id.subjectSW);
		subjectWlView = (TextView) findViewById(R.id.subjectWL);
		subjectHxView = (TextView) findViewById(R.id.subjectHX);
		// Grade and subject views share this one handler, and onClick tells them apart by view id.
		allGradeView.setOnClickListener(this);
		primaryView.setOnClickListener(this);
		middleOneView.setOnClickListener(this);
		middleTwoView.setOnClickListener(this);
		middleThreeView.setOnClickListener(this);
		highOneView.setOnClickListener(this);
		highTwoView.setOnClickListener(this);
		highThreeView.setOnClickListener(this);
		subjectAllView.setOnClickListener(this);
		subjectYwView.setOnClickListener(this);
		subjectSxView.setOnClickListener(this);
		subjectYyView.setOnClickListener(this);
		subjectLsView.setOnClickListener(this);
		subjectDlView.setOnClickListener(this);
		subjectZzView.setOnClickListener(this);
		subjectSwView.setOnClickListener(this);
		subjectWlView.setOnClickListener(this);
		subjectHxView.setOnClickListener(this);

		// Clicks on the panel go to a separate ToggleClickListener built with this view, not to
		// onClick, which has no case for the panel's id.
		bottomLayout.setOnClickListener(new ToggleClickListener(this));
	}

	public void setCallback(GradeSubjectListener listener) {
		// Replaces any earlier listener; passing null turns the callbacks off.
		selectionListener = listener;
	}

	/**
	 * Opens the panel when it is hidden and closes it when it shows, and tells the listener.
	 */
	public void toggle() {
		// The new state comes from the current visibility, and GONE or INVISIBLE counts as hidden.
		// For example, a GONE panel becomes VISIBLE and the listener gets onToggle(true).
		expanded = bottomLayout.getVisibility() != View.VISIBLE;
		bottomLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
		if (selectionListener != null) {
			selectionListener.onToggle(expanded);
		}
	}

	@Override
	public void onClick(View v) {
		// Ids other than the grade and subject views fall through to the outer default and change
		// nothing.
		switch (v.getId()) {
		case R.id.primaryTV:
		case R.id.middleOneTV:
		case R.id.middleTwoTV:
		case R.id.middleThreeTV:
		case R.id.highOneTV:
		case R.id.highTwoTV:
		case R.id.highThreeTV:
		case R.id.allGradeTV: {
			int id = v.getId();
			// reset all subjects and grade highlights before applying the selection
			subjectYwView.setVisibility(GONE);
			subjectSxView.setVisibility(GONE);
			subjectYyView.setVisibility(GONE);
			subjectLsView.setVisibility(GONE);
			subjectDlView.setVisibility(GONE);
			subjectZzView.setVisibility(GONE);
			subjectSwView.setVisibility(GONE);
			subjectWlView.setVisibility(GONE);
			subjectHxView.setVisibility(GONE);
			// Only the nine single-subject views are hidden above; subjectAllView is never hidden,
			// so the all-subjects option stays for every grade. Each grade view goes back to
			// opaque white, so at most one keeps the grey highlight set below.
			allGradeView.setBackgroundColor(0xffffffff);
			primaryView.setBackgroundColor(0xffffffff);
			middleOneView.setBackgroundColor(0xffffffff);
			middleTwoView.setBackgroundColor(0xffffffff);
			middleThreeView.setBackgroundColor(0xffffffff);
			highOneView.setBackgroundColor(0xffffffff);
			highTwoView.setBackgroundColor(0xffffffff);
			highThreeView.setBackgroundColor(0xffffffff);
			// Each branch greys its own grade view and shows a cumulative set of subjects: primary
			// 3, middleOne 7, middleTwo 8, and every other grade all 9.
			switch (id) {
			case R.id.primaryTV:// 小学
				primaryView.setBackgroundColor(0xffeaeaea);
				subjectYwView.setVisibility(VISIBLE);
				subjectSxView.setVisibility(VISIBLE);
				subjectYyView.setVisibility(VISIBLE);
				gradeName = "小学";
				grade = TzyConstants.Grade.primary.getValue();
				break;
			case R.id.middleOneTV:// 初一
				middleOneView.setBackgroundColor(0xffeaeaea);
				subjectYwView.setVisibility(VISIBLE);
				subjectSxView.setVisibility(VISIBLE);
				subjectYyView.setVisibility(VISIBLE);
				// From middleOne on, history, geography, politics and biology join the three core
				// subjects.
				subjectLsView.setVisibility(VISIBLE);
				subjectDlView.setVisibility(VISIBLE);
				subjectZzView.setVisibility(VISIBLE);
				subjectSwView.setVisibility(VISIBLE);
				gradeName = "初一";
				grade = TzyConstants.Grade.middleOne.getValue();
				break;
			case R.id.middleTwoTV:// 初二
				middleTwoView.setBackgroundColor(0xffeaeaea);
				subjectYwView.setVisibility(VISIBLE);
				subjectSxView.setVisibility(VISIBLE);
				subjectYyView.setVisibility(VISIBLE);
				subjectLsView.setVisibility(VISIBLE);
				subjectDlView.setVisibility(VISIBLE);
				subjectZzView.setVisibility(VISIBLE);
				subjectSwView.setVisibility(VISIBLE);
				// middleTwo adds physics; middleThree and the later grades also add chemistry.
				subjectWlView.setVisibility(VISIBLE);
				gradeName = "初二";
				grade = TzyConstants.Grade.middleTwo.getValue();
				break;
			case R.id.middleThreeTV:// 初三
				middleThreeView.setBackgroundColor(0xffeaeaea);
				subjectYwView.setVisibility(VISIBLE);
				subjectSxView.setVisibility(VISIBLE);
				subjectYyView.setVisibility(VISIBLE);
				subjectLsView.setVisibility(VISIBLE);
				subjectDlView.setVisibility(VISIBLE);
				subjectZzView.setVisibility(VISIBLE);
				subjectSwView.setVisibility(VISIBLE);
				subjectWlView.setVisibility(VISIBLE);
				subjectHxView.setVisibility(VISIBLE);
				gradeName = "初三";
				grade = TzyConstants.Grade.middleThree.getValue();
				break;
			case R.id.highOneTV:// 高一
				highOneView.setBackgroundColor(0xffeaeaea);
				subjectYwView.setVisibility(VISIBLE);
				subjectSxView.setVisibility(VISIBLE);
				subjectYyView.setVisibility(VISIBLE);
				subjectLsView.setVisibility(VISIBLE);
				subjectDlView.setVisibility(VISIBLE);
				subjectZzView.setVisibility(VISIBLE);
				subjectSwView.setVisibility(VISIBLE);
				subjectWlView.setVisibility(VISIBLE);
				subjectHxView.setVisibility(VISIBLE);
				gradeName = "高一";
				grade = TzyConstants.Grade.highOne.getValue();
				break;
			case R.id.highTwoTV:// 高二
				highTwoView.setBackgroundColor(0xffeaeaea);
				subjectYwView.setVisibility(VISIBLE);
				subjectSxView.setVisibility(VISIBLE);
				subjectYyView.setVisibility(VISIBLE);
				subjectLsView.setVisibility(VISIBLE);
				subjectDlView.setVisibility(VISIBLE);
				subjectZzView.setVisibility(VISIBLE);
				subjectSwView.setVisibility(VISIBLE);
				subjectWlView.setVisibility(VISIBLE);
				subjectHxView.setVisibility(VISIBLE);
				gradeName = "高二";
				grade = TzyConstants.Grade.highTwo.getValue();
				break;
			case R.id.highThreeTV:// 高三
				highThreeView.setBackgroundColor(0xffeaeaea);
				subjectYwView.setVisibility(VISIBLE);
				subjectSxView.setVisibility(VISIBLE);
				subjectYyView.setVisibility(VISIBLE);
				subjectLsView.setVisibility(VISIBLE);
				subjectDlView.setVisibility(VISIBLE);
				subjectZzView.setVisibility(VISIBLE);
				subjectSwView.setVisibility(VISIBLE);
				subjectWlView.setVisibility(VISIBLE);
				subjectHxView.setVisibility(VISIBLE);
				gradeName = "高三";
				grade = TzyConstants.Grade.highThree.getValue();
				break;
			// The all-grades choice shows every subject and restores the grade and name that the
			// constructor set.
			case R.id.allGradeTV:
				allGradeView.setBackgroundColor(0xffeaeaea);
				subjectYwView.setVisibility(VISIBLE);
				subjectSxView.setVisibility(VISIBLE);
				subjectYyView.setVisibility(VISIBLE);
				subjectLsView.setVisibility(VISIBLE);
				subjectDlView.setVisibility(VISIBLE);
				subjectZzView.setVisibility(VISIBLE);
				subjectSwView.setVisibility(VISIBLE);
				subjectWlView.setVisibility(VISIBLE);
				subjectHxView.setVisibility(VISIBLE);
				gradeName = "全部";
				grade = TzyConstants.Grade.all.getValue();
				break;
			default:
				break;
			}
			// The grade branch ends without calling the listener. The new grade is reported with
			// the next subject click, together with whatever subject that click selects.
			break;
		}
		case R.id.subjectAll:
		case R.id.subjectYW:
		case R.id.subjectSX:
		case R.id.subjectYY:
		case R.id.subjectLS:
		case R.id.subjectDL:
		case R.id.subjectZZ:
		case R.id.subjectSW:
		case R.id.subjectWL:
		case R.id.subjectHX:
			// Each subject view maps to one TzyConstants.Subject code and a display name;
			// subjectAll is labelled "作业" rather than a subject name.
			switch (v.getId()) {
			case R.id.subjectAll:
				subjectCode = TzyConstants.Subject.all.getValue();
				subjectName = "作业";
				break;
			case R.id.subjectYW:
				subjectCode = TzyConstants.Subject.yw.getValue();
				subjectName = "语文";
				break;
			case R.id.subjectSX:
				subjectCode = TzyConstants.Subject.sx.getValue();
				subjectName = "数学";
				break;

			case R.id.subjectYY:
				subjectCode = TzyConstants.Subject.yy.getValue();
				subjectName = "英语";
				break;
			case R.id.subjectLS:
				subjectCode = TzyConstants.Subject.ls.getValue();
				subjectName = "历史";
				break;
			case R.id.subjectDL:
				subjectCode = TzyConstants.Subject.dl.getValue();
				subjectName = "地理";
				break;
			case R.id.subjectZZ:
				subjectCode = TzyConstants.Subject.zz.getValue();
				subjectName = "政治";
				break;
			case R.id.subjectSW:
				subjectCode = TzyConstants.Subject.sw.getValue();
				subjectName = "生物";
				break;
			case R.id.subjectWL:
				subjectCode = TzyConstants.Subject.wl.getValue();
				subjectName = "物理";
				break;
			case R.id.subjectHX:
				subjectCode = TzyConstants.Subject.hx.getValue();
				subjectName = "化学";
				break;
			default:
				break;
			}

			// Picking a subject closes the panel directly and clears expanded; this close is
			// reported only through onSelected, not through onToggle.
			bottomLayout.setVisibility(View.GONE);
			expanded = false;

			// Concatenating with "" yields decimal strings, so a code of 7 becomes "7".
			gradeValue = grade + "";
			subjectValue = subjectCode + "";

			if (selectionListener != null) {
				// The arguments go grade code, grade name, subject code, subject name. If no grade
				// was ever clicked, the constructor's all-grades defaults are reported.
				selectionListener.onSelected(gradeValue, gradeName, subjectValue, subjectName);
			}
			break;
		default:
			break;
		}
	}

}
