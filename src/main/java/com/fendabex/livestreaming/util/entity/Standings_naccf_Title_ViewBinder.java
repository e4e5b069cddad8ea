/*
 * Renders a Standings_Title_Bean as a header row, in the same way as Standings_Title_ViewBinder
 * but with item_standing_ncaaf_title_view as the row layout. onCreateViewHolder inflates that
 * layout, the ViewHolder finds its one TextView once, and each bind writes the bean's title into
 * it. Both binders accept the same bean type.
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

public class Standings_naccf_Title_ViewBinder  extends ItemViewBinder<Standings_Title_Bean, Standings_naccf_Title_ViewBinder.ViewHolder> {

    /**
     * Null until setItemClickListener is called.
     */
    private onItemClickListener itemClickListener;

    private SharedPreferencesSettings sps;
    private String type;
    public Standings_naccf_Title_ViewBinder(String type) {
        super();
        this.type = type;
    }


    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row. parent is given so the
        // layout params resolve.
        View root = inflater.inflate(R.layout.item_standing_ncaaf_title_view, parent, false);
        return new ViewHolder(root);
    }



    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Standings_Title_Bean item) {
        Context context = holder.itemView.getContext();
        final View view = holder.itemView;

        // Rewritten on each bind, so a reused header never keeps an older title. A null title
        // shows as empty.
        holder.tv_status_timetitle.setText(item.getTitle());

    }

    /**
     * Forwards payloads to the ItemViewBinder superclass without change.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Standings_Title_Bean item, @NonNull List<Object> payloads) {
        // 全量更新，部分更新
        super.onBindViewHolder(holder, item, payloads);
    }


    /**
     * Keeps the single title view found when the row was inflated.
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
     * Listener shape whose methods take EventsNFL_NBA_NCAAF_Bean, not Standings_Title_Bean.
     */
    public interface onItemClickListener{
        void onGetGold(EventsNFL_NBA_NCAAF_Bean event);
        void onStartDownload(EventsNFL_NBA_NCAAF_Bean event);
    }
}
