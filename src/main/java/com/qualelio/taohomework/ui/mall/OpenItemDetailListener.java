/*
 * Row click handler that starts MyItemDetailsActivity, putting the item at the stored position
 * into the extras as a Serializable under the key personalItem. The item is looked up at click
 * time, so it reflects the list as it stands then; any exception while building or starting the
 * intent ends the click with no effect.
 */
package com.qualelio.taohomework.ui.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class OpenItemDetailListener implements View.OnClickListener {
    final int position;
    final MyItemsAdapter adapter;

    OpenItemDetailListener(MyItemsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        try {
            Intent intent = new Intent(
                    adapter.activity, MyItemDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("personalItem", adapter.activity.items.get(
                    position));
            intent.putExtras(bundle);
            adapter.activity.startActivity(intent);
        }
        catch (Exception e) {
        }
    }
}
