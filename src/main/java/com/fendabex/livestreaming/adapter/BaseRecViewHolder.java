/*
 * Common view holder base that the package's holders extend; adds nothing beyond
 * RecyclerView.ViewHolder.
 */
package com.fendabex.livestreaming.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseRecViewHolder extends RecyclerView.ViewHolder {
    public BaseRecViewHolder(View itemView) {
        super(itemView);
    }
}
