/*
 * Renders each Standings_Bean as one standings row in a list built on the app's ItemViewBinder.
 * onCreateViewHolder inflates item_standing_view, the ViewHolder finds four TextViews once, and
 * onBindViewHolder writes the team's full name, wins, losses and points into them on each bind.
 * Values are shown exactly as stored, with no formatting or parsing.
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

public class Standings_ViewBinder extends ItemViewBinder<Standings_Bean, Standings_ViewBinder.ViewHolder> {

    /**
     * Null until setItemClickListener is called.
     */
    private onItemClickListener itemClickListener;

    private SharedPreferencesSettings sps;
    private String type;
    public Standings_ViewBinder(String type) {
        super();
        this.type = type;
    }


    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false so the RecyclerView adds the row. parent supplies layout params
        // only.
        View root = inflater.inflate(R.layout.item_standing_view, parent, false);
        return new ViewHolder(root);
    }



    @Override
    protected void onBindViewHolder(@NonNull Standings_ViewBinder.ViewHolder holder, @NonNull Standings_Bean item) {
        Context context = holder.itemView.getContext();
        final View view = holder.itemView;


        // Uses fullName, not longName. Columns one to three receive win, lose and points, and the
        // bean's other fields are not displayed by this binder. All four are rewritten on every
        // bind, so a recycled row keeps no stale text.
        holder.tv_name.setText(item.getFullName());
        holder.tv_1.setText(item.getWin());
        holder.tv_2.setText(item.getLose());
        holder.tv_3.setText(item.getPoints());
    }

    /**
     * Passes payloads straight to the ItemViewBinder superclass.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Standings_Bean item, @NonNull List<Object> payloads) {
        // 全量更新，部分更新
        super.onBindViewHolder(holder, item, payloads);
    }


    /**
     * Caches the name view and the three number views per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_1;
        private TextView tv_2;
        private TextView tv_3;

        ViewHolder(View itemView) {
            super(itemView);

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
     * Listener shape taking EventsNFL_NBA_NCAAF_Bean values rather than Standings_Bean.
     */
    public interface onItemClickListener{
        void onGetGold(EventsNFL_NBA_NCAAF_Bean event);
        void onStartDownload(EventsNFL_NBA_NCAAF_Bean event);
    }
}
