package com.qualelio.taohomework.model;

import android.app.Application;

public class DTaoApplication extends Application {
    private DQuestion mQuestion;

    public void setCurQuestion(DQuestion Q)
    {
        mQuestion = Q;
    }

    public DQuestion getCurQuestion()
    {
        return mQuestion;
    }
}
