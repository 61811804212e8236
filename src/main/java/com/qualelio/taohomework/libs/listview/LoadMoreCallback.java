/*
 * Handles the response to a load-more request: a page whose status is 0 is passed to the caller's
 * listener and the adapter is refreshed, and the list view is told the load has finished.
 */
package com.qualelio.taohomework.libs.listview;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.util.JsonHelper;

final class LoadMoreCallback implements StringCallback {

    final LoadMoreTask parent;

    LoadMoreCallback(LoadMoreTask t) {
        this.parent = t;
    }

    @Override
    public final void onResponse(String response) {
        // Only status 0 takes the success path; any other status goes straight to the completion
        // call at the end.
        if (JsonHelper.getInt(response, "status") == 0) {
            try {
                this.parent.listener.onJsonResponse(response);
                this.parent.owner.adapter.notifyDataSetChanged();
                this.parent.owner.listView.onLoadComplete();
                // The return keeps the completion call below from running a second time after a
                // successful page.
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when status is not 0 or when any of the three calls above throws, so the list
        // view can leave its loading state.
        this.parent.owner.listView.onLoadComplete();
    }
}
