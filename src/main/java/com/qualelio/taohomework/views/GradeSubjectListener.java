package com.qualelio.taohomework.views;

/**
 * GradeSubjectSelectView's callback (its selectionListener): the chosen grade and subject, and the
 * panel opening or closing.
 */
public interface GradeSubjectListener {
	void onSelected(String gradeId, String gradeDesc, String subjectId, String subjectDesc);

	void onToggle(boolean toggleUp);
}
