/*
 * Shows one fixed row, inflated from item_loading_end, for each LoadingEndBean. The bean carries
 * no data, so nothing is set when a row is bound.
 */
package com.fendabex.livestreaming.util.entity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fendabex.livestreaming.R;
import com.fendabex.livestreaming.adapter.multitype.ItemViewBinder;

public class LoadingEndViewBinder extends ItemViewBinder<LoadingEndBean, LoadingEndViewBinder.ViewHolder>  {

    /**
     * An inner rather than static class, so each holder keeps a reference to its binder; it caches
     * no child views.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View v = inflater.inflate(R.layout.item_loading_end, parent, false);
        return new LoadingEndViewBinder.ViewHolder(v);
    }

    @Override
    protected void onBindViewHolder(@NonNull LoadingEndViewBinder.ViewHolder holder, @NonNull LoadingEndBean item) {

    }
}
