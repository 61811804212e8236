/*
 * Shows a ranking of users by answer count. onStart requests the first 100 ranks from the
 * zuoye.rank.top1 method. On status 0 it clears the shared mArrayList, refills it through
 * fillArrayList, and copies its first three entries into the fixed header views through
 * fillTop3Info. MyAdapter reads the same list with an offset of three, so the ListView shows
 * entries from the fourth onward. Tapping a header slot or a list row passes that entry's id, name
 * and head to gotoTACenter, which fetches the profile and then opens TACenterActivity.
 */
package com.qualelio.taohomework.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qualelio.taohomework.CommonResponse;
import com.qualelio.taohomework.R;
import com.qualelio.taohomework.model.TaoHomework;
import com.qualelio.taohomework.util.ImageLoader;
import com.qualelio.taohomework.util.JsonHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 回答数量排行榜
 */
public class RankAnswerNumActivity extends BaseStatisticalActivity implements View.OnClickListener {
    /**
     * Shows entries from index 3 onward through mAdapter; the top three go to the header views
     * instead.
     */
    ListView       mListview;
    MyAdapter      mAdapter;
    
    /**
     * The suffix n on each header view pairs it with mArrayList entry n - 1: head_img_1, name_tv_1
     * and num_tv_1 show index 0. fillTop3Info and onClick both depend on this pairing.
     */
    ImageView      head_img_1;
    ImageView      head_img_2;
    ImageView      head_img_3;
    TextView       name_tv_1;
    TextView       name_tv_2;
    TextView       name_tv_3;
    TextView       num_tv_1;
    TextView       num_tv_2;
    TextView       num_tv_3;
    
    Map<String, String> map;
    /**
     * One list shared with MyAdapter by reference. fillArrayList changes it in place and
     * notifyDataSetChanged makes the ListView read it again, so replacing it with a new list after
     * onCreate would leave the adapter on the old one.
     */
    ArrayList<HashMap<String, String>> mArrayList;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.answer_num_rank);
        
        mListview = (ListView) findViewById(R.id.rank_list_answer);
        head_img_1 = (ImageView)findViewById(R.id.head_img_1);
        head_img_2 = (ImageView)findViewById(R.id.head_img_2);
        head_img_3 = (ImageView)findViewById(R.id.head_img_3);
        name_tv_1 = (TextView)findViewById(R.id.name_tv_1);
        name_tv_2 = (TextView)findViewById(R.id.name_tv_2);
        name_tv_3 = (TextView)findViewById(R.id.name_tv_3);
        num_tv_1 = (TextView)findViewById(R.id.num_tv_1);
        num_tv_2 = (TextView)findViewById(R.id.num_tv_2);
        num_tv_3 = (TextView)findViewById(R.id.num_tv_3);
        
        // All three header containers use this activity as their listener; onClick tells them
        // apart by view id.
        findViewById(R.id.rank_1).setOnClickListener(this);
        findViewById(R.id.rank_2).setOnClickListener(this);
        findViewById(R.id.rank_3).setOnClickListener(this);
        
        // Created once here and handed to the adapter, which keeps this same reference.
        mArrayList = new ArrayList<HashMap<String,String>>();
        mAdapter = new MyAdapter(this, mArrayList);
        mListview.setAdapter(mAdapter);
    }
    
     /**
      * Sends both ints as decimal strings, so (0, 100) becomes last_rank_id "0" and page_count
      * "100". The raw response string is handed unchanged to the caller's callback.
      */
     void getRankAnswerNum(int last_rank_id , int page_count , final CommonResponse commonResponse){
         //last_rank_id	int 上一次请求得到的排行榜序号（首次应该传入的是0）
         //page_count		int 一次请求得到的用户数量
         Map<String, String > map = new HashMap<String, String>();
         map.put("last_rank_id", last_rank_id + "" );
         map.put("page_count", page_count + "");

         // The inner callback only forwards the result; checking the status and parsing are left
         // to the caller, which here is onStart.
         TaoHomework.getDatasFromNet("http://api.homework.example?method=zuoye.rank.top1", map, this, new CommonResponse() {
            @Override
            public void response(String result) {
                commonResponse.response(result);
            }
        });
      }


    
    /**
     * 填入前三名的信息
     */
    void fillTop3Info(){
        // Requires at least three entries. With fewer, get() throws IndexOutOfBoundsException,
        // which onStart catches, and the adapter is notified there.
        TaoHomework.setHeadImg(this, head_img_1, mArrayList.get(0).get("head"));
        name_tv_1.setText(mArrayList.get(0).get("name"));
        num_tv_1.setText(mArrayList.get(0).get("u_answer_num"));
        
        TaoHomework.setHeadImg(this, head_img_2, mArrayList.get(1).get("head"));
        name_tv_2.setText(mArrayList.get(1).get("name"));
        num_tv_2.setText(mArrayList.get(1).get("u_answer_num"));
        
        TaoHomework.setHeadImg(this, head_img_3, mArrayList.get(2).get("head"));
        name_tv_3.setText(mArrayList.get(2).get("name"));
        num_tv_3.setText(mArrayList.get(2).get("u_answer_num"));
    }
    
    /**
     * Appends to mArrayList without clearing it, so callers clear the list first. Each item must
     * hold user_info with u_qualelio_id, u_logo and u_name, plus u_answer_num and u_rank. A missing
     * key throws JSONException and stops the loop, and items added before it stay in the list.
     * u_logo is stored as "head" and u_name as "name".
     */
    public void fillArrayList( String rankInfo ) throws JSONException{        
        // Expected shape: a top-level rank_list object whose list array holds one object per
        // ranked user, in the order the rows are shown.
        JSONObject jSonObject =  new JSONObject(rankInfo);
        JSONObject jSonObject2 = jSonObject.getJSONObject("rank_list");
        JSONArray listJsonArray = jSonObject2.getJSONArray("list");
        for(int i = 0 ; i < listJsonArray.length() ; i ++){
            HashMap<String, String > hashMap = new HashMap<String, String>();
            hashMap.put("u_qualelio_id", listJsonArray.getJSONObject(i).getJSONObject("user_info").getString("u_qualelio_id"));
            hashMap.put("head", listJsonArray.getJSONObject(i).getJSONObject("user_info").getString("u_logo"));
            hashMap.put("name", listJsonArray.getJSONObject(i).getJSONObject("user_info").getString("u_name"));
            // Count and rank are read with getString, so numeric JSON values are stored as text
            // and shown as they are in the TextViews.
            hashMap.put("u_answer_num", listJsonArray.getJSONObject(i).getString( "u_answer_num" )
               );    
            hashMap.put("u_rank", listJsonArray.getJSONObject(i).getString( "u_rank" )
                );    
            mArrayList.add(hashMap);
        }   
    }

    /**
     * Adapter over the shared list that skips the first three entries, which the header already
     * shows. List position p maps to data index p + 3.
     */
    public class MyAdapter extends BaseAdapter {

        private Activity activity;
        private LayoutInflater inflater=null;
        public ImageLoader imageLoader; 

        private ArrayList<HashMap<String, String>> data;
        
        public MyAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
            activity = a;
            data=d;
            inflater = (LayoutInflater)activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            imageLoader=new ImageLoader(activity);
        }

        @Override
        public int getCount() {
            // Rows leave out the header entries: with 100 parsed entries the list has 97 rows, and
            // positions 0 to 96 cover data indexes 3 to 99.
            return data.size() - 3;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Row views are inflated only when no recycled view is offered. The child views are
            // cached in a ViewHolder stored as the tag, so later binds skip findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.rank_item, null);
                holder = new ViewHolder();
                holder.rank_tv = (TextView) convertView.findViewById(R.id.rank_tv);
                holder.head_img = (ImageView) convertView.findViewById(R.id.head_img);
                holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
                holder.answer_num_tv = (TextView) convertView.findViewById(R.id.num_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Reset first, so a recycled row starts from the default avatar rather than the image
            // of the entry it showed before.
            holder.head_img.setImageResource(R.drawable.tzy_head_default_100);
            // position + 3 turns the row position into the data index; row 0 shows entry index 3.
            TaoHomework.setHeadImg(RankAnswerNumActivity.this, holder.head_img , data.get(position + 3).get("head"));
            holder.name_tv.setText(data.get(position + 3).get("name"));
            holder.answer_num_tv.setText(data.get(position + 3).get("u_answer_num"));
            holder.rank_tv.setText(data.get(position + 3).get("u_rank"));
            
            // A new listener is set on every bind, so a recycled row opens the profile of the
            // entry it now shows, not the one it showed earlier.
            convertView.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // The entry is read at tap time, not at bind time, so it uses whatever the
                    // list holds at index position + 3 when tapped.
                    gotoTACenter(data.get(position + 3).get("u_qualelio_id") , data.get(position + 3).get("name") , data.get(position + 3).get("head")  );
                }
            });
            return convertView;
        }
    }
    
    /**
     * Caches one row's four child views so MyAdapter can rebind a recycled row without looking
     * them up again.
     */
    class ViewHolder {
        TextView rank_tv;
        ImageView head_img;
        TextView name_tv;
        TextView answer_num_tv;
    }
    
    @Override
    public void onClick(View v) {
        // These indexes match the header slots filled by fillTop3Info: taps do nothing until the
        // list holds three entries.
        if (mArrayList.size() < 3) {
            return;
        }
        switch (v.getId()) {
        case R.id.rank_1:
            gotoTACenter(mArrayList.get(0).get("u_qualelio_id"), mArrayList.get(0).get("name") , mArrayList.get(0).get("head"));
            break;
        case R.id.rank_2:
            gotoTACenter(mArrayList.get(1).get("u_qualelio_id"), mArrayList.get(1).get("name") , mArrayList.get(1).get("head"));
            break;
        case R.id.rank_3:
            gotoTACenter(mArrayList.get(2).get("u_qualelio_id"), mArrayList.get(2).get("name") , mArrayList.get(2).get("head"));
            break;

        default:
            break;
        }    
    }
    
    /**
     * Fetches the user's profile and opens TACenterActivity only when status is 0 and the totals
     * and title parse. The name, head and uid come from the rank entry; the totals and title come
     * from the response.
     */
    void gotoTACenter(final String uid , final String name , final String head){
            // Asks for the chosen user's related info; page_count is fixed at 100 here.
            Map<String , String> map = new HashMap<String, String>();
            map.put("uid", uid);
            map.put("page_count", "100");
            // Shown before the request starts and dismissed first in the callback, whatever the
            // status. Cancelling it in this code does not stop the request.
            final ProgressDialog progressDialog= new ProgressDialog(getParent());
            progressDialog.show();
            // Called after show(), so the custom layout replaces the dialog's default content.
            progressDialog.setContentView(R.layout.custom_progressdialog);
            progressDialog.setCancelable(true);
            TaoHomework.getDatasFromNet("http://api.homework.example?method=zuoye.profile.getRelatedInfo", map, this, new CommonResponse() {
                @Override
                public void response(String string) {
                    progressDialog.dismiss();
                    // A non-zero status ends here, with the dialog dismissed and no navigation.
                    int status = JsonHelper.getInt(string, "status");
                    if (status == 0) {
                        Intent intent2TaCenter = new Intent(RankAnswerNumActivity.this, TACenterActivity.class);
                        try {
                            JSONObject mJsonObject = new JSONObject(string);
                            JSONObject jSonObject = mJsonObject.getJSONObject("info");
                            JSONObject jSonObjectUser = jSonObject.getJSONObject("user_info");
                            // getInt and getString throw JSONException when a field is missing.
                            // That skips startActivity and only prints the stack trace.
                            intent2TaCenter.putExtra("u_accept_total", jSonObjectUser.getInt("u_accept_total"));
                            intent2TaCenter.putExtra("u_ask_total", jSonObjectUser.getInt("u_ask_total"));
                            intent2TaCenter.putExtra("u_answer_total", jSonObjectUser.getInt("u_answer_total"));
                            intent2TaCenter.putExtra("u_title", jSonObjectUser.getString("u_title"));
                            intent2TaCenter.putExtra("head", head);
                            intent2TaCenter.putExtra("name", name);
                            intent2TaCenter.putExtra("uid", uid);
                            startActivity(intent2TaCenter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }); 
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so coming back to this screen shows the dialog again and reloads
        // the ranking.
        final ProgressDialog progressDialog = new ProgressDialog(getParent());
        progressDialog.show();
        progressDialog.setContentView(R.layout.custom_progressdialog);
        progressDialog.setCancelable(true);
        
        // Asks for the first page: last_rank_id 0 and up to 100 users.
        getRankAnswerNum(0, 100, new CommonResponse() {
            @Override
            public void response(String string) {
                progressDialog.dismiss();
                int status = JsonHelper.getInt(string, "status");
                if (status == 0) {
                    try {
                        // Cleared before parsing so that a repeated onStart replaces the entries
                        // instead of appending to them.
                        mArrayList.clear();
                        fillArrayList(string);
                        // The header is filled only after parsing succeeds; an exception from
                        // fillArrayList skips it.
                        fillTop3Info();
                        mAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The adapter is still notified on failure. The list then shows whatever
                        // entries were added before the error, or none after the clear.
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }
}
