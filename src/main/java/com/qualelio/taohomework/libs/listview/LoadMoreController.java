/*
 * Drives paged loading for a list view. scheduleLoad installs a LoadMoreTask as the view's load
 * action. Each time the view runs it, the task reads the id of the last item in the data list and
 * calls requestPage. requestPage adds a cursor and a page size to the parameters and sends an HTTP
 * GET through HttpClientHelper. The response then reaches LoadMoreCallback through
 * DelegatingCallback, and LoadMoreCallback reads the adapter and list view fields directly.
 */
package com.qualelio.taohomework.libs.listview;

import android.app.Activity;
import android.widget.BaseAdapter;

import com.qualelio.taohomework.JsonCallback;
import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.util.HttpClientHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class LoadMoreController {
    public final int PAGE_SIZE;
    public final int TYPE_ANSWER;
    public final int TYPE_QUESTION;
    /**
     * Package-private so LoadMoreCallback can call notifyDataSetChanged after a page is handled.
     */
    BaseAdapter adapter;
    private ArrayList dataList;

    LoadMoreListView listView;
    private Activity mActivity;

    public LoadMoreController(Activity activity, LoadMoreListView lv, BaseAdapter adapter, ArrayList dataList) {
        this.PAGE_SIZE = 30;
        this.TYPE_QUESTION = 4;
        this.TYPE_ANSWER = 5;
        this.mActivity = activity;
        this.listView = lv;
        this.adapter = adapter;
        this.dataList = dataList;
    }

    /**
     * The same params map is kept by the task and reused on every run, so each request's puts
     * overwrite the caller's map in place.
     */
    public final void scheduleLoad(int type, String url, Map params, JsonCallback listener) {
        this.listView.setLoadAction(new LoadMoreTask(this, type, url, params, listener));
    }

    public final void requestPage(int type, String url, String lastId, Map params, StringCallback responseHandler) {
        // Cases 4 and 5 are the values of TYPE_QUESTION and TYPE_ANSWER; any other type sends no
        // cursor, only page_count.
        switch (type) {
            case 4:
                // For example, type 4 with lastId "812" sets last_q_id=812. A null lastId becomes
                // the text "null" through the string concatenation.
                params.put("last_q_id", lastId+"");
                break;
            case 5:
                params.put("last_a_id", lastId+"");
                break;
        }
        // The page size goes out as the literal "30", the same number as PAGE_SIZE.
        params.put("page_count", "30");

        // The caller's handler is wrapped so the response passes through DelegatingCallback before
        // reaching it.
        HttpClientHelper.get(url, params, mActivity, new DelegatingCallback(this, responseHandler));
    }

    // Id of the last loaded item, used as the paging cursor for the next request
    final String getLastId(int type) {
        String lastId = "";
        // For types 4 and 5 the data list must not be empty: with size 0, get(-1) throws
        // IndexOutOfBoundsException. Any other type returns "" without reading the list.
        int maxIndex = dataList.size();
        switch (type) {
            case 4:
                // Each element must be a HashMap holding a String under the key, or the casts
                // throw. For example, with 3 items, index 2's "q_id" value is returned.
                HashMap item = (HashMap) this.dataList.get(maxIndex - 1);
                lastId = (String) item.get("q_id");
                break;
            case 5:
                HashMap item2 = (HashMap) this.dataList.get(maxIndex - 1);
                lastId = (String) item2.get("a_id");
                break;
        }
        return lastId;
    }
}
