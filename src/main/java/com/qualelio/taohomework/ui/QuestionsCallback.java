package com.qualelio.taohomework.ui;

import com.qualelio.taohomework.StringCallback;

/**
 * 问题列表响应监听器
 *
 */
final class QuestionsCallback implements StringCallback {

    /**
     * Activity 引用
     */
    final TAQuestionsActivity activity;
    
    /**
     * 问题ID
     */
    final String questionId;
    
    QuestionsCallback(TAQuestionsActivity activity, String questionId) {
        this.activity = activity;
        this.questionId = questionId;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.qualelio.taohomework.StringCallback#onResponse(java.lang.String)
     */
    @Override
    public final void onResponse(String response) {
        // The question id is bound to each request so the activity can tell which row a raw
        // response belongs to.
        TAQuestionsActivity.updateQuestionItem(activity, response, questionId);
    }
}
