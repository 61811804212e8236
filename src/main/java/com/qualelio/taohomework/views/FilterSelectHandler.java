/*
 * Links the grade filter to the subject filter. A grade selection rebuilds the subject options for
 * that grade id; selections from other groups are ignored.
 */
package com.qualelio.taohomework.views;

final class FilterSelectHandler implements FilterSelectListener {
    final HomeworkFilterView owner;

    FilterSelectHandler(HomeworkFilterView owner) {
        this.owner = owner;
    }

    @Override
    public final void onFilterSelected(String key, int id) {
        if (owner.gradeFilter.getKey().equals(key)) {
            owner.subjectFilter.setOptions(HomeworkFilterView.buildSubjectMap(owner.getContext(), id));
        }
    }
}
