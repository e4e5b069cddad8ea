/*
 * Renders a Standings_Title_Bean as a header row in a list built on the app's ItemViewBinder.
 * onCreateViewHolder inflates item_standing_title_view, the ViewHolder looks up its single
 * TextView once, and each bind writes the bean's title into it. Nothing else about the row changes
 * between binds.
 */
package com.fendabex.livestreaming.util.entity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fendabex.livestreaming.R;
import com.fendabex.livestreaming.adapter.multitype.ItemViewBinder;
import com.fendabex.livestreaming.util.SharedPreferencesSettings;

import java.util.List;

public class Standings_Title_ViewBinder extends ItemViewBinder<Standings_Title_Bean, Standings_Title_ViewBinder.ViewHolder> {

    /**
     * Null until setItemClickListener is called.
     */
    private onItemClickListener itemClickListener;

    private SharedPreferencesSettings sps;
    private String type;
    public Standings_Title_ViewBinder(String type) {
        super();
        this.type = type;
    }


    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot stays false because the RecyclerView attaches the row. parent is passed
        // only so the layout params resolve.
        View root = inflater.inflate(R.layout.item_standing_title_view, parent, false);
        return new ViewHolder(root);
    }



    @Override
    protected void onBindViewHolder(@NonNull Standings_Title_ViewBinder.ViewHolder holder, @NonNull Standings_Title_Bean item) {
        Context context = holder.itemView.getContext();
        final View view = holder.itemView;

        // Only the title is shown, and writing it on every bind clears text left from a recycled
        // header. A null title leaves the header blank.
        holder.tv_status_timetitle.setText(item.getTitle());


    }

    /**
     * Forwards payloads to the ItemViewBinder superclass as they are.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Standings_Title_Bean item, @NonNull List<Object> payloads) {
        // 全量更新，部分更新
        super.onBindViewHolder(holder, item, payloads);
    }


    /**
     * Holds the one header TextView so binding skips the lookup.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_status_timetitle;

        ViewHolder(View itemView) {
            super(itemView);

            tv_status_timetitle =  itemView.findViewById(R.id.tv_status_timetitle);
        }
     }

    public onItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Listener shape whose methods take EventsNFL_NBA_NCAAF_Bean arguments rather than
     * Standings_Title_Bean.
     */
    public interface onItemClickListener{
        void onGetGold(EventsNFL_NBA_NCAAF_Bean event);
        void onStartDownload(EventsNFL_NBA_NCAAF_Bean event);
    }
}
