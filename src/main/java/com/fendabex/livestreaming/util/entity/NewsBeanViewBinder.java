/*
 * Renders a NewsBean as a news row with cover image, title and local publish time. Tapping the row
 * logs a Firebase Analytics event and opens ProgressWebActivity with the item's URL. Glide loads
 * the cover into the holder's ImageView with placeholder and error drawables. The holder caches
 * its four child views once, and each bind overwrites them for the current item.
 */
package com.fendabex.livestreaming.util.entity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.fendabex.livestreaming.R;
import com.fendabex.livestreaming.activity.ProgressWebActivity;
import com.fendabex.livestreaming.adapter.multitype.ItemViewBinder;
import com.fendabex.livestreaming.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.analytics.FirebaseAnalytics;

public class NewsBeanViewBinder extends ItemViewBinder<NewsBean, NewsBeanViewBinder.ViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final NewsBean item) {
        final Context mContext = holder.itemView.getContext();

        // The same handler goes on both rl_content and the root itemView, so a tap on the inner
        // layout or on the rest of the row opens the same page.
        holder.rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Bundle bundle = new Bundle();
                    // Logging sits in its own try, so an analytics failure is printed and the page
                    // still opens.
                    FirebaseAnalytics.getInstance(mContext).logEvent("click_single_news",bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Intent intent = new Intent(mContext, ProgressWebActivity.class);
                // The title is read from the news_details string resource through the row's
                // context, and the URL comes from the item captured at bind time.
                intent.putExtra("title",mContext.getText(R.string.news_details));
                intent.putExtra("url",item.getUrl());
                mContext.startActivity(intent);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Bundle bundle = new Bundle();
                    FirebaseAnalytics.getInstance(mContext).logEvent("click_single_news",bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Intent intent = new Intent(mContext, ProgressWebActivity.class);
                intent.putExtra("title",mContext.getText(R.string.news_details));
                intent.putExtra("url",item.getUrl());
                mContext.startActivity(intent);
            }
        });


        //加载图片
        com.bumptech.glide.request.RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_default_loading); //等待时的图片
        options.error(R.drawable.ic_default_img); //加载失败的图片

        //加载监听
        RequestListener<Drawable> listener = new RequestListener<Drawable>() {

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                View parent = holder.itemView;
                return false;
            }
        };

        // Loading goes through the row's context, with the item's cover as the source.
        com.bumptech.glide.RequestBuilder<Drawable> requestBuilder = Glide.with(mContext).load(item.getCover());
        requestBuilder.apply(options);
        requestBuilder.listener(listener);
        // into() replaces any earlier request on this ImageView, so a recycled row does not show a
        // previous item's cover once the new load starts.
        requestBuilder.into(holder.iv_logo);

        //显示文本设置
        holder.tv_title.setText(item.getTitle());
        // With an empty pubdate tv_time is cleared, so a recycled row shows no other item's time.
        if(!TextUtils.isEmpty(item.getPubdate())) {
            // The pubdate is converted with utcToLocal2 twice, once for the date part and once for
            // the time part, and the two are joined by a single space.
            holder.tv_time.setText(TimeUtils.getEnglishDate(TimeUtils.utcToLocal2(item.getPubdate())) + " " + TimeUtils.getEnglishTimeSmall(TimeUtils.utcToLocal2(item.getPubdate())));
        } else {
            holder.tv_time.setText("");
        }

    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_news, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_logo;
        private TextView tv_title;
        private TextView tv_time;
        /**
         * rl_content is one of the two click targets wired in onBindViewHolder.
         */
        private RelativeLayout rl_content;

        ViewHolder(View itemView) {
            super(itemView);
            this.iv_logo = itemView. findViewById(R.id.iv_logo);
            this.tv_title = itemView. findViewById(R.id.tv_title);
            this.tv_time = itemView. findViewById(R.id.tv_time);
            this.rl_content = itemView. findViewById(R.id.rl_content);
        }

    }
}
