package com.fendabex.livestreaming.util.entity;

/**
 * Plain holder for one event. Every field is a String, and nothing is validated, converted or
 * defaulted, so any getter may return null when the value was never set.
 */
public class Events_NHL_Bean {

    private Away away;
    private String eventId;
    private Home home;
    /**
     * Stream data is kept as raw text, and nothing in this class parses or checks it.
     */
    private String liveStream;
    /**
     * The start time is kept exactly as given; no time zone conversion or format check happens
     * here.
     */
    private String startDate;
    /**
     * Status is a free string; this class places no limit on its values.
     */
    private String status;
    private String vipLiveStream;

    public Away getAway() {
        return away;
    }

    public String getEventId() {
        return eventId;
    }

    public Home getHome() {
        return home;
    }

    public String getLiveStream() {
        return liveStream;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStatus() {
        return status;
    }

    public String getVipLiveStream() {
        return vipLiveStream;
    }

    public void setAway(Away away) {
        this.away = away;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setHome(Home home) {
        this.home = home;
    }

    public void setLiveStream(String liveStream) {
        this.liveStream = liveStream;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVipLiveStream(String vipLiveStream) {
        this.vipLiveStream = vipLiveStream;
    }

    /**
     * Away and Home declare identical fields but are separate nested types. A value of one cannot
     * be assigned to the other, and any field added to one must be added to the other by hand.
     */
    public static class Away {

        private String division;
        private String fullName;
        private String id;
        private String lineScores;
        private String longName;
        private String rankInDivision;
        /**
         * Record, score and rank are text. No numeric format is enforced, so a caller must parse
         * them before comparing or adding.
         */
        private String record;
        private String score;
        private String shortName;
        private String teamId;
        private String tournament;
        private String urlTeam;
        private String winner;

        public String getDivision() {
            return division;
        }

        public String getFullName() {
            return fullName;
        }

        public String getId() {
            return id;
        }

        public String getLineScores() {
            return lineScores;
        }

        public String getLongName() {
            return longName;
        }

        public String getRankInDivision() {
            return rankInDivision;
        }

        public String getRecord() {
            return record;
        }

        public String getScore() {
            return score;
        }

        public String getShortName() {
            return shortName;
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

        public String getWinner() {
            return winner;
        }

        public void setDivision(String division) {
            this.division = division;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLineScores(String lineScores) {
            this.lineScores = lineScores;
        }

        public void setLongName(String longName) {
            this.longName = longName;
        }

        public void setRankInDivision(String rankInDivision) {
            this.rankInDivision = rankInDivision;
        }

        public void setRecord(String record) {
            this.record = record;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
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

        public void setWinner(String winner) {
            this.winner = winner;
        }
    }

    /**
     * Mirror of Away with the same fields and accessors; keep the two in step.
     */
    public static class Home {

        private String division;
        private String fullName;
        private String id;
        private String lineScores;
        private String longName;
        private String rankInDivision;
        private String record;
        private String score;
        private String shortName;
        private String teamId;
        private String tournament;
        private String urlTeam;
        private String winner;

        public String getDivision() {
            return division;
        }

        public String getFullName() {
            return fullName;
        }

        public String getId() {
            return id;
        }

        public String getLineScores() {
            return lineScores;
        }

        public String getLongName() {
            return longName;
        }

        public String getRankInDivision() {
            return rankInDivision;
        }

        public String getRecord() {
            return record;
        }

        public String getScore() {
            return score;
        }

        public String getShortName() {
            return shortName;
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

        public String getWinner() {
            return winner;
        }

        public void setDivision(String division) {
            this.division = division;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLineScores(String lineScores) {
            this.lineScores = lineScores;
        }

        public void setLongName(String longName) {
            this.longName = longName;
        }

        public void setRankInDivision(String rankInDivision) {
            this.rankInDivision = rankInDivision;
        }

        public void setRecord(String record) {
            this.record = record;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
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

        public void setWinner(String winner) {
            this.winner = winner;
        }
    }
}
