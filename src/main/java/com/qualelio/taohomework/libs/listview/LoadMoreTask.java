/*
 * One scheduled load-more request: it keeps the controller, type, URL, params and listener. Each
 * execute asks the controller for a fresh cursor and issues the next page request.
 */
package com.qualelio.taohomework.libs.listview;

import com.qualelio.taohomework.JsonCallback;

import java.util.Map;

final class LoadMoreTask implements LoadAction {

    final LoadMoreController owner;
    final String url;

    final JsonCallback listener;

    final Map params;
    final int type;

    LoadMoreTask(LoadMoreController owner, int type, String url, Map params, JsonCallback listener) {
        this.owner = owner;
        this.type = type;
        this.url = url;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public final void execute() {
        // The last id is read at each run, so every execution fetches the page after whatever item
        // is currently last. A new LoadMoreCallback is made per request.
        this.owner.requestPage(this.type, this.url, this.owner.getLastId(this.type), this.params, new LoadMoreCallback(this));
    }
}
