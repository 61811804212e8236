package com.qualelio.taohomework.views;

/**
 * Declares no methods; GradeSubjectSelectView holds one as selectionListener.
 */
public interface DismissListener {
}
