/*
 * Click handler that tells the owning XListView to start loading more items on each click.
 */
package com.qualelio.taohomework.views;

import android.view.View;

final class FooterClickListener implements View.OnClickListener {
     final XListView owner;
    FooterClickListener(XListView owner){
        this.owner = owner;   
    }
    @Override
    public void onClick(View v) {
        owner.startLoadMore();
    }
}
