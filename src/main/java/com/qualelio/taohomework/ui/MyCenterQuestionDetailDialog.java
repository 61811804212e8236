package com.qualelio.taohomework.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.qualelio.taohomework.CommonResponse;
import com.qualelio.taohomework.R;
import com.qualelio.taohomework.model.TaoHomework;
import com.qualelio.taohomework.util.ImageLoader;
import com.qualelio.taohomework.util.JsonHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCenterQuestionDetailDialog extends Dialog implements
		View.OnClickListener {

	TextView name_tv;
	EditText supplement_et;
	TextView content_tv;
	TextView subject_tv;
	private ImageView myhead_img;
	private ImageView backImageView;
	private ImageView send_img;
	/** 补充问题照片 */
	private static ImageView my_camera;
	private LinearLayout cLL;
	private LinearLayout takePicLL2;
	private LinearLayout selectPicLL;
	private Uri picFileUri;
	private final int TAKE_PIC_REQUESTCODE = 1;
	private final int PICK_PIC_REQUESTCODE = 3;
	private static Bitmap cropBitmap = null;
	public static Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 2) {
				cropBitmap = msg.getData().getParcelable("data");
				my_camera.setImageBitmap(cropBitmap);
			}
		}
	};

	Activity mActivity;
	String supplement;
	ListView supplement_list;// 追问
	ArrayList<HashMap<String, String>> list;
	LazyAdapter adapter;

	ListView answers_list;
	ArrayList<HashMap<String, String>> answerList;
	AnswerAdapter answerAdapter;

	private String mQuestionDetail;

	public MyCenterQuestionDetailDialog(Activity activity, String questionDetails) {
		super(activity, R.style.tzy_account_dialog);
		mActivity = activity;
		mQuestionDetail = questionDetails;
		cropBitmap = null;
		setContentView(R.layout.tzy_mycenter_question_detail);
		cLL = (LinearLayout) findViewById(R.id.cLL);
		picFileUri = getPicFileUri();
		backImageView = (ImageView) findViewById(R.id.backImageView);
		name_tv = (TextView) findViewById(R.id.name_tv);
		supplement_et = (EditText) findViewById(R.id.supplement_et);
		content_tv = (TextView) findViewById(R.id.content_tv);
		subject_tv = (TextView) findViewById(R.id.subject_tv);
		myhead_img = (ImageView) findViewById(R.id.myhead_img);
		send_img = (ImageView) findViewById(R.id.send_img);
		my_camera = (ImageView) findViewById(R.id.my_camera);
		my_camera.setOnClickListener(this);
		send_img.setOnClickListener(this);
		backImageView.setOnClickListener(this);

		// 初始化问题
		initQuestion();
		takePicLL2 = (LinearLayout) findViewById(R.id.takePicLL2);
		selectPicLL = (LinearLayout) findViewById(R.id.selectPicLL);
		takePicLL2.setOnClickListener(this);
		selectPicLL.setOnClickListener(this);

		// supplement_list
		supplement_list = (ListView) findViewById(R.id.supplement_list);
		list = new ArrayList<HashMap<String, String>>();
		try {
			setList(questionDetails);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		adapter = new LazyAdapter(mActivity, list);
		supplement_list.setAdapter(adapter);

		// answers_list
		answers_list = (ListView) findViewById(R.id.answers_list);
		answerList = new ArrayList<HashMap<String, String>>();
		try {
			setAnswerList(questionDetails);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		answerAdapter = new AnswerAdapter(mActivity, answerList);
		answers_list.setAdapter(answerAdapter);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backImageView:
			this.dismiss();
			break;
		case R.id.send_img:
			Map<String, String> map = new HashMap<String, String>();
			map.put("q_id",
					JsonHelper.getString(
							JsonHelper.getString(mQuestionDetail, "info"),
							"q_id"));
			supplement = supplement_et.getText().toString();
			map.put("q_info", supplement);
			TaoHomework.postDatasToNet(
					"http://api.qa-service.example?method=zuoye.question.addSupplement",
					map, cropBitmap, mActivity, new CommonResponse() {

						@Override
						public void response(String result) {
							int status = JsonHelper.getInt(result, "status");
							String msg = JsonHelper.getString(result, "msg");
							switch (status) {
							case 0:
								String info = JsonHelper.getString(result, "info");
								HashMap<String, String> hashMap = new HashMap<String, String>();
								hashMap.put("a_info", supplement);
								hashMap.put("a_pic",
										JsonHelper.getString(info, "a_pic"));
								list.add(hashMap);
								adapter.notifyDataSetChanged();
								cropBitmap = null;
								my_camera.setImageResource(R.drawable.tzy_camera2);

								break;
							default:
								Toast.makeText(mActivity, msg,
										Toast.LENGTH_LONG).show();
								break;
							}
						}
					});
			break;
		case R.id.my_camera:
			cLL.setVisibility(View.VISIBLE);

			break;
		case R.id.takePicLL2:
			cLL.setVisibility(View.INVISIBLE);
			takePic(picFileUri);
			break;
		case R.id.selectPicLL:
			cLL.setVisibility(View.INVISIBLE);
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			mActivity.startActivityForResult(intent, PICK_PIC_REQUESTCODE);
			break;

		}

	}

	public class LazyAdapter extends BaseAdapter {

		public ImageLoader imageLoader;
		private Activity activity;
		private ArrayList<HashMap<String, String>> data;
		private LayoutInflater inflater = null;

		public LazyAdapter(Activity activity, ArrayList<HashMap<String, String>> data) {
			this.activity = activity;
			this.data = data;
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			imageLoader = new ImageLoader(activity);
		}

		public int getCount() {
			return data.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View vi = convertView;
			if (convertView == null)
				vi = inflater.inflate(R.layout.tzy_mycenter_question_detail_cell, null);

			TextView q_supplement_tv = (TextView) vi
					.findViewById(R.id.q_supplement_tv);
			ImageView q_supplement_img = (ImageView) vi
					.findViewById(R.id.q_supplement_img);
			HashMap<String, String> question = data.get(position);

			String a_info = question.get("a_info");
			String a_pic_url = question.get("a_pic");

			if ("".equals(a_info)) {
				q_supplement_tv.setVisibility(View.GONE);
			} else {
				q_supplement_tv.setVisibility(View.VISIBLE);
				q_supplement_tv.setText(a_info);
			}
			if ("".equals(a_pic_url)) {
				q_supplement_img.setVisibility(View.GONE);
			} else {
				q_supplement_img.setVisibility(View.VISIBLE);
				imageLoader.displayImage(a_pic_url, q_supplement_img,
						-1, true);
			}

			return vi;
		}
	}

	public class AnswerAdapter extends BaseAdapter {

		public ImageLoader imageLoader;
		private Activity activity;
		private ArrayList<HashMap<String, String>> data;
		private LayoutInflater inflater = null;

		public AnswerAdapter(Activity activity, ArrayList<HashMap<String, String>> data) {
			this.activity = activity;
			this.data = data;
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			imageLoader = new ImageLoader(activity);
		}

		public int getCount() {
			return data.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View vi = convertView;
			if (convertView == null)
				vi = inflater.inflate(R.layout.tzy_mycenter_question_detail_answer_cell, null);

			ImageView answer_head_img = (ImageView) vi
					.findViewById(R.id.answer_head_img);
			TextView answer_name_tv = (TextView) vi
					.findViewById(R.id.answer_name_tv);
			TextView answer_tv = (TextView) vi.findViewById(R.id.answer_tv);
			ImageView answer_img = (ImageView) vi
					.findViewById(R.id.answer_img);

			HashMap<String, String> question = data.get(position);

			String u_name = question.get("u_name");
			String u_logo_url = question.get("u_logo");
			String a_info = question.get("a_info");
			String a_pic_url = question.get("a_pic");

			answer_name_tv.setText(u_name);

			if ("http://res.qa-service.example/style/images/app_avt/00.jpg".equals(u_logo_url)) {
				u_logo_url = "http://res.qa-service.example/style/images/app_avt/00.jpg_120x120.jpg";
			}
			imageLoader.displayImage(u_logo_url, answer_head_img, 0, true);

			if ("".equals(a_info)) {
				answer_tv.setVisibility(View.GONE);
			} else {
				answer_tv.setVisibility(View.VISIBLE);
				answer_tv.setText(a_info);
			}

			if ("".equals(a_pic_url)) {
				answer_img.setVisibility(View.GONE);
			} else {
				answer_img.setVisibility(View.VISIBLE);
				imageLoader.displayImage(a_pic_url, answer_img,
						-1, true);
			}

			vi.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

			return vi;
		}

	}

	void setList(String jsonString) throws JSONException {
		JSONArray q_supplement_infoJsonArray = new JSONObject(jsonString)
				.getJSONObject("info").getJSONArray(
						"q_supplement_info");
		for (int i = 0; i < q_supplement_infoJsonArray.length(); i++) {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("a_info", q_supplement_infoJsonArray
					.getJSONObject(i).getString("a_info"));
			hashMap.put("a_pic", q_supplement_infoJsonArray
					.getJSONObject(i).getString("a_pic"));
			list.add(hashMap);
		}

	}

	void setAnswerList(String jsonString) throws JSONException {
		JSONArray q_answer_infoListJsonArray = new JSONObject(jsonString)
				.getJSONObject("info").getJSONObject(
						"q_answer_info").getJSONArray(
						"list");
		for (int i = 0; i < q_answer_infoListJsonArray.length(); i++) {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("a_id", q_answer_infoListJsonArray
					.getJSONObject(i).getString("a_id"));
			hashMap.put("a_info", q_answer_infoListJsonArray
					.getJSONObject(i).getString("a_info"));
			hashMap.put("a_pic", q_answer_infoListJsonArray
					.getJSONObject(i).getString("a_pic"));
			hashMap.put("u_logo", q_answer_infoListJsonArray
					.getJSONObject(i).getJSONObject(
							"a_user_info").getString("u_logo"));
			hashMap.put("u_name", q_answer_infoListJsonArray
					.getJSONObject(i).getJSONObject(
							"a_user_info").getString("u_name"));
			answerList.add(hashMap);
		}
	}

	void initQuestion() {
		// mInfo
		String info = JsonHelper.getString(mQuestionDetail, "info");
		
		String q_info = JsonHelper.getString(info, "q_info");
		String q_grade = JsonHelper.getString(JsonHelper
				.getString(info, "q_type_a"),
				"type_name");
		String q_subject = JsonHelper.getString(JsonHelper
				.getString(info, "q_type_b"),
				"type_name");
		// 加载头像
		File headImgFile = new File(
				TaoHomework.getInstance().getPicDirectory(),
				"head_img_org.jpg");
		if (headImgFile.exists()) {
			myhead_img.setImageBitmap(ImageLoader
					.cropToCircle(BitmapFactory.decodeFile(headImgFile
							.getPath())));
		}
		name_tv.setText(TaoHomework.getInstance().getmMyInfo().getNick());
		subject_tv.setText(q_grade + q_subject);
		if ("".equals(q_info)) {
			content_tv.setVisibility(View.GONE);
		} else {
			content_tv.setText(q_info);
		}

	}

	private Uri getPicFileUri() {
		File picFile = new File(
				TaoHomework.getInstance().getPicDirectory(),
				"tzy_temp.jpg");
		return Uri.fromFile(picFile);
	}

	private void takePic(Uri picStoreUri) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, picStoreUri);
		mActivity.startActivityForResult(intent, TAKE_PIC_REQUESTCODE);
	}
	
}
