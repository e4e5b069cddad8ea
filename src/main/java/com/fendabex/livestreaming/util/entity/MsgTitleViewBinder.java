/*
 * Renders a MsgTitleEntity as a row from activity_msg_title. The holder finds the title TextView
 * once, and each bind writes that entity's title into it.
 */
package com.fendabex.livestreaming.util.entity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fendabex.livestreaming.R;
import com.fendabex.livestreaming.adapter.multitype.ItemViewBinder;

public class MsgTitleViewBinder extends ItemViewBinder<MsgTitleEntity, MsgTitleViewBinder.ViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull MsgTitleEntity item) {
        final Context mContext = holder.itemView.getContext();

        // The root of activity_msg_title must be a RelativeLayout, or this cast throws
        // ClassCastException.
        RelativeLayout rl_content = (RelativeLayout) holder.itemView;
        rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // This runs on every bind, so a recycled row always takes the current item's title; a null
        // title shows as empty text.
        holder.tv_title_name.setText(item.getTitle());

    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.activity_msg_title, parent, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_title_name;

        ViewHolder(View itemView) {
            super(itemView);
            // Resolved once when the holder is created, so binds skip the view lookup.
            this.tv_title_name = itemView.findViewById(R.id.tv_title_name);
        }

    }
}
