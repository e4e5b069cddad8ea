/*
 * Per-position row rules: enabled state, TViewHolder class, and view type count.
 */
package com.fendabex.livestreaming.adapter;

public interface TAdapterDelegate {
    boolean enabled(int position);
    Class<? extends TViewHolder> viewHolderAtPosition(int position);
    int getViewTypeCount();
}
