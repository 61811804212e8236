/*
 * Shows another user's profile: the nick from the intent extras at once, the rest after a request
 * to the profile related-info endpoint for the given uid, whose response goes to a
 * TACenterUserResponse holding this activity. bindUserProfile is static and takes the activity; it
 * fills the header counts, score, avatar and level, and adds the tabs, reading userProfile, which
 * must be set before the call. A level-0 user gets a questions tab (TAQuestionsActivity) followed
 * by an answers tab (TAAnswersActivity); other users get only the answers tab, and the question
 * and level header views are hidden. onClick finishes the screen or switches tabs by index and
 * moves the underline view.
 */
package com.qualelio.taohomework.ui;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.model.UserInfo;
import com.qualelio.taohomework.util.HttpClientHelper;
import com.qualelio.taohomework.util.ImageUtil;

import java.util.HashMap;
import java.util.Map;

public class TACenterActivity extends TabActivity implements View.OnClickListener {
    TextView askTextView;
    TextView answerTextView;
    TextView acceptTextView;
    TextView levelTextView;
    TextView scoreTextView;
    ImageView headImageView;
    ImageView levelImageView;
    View progressLayout;
    View levelLayout;
    View totalQuestionsView;
    View progressPageLayout;
    TabHost tabHost;
    TextView errorTipTextView;
    View tabTagLayout;
    private TextView nickTextView;
    private ImageView backImageView;
    View verticalLineView;
    private LinearLayout myQuestionLayout;
    private LinearLayout myAnswerLayout;
    private View myQuestionView;
    private View myAnswerView;
    /**
     * Null until set from the profile response; bindUserProfile dereferences it without a check.
     */
    UserInfo userProfile;

    // Fills the header with the loaded profile and builds the question/answer tabs
    static void bindUserProfile(TACenterActivity activity) {
        ImageUtil.displayImage(activity.headImageView, activity.userProfile.getHeadUrl());
        // The tabs are added only once the profile has loaded; until then the tab switching in
        // onClick finds no tab to switch to.
        activity.tabHost = activity.getTabHost();
        // Level 0 adds myQuestion at tab index 0 and myAnswer at index 1; any other level adds
        // only myAnswer, at index 0.
        if (activity.userProfile.getUserLevel() == 0) {
            // The count is joined to the resource text, so 12 asks becomes "12" followed by the
            // tzy_ask string.
            activity.askTextView.setText(activity.userProfile.getU_ask_total()
                    + activity.getResources().getString(R.string.tzy_ask));
            Intent questionsIntent = new Intent(activity, TAQuestionsActivity.class);
            questionsIntent.putExtra("uid", activity.userProfile.getUserid());
            questionsIntent.putExtra("questionsCount", activity.userProfile.getU_ask_total());
            TabHost.TabSpec questionsSpec = activity.tabHost.newTabSpec("myQuestion")
                    .setIndicator("myQuestion").setContent(questionsIntent);
            activity.tabHost.addTab(questionsSpec);
            activity.levelTextView.setText(activity.userProfile.getU_title());
            // Title numbers 1 to 5 pick a grade badge; any other value leaves the image set by the
            // layout.
            switch (activity.userProfile.getU_title_num()) {
                case 1:
                    activity.levelImageView.setImageResource(R.drawable.grade_01);
                    break;
                case 2:
                    activity.levelImageView.setImageResource(R.drawable.grade_02);
                    break;
                case 3:
                    activity.levelImageView.setImageResource(R.drawable.grade_03);
                    break;
                case 4:
                    activity.levelImageView.setImageResource(R.drawable.grade_04);
                    break;
                case 5:
                    activity.levelImageView.setImageResource(R.drawable.grade_05);
                    break;
            }
        } else {
            activity.tabTagLayout.setVisibility(View.GONE);
            activity.totalQuestionsView.setVisibility(View.GONE);
            activity.verticalLineView.setVisibility(View.GONE);
            activity.levelLayout.setVisibility(View.GONE);
            activity.askTextView.setVisibility(View.GONE);
        }
        Intent answersIntent = new Intent(activity, TAAnswersActivity.class);
        answersIntent.putExtra("uid", activity.userProfile.getUserid());
        answersIntent.putExtra("answersCount", activity.userProfile.getU_answer_total());
        TabHost.TabSpec answersSpec = activity.tabHost.newTabSpec("myAnswer")
                .setIndicator("myAnswer").setContent(answersIntent);
        activity.tabHost.addTab(answersSpec);
        activity.acceptTextView.setText(activity.userProfile.getU_accept_total()
                + activity.getResources().getString(R.string.tzy_accept));
        // Prefixing "" makes a string, so setText shows the number instead of treating the int as
        // a resource id.
        activity.scoreTextView.setText("" + activity.userProfile.getScore());
        activity.answerTextView.setText(activity.userProfile.getU_answer_total()
                + activity.getResources().getString(R.string.tzy_answer));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ta_center);

        nickTextView = (TextView) findViewById(R.id.nickTV);
        errorTipTextView = (TextView) findViewById(R.id.error_tip_tv);

        progressLayout = findViewById(R.id.progress_ll);
        levelLayout = findViewById(R.id.pc_level_rl);
        totalQuestionsView = findViewById(R.id.pc_total_q_img);
        verticalLineView = findViewById(R.id.vertical_line);
        progressPageLayout = findViewById(R.id.progress_page_ll);
        tabTagLayout = findViewById(R.id.tab_tag_ll);
        backImageView = (ImageView) findViewById(R.id.backImageView);
        askTextView = (TextView) findViewById(R.id.ask_tv);
        answerTextView = (TextView) findViewById(R.id.answer_tv);
        acceptTextView = (TextView) findViewById(R.id.accept_tv);
        levelTextView = (TextView) findViewById(R.id.pc_level);
        levelImageView = (ImageView) findViewById(R.id.pc_level_img);
        headImageView = (ImageView) findViewById(R.id.head_img);
        myQuestionLayout = (LinearLayout) findViewById(R.id.my_question_ll);
        myAnswerLayout = (LinearLayout) findViewById(R.id.my_answer_ll);
        myQuestionView = findViewById(R.id.my_question_view);
        myAnswerView = findViewById(R.id.my_answer_view);
        scoreTextView = (TextView) findViewById(R.id.score);
        tabHost = getTabHost();

        headImageView.setOnClickListener(this);
        myQuestionLayout.setOnClickListener(this);
        myAnswerLayout.setOnClickListener(this);
        backImageView.setOnClickListener(this);

        // The extras must hold string values for "nick" and "uid", as RankActivity's
        // openRankUserProfile puts them; getString returns null for a missing key.
        Bundle bundle = getIntent().getExtras();
        nickTextView.setText(bundle.getString("nick"));

        String uid = bundle.getString("uid");

        Map params = new HashMap();
        params.put("uid", uid);
        // The request also carries page_count 100 alongside the uid.
        params.put("page_count", "100");
        HttpClientHelper.get("http://api.homework.example?method=zuoye.profile.getRelatedInfo", params,
                this, new TACenterUserResponse(this), false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backImageView:
                finish();
                break;
            case R.id.my_question_ll:
                // The two underline views are toggled in opposite directions so only the chosen
                // tab is marked.
                myQuestionView.setVisibility(View.VISIBLE);
                myAnswerView.setVisibility(View.INVISIBLE);
                tabHost.setCurrentTab(0);
                break;
            case R.id.my_answer_ll:
                myAnswerView.setVisibility(View.VISIBLE);
                myQuestionView.setVisibility(View.INVISIBLE);
                // Index 1 is the answers tab only for a level-0 user; for other levels the answers
                // tab is at index 0.
                tabHost.setCurrentTab(1);
                break;
        }
    }
}
