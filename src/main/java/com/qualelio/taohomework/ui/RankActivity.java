/*
 * Shows a ranking list whose data URL, score column title and score field name arrive as intent
 * extras built by newIntent. onCreate configures the HListView from BaseListActivity and starts a
 * paged load; parse turns each page into maps holding user id, avatar, name, the score field and
 * u_rank. Rows are drawn through this activity as ViewTypeProvider in three types: a header at
 * position 0 that shows the first three items, a distinct row at position 1, and common rows after
 * that. Tapping one of the three header slots opens TACenterActivity for that user.
 */
package com.qualelio.taohomework.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.util.ImageUtil;
import com.qualelio.taohomework.views.HListView;
import com.qualelio.taohomework.views.ViewTypeProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankActivity extends BaseListActivity implements View.OnClickListener, ViewTypeProvider {

    /**
     * False until the first onStart, so the extra load request is skipped on the first start, when
     * onCreate has already called startLoading.
     */
    private boolean started = false;

    /**
     * onCreate reads the three extras back under these same keys; rankColumnField must name a
     * field present in every rank_list item, because parse reads it with getString.
     */
    public static Intent newIntent(Context context, int rankColumnNameResId, String rankColumnField,
                                   String dataUrl) {
        Intent it = new Intent(context, RankActivity.class);
        it.putExtra("extra_rank_column_name_res_id", rankColumnNameResId);
        it.putExtra("extra_rank_column_field", rankColumnField);
        it.putExtra("extra_data_url", dataUrl);
        return it;
    }

    private int rankColumnNameResId;

    private String rankColumnField;

    private String dataUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent it = getIntent();
        // A missing res id extra becomes 0 and missing string extras become null.
        rankColumnNameResId = it.getIntExtra("extra_rank_column_name_res_id", 0);
        rankColumnField = it.getStringExtra("extra_rank_column_field");
        dataUrl = it.getStringExtra("extra_data_url");

        HListView listView = getListView();
        listView.useLargePageSize();
        listView.setViewTypeProvider(this);
        listView.hideHeader();
        listView.setDividerHeight(1);
        listView.enableFooterRetry();
        HashMap<String, String> params = new HashMap<String, String>();
        // Rows are keyed by u_rank; paging sends the last row's rank as last_rank_id, with
        // page_count, starting from empty params.
        loadList(dataUrl, params, "u_rank", "last_rank_id", "page_count", R.string.network_error_refresh);
        listView.startLoading();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (started) {
            // On every start after the first, for example when returning from a profile screen,
            // the list is asked to load again.
            getListView().requestLoadIfIdle();
        }
        started = true;
    }

    /**
     * Empty; clicks are handled by the listeners getView puts on the header slots and on each row.
     */
    public void onItemClick(AdapterView parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rank_1:
                openRankUserProfile(0);
                break;

            case R.id.rank_2:
                openRankUserProfile(1);
                break;

            case R.id.rank_3:
                openRankUserProfile(2);
                break;
        }
    }

    /**
     * Index 0, 1 or 2 matches rank_1, rank_2 or rank_3; when the list holds no more than index
     * items, nothing happens. It reads u_qualelio_id and name, the keys parse stores.
     */
    final void openRankUserProfile(int index) {
        List items = getListView().getItems();
        if (items.size() > index) {
            HashMap info = (HashMap) items.get(index);
            Intent intent = new Intent(this, TACenterActivity.class);
            intent.putExtra("uid", (String) info.get("u_qualelio_id"));
            intent.putExtra("nick", (String) info.get("name"));
            startActivity(intent);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 return their own index and every later position returns 2, giving
        // three view types; position 5, for example, yields 2.
        if (position >= 2) {
            return 2;
        }
        return position;
    }

    @Override
    public View getView(int position, HashMap item, View convertView) {
        View view;
        RankViewHolder holder;
        // The header is filled on every call, so a reused convertView shows the current top three.
        // With fewer than three items the header stays unfilled and no click listeners are set.
        if (position == 0) {
            view = convertView;
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.rank_item_top3, null);
            }

            ImageView topHeadImg1 = (ImageView) view.findViewById(R.id.head_img_1);
            ImageView topHeadImg2 = (ImageView) view.findViewById(R.id.head_img_2);
            ImageView topHeadImg3 = (ImageView) view.findViewById(R.id.head_img_3);

            TextView topNameTv1 = (TextView) view.findViewById(R.id.name_tv_1);
            TextView topNameTv2 = (TextView) view.findViewById(R.id.name_tv_2);
            TextView topNameTv3 = (TextView) view.findViewById(R.id.name_tv_3);

            TextView topNumTv1 = (TextView) view.findViewById(R.id.num_tv_1);
            TextView topNumTv2 = (TextView) view.findViewById(R.id.num_tv_2);
            TextView topNumTv3 = (TextView) view.findViewById(R.id.num_tv_3);

            List items = getListView().getItems();
            if (items.size() > 2) {
                ImageUtil.displayImage(topHeadImg1, ((HashMap<String, String>) items.get(0)).get("head"));
                topNameTv1.setText(((HashMap<String, String>) items.get(0)).get("name"));
                topNumTv1.setText(((HashMap<String, String>) items.get(0)).get(rankColumnField));

                ImageUtil.displayImage(topHeadImg2, ((HashMap<String, String>) items.get(1)).get("head"));
                topNameTv2.setText(((HashMap<String, String>) items.get(1)).get("name"));
                topNumTv2.setText(((HashMap<String, String>) items.get(1)).get(rankColumnField));

                ImageUtil.displayImage(topHeadImg3, ((HashMap<String, String>) items.get(2)).get("head"));
                topNameTv3.setText(((HashMap<String, String>) items.get(2)).get("name"));
                topNumTv3.setText(((HashMap<String, String>) items.get(2)).get(rankColumnField));

                view.findViewById(R.id.rank_1).setOnClickListener(this);
                view.findViewById(R.id.rank_2).setOnClickListener(this);
                view.findViewById(R.id.rank_3).setOnClickListener(this);
            }
        } else if (position == 1) {
            view = convertView;
            // The column title and the click listener are set on inflation; the row is rebound on
            // every call through the holder in its tag.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.rank_item_4h, null);
                ((TextView) view.findViewById(R.id.rank_column)).setText(rankColumnNameResId);
                holder = createRankHolder(view);
                view.setTag(holder);
                view.findViewById(R.id.rank_item).setOnClickListener(new RankFourthRowClickListener(this));
            }
            bindRankHolder(item, (RankViewHolder) view.getTag());
        } else {
            if (convertView != null) {
                view = convertView;
                holder = (RankViewHolder) view.getTag();
            } else {
                view = getLayoutInflater().inflate(R.layout.rank_item_common, null);
                holder = createRankHolder(view);
                view.setTag(holder);
            }
            bindRankHolder(item, holder);
            // A new listener carrying this position is set on every bind, since a reused view may
            // have been shown at another position.
            view.setOnClickListener(new RankRowClickListener(this, position));
        }

        return view;
    }

    /**
     * Looks up the four views shared by the position-1 and common row layouts and keeps them in
     * one holder.
     */
    private RankViewHolder createRankHolder(View view) {
        RankViewHolder holder;
        holder = new RankViewHolder(this);
        holder.rankView = (TextView) view.findViewById(R.id.rank_tv);
        holder.imageView = (ImageView) view.findViewById(R.id.head_img);
        holder.nameView = (TextView) view.findViewById(R.id.name_tv);
        holder.numView = (TextView) view.findViewById(R.id.num_tv);
        return holder;
    }

    private void bindRankHolder(HashMap item, RankViewHolder holder) {
        // The avatar is reset to the default before ImageUtil is asked for the new one, so a
        // reused view starts from the default rather than the previous row's image.
        holder.imageView.setImageResource(R.drawable.tzy_head_default_100);
        ImageUtil.displayImage(holder.imageView, (String) item.get("head"));
        holder.nameView.setText((String) item.get("name"));
        holder.numView.setText((String) item.get(rankColumnField));
        // The rank text comes from u_rank as the server sent it, not from the list position.
        holder.rankView.setText((String) item.get("u_rank"));
    }

    @Override
    public List parse(String response) throws JSONException {
        List newData = new ArrayList();

        JSONObject dataObject = new JSONObject(response);
        JSONArray Result = dataObject.getJSONObject("rank_list")
                .getJSONArray("list");
        for (int i = 0; i < Result.length(); i++) {
            HashMap map = new HashMap();

            JSONObject jsonObject = Result.getJSONObject(i);
            JSONObject user = jsonObject.getJSONObject("user_info");
            map.put("u_qualelio_id", user.getString("u_qualelio_id"));
            map.put("head", user.getString("u_logo"));
            map.put("name", user.getString("u_name"));
            // The score is stored under the field's own name, which is how getView and
            // bindRankHolder read it back through rankColumnField.
            map.put(rankColumnField, jsonObject.getString(rankColumnField));
            map.put("u_rank", jsonObject.getString("u_rank"));

            newData.add(map);
        }
        return newData;
    }
}
