/*
 * Dialog for one answer and its discussion thread. The constructor fills the header from the
 * answerInfo map and, when the count is not zero, makes one request for the discussion list;
 * DiscussListCallback parses the reply into discussList through parseDiscussList and then attaches
 * discussAdapter. Sending posts the typed text, and SendDiscussCallback appends a local row,
 * raises askNum and writes it back into answerInfo. Closing with the back image sends message 100
 * to the caller's handler before dismissing.
 */
package com.qualelio.taohomework.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.account.AccountManager;
import com.qualelio.taohomework.util.HttpClientHelper;
import com.qualelio.taohomework.util.ImageLoader;
import com.qualelio.taohomework.util.ImageUtil;
import com.qualelio.taohomework.views.RichTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one answer with its discussion thread and lets the user post a reply. answerInfo must
 * hold string values for a_ask_num, a_create_time, a_pic, a_id, q_id, u_logo, u_name, a_info and
 * u_qualelio_id.
 */
public final class DiscussDialog extends Dialog implements android.view.View.OnClickListener {

    private final int requestCode = 2000;

    Activity mActivity;

    // dialog的界面控件
    private ImageView backImage;
    private ImageView logoImage;
    private ImageView sendImage;
    EditText discussEdit;
    private TextView nameText;
    TextView titleText;
    private RichTextView infoText;
    private ImageView picImage;
    private TextView createTimeText;
    TextView askNumText;

    // 显示讨论总数和讨论列表
    LinearLayout noDiscussLayout;
    ListView discussListView;

    /**
     * Discussion count shown in the counter and the title; it starts from a_ask_num and
     * SendDiscussCallback raises it after each successful post.
     */
    int askNum;
    /**
     * The caller's own map; SendDiscussCallback stores the updated a_ask_num in it, so the count
     * the owner redraws after message 100 includes new posts.
     */
    HashMap answerInfo;
    /**
     * Receives the message with what set to 100 when the dialog is closed with the back image.
     */
    Handler handler;

    // 获取讨论列表的参数
    String answerId = "";
    String questionId = "";

    // 讨论列表
    ArrayList discussList;
    DiscussAdapter discussAdapter;

    private AccountManager account;

    @SuppressWarnings("rawtypes")
    public DiscussDialog(Activity activity, HashMap answerInfo, Handler handler) {
        super(activity, R.style.tzy_account_dialog);

        mActivity = activity;
        this.handler = handler;
        this.answerInfo = answerInfo;

        setContentView(R.layout.tzy_discuss);

        account = new AccountManager(mActivity);
        discussList = new ArrayList();
        // The adapter is built before any data exists; because it holds this same list object,
        // rows added later by parsing or sending appear without creating a new adapter.
        discussAdapter = new DiscussAdapter(this, mActivity, discussList);

        backImage = (ImageView) findViewById(R.id.backImageView);
        logoImage = (ImageView) findViewById(R.id.u_logo_img);
        sendImage = (ImageView) findViewById(R.id.send_img);
        discussEdit = (EditText) findViewById(R.id.discuss_et);
        nameText = (TextView) findViewById(R.id.u_name_tv);
        titleText = (TextView) findViewById(R.id.title_tv);
        infoText = (RichTextView) findViewById(R.id.a_info_tv);
        infoText.setActivity(mActivity);
        picImage = (ImageView) findViewById(R.id.a_pic_img);
        createTimeText = (TextView) findViewById(R.id.a_create_time_tv);
        askNumText = (TextView) findViewById(R.id.a_ask_num_tv);
        noDiscussLayout = (LinearLayout) findViewById(R.id.have_no_discuss_ll);
        discussListView = (ListView) findViewById(R.id.discuss_list);

        backImage.setOnClickListener(this);
        sendImage.setOnClickListener(this);

        final ImageLoader imageLoader = new ImageLoader(mActivity);

        // parseInt throws NumberFormatException when a_ask_num is missing or not a whole decimal
        // number, so the caller must supply it as a string such as "3".
        askNum = Integer.parseInt((String) answerInfo.get("a_ask_num"));
        final String a_create_time = (String) answerInfo.get("a_create_time");
        final String a_pic = (String) answerInfo.get("a_pic");
        answerId = (String) answerInfo.get("a_id");
        questionId = (String) answerInfo.get("q_id");
        final String a_user_logo = (String) answerInfo.get("u_logo");
        final String a_user_name = (String) answerInfo.get("u_name");
        final String a_info = (String) answerInfo.get("a_info");

        ImageUtil.displayImage(logoImage, a_user_logo);
        nameText.setText(a_user_name);

        // Only an exact empty string hides the text or the image; a null value is not equal to ""
        // and takes the visible branch.
        if ("".equals(a_info)) {
            infoText.setVisibility(View.GONE);
        } else {
            infoText.setVisibility(View.VISIBLE);
            infoText.setText(a_info);
        }

        if ("".equals(a_pic)) {
            picImage.setVisibility(View.GONE);
        } else {
            picImage.setVisibility(View.VISIBLE);
            imageLoader.displayImage(a_pic, picImage, -1, true);
            picImage.setOnClickListener(new DiscussImageClickListener(this, a_pic));
        }

        createTimeText.setText(a_create_time);
        // Appending "" turns the int into its decimal text, e.g. 3 becomes "3".
        askNumText.setText(askNum + "");

        logoImage.setOnClickListener(this);
        // With zero discussions no request is made: the placeholder shows, and the empty adapter
        // is attached so that a later post has a list to appear in. Example: a_ask_num "0" gives
        // the title "0" followed by the tzy_item_discuss string.
        if (askNum == 0) {
            noDiscussLayout.setVisibility(View.VISIBLE);
            discussListView.setVisibility(View.GONE);
            titleText.setText("0" + mActivity.getResources().getString(R.string.tzy_item_discuss));
            discussListView.setAdapter(discussAdapter);
        } else {
            noDiscussLayout.setVisibility(View.GONE);
            discussListView.setVisibility(View.VISIBLE);
            titleText.setText(askNum + mActivity.getResources().getString(R.string.tzy_item_discuss));
            final DiscussListCallback callback = new DiscussListCallback(this);
            final Map params = new HashMap();
            params.put("a_id", answerId);
            params.put("q_id", questionId);
            // The paging values are fixed and only this one request is made, so the list holds
            // whatever a single page with last_discuss_id "0" and page_count "100" returns.
            params.put("last_discuss_id", "0");
            params.put("page_count", "100");
            HttpClientHelper.get("http://api.qa-service.example?method=zuoye.answer.getDiscussList", params,
                    mActivity, callback);
        }

    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {

        case R.id.backImageView:
            // The handler is told before the dialog is dismissed, so the owner can redraw the
            // answer count this dialog may have changed.
            Message msg = new Message();
            msg.what = 100;
            handler.sendMessage(msg);
            this.dismiss();
            break;
        case R.id.u_logo_img:
            // Opens the answer author's profile, using u_qualelio_id and u_name from answerInfo.
            final Intent intent = new Intent(mActivity, TACenterActivity.class);
            intent.putExtra("uid", (String) answerInfo.get("u_qualelio_id"));
            intent.putExtra("nick", (String) answerInfo.get("u_name"));
            mActivity.startActivity(intent);
            break;
        case R.id.send_img:
            // Only text that is exactly empty is rejected; text made only of spaces passes and is
            // posted.
            if ("".equals(discussEdit.getText().toString())) {
                Toast.makeText(mActivity, R.string.tzy_discuss_none_toast, Toast.LENGTH_SHORT).show();
            } else {
                final String a_info = discussEdit.getText().toString();
                if ("".equals(a_info)) {
                    Toast.makeText(mActivity, R.string.tzy_discuss_none_toast, Toast.LENGTH_SHORT).show();
                } else {
                    // The reply is posted with the answer id as a_answer_id; the same text goes to
                    // SendDiscussCallback, which shows it locally without fetching the list again.
                    final Map params = new HashMap();
                    params.put("q_id", questionId);
                    params.put("a_answer_id", answerId);
                    params.put("a_info", a_info);
                    HttpClientHelper.get("http://api.qa-service.example?method=zuoye.answer.addAnswer", params,
                            mActivity, new SendDiscussCallback(this, a_info));
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * 解析回复列表信息
     * 
     * @param result
     * @throws JSONException
     */
    @SuppressWarnings("unchecked")
    final void parseDiscussList(String result) throws JSONException {
        // Expects an object with discuss.list as an array; each entry needs a_info, a_create_time
        // and an a_user_info object holding u_qualelio_id, u_logo, u_name and u_teacher_flag,
        // otherwise getJSONObject or getString throws JSONException.
        final JSONObject jsonObj = new JSONObject(result);
        final JSONObject discuss = jsonObj.getJSONObject("discuss");
        final JSONArray list = discuss.getJSONArray("list");
        // Rows are appended to discussList rather than replacing it; if an entry fails partway,
        // the rows already added stay in the list.
        for (int i = 0; i < list.length(); i++) {
            final HashMap row = new HashMap();
            final JSONObject a_user_info = list.getJSONObject(i).getJSONObject("a_user_info");
            row.put("u_qualelio_id", a_user_info.getString("u_qualelio_id"));
            row.put("u_logo", a_user_info.getString("u_logo"));
            row.put("u_name", a_user_info.getString("u_name"));
            row.put("u_teacher_flag", a_user_info.getString("u_teacher_flag"));
            row.put("a_info", list.getJSONObject(i).getString("a_info"));
            row.put("a_create_time", list.getJSONObject(i).getString("a_create_time"));

            discussList.add(row);
        }

    }

}
