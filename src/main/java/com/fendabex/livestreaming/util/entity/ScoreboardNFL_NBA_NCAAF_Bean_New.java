/*
 * Holds one scoreboard event as plain strings: an event id, a start date, three link strings, a
 * live stream string, a status string, and a home and an away team record. Home and Away are
 * separate static nested types with the same thirteen string fields. No field has a default or any
 * validation: each is null until its setter runs, and setters store the value exactly as given.
 */
package com.fendabex.livestreaming.util.entity;

/**
 * A mutable bean, since every field has a public setter. Callers that share one instance see each
 * other's changes.
 */
public class ScoreboardNFL_NBA_NCAAF_Bean_New {

    /**
     * Kept as text, so ids with leading zeros or letters survive unchanged.
     */
    private String eventId;
    /**
     * Stored unparsed; any conversion to a date or time zone happens wherever the value is read.
     */
    private String startDate;
    /**
     * Null until setHome is called, so code that chains getHome().getX() needs a home record to
     * have been set first.
     */
    private Home home;
    /**
     * Likewise null until setAway is called.
     */
    private Away away;
    /**
     * The three link fields are plain strings with no format check; an empty or null value is
     * returned exactly as stored.
     */
    private String boxscore;
    private String teamstats;
    private String playbyplay;
    /**
     * Stored as given, with no format check.
     */
    private String liveStream;
    /**
     * Free text; this class enforces no fixed set of status values.
     */
    private String status;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public Home getHome() {
        return home;
    }

    public void setHome(Home home) {
        this.home = home;
    }

    public Away getAway() {
        return away;
    }

    public void setAway(Away away) {
        this.away = away;
    }

    public String getBoxscore() {
        return boxscore;
    }

    public void setBoxscore(String boxscore) {
        this.boxscore = boxscore;
    }

    public String getTeamstats() {
        return teamstats;
    }

    public void setTeamstats(String teamstats) {
        this.teamstats = teamstats;
    }

    public String getPlaybyplay() {
        return playbyplay;
    }

    public void setPlaybyplay(String playbyplay) {
        this.playbyplay = playbyplay;
    }

    public String getLiveStream() {
        return liveStream;
    }

    public void setLiveStream(String liveStream) {
        this.liveStream = liveStream;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Static, so a Home can be built without an outer event instance and attached later through
     * setHome.
     */
    public static class Home {

        private String id;
        private String teamId;
        private String fullName;
        private String shortName;
        private String longName;
        private String urlTeam;
        private String division;
        private String tournament;
        /**
         * Free text, so a win-loss pair such as "10-5" is kept as written.
         */
        private String record;
        private String rankInDivision;
        /**
         * A single string, not a list. The view binders in this document parse a field of this
         * name from their own bean types as JSON array text, such as "[\"1\",\"0\"]".
         */
        private String lineScores;
        /**
         * A string, so it may be empty or hold non-numeric text; no arithmetic is done on it here.
         */
        private String score;
        /**
         * Kept as a string rather than a boolean, so any text the source supplies is stored
         * unchanged.
         */
        private String winner;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTeamId() {
            return teamId;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public String getLongName() {
            return longName;
        }

        public void setLongName(String longName) {
            this.longName = longName;
        }

        public String getUrlTeam() {
            return urlTeam;
        }

        public void setUrlTeam(String urlTeam) {
            this.urlTeam = urlTeam;
        }

        public String getDivision() {
            return division;
        }

        public void setDivision(String division) {
            this.division = division;
        }

        public String getTournament() {
            return tournament;
        }

        public void setTournament(String tournament) {
            this.tournament = tournament;
        }

        public String getRecord() {
            return record;
        }

        public void setRecord(String record) {
            this.record = record;
        }

        public String getRankInDivision() {
            return rankInDivision;
        }

        public void setRankInDivision(String rankInDivision) {
            this.rankInDivision = rankInDivision;
        }

        public String getLineScores() {
            return lineScores;
        }

        /**
         * Stores the text unparsed; a malformed value is only noticed by whatever later parses it.
         */
        public void setLineScores(String lineScores) {
            this.lineScores = lineScores;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getWinner() {
            return winner;
        }

        public void setWinner(String winner) {
            this.winner = winner;
        }
    }

    /**
     * Same thirteen fields as Home, but a distinct type, so a Home cannot be passed to setAway or
     * the reverse.
     */
    public static class Away {

        private String id;
        private String teamId;
        private String fullName;
        private String shortName;
        private String longName;
        private String urlTeam;
        private String division;
        private String tournament;
        private String record;
        private String rankInDivision;
        /**
         * Same format rules as the home lineScores field: one string, not a list.
         */
        private String lineScores;
        private String score;
        private String winner;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTeamId() {
            return teamId;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public String getLongName() {
            return longName;
        }

        public void setLongName(String longName) {
            this.longName = longName;
        }

        public String getUrlTeam() {
            return urlTeam;
        }

        public void setUrlTeam(String urlTeam) {
            this.urlTeam = urlTeam;
        }

        public String getDivision() {
            return division;
        }

        public void setDivision(String division) {
            this.division = division;
        }

        public String getTournament() {
            return tournament;
        }

        public void setTournament(String tournament) {
            this.tournament = tournament;
        }

        public String getRecord() {
            return record;
        }

        public void setRecord(String record) {
            this.record = record;
        }

        public String getRankInDivision() {
            return rankInDivision;
        }

        public void setRankInDivision(String rankInDivision) {
            this.rankInDivision = rankInDivision;
        }

        public String getLineScores() {
            return lineScores;
        }

        /**
         * Stores the text unparsed, so malformed input is only detected when it is parsed later.
         */
        public void setLineScores(String lineScores) {
            this.lineScores = lineScores;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getWinner() {
            return winner;
        }

        public void setWinner(String winner) {
            this.winner = winner;
        }
    }
}
