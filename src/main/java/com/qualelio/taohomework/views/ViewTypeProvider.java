/*
 * Gives the view type for an adapter position; ListAdapter uses it when set.
 */
package com.qualelio.taohomework.views;

public interface ViewTypeProvider {
    int getItemViewType(int position);
}
