/*
 * Response handler that fills the caller's results list with the rows parsed from the response.
 */
package com.qualelio.taohomework.views;

import com.qualelio.taohomework.JsonResponseHandler;
import com.qualelio.taohomework.util.AppUtils;

import java.util.List;

final class PageResponseHandler extends JsonResponseHandler {
    final HListAdapter owner;
    final List results;

    PageResponseHandler(HListAdapter owner, List results) {
        this.owner = owner;
        this.results = results;
    }

    @Override
    protected final void onSuccess(String response) {
        try {
            results.addAll(owner.owner.itemParser.parse(response));
            AppUtils.trace();
        } catch (Exception e) {
            AppUtils.trace();
            // A parse failure empties the results so that no partial page is returned, then takes
            // the failure path.
            results.clear();
            onFailure();
        }
    }

    @Override
    protected final void onFailure() {
        // On failure, the owning list's doLoad is scheduled at once.
        owner.owner.scheduleLoad(0);
    }
}
