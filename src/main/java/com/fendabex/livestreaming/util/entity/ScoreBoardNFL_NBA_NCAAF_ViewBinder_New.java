/*
 * Renders a ScoreboardNFL_NBA_NCAAF_Bean_New game as a scoreboard row. Home and away rows each get
 * a team name, a record with a side suffix, four period scores and a total. Period scores are
 * parsed from each team's lineScores JSON array, and any parse error leaves them empty. Three
 * buttons open ProgressWebActivity with the game's box score, play-by-play or team stats URL.
 * Every bind rewrites all texts and click listeners, so recycled holders take only the current
 * game's data.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fendabex.livestreaming.R;
import com.fendabex.livestreaming.activity.ProgressWebActivity;
import com.fendabex.livestreaming.adapter.multitype.ItemViewBinder;
import com.fendabex.livestreaming.util.SharedPreferencesSettings;
import com.fendabex.livestreaming.util.TimeUtils;

import java.util.List;

import org.json.JSONArray;

public class ScoreBoardNFL_NBA_NCAAF_ViewBinder_New extends ItemViewBinder<ScoreboardNFL_NBA_NCAAF_Bean_New, ScoreBoardNFL_NBA_NCAAF_ViewBinder_New.ViewHolder> {

    private SharedPreferencesSettings sps;
    private String type;

    public ScoreBoardNFL_NBA_NCAAF_ViewBinder_New(String type){
        this.type = type;
    }

    private onItemClickListener itemClickListener;

    public onItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final ScoreboardNFL_NBA_NCAAF_Bean_New item) {
        final Context context = holder.itemView.getContext();
        View itemView = holder.itemView;

        // These start empty, so periods missing from the array show blank instead of keeping a
        // recycled row's old values.
        String quarter1_home = "";
        String quarter2_home = "";
        String quarter3_home = "";
        String quarter4_home = "";
        try {
            // Element 0 is period one. For the array ["7","3","10"], periods one to three are
            // filled and period four stays empty. If parsing fails, the exception is caught and
            // any period already set keeps its value.
            JSONArray homeScoreArray = new JSONArray(item.getHome().getLineScores());

            if(homeScoreArray.length()>=1){
                quarter1_home = homeScoreArray.getString(0);
            }

            if(homeScoreArray.length()>=2){
                quarter2_home = homeScoreArray.getString(1);
            }

            if(homeScoreArray.length()>=3){
                quarter3_home = homeScoreArray.getString(2);
            }

            if(homeScoreArray.length()>=4){
                quarter4_home = homeScoreArray.getString(3);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

        // With an empty start date tv_status_timetitle is cleared. Otherwise the date and time
        // parts go on two lines.
        if (!TextUtils.isEmpty(item.getStartDate())) {
            holder.tv_status_timetitle.setText(TimeUtils.getEnglishDate(TimeUtils.utcToLocal2(item.getStartDate()))+"\n"+ TimeUtils.getEnglishTimeSmall(TimeUtils.utcToLocal2(item.getStartDate())));
        } else {
            holder.tv_status_timetitle.setText("");
        }


        // getHome() must be non-null here, since this call is outside any try.
        holder.tv_home_team_name.setText(item.getHome().getLongName());
        // The record gets the literal suffix " Home"; string concatenation turns a null record
        // into "null Home".
        holder.tv_home_team_score.setText(item.getHome().getRecord()+" Home");

        holder.tv_home_1.setText(quarter1_home);
        holder.tv_home_2.setText(quarter2_home);
        holder.tv_home_3.setText(quarter3_home);
        holder.tv_home_4.setText(quarter4_home);

        String home_total_score = "";

        // TextUtils.isEmpty treats null and "" alike, so either leaves the total blank.
        if(!TextUtils.isEmpty(item.getHome().getScore())){
            home_total_score = item.getHome().getScore();
        }

        holder.tv_home_t.setText(home_total_score);


        String quarter1_away = "";
        String quarter2_away = "";
        String quarter3_away = "";
        String quarter4_away = "";

        try {

            // The away side is parsed the same way as the home side, in its own try, so a bad away
            // array leaves the home scores intact.
            JSONArray awayScoreArray = new JSONArray(item.getAway().getLineScores());

            if(awayScoreArray.length()>=1){
                quarter1_away = awayScoreArray.getString(0);
            }

            if(awayScoreArray.length()>=2){
                quarter2_away = awayScoreArray.getString(1);
            }

            if(awayScoreArray.length()>=3){
                quarter3_away = awayScoreArray.getString(2);
            }

            if(awayScoreArray.length()>=4){
                quarter4_away = awayScoreArray.getString(3);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }


        holder.tv_away_team_name.setText(item.getAway().getLongName());
        // Same as the home row but with the suffix " Away", and getAway() must be non-null.
        holder.tv_away_team_score.setText(item.getAway().getRecord()+" Away");

        holder.tv_away_1.setText(quarter1_away);
        holder.tv_away_2.setText(quarter2_away);
        holder.tv_away_3.setText(quarter3_away);
        holder.tv_away_4.setText(quarter4_away);

        String away_total_score = "";

        if(!TextUtils.isEmpty(item.getAway().getScore())){
            away_total_score = item.getAway().getScore();
        }

        holder.tv_away_t.setText(away_total_score);


        //设置点击事件
        holder.btn_box_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {




                // Any exception from reading the link or starting the activity is caught and
                // printed, so a failed tap leaves the list running.
                try {
                    String link = item.getBoxscore();


                    Intent intent = new Intent(context, ProgressWebActivity.class);
                    intent.putExtra("title","Box Score");
                    intent.putExtra("url",link);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        // Opens the play-by-play URL with the fixed title "Play By Play", guarded like the box
        // score button.
        holder.btn_play_by_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                try {
                    String link = item.getPlaybyplay();


                    Intent intent = new Intent(context, ProgressWebActivity.class);
                    intent.putExtra("title","Play By Play");
                    intent.putExtra("url",link);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }




            }
        });

        // Opens the team stats URL with the fixed title "Team Stats", guarded the same way.
        holder.btn_team_stats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                try{

                    String link = item.getTeamstats();

                    Intent intent = new Intent(context, ProgressWebActivity.class);
                    intent.putExtra("title","Team Stats");
                    intent.putExtra("url",link);
                    context.startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }



            }
        });


    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ScoreboardNFL_NBA_NCAAF_Bean_New item, List<Object> payloads) {
        // Adds nothing to the superclass behaviour for binds that carry payloads.
        super.onBindViewHolder(holder, item, payloads);

    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_scoreboard_nfl_nba_ncaaf, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * tv_home_1 to tv_home_4 and tv_away_1 to tv_away_4 hold periods one to four in order, and
         * the _t views hold totals.
         */
        private TextView tv_status_timetitle,tv_home_team_name,tv_home_team_score,tv_home_1,tv_home_2,tv_home_3,tv_home_4,tv_home_t,tv_away_team_name,tv_away_team_score,tv_away_1,tv_away_2,tv_away_3,tv_away_4,tv_away_t;
        private Button btn_box_score,btn_play_by_play,btn_team_stats;

        ViewHolder(View itemView) {
            super(itemView);

            tv_status_timetitle = itemView.findViewById(R.id.tv_status_timetitle);
            tv_home_team_name = itemView.findViewById(R.id.tv_home_team_name);
            tv_home_team_score = itemView.findViewById(R.id.tv_home_team_score);
            tv_home_1 = itemView.findViewById(R.id.tv_home_1);

            tv_home_2 = itemView.findViewById(R.id.tv_home_2);
            tv_home_3 = itemView.findViewById(R.id.tv_home_3);
            tv_home_4 = itemView.findViewById(R.id.tv_home_4);
            tv_home_t = itemView.findViewById(R.id.tv_home_t);

            tv_away_team_name = itemView.findViewById(R.id.tv_away_team_name);
            tv_away_team_score = itemView.findViewById(R.id.tv_away_team_score);
            tv_away_1 = itemView.findViewById(R.id.tv_away_1);
            tv_away_2 = itemView.findViewById(R.id.tv_away_2);
            tv_away_3 = itemView.findViewById(R.id.tv_away_3);
            tv_away_4 = itemView.findViewById(R.id.tv_away_4);
            tv_away_t = itemView.findViewById(R.id.tv_away_t);

            btn_box_score = itemView.findViewById(R.id.btn_box_score);
            btn_play_by_play = itemView.findViewById(R.id.btn_play_by_play);
            btn_team_stats = itemView.findViewById(R.id.btn_team_stats);

        }
    }

    /**
     * Callback contract held through getItemClickListener and setItemClickListener; both methods
     * take an EventsNFL_NBA_NCAAF_Bean.
     */
    public interface onItemClickListener
    {
        void onStartDownload(EventsNFL_NBA_NCAAF_Bean item);
        void onGetGold(EventsNFL_NBA_NCAAF_Bean item);
    }
}
