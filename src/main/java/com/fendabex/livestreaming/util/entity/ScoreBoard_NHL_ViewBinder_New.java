/*
 * Turns one scoreboard item into a list row that shows a start time and, for each of two teams, a
 * name, a record, three per-period cells and a total, plus three buttons that open web pages. The
 * row layout is inflated in onCreateViewHolder, and the ViewHolder finds its child views once.
 * Each call to onBindViewHolder parses each team's line-score text into up to three cell strings,
 * writes every text view and installs fresh click listeners bound to the current item. Since every
 * text view is rewritten on each completed bind, recycled rows do not show stale values.
 */
package com.fendabex.livestreaming.util.entity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendabex.livestreaming.R;
import com.fendabex.livestreaming.activity.ProgressWebActivity;
import com.fendabex.livestreaming.adapter.multitype.ItemViewBinder;
import com.fendabex.livestreaming.util.SharedPreferencesSettings;
import com.fendabex.livestreaming.util.TimeUtils;

import java.util.List;

import org.json.JSONArray;

/**
 * The binder holds no per-row state; the item and holder passed to each bind carry everything a
 * row needs, so one instance serves all rows of this type.
 */
public class ScoreBoard_NHL_ViewBinder_New extends ItemViewBinder<Scoreboard_NHL_Bean_New, ScoreBoard_NHL_ViewBinder_New.ViewHolder> {

    private String type;
    private ScoreBoard_NHL_ViewBinder_New.onItemClickListener itemClickListener;
    private SharedPreferencesSettings sps;

    public ScoreBoard_NHL_ViewBinder_New(String type) {
        this.type = type;
    }
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {

        View view;
        // attachToRoot stays false because the RecyclerView attaches the row itself; the parent
        // only supplies the context for the layout parameters.
        view = inflater.inflate(R.layout.item_scoreboard_nhl, parent, false);
            return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(final ScoreBoard_NHL_ViewBinder_New.ViewHolder holder, final Scoreboard_NHL_Bean_New item) {

        // The three cell strings are declared before the try so that they stay empty if parsing
        // throws.
        String score1 = "";
        String score2 = "";
        String score3 = "";
        // Captured as final by the click listeners below, which start the web activity from it.
        final Context context = holder.itemView.getContext();

        final View v = holder.itemView;

        // Any parsing exception is printed and swallowed, so malformed line-score text leaves the
        // home cells blank rather than stopping the bind.
        try {
            // lineScores holds a JSON array as text. For example, "[\"2\",\"1\",\"0\",\"1\"]"
            // gives score1 "2", score2 "1" and score3 "0"; a fourth entry is not shown.
            JSONArray ja = new JSONArray(item.getHome().getLineScores());
            // An empty array "[]" blanks all three cells, the same result as a failed parse.
            if (ja.length() < 1) {
                score3  = "";
                score1 = "";
                score2 = "";
            } else {
                score1 = ja.getString(0);
                // Each later cell is read only when the array is long enough. An array of one
                // entry fills score1 and leaves score2 and score3 empty.
                if(ja.length() >= 2) {
                    score2 = ja.getString(1);
                    // With two entries, for example "[\"1\",\"2\"]", score1 is "1", score2 is "2"
                    // and score3 stays empty.
                    if(ja.length() >= 3) {
                        score3 = ja.getString(2);
                    } else {
                        score3 = "";
                    }
                } else {
                    score3 = "";
                    score2 = "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // With no start date the time title is cleared on this bind. Otherwise it shows the local
        // date, a newline, then the local time, both converted from the UTC start date.
        if (!TextUtils.isEmpty(item.getStartDate()))
            holder.tv_status_timetitle.setText(TimeUtils.getEnglishDate(TimeUtils.utcToLocal2(item.getStartDate()))+"\n"+
                    TimeUtils.getEnglishTimeSmall(TimeUtils.utcToLocal2(item.getStartDate())));
        else
            holder.tv_status_timetitle.setText("");
        holder.tv_home_team_name.setText(item.getHome().getLongName());
        // The record gets a fixed suffix, so "20-11" shows as "20-11 Home".
        holder.tv_home_team_score.setText(item.getHome().getRecord()+" Home");
        holder.tv_home_1.setText(score1);
        holder.tv_home_2.setText(score2);
        holder.tv_home_3.setText(score3);
        // A null or empty total becomes an empty cell.
        holder.tv_home_t.setText(TextUtils.isEmpty(item.getHome().getScore())?"":item.getHome().getScore());

        // away line scores start empty, not with the home values
        score1 = "";
        score2 = "";
        score3 = "";
        // Same parsing rules as for the home team, with the result written to the three away
        // cells.
        try {
            JSONArray ja = new JSONArray(item.getAway().getLineScores());
            if (ja.length() < 1) {
                score3  = "";
                score1 = "";
                score2 = "";
            } else {
                score1 = ja.getString(0);
                if(ja.length() >= 2) {
                    score2 = ja.getString(1);
                    if(ja.length() >= 3) {
                        score3 = ja.getString(2);
                    } else {
                        score3 = "";
                    }
                } else {
                    score3 = "";
                    score2 = "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.tv_away_team_name.setText(item.getAway().getLongName());
        // The suffix rule applies again, so "15-16" shows as "15-16 Away".
        holder.tv_away_team_score.setText(item.getAway().getRecord()+" Away");
        holder.tv_away_1.setText(score1);
        holder.tv_away_2.setText(score2);
        holder.tv_away_3.setText(score3);
        holder.tv_away_t.setText(!TextUtils.isEmpty(item.getAway().getScore())?item.getAway().getScore():"");

        // Listeners are replaced on every bind because rows are recycled. Each anonymous listener
        // captures this bind's item, so a click always uses the links of the item the row now
        // shows.
        holder.btn_box_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The link is read at click time, so a change made to the item after binding
                    // is still used.
                    String url = item.getBoxscore();
                    // All three buttons start the same web activity with "title" and "url" extras,
                    // differing only in title text and item getter. Any exception while building
                    // or starting the intent is printed, and the click then has no further effect.
                    Intent intent = new Intent(context, ProgressWebActivity.class);
                    intent.putExtra("title", "Box Score");
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Same steps as the box score button, with the item's play-by-play link.
        holder.btn_play_by_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String url = item.getPlaybyplay();
                    Intent intent = new Intent(context, ProgressWebActivity.class);
                    intent.putExtra("title", "Play By Play");
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Same steps again, with the item's team stats link.
        holder.btn_team_stats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String url = item.getTeamstats();
                    Intent intent = new Intent(context, ProgressWebActivity.class);
                    intent.putExtra("title", "Team Stats");
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, Scoreboard_NHL_Bean_New item, List<Object> payloads) {
        // Contributes nothing itself and hands payload binds to the base class unchanged.
        super.onBindViewHolder(holder, item, payloads);

    }

    /**
     * Callback type that can be registered through setItemClickListener; both methods take the
     * event bean type, not this binder's item type.
     */
    public interface onItemClickListener {
        void onStartDownload(EventsNFL_NBA_NCAAF_Bean episodesBean);

        void onGetGold(EventsNFL_NBA_NCAAF_Bean episodesBean);
    }


    /**
     * Overwrites any earlier listener; null clears it.
     */
    public void setItemClickListener(ScoreBoard_NHL_ViewBinder_New.onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public onItemClickListener getItemClickListener() {
        return itemClickListener;
    }


    /**
     * Keeps the row's child views so that each bind reuses them instead of searching the view tree
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_status_timetitle;
        private TextView tv_home_team_name;
        private TextView tv_home_team_score;
        private TextView tv_home_1;
        private TextView tv_home_2;
        private TextView tv_home_3;
        private TextView tv_home_t;
        private TextView tv_away_team_name;
        private TextView tv_away_team_score;
        private TextView tv_away_1;
        private TextView tv_away_2;
        private TextView tv_away_3;
        private TextView tv_away_t;
        private Button btn_box_score;
        private Button btn_play_by_play;
        private Button btn_team_stats;

        /**
         * Every id here must be present in item_scoreboard_nhl. A missing id yields null from
         * findViewById, and binding would then throw at the first call on that view.
         */
        ViewHolder(View itemView) {

            super(itemView);
            tv_status_timetitle = itemView.findViewById(R.id.tv_status_timetitle);
            tv_home_team_name = itemView.findViewById(R.id.tv_home_team_name);
            tv_home_team_score = itemView.findViewById(R.id.tv_home_team_score);
            tv_home_1 = itemView.findViewById(R.id.tv_home_1);
            tv_home_2 = itemView.findViewById(R.id.tv_home_2);
            tv_home_3 = itemView.findViewById(R.id.tv_home_3);
            tv_home_t = itemView.findViewById(R.id.tv_home_t);
            tv_away_team_name = itemView.findViewById(R.id.tv_away_team_name);
            tv_away_team_score = itemView.findViewById(R.id.tv_away_team_score);
            tv_away_1 = itemView.findViewById(R.id.tv_away_1);
            tv_away_2 = itemView.findViewById(R.id.tv_away_2);
            tv_away_3 = itemView.findViewById(R.id.tv_away_3);
            tv_away_t = itemView.findViewById(R.id.tv_away_t);
            btn_box_score = itemView.findViewById(R.id.btn_box_score);
            btn_play_by_play = itemView.findViewById(R.id.btn_play_by_play);
            btn_team_stats = itemView.findViewById(R.id.btn_team_stats);

        }
    }

}
