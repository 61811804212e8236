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
     * 问题类型
     */
    final String questionType;
    
    QuestionsCallback(TAQuestionsActivity activity, String questionType) {
        this.activity = activity;
        this.questionType = questionType;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.qualelio.taohomework.StringCallback#onResponse(java.lang.String)
     */
    @Override
    public final void onResponse(String response) {
        // The question type is bound to each request so the activity can tell which list a raw
        // response belongs to.
        TAQuestionsActivity.updateQuestionItem(activity, response, questionType);
    }
}
