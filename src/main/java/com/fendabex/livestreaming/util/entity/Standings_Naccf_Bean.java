/*
 * Holds one team's row in an NCAA football ranking as plain mutable data. Every field is a String
 * that stays null until its setter runs and is returned unchanged. Standings_Naccf_ViewBinder
 * shows rank, longName, record, points and trend from it.
 */
package com.fendabex.livestreaming.util.entity;

/**
 *
 * ncaa football 排行 实体
 */
public class Standings_Naccf_Bean {

    private String fullName;
    /**
     * Stored as text. Nothing here loads or checks it.
     */
    private String logo;
    private String longName;
    /**
     * Text, so any numeric use must parse it first.
     */
    private String points;
    /**
     * Rank as text. Ordering by it needs parsing, because "10" sorts before "2" as strings.
     */
    private String rank;
    private String record;
    private String teamId;
    /**
     * Free text, shown as is in the third data column.
     */
    private String trend;
    private String urlTeam;
    /**
     * Text value with no format enforced.
     */
    private String vote;

    public String getFullName() {
        return fullName;
    }

    public String getLogo() {
        return logo;
    }

    public String getLongName() {
        return longName;
    }

    public String getPoints() {
        return points;
    }

    public String getRank() {
        return rank;
    }

    public String getRecord() {
        return record;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getTrend() {
        return trend;
    }

    public String getUrlTeam() {
        return urlTeam;
    }

    public String getVote() {
        return vote;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setLongName(String longName) {
        this.longName = longName;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setTrend(String trend) {
        this.trend = trend;
    }

    public void setUrlTeam(String urlTeam) {
        this.urlTeam = urlTeam;
    }

    public void setVote(String vote) {
        this.vote = vote;
    }
}
