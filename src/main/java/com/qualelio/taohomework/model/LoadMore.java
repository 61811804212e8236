/*
 * Wires paging into a LoadMoreListView. setLoadMoreListener registers a listener that runs when
 * the list asks for more: it reads the id of the last loaded row, requests the next page through
 * TaoHomework.getDatasFromNet and, on status 0, lets the given ListViewArrayList parse the reply
 * before the adapter is refreshed. The row list passed to the constructor is the one whose last
 * item supplies the paging id.
 */
package com.qualelio.taohomework.model;

import android.app.Activity;
import android.widget.BaseAdapter;

import com.qualelio.taohomework.CommonResponse;
import com.qualelio.taohomework.ListViewArrayList;
import com.qualelio.taohomework.libs.listview.LoadMoreListView;
import com.qualelio.taohomework.util.JsonHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LoadMore {

    /**
     * These are instance constants, yet as constant variables they can still serve as the switch
     * labels below.
     */
    public final int PER_PAGE_COUNT = 30;
    public final int MODULE_MY_QUESTIONS = 4;
    public final int MODULE_MY_ANSWERS = 5;

    private Activity mActivity;
    private LoadMoreListView mLoadMoreListView;
    private BaseAdapter mBaseAdapter;
    private ArrayList<HashMap<String, String>> mArrayList;

    public LoadMore(Activity activity, LoadMoreListView loadMoreListView, BaseAdapter baseAdapter, ArrayList<HashMap<String, String>> arrayList) {
        mActivity = activity;
        mLoadMoreListView = loadMoreListView;
        mBaseAdapter = baseAdapter;
        mArrayList = arrayList;
    }

    public void setLoadMoreListener(final int module, final String url, final Map<String, String> map, final ListViewArrayList fillArrayList) {

        mLoadMoreListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The last id is read when the user scrolls, not when the listener is set, so it
                // reflects rows added by earlier pages.
                getDatas(module, url, getLastId(module), map, new CommonResponse() {
                    @Override
                    public void response(String httpResponseStr) {
                        int status = JsonHelper.getInt(httpResponseStr, "status");
                        if (status == 0) {
                            // onLoadMoreComplete runs on every path, including a non-zero status
                            // and a parse exception, so the list's loading state always ends.
                            try {
                                fillArrayList.fillArrayList(httpResponseStr);
                                mBaseAdapter.notifyDataSetChanged();
                                mLoadMoreListView.onLoadMoreComplete();
                            } catch (Exception e) {
                                e.printStackTrace();
                                mLoadMoreListView.onLoadMoreComplete();
                            }
                        } else mLoadMoreListView.onLoadMoreComplete();
                    }
                });
            }
        });
    }

    /**
     * 调用获取数据接口
     *
     * @param module
     * @param url
     * @param last_id
     * @param map
     * @param commonResponse
     */
    public void getDatas(final int module, String url, String last_id, Map<String, String> map, final CommonResponse commonResponse) {
        // The caller's map is changed in place and reused on every load, so each call overwrites
        // the previous last id and page_count. Modules other than 4 and 5 add no id.
        switch (module) {
            case MODULE_MY_QUESTIONS:
                map.put("last_q_id", "" + last_id);
                break;
            case MODULE_MY_ANSWERS:
                map.put("last_a_id", "" + last_id);
                break;
        }
        map.put("page_count", PER_PAGE_COUNT + "");
        TaoHomework.getDatasFromNet(url, map, mActivity, new CommonResponse() {
            @Override
            public void response(String httpResponseStr) {
                commonResponse.response(httpResponseStr);
            }
        });
    }

    /**
     * 获取加载列表最后一项的id
     *
     * @return
     */
    String getLastId(int module) {
        String idString = "";
        // Requires a non-empty list, since it reads the index size minus one; for any other module
        // it returns the empty string.
        int arraySize = mArrayList.size();
        switch (module) {
            case MODULE_MY_QUESTIONS:
                idString = mArrayList.get(arraySize - 1).get("q_id");
                break;
            case MODULE_MY_ANSWERS:
                idString = mArrayList.get(arraySize - 1).get("a_id");
                break;
        }
        return idString;
    }
}
