/*
 * Renders each Standings_Naccf_Bean as one row of a list built on the app's ItemViewBinder.
 * onCreateViewHolder inflates item_standing_naccf_view once per holder, and the ViewHolder finds
 * its five TextViews once. onBindViewHolder then copies rank, long name, record, points and trend
 * into those views every time a row is shown or reused. Values go in as given, so a null field
 * shows as empty text.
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

public class Standings_Naccf_ViewBinder  extends ItemViewBinder<Standings_Naccf_Bean, Standings_Naccf_ViewBinder.ViewHolder> {

    /**
     * Null until setItemClickListener is called.
     */
    private onItemClickListener itemClickListener;

    private SharedPreferencesSettings sps;
    private String type;
    /**
     * Keeps the given type string as is, and null is accepted.
     */
    public Standings_Naccf_ViewBinder(String type) {
        super();
        this.type = type;
    }


    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false, so the RecyclerView adds the row itself. Passing parent still
        // lets the layout's own layout params apply.
        View root = inflater.inflate(R.layout.item_standing_naccf_view, parent, false);
        return new ViewHolder(root);
    }



    @Override
    protected void onBindViewHolder(@NonNull Standings_Naccf_ViewBinder.ViewHolder holder, @NonNull Standings_Naccf_Bean item) {
        Context context = holder.itemView.getContext();
        final View view = holder.itemView;

        // All five columns are written on every bind, which overwrites text left over from the
        // item this recycled holder showed before.
        holder.tv_rank.setText( item.getRank() );
        holder.tv_name.setText( item.getLongName() );
        holder.tv_1.setText( item.getRecord() );
        holder.tv_2.setText( item.getPoints() );
        holder.tv_3.setText( item.getTrend() );

    }

    /**
     * Hands payloads to the ItemViewBinder superclass unchanged. This class adds no partial-update
     * handling of its own.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Standings_Naccf_Bean item, @NonNull List<Object> payloads) {
        // 全量更新，部分更新
        super.onBindViewHolder(holder, item, payloads);
    }


    /**
     * Caches the five views found once per inflated row, so each bind does no findViewById
     * lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_rank;
        private TextView tv_name;
        private TextView tv_1;
        private TextView tv_2;
        private TextView tv_3;

        ViewHolder(View itemView) {
            super(itemView);

            tv_rank =  itemView.findViewById(R.id.tv_rank);
            tv_name =  itemView.findViewById(R.id.tv_name);
            tv_1 =  itemView.findViewById(R.id.tv_1);
            tv_2 =  itemView.findViewById(R.id.tv_2);
            tv_3 =  itemView.findViewById(R.id.tv_3);
        }
     }

    public onItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Callback type for itemClickListener. Its methods take an EventsNFL_NBA_NCAAF_Bean, not the
     * Standings_Naccf_Bean bound by this class.
     */
    public interface onItemClickListener{
        void onGetGold(EventsNFL_NBA_NCAAF_Bean event);
        void onStartDownload(EventsNFL_NBA_NCAAF_Bean event);
    }
}
