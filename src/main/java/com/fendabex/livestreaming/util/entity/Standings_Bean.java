/*
 * Holds one team's row in a standings table as plain mutable data. Every field is a String that
 * starts as null and is stored and returned unchanged, with no parsing or range checks.
 * Standings_ViewBinder reads fullName, win, lose and points from it to fill a list row.
 */
package com.fendabex.livestreaming.util.entity;

/**
 *
 * 排行榜 实体
 */
public class Standings_Bean {

    private String division;

    private String fullName;
    /**
     * Held as text. Nothing here parses or validates it.
     */
    private String  gb;
    private String id;
    private String longName;
    /**
     * Loss count as text. Any ratio or difference with win needs both parsed first, and either may
     * still be null.
     */
    private String lose;
    /**
     * Points as text. Sorting rows by it needs numeric parsing, because as strings "10" sorts
     * before "9".
     */
    private String points;
    /**
     * Rank is text as well, so numeric ordering requires parsing.
     */
    private String rankInDivision;
    private String record;
    /**
     * Kept apart from id. The two setters are independent and nothing ties the values together.
     */
    private String teamId;
    private String tournament;
    private String urlTeam;
    /**
     * Win count as text, paired with lose above.
     */
    private String  win;

    public String getDivision() {
        return division;
    }

    public String getFullName() {
        return fullName;
    }

    public String getGb() {
        return gb;
    }

    public String getId() {
        return id;
    }

    public String getLongName() {
        return longName;
    }

    public String getLose() {
        return lose;
    }

    public String getPoints() {
        return points;
    }

    public String getRankInDivision() {
        return rankInDivision;
    }

    public String getRecord() {
        return record;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getTournament() {
        return tournament;
    }

    public String getUrlTeam() {
        return urlTeam;
    }

    public String getWin() {
        return win;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setGb(String gb) {
        this.gb = gb;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLongName(String longName) {
        this.longName = longName;
    }

    public void setLose(String lose) {
        this.lose = lose;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setRankInDivision(String rankInDivision) {
        this.rankInDivision = rankInDivision;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setTournament(String tournament) {
        this.tournament = tournament;
    }

    public void setUrlTeam(String urlTeam) {
        this.urlTeam = urlTeam;
    }

    public void setWin(String win) {
        this.win = win;
    }
}
