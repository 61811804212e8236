/*
 * Loads one page for a TListView. Off the main thread, it derives the page key from the current
 * items and fetches the page. Back on the main thread, it prepends the page for a reload, clearing
 * the items first when clearOnRefresh is set, or appends it otherwise.
 */
package com.qualelio.taohomework.views;

import android.os.AsyncTask;

import com.qualelio.taohomework.util.AppUtils;

import java.util.List;

final class LoadTask extends AsyncTask {
    final TListView owner;

    private boolean reload;

    @Override
    protected final Object doInBackground(Object[] params) {
        AppUtils.trace();
        Object posKey = owner.dataSource.getPageKey(owner.items, reload);
        return owner.dataSource.loadPage(posKey, reload);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        List page = (List) obj;
        if (!isCancelled()) {
            if (reload) {
                if (owner.isClearOnRefresh()) {
                    owner.items.clear();
                }
                owner.items.addAll(0, page);
            } else {
                owner.items.addAll(page);
            }
            owner.adapter.notifyDataSetChanged();
            // An empty page from a load-more switches load-more off.
            if ((!this.reload) && (page.size() == 0) && owner.isLoadMoreEnabled())
                owner.setLoadMoreEnabled(false);

            if (page.size() > 0) {
                // Load-more is switched back on when the page's row count is a whole multiple of
                // the page size. With pageSize 30, a page of 30 rows leaves remainder 0 and
                // enables it; a page of 12 leaves 12 and changes nothing.
                int i = page.size() % owner.getPageSize();
                if ((i == 0) && (!owner.isLoadMoreEnabled()))
                    owner.setLoadMoreEnabled(true);
            }
            // Clearing loadTask lets requestLoadIfIdle schedule a load again. The delayed doLoad
            // then stops the refresh and load-more indicators.
            owner.loadTask = null;
            owner.scheduleLoad(this.reload ? 100 : 50);
        }
    }

    public LoadTask(TListView owner,
            boolean reload) {
        this.owner = owner;
        this.reload = reload;
    }
}
