/*
 * Binds live-stream entries into item_resource_stream_tips rows. The row style is picked the same
 * way as in NormalRecyclerViewAdapter: a button for uncolored entries and a tinted text view for
 * colors starting with "#". Each tap logs a "click_stream" analytics event and then opens the
 * stream directly, with no tips dialog, ad or timeout.
 */
package com.fendabex.livestreaming.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.fendabex.livestreaming.R;
import com.fendabex.livestreaming.activity.ProgressWebActivity;
import com.fendabex.livestreaming.util.entity.LiveStreamEntity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class TipsNormalRecyclerViewAdapter extends BaseRecAdapter<LiveStreamEntity,TipsDialogGuide1ViewHolder> {

    public TipsNormalRecyclerViewAdapter(List<LiveStreamEntity> list) {
        super(list);
    }

    @Override
    public TipsDialogGuide1ViewHolder onCreateHolder() {
        return new TipsDialogGuide1ViewHolder(getViewByRes(R.layout.item_resource_stream_tips));
    }

    @Override
    public void onHolder(TipsDialogGuide1ViewHolder holder, final LiveStreamEntity bean, int position) {
        // 设置监听
        final View.OnClickListener clickListener = new View.OnClickListener(){
            @Override
            public void onClick(View v)
            {
                try {
                    // Analytics errors are caught and printed, so a failed log does not stop the
                    // stream from opening.
                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                    Bundle params = new Bundle();
                    params.putString("type",bean.getType());
                    params.putString("link_url",bean.getUrl());
                    mFirebaseAnalytics.logEvent("click_stream", params);
                }catch (Exception e){
                    e.printStackTrace();
                }

                // Type "1" hands the URL to an ACTION_VIEW intent, type "2" opens
                // ProgressWebActivity with title and url extras, and other types do nothing.
                if ("1".equals(bean.getType())) {
                    bean.getName();
                    Uri uri = Uri.parse(bean.getUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                } else if ("2".equals(bean.getType())) {
                    Intent intent = new Intent(context, ProgressWebActivity.class);
                    intent.putExtra("title", bean.getName());
                    intent.putExtra("url", bean.getUrl());
                    context.startActivity(intent);
                }
            }

        };

        String color= bean.getColor();
        // Only a value starting with "#" is treated as a color; a malformed one leaves the default
        // text color.
        if(color.isEmpty() || !color.startsWith("#")){
            // Both visibilities are set in each branch, so a reused row shows only the view that
            // matches the current entry.
            holder.btn_name.setVisibility(View.VISIBLE);
            holder.tv_name.setVisibility(View.GONE);
            holder.btn_name.setText(bean.getName());
            holder.btn_name.setOnClickListener(clickListener);

        }else {
            holder.btn_name.setVisibility(View.GONE);
            holder.tv_name.setVisibility(View.VISIBLE);
            holder.tv_name.setText(bean.getName());
            try {
                // For example, "#00FF00" tints the name green, while an invalid value such as
                // "#GG" is caught and the text keeps its default color.
                holder.tv_name.setTextColor(Color.parseColor(color));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            holder.tv_name.setOnClickListener(clickListener);
        }

    }
}
