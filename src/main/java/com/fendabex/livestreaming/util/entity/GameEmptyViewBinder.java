/*
 * Renders each GameEmptyBean item as a fixed row inflated from the activity_game_empty layout, so
 * the row's content comes wholly from that layout.
 */
package com.fendabex.livestreaming.util.entity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fendabex.livestreaming.R;
import com.fendabex.livestreaming.adapter.multitype.ItemViewBinder;

public class GameEmptyViewBinder extends ItemViewBinder<GameEmptyBean, GameEmptyViewBinder.ViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull GameEmptyBean item) {
        final Context mContext = holder.itemView.getContext();

        // The cast requires the root view of activity_game_empty to be a RelativeLayout; any other
        // root type throws ClassCastException at bind time.
        RelativeLayout rl_content = (RelativeLayout) holder.itemView;
        rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing parent with attachToRoot false lets the root take the parent's layout params,
        // while RecyclerView adds the view itself.
        View view = inflater.inflate(R.layout.activity_game_empty, parent, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);

        }

    }
}
