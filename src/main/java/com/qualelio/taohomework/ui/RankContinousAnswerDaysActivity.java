/*
 * Shows a user ranking whose per-user figure is u_full_num. onStart requests the first 100 entries
 * from the zuoye.rank.top3 method. On status 0 it refills the shared rankArrayList through
 * setArrayList and writes its first three entries into the header views through fillTop3Info.
 * ContinousDaysRankAdapter presents the rest of the list, shifted by three positions. Header taps
 * and row taps both go to gotoTACenter with the chosen entry's id, name and head; it loads the
 * profile and only then opens TACenterActivity.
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
 * 最多连续答题天数
 */
public class RankContinousAnswerDaysActivity extends BaseStatisticalActivity implements View.OnClickListener{
    /**
     * Lists the entries after the top three; the adapter supplies rows starting at data index 3.
     */
    ListView rank_list;
    ContinousDaysRankAdapter rankAdapter;
    /**
     * Shared by reference with rankAdapter. setArrayList fills it in place and
     * notifyDataSetChanged refreshes the ListView, so it must stay the same instance after
     * onCreate.
     */
    ArrayList<HashMap<String, String>> rankArrayList;

    /**
     * Header slot n shows rankArrayList entry n - 1, so head_img_1, name_tv_1 and num_tv_1 belong
     * to index 0.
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
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.continous_answer_days_rank);
        
        rank_list = (ListView)findViewById(R.id.rank_list);
        head_img_1 = (ImageView)findViewById(R.id.head_img_1);
        head_img_2 = (ImageView)findViewById(R.id.head_img_2);
        head_img_3 = (ImageView)findViewById(R.id.head_img_3);
        name_tv_1 = (TextView)findViewById(R.id.name_tv_1);
        name_tv_2 = (TextView)findViewById(R.id.name_tv_2);
        name_tv_3 = (TextView)findViewById(R.id.name_tv_3);
        num_tv_1 = (TextView)findViewById(R.id.num_tv_1);
        num_tv_2 = (TextView)findViewById(R.id.num_tv_2);
        num_tv_3 = (TextView)findViewById(R.id.num_tv_3);
        
        // All three header containers share this activity as their listener; onClick picks the
        // entry by view id.
        findViewById(R.id.rank_1).setOnClickListener(this);
        findViewById(R.id.rank_2).setOnClickListener(this);
        findViewById(R.id.rank_3).setOnClickListener(this);
        
        // Built once and given to the adapter, which holds this same list.
        rankArrayList = new ArrayList<HashMap<String,String>>();
        rankAdapter = new ContinousDaysRankAdapter(this, rankArrayList);
        rank_list.setAdapter(rankAdapter);
    }
    
    /**
     * Appends without clearing, so the caller clears first. Each item needs user_info with
     * u_qualelio_id, u_logo and u_name, plus u_full_num and u_rank. A missing key throws
     * JSONException and ends the loop with earlier items already added. u_logo is stored as "head"
     * and u_name as "name".
     */
    void setArrayList(String rankInfo) throws JSONException{
        // Expects a rank_list object containing a list array, with one object per ranked user in
        // display order.
        JSONObject jSonObject =  new JSONObject(rankInfo);
        JSONObject jSonObject2 = jSonObject.getJSONObject("rank_list");
        JSONArray listJsonArray = jSonObject2.getJSONArray("list");
        for(int i = 0 ; i < listJsonArray.length() ; i ++){
            HashMap<String, String > hashMap = new HashMap<String, String>();
            hashMap.put("u_qualelio_id", listJsonArray.getJSONObject(i).getJSONObject("user_info").getString("u_qualelio_id"));
            hashMap.put("head", listJsonArray.getJSONObject(i).getJSONObject("user_info").getString("u_logo"));
            hashMap.put("name", listJsonArray.getJSONObject(i).getJSONObject("user_info").getString("u_name"));
            // getString stores a numeric u_full_num or u_rank as its text, which the TextViews
            // then show without formatting.
            hashMap.put("u_full_num", listJsonArray.getJSONObject(i).getString( "u_full_num" )
               );    
            hashMap.put("u_rank", listJsonArray.getJSONObject(i).getString( "u_rank" )
                );    
            rankArrayList.add(hashMap);
        } 
    }
    
    /**
     * Turns both ints into strings for the request, so (0, 100) sends last_rank_id "0" and
     * page_count "100". The response string is passed straight to the given callback without
     * checking it.
     */
    void getRankContinousDays(int last_rank_id , int page_count , final CommonResponse commonResponse){
        //last_rank_id	int 上一次请求得到的排行榜序号（首次应该传入的是0）
        //page_count		int 一次请求得到的用户数量

        Map<String, String > map = new HashMap<String, String>();
        map.put("last_rank_id", last_rank_id + "" );
        map.put("page_count", page_count + "");

        // Status handling and parsing happen in the caller's callback; this wrapper only forwards
        // the result.
        TaoHomework.getDatasFromNet("http://api.homework.example?method=zuoye.rank.top3", map, this, new CommonResponse() {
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
        // Needs at least three entries. Otherwise get() throws IndexOutOfBoundsException, which
        // onStart catches, notifying the adapter there.
        TaoHomework.setHeadImg(this, head_img_1, rankArrayList.get(0).get("head"));
        name_tv_1.setText(rankArrayList.get(0).get("name"));
        num_tv_1.setText(rankArrayList.get(0).get("u_full_num"));
        
        TaoHomework.setHeadImg(this, head_img_2, rankArrayList.get(1).get("head"));
        name_tv_2.setText(rankArrayList.get(1).get("name"));
        num_tv_2.setText(rankArrayList.get(1).get("u_full_num"));
        
        TaoHomework.setHeadImg(this, head_img_3, rankArrayList.get(2).get("head"));
        name_tv_3.setText(rankArrayList.get(2).get("name"));
        num_tv_3.setText(rankArrayList.get(2).get("u_full_num"));
    }
    
    /**
     * Opens TACenterActivity only after the profile request returns status 0 and its totals and
     * title parse. Totals and title come from the response's info.user_info; name, head and uid
     * come from the rank entry.
     */
    void gotoTACenter(final String uid , final String name , final String head){
        // Builds the profile request for the tapped user, with page_count fixed at 100.
        Map<String , String> map = new HashMap<String, String>();
        map.put("uid", uid);
        map.put("page_count", "100");
        // Shown before the request and dismissed at the start of the callback, whatever the
        // outcome. Being cancelable lets the user close it early, and nothing in this code cancels
        // the request then.
        final ProgressDialog progressDialog = new ProgressDialog(getParent());
        progressDialog.show();
        // Set after show() so the custom layout replaces the dialog's default content.
        progressDialog.setContentView(R.layout.custom_progressdialog);
        progressDialog.setCancelable(true);
        TaoHomework.getDatasFromNet("http://api.homework.example?method=zuoye.profile.getRelatedInfo", map, this, new CommonResponse() {
            @Override
            public void response(String string) {
                progressDialog.dismiss();
                // Any status other than 0 ends with the dialog dismissed and no screen opened.
                int status = JsonHelper.getInt(string, "status");
                if (status == 0) {
                    Intent intent2TaCenter = new Intent(RankContinousAnswerDaysActivity.this, TACenterActivity.class);
                    try {
                        JSONObject mJsonObject = new JSONObject(string);
                        JSONObject jSonObject = mJsonObject.getJSONObject("info");
                        JSONObject jSonObjectUser = jSonObject.getJSONObject("user_info");
                        // If any of these fields is missing, getInt or getString throws. The catch
                        // prints the trace and startActivity is skipped.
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
    public void onClick(View v) {
        // Header clicks use indexes 0 to 2, so they do nothing until the list holds the top three
        // entries.
        if (rankArrayList.size() < 3) {
            return;
        }
        switch (v.getId()) {
        case R.id.rank_1:
            gotoTACenter(rankArrayList.get(0).get("u_qualelio_id"), rankArrayList.get(0).get("name") , rankArrayList.get(0).get("head"));
            break;
        case R.id.rank_2:
            gotoTACenter(rankArrayList.get(1).get("u_qualelio_id"), rankArrayList.get(1).get("name") , rankArrayList.get(1).get("head"));
            break;
        case R.id.rank_3:
            gotoTACenter(rankArrayList.get(2).get("u_qualelio_id"), rankArrayList.get(2).get("name") , rankArrayList.get(2).get("head"));
            break;

        default:
            break;
        }    
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // Runs on each onStart, so returning to the screen reloads the ranking behind a fresh
        // dialog.
        final ProgressDialog progressDialog = new ProgressDialog(getParent());
        progressDialog.show();
        progressDialog.setContentView(R.layout.custom_progressdialog);
        progressDialog.setCancelable(true);

        // Requests the first page: last_rank_id 0 and at most 100 users.
        getRankContinousDays(0, 100, new CommonResponse() {
            
            @Override
            public void response(String string) {
                progressDialog.dismiss();       
                int status = JsonHelper.getInt(string, "status");
                if (status == 0) {
                    try {
                        // The list is cleared before parsing so repeated onStart calls do not
                        // append duplicates. The adapter is notified after the header is filled,
                        // or after a parse or header error.
                        rankArrayList.clear();
                        setArrayList(string);
                        fillTop3Info();
                        rankAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                        rankAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }
    
    /**
     * Adapter over the shared list that hides the first three entries already shown in the header.
     * Row p displays data index p + 3.
     */
    public class ContinousDaysRankAdapter extends BaseAdapter {

        private Activity activity;
        private LayoutInflater inflater=null;
        public ImageLoader imageLoader; 

        private ArrayList<HashMap<String, String>> data;
        
        public ContinousDaysRankAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
            activity = a;
            data=d;
            inflater = (LayoutInflater)activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            imageLoader=new ImageLoader(activity);
        }

        @Override
        public int getCount() {
            // With 100 entries this returns 97: rows 0 to 96 map to indexes 3 to 99.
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
            // Inflates a row only when no recycled view is given, and caches its child views in a
            // ViewHolder tag for reuse.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.rank_item, null);
                holder = new ViewHolder();
                holder.rank_tv = (TextView) convertView.findViewById(R.id.rank_tv);
                holder.head_img = (ImageView) convertView.findViewById(R.id.head_img);
                holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
                holder.num_tv = (TextView) convertView.findViewById(R.id.num_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Starts from the default avatar so a recycled row drops the image of its previous
            // entry before the new head is applied.
            holder.head_img.setImageResource(R.drawable.tzy_head_default_100);
            // Shifts the row position by three to skip the header entries; row 0 reads entry 3.
            TaoHomework.setHeadImg(RankContinousAnswerDaysActivity.this, holder.head_img , data.get(position + 3).get("head"));
            holder.name_tv.setText(data.get(position + 3).get("name"));
            holder.num_tv.setText(data.get(position + 3).get("u_full_num"));
            holder.rank_tv.setText(data.get(position + 3).get("u_rank"));
            
            // Re-registered on every bind so the listener always belongs to the entry this row
            // currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // Looks the entry up at tap time, using the list contents at index position +
                    // 3 at that moment.
                    gotoTACenter(data.get(position + 3).get("u_qualelio_id"), data.get(position + 3).get("name") , data.get(position + 3).get("head")  );
                }
            });
            return convertView;
        }
    }
    
    /**
     * Holds one row's rank, avatar, name and count views so rebinding a recycled row skips
     * findViewById.
     */
    class ViewHolder {
        TextView rank_tv;
        ImageView head_img;
        TextView name_tv;
        TextView num_tv;
    }
    
}
