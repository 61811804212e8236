/*
 * Drives pull-to-refresh and load-more for an XListView. init stores the module, URL and
 * ListViewArrayList and registers this object as the list's listener. Each pull then calls doLoad,
 * which builds a request from the current question types and a paging id taken from the shared row
 * list, sends it through getDatas, and lets the ListViewArrayList parse the reply using the same
 * flag. Completion is posted to a Handler, which stops the list's refresh and load-more
 * indicators.
 */
package com.qualelio.taohomework.model;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;

import com.qualelio.taohomework.CommonResponse;
import com.qualelio.taohomework.ListViewArrayList;
import com.qualelio.taohomework.util.AppUtils;
import com.qualelio.taohomework.util.JsonHelper;
import com.qualelio.taohomework.views.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LoadMoreAndRefresh implements XListView.IXListViewListener {

    /**
     * These flags are also sent to the server as data_type, and they tell getLastQuestionId which
     * end of the list to read.
     */
    public final int REFRESH_FLAG = 1, LOAD_MORE_FLAG = 0;
    public final int MODULE_ALL_HOMEWORK = 1;
    public final int MODULE_RANK_ANSWER = 2;
    public final int MODULE_RANK_ACCEPT = 3;
    public final int MODULE_RANK_DAYS = 4;
    public final static int PER_PAGE_COUNT = 20;

    public static final String PARAM_PAGE_COUNT = "page_count";

    private Activity mActivity;
    private XListView mListView;
    private BaseAdapter mBaseAdapter;
    private ArrayList<HashMap<String, String>> mArrayList;

    private int mModule;
    private String mUrl;
    private ListViewArrayList mListViewArrayList;

    String q_type_a = "0";
    String q_type_b = "0";

    public LoadMoreAndRefresh(Activity activity, XListView listView, BaseAdapter baseAdapter, ArrayList<HashMap<String, String>> arrayList) {
        mActivity = activity;
        mListView = listView;
        mBaseAdapter = baseAdapter;
        mArrayList = arrayList;
    }

    /**
     * Sets the q_type_a and q_type_b values sent by the next refresh or load; both start as "0".
     */
    public void updateType(String ta, String tb) {
        q_type_a = ta;
        q_type_b = tb;
    }

    private void onLoadCompleted() {
        AppUtils.logDebug();
        mListView.stopRefresh();
        mListView.setRefreshTime(getTime());
        mListView.hideFooter();
        mListView.stopLoadMore();
    }

    /**
     * handleMessage ignores the message code, so only the delay matters.
     */
    private void postOnLoad(long delayMilis) {
        mHandler.sendEmptyMessageDelayed(LOAD_MORE_FLAG, delayMilis);
    }

    /**
     * Created without a Looper argument, so it binds to the thread that constructs this object,
     * which must have a looper; completion work then runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            onLoadCompleted();
        }
    };

    @Override
    public void onRefresh() {
        doLoad(REFRESH_FLAG);
    }

    @Override
    public void onLoadMore() {
        AppUtils.logDebug();
        doLoad(LOAD_MORE_FLAG);
    }

    private void doLoad(final int flag) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("q_type_a", "" + q_type_a);
        map.put("q_type_b", "" + q_type_b);

        getDatas(mModule, flag, mUrl, getLastQuestionId(flag), map, new CommonResponse() {
            @Override
            public void response(String httpResponseStr) {
                try {
                    mListViewArrayList.fillArrayList(flag, httpResponseStr);
                    mBaseAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A refresh waits 200 ms before completing. After this callback returns, getDatas
                // also posts an immediate completion, so onLoadCompleted can run twice per load.
                postOnLoad(flag == REFRESH_FLAG ? 200 : 0);
            }
        });
    }

    private String getTime() {
        // Formats the current time as month-day hour:minute for the refresh label.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)
                .format(new Date());
    }

    /**
     * 初始化刷新以及加载更多
     *
     * @param module
     * @param url
     * @param listViewArrayList
     */
    public void init(final int module, String url, final ListViewArrayList listViewArrayList) {
        mModule = module;
        mUrl = url;
        mListViewArrayList = listViewArrayList;
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mListView.setRefreshTime(getTime());
    }

    /**
     * 调用获取数据接口
     *
     * @param module
     * @param mode
     * @param url
     * @param last_q_id
     * @param map
     * @param commonResponse
     */
    public void getDatas(final int module, final int mode, String url, String last_q_id, Map<String, String> map, final CommonResponse commonResponse) {
        // Only MODULE_ALL_HOMEWORK sends data_type, 1 for refresh and 0 for load more.
        // MODULE_RANK_ANSWER sends the id as last_rank_id, and other modules send no paging id.
        switch (module) {
            case MODULE_ALL_HOMEWORK:
                map.put("last_q_id", "" + last_q_id);
                map.put("data_type", mode + "");
                break;
            case MODULE_RANK_ANSWER:
                map.put("last_rank_id", "" + last_q_id);
                break;
            default:
                break;
        }
        // On refresh, a caller-supplied page_count larger than 20 is kept, so "50" stays 50;
        // otherwise 20 is sent. doLoad passes a fresh map, so its own requests always send 20.
        int pagecount = PER_PAGE_COUNT;
        if (mode == REFRESH_FLAG && map.containsKey(PARAM_PAGE_COUNT) && Integer.parseInt(map.get(PARAM_PAGE_COUNT)) > PER_PAGE_COUNT) {
            pagecount = Integer.parseInt(map.get(PARAM_PAGE_COUNT));
        }
        map.put(PARAM_PAGE_COUNT, pagecount + "");

        AppUtils.logDebug();
        TaoHomework.getDatasFromNet(url, map, mActivity, new CommonResponse() {
            @Override
            public void response(String httpResponseStr) {
                int status = JsonHelper.getInt(httpResponseStr, "status");
                // Replies with any status are forwarded, but exceptions from the callback are
                // caught only on status 0; on other statuses they propagate.
                if (status == 0) {
                    try {
                        commonResponse.response(httpResponseStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    commonResponse.response(httpResponseStr);
                    if (mode != REFRESH_FLAG) {
                        if (mode == LOAD_MORE_FLAG) {}
                    }
                }
                postOnLoad(0);
            }
        });

    }


    /**
     * 获取Question的ID
     *
     * @return
     */
    String getLastQuestionId(int flag) {
        // Refresh sends the first row's q_id. Load more sends the last row's q_id, but only when
        // there are at least two rows; otherwise the id is the empty string.
        String idString = "";
        int arraySize = mArrayList.size();
        if (REFRESH_FLAG == flag) {
            if (arraySize > 0) idString = mArrayList.get(0).get("q_id");
        } else {
            if (arraySize > 1) idString = mArrayList.get(arraySize - 1).get("q_id");
        }
        return idString;
    }

}
