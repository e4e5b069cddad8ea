/*
 * Shows a row inflated from item_loading for each LoadingBean. The holder looks up the progress
 * bar once, and each bind reuses that row unchanged.
 */
package com.fendabex.livestreaming.util.entity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fendabex.livestreaming.R;
import com.fendabex.livestreaming.adapter.multitype.ItemViewBinder;

public class LoadingViewBinder extends ItemViewBinder<LoadingBean, LoadingViewBinder.ViewHolder> {

    class ViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;
        ViewHolder(View itemView) {
            super(itemView);
            // The lookup runs once per holder, so recycled rows reuse the reference; it is null if
            // item_loading has no view with id progress_footer.
            progressBar = itemView.findViewById(R.id.progress_footer);
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View v = inflater.inflate(R.layout.item_loading, parent, false);
        return new LoadingViewBinder.ViewHolder(v);
    }

    @Override
    protected void onBindViewHolder(@NonNull LoadingViewBinder.ViewHolder holder, @NonNull LoadingBean item) {

    }
}
