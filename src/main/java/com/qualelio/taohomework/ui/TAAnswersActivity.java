/*
 * Lists the answers of the user whose uid comes in the intent, loaded page by page from the answer
 * list endpoint through BaseListActivity. parse delegates to parseAnswers, which flattens each
 * answer and the question it answers into one map of strings. getView binds that map into a
 * recycled row, hiding each text or image whose value is an empty string. The answer image and the
 * whole row get click listeners built with the picture URL or the item map.
 */
package com.qualelio.taohomework.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.util.ImageLoader;
import com.qualelio.taohomework.util.ImageUtil;
import com.qualelio.taohomework.views.RichTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TAAnswersActivity extends BaseListActivity {

    /**
     * Created per activity in onCreate and used for the answer and question pictures; the avatar
     * goes through ImageUtil instead.
     */
    private ImageLoader imageLoader;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        imageLoader = new ImageLoader(this);

        Map map = new HashMap();
		map.put("uid", getIntent().getStringExtra("uid"));
        // Rows are keyed by a_id, and paging sends the last row's a_id as last_a_id, with
        // page_count.
        loadList("http://api.homework.example?method=zuoye.answer.getAnswerListByUid", map, "a_id",
                "last_a_id", "page_count", R.string.tzy_ta_have_no_answers);
	}

    public void onItemClick(AdapterView parent, View view, int position, long id) {
    }

    @Override
	public View getView(int position, HashMap item, View convertView) {
        View view;
        TAAnswersViewHolder holder;
        // parseAnswers puts each of these keys for every item, on both the normal and the fallback
        // path, so each check below sees text or an empty string.
        String answerInfo = (String) item.get("a_info");
        String answerPic = (String) item.get("a_pic");
        String questionInfo = (String) item.get("q_info");
        String questionPic = (String) item.get("q_pic");
        String time = (String) item.get("time");
        String uLogo = (String) item.get("u_logo");

        if (convertView == null) {
            view = getLayoutInflater().inflate(R.layout.tzy_mycenter_answer_detail_cell, null);
            holder = new TAAnswersViewHolder(this);
            holder.contentView = (RichTextView) view.findViewById(R.id.a_tv);
            holder.answerImage = (ImageView) view.findViewById(R.id.a_img);
            holder.avatarImage = (ImageView) view.findViewById(R.id.head_img);
            holder.questionView = (TextView) view.findViewById(R.id.q_tv);
            holder.questionImage = (ImageView) view.findViewById(R.id.q_img);
            holder.timeView = (TextView) view.findViewById(R.id.time_tv);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (TAAnswersViewHolder) view.getTag();
        }

        // Each field sets visibility in both branches because a reused view may come from a row
        // that had the opposite case.
        if ("".equals(answerInfo)) {
            holder.contentView.setVisibility(View.GONE);
        } else {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentView.setText(answerInfo);
        }

        if ("".equals(answerPic)) {
            holder.answerImage.setVisibility(View.GONE);
        } else {
            holder.answerImage.setVisibility(View.VISIBLE);
            imageLoader.displayImage(answerPic, holder.answerImage, -1, true);
            // The listener is replaced on each bind that has a picture, so it always carries the
            // URL shown in this row.
            holder.answerImage.setOnClickListener(new TAAnswersImageClickListener(this, answerPic));
        }

        if ("".equals(questionInfo)) {
            holder.questionView.setVisibility(View.GONE);
        } else {
            holder.questionView.setVisibility(View.VISIBLE);
            holder.questionView.setText(questionInfo);
        }

        if ("".equals(time)) {
            holder.timeView.setVisibility(View.GONE);
        } else {
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText(time);
        }

        if ("".equals(questionPic)) {
            holder.questionImage.setVisibility(View.GONE);
        } else {
            holder.questionImage.setVisibility(View.VISIBLE);
            imageLoader.displayImage(questionPic, holder.questionImage, -1, true);
        }

        ImageUtil.displayImage(holder.avatarImage, uLogo);

        // The whole item map, including q_id and the other question fields, goes to the row
        // listener.
        view.setOnClickListener(new TAAnswersQuestionClickListener(this, item));

        return view;
    }

    @Override
    public List parse(String response) throws JSONException {
        List newData = new ArrayList();
        parseAnswers(response, newData);
        return newData;
    }

    /**
     * Appends the answers of one page to newData, one by one, so a parse error keeps those read
     * before it. MyAnswersActivity reads its pages through this too.
     */
    static void parseAnswers(String response, List newData) throws JSONException {
        // getString throws for any missing answer field, ending the parse; maps added for earlier
        // answers stay in newData.
        JSONObject dataObject = new JSONObject(response);
        JSONArray Result = dataObject.getJSONObject("answer").getJSONArray(
                "list");
        for (int i = 0; i < Result.length(); i++) {
            HashMap map = new HashMap();
            JSONObject jsonObject = Result.getJSONObject(i);
            map.put("a_id", jsonObject.getString("a_id"));
            map.put("a_info", jsonObject.getString("a_info"));
            map.put("a_pic", jsonObject.getString("a_pic"));
            map.put("time",
                    jsonObject.getString("a_create_time"));

            // If a_question_info, any of its four fields, or q_user_info's u_logo is missing, the
            // catch writes placeholders for all five question keys, overwriting any already put:
            // q_answer_num "0", q_id "-1", empty q_info and q_pic, and a default avatar URL.
            // getView then hides the question text and picture for that row.
            try {
                JSONObject questionObject = jsonObject
                        .getJSONObject("a_question_info");
                map.put("q_answer_num",
                        questionObject.getString("q_answer_num"));
                map.put("q_id",
                        questionObject.getString("q_id"));
                map.put("q_info",
                        questionObject.getString("q_info"));
                map.put("q_pic",
                        questionObject.getString("q_pic"));

                map.put(
                        "u_logo",
                        questionObject
                                .getJSONObject("q_user_info")
                                .getString("u_logo")); // question
                // user's
                // logo
            } catch (Exception ex) {

                map.put("q_answer_num", "0");
                map.put("q_id", "-1");
                map.put("q_info", "");
                map.put("q_pic", "");
                map.put("u_logo",
                        "http://res.homework.example/style/images/app_avt/00.jpg");

            }

            newData.add(map);
        }
    }
}
