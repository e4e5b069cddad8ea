/*
 * Binds live-stream entries into item_resource rows that show only the name, with no color
 * handling. A tap on the row opens the stream without analytics, a dialog or an ad.
 */
package com.fendabex.livestreaming.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fendabex.livestreaming.R;
import com.fendabex.livestreaming.activity.ProgressWebActivity;
import com.fendabex.livestreaming.util.entity.LiveStreamEntity;

import java.util.List;

public class VipRecyclerViewAdapter extends BaseRecAdapter<LiveStreamEntity, DialogGuideVipViewHolder> {

    public VipRecyclerViewAdapter(List<LiveStreamEntity> list) {
        super(list);
    }

    @Override
    public DialogGuideVipViewHolder onCreateHolder() {
        return new DialogGuideVipViewHolder(getViewByRes(R.layout.item_resource));
    }

    @Override
    public void onHolder(DialogGuideVipViewHolder holder, final LiveStreamEntity bean, int position) {
        holder.tv_name.setText(bean.getName());
        // The listener is set on the whole itemView, so a tap anywhere in the row opens the
        // stream. It is replaced on each bind, so a reused row always opens its current entry.
        holder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // As in the other adapters: "1" opens an external viewer and "2"
                // ProgressWebActivity. Other types do nothing.
                if ("2".equals(bean.getType())) {
                    Intent intent = new Intent(context, ProgressWebActivity.class);
                    intent.putExtra("title", bean.getName());
                    intent.putExtra("url", bean.getUrl());
                    context.startActivity(intent);
                } else if ("1".equals(bean.getType())) {
                    bean.getName();
                    Uri uri = Uri.parse(bean.getUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                }
            }
        });
    }
}
