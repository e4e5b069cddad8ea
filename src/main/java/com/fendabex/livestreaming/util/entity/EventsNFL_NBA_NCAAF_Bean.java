/*
 * Holds one sporting event as plain mutable data: an identifier, a start date, two stream fields
 * and a status, plus one nested object for each side of the matchup. Every method only reads or
 * writes its own field, so no setter validates, converts or rejects input, and null is accepted
 * everywhere. The nested Home and Away types declare the same thirteen fields but are separate
 * classes, so a Home value cannot be passed where an Away is expected. Events_ALL_Bean in the same
 * package has the same layout and is likewise a distinct type.
 */
package com.fendabex.livestreaming.util.entity;

/**
 * Instances start with every field null; nothing here creates the home or away objects, so a
 * reader must check for null before calling their getters.
 */
public class EventsNFL_NBA_NCAAF_Bean {
    /**
     * getHome returns this same object, so changes made through the returned Home are visible
     * through this event.
     */
    private Home home;
    private Away away;
    /**
     * eventId and startDate are kept as text; no parsing or format check happens here, so any date
     * format the producer supplies passes through unchanged.
     */
    private String eventId;
    private String startDate;
    /**
     * liveStream and vipLiveStream are independent values; setting one has no effect on the other.
     */
    private String liveStream;
    private String vipLiveStream;
    /**
     * status is a free String rather than an enum, so any value is accepted and nothing here
     * restricts it to a fixed set.
     */
    private String status;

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

    public String getLiveStream() {
        return liveStream;
    }

    public void setLiveStream(String liveStream) {
        this.liveStream = liveStream;
    }

    public String getVipLiveStream() {
        return vipLiveStream;
    }

    public void setVipLiveStream(String vipLiveStream) {
        this.vipLiveStream = vipLiveStream;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Being a static nested class, Home needs no enclosing event instance; it has only the
     * implicit no-argument constructor, and every field starts null.
     */
    public static class Home {
        private String record;
        private String division;
        private String shortName;
        private String urlTeam;
        private String teamId;
        private String rankInDivision;
        /**
         * score, rankInDivision and winner are strings rather than numbers or booleans, so
         * ordering or arithmetic needs parsing by the caller; compared as text, "10" sorts before
         * "9".
         */
        private String score;
        /**
         * id and teamId are separate fields, and no link between them is enforced.
         */
        private String id;
        private String fullName;
        /**
         * lineScores is a single String, not a list, so any per-period breakdown stays in whatever
         * textual form it was stored in.
         */
        private String lineScores;
        private String tournament;
        private String longName;
        private String winner;

        public String getRecord() {
            return record;
        }

        public void setRecord(String record) {
            this.record = record;
        }

        public String getDivision() {
            return division;
        }

        public void setDivision(String division) {
            this.division = division;
        }

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public String getUrlTeam() {
            return urlTeam;
        }

        public void setUrlTeam(String urlTeam) {
            this.urlTeam = urlTeam;
        }

        public String getTeamId() {
            return teamId;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public String getRankInDivision() {
            return rankInDivision;
        }

        public void setRankInDivision(String rankInDivision) {
            this.rankInDivision = rankInDivision;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getLineScores() {
            return lineScores;
        }

        public void setLineScores(String lineScores) {
            this.lineScores = lineScores;
        }

        public String getTournament() {
            return tournament;
        }

        public void setTournament(String tournament) {
            this.tournament = tournament;
        }

        public String getLongName() {
            return longName;
        }

        public void setLongName(String longName) {
            this.longName = longName;
        }

        public String getWinner() {
            return winner;
        }

        public void setWinner(String winner) {
            this.winner = winner;
        }
    }

    /**
     * Mirrors Home field for field; because it is a separate class, code that handles both sides
     * needs either two copies of the logic or a conversion step.
     */
    public static class Away {
        private String record;
        private String division;
        private String shortName;
        private String urlTeam;
        private String teamId;
        private String rankInDivision;
        /**
         * As in Home, score and winner are plain text with no range or format check.
         */
        private String score;
        private String id;
        private String fullName;
        private String lineScores;
        private String tournament;
        private String longName;
        private String winner;

        public String getRecord() {
            return record;
        }

        public void setRecord(String record) {
            this.record = record;
        }

        public String getDivision() {
            return division;
        }

        public void setDivision(String division) {
            this.division = division;
        }

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public String getUrlTeam() {
            return urlTeam;
        }

        public void setUrlTeam(String urlTeam) {
            this.urlTeam = urlTeam;
        }

        public String getTeamId() {
            return teamId;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public String getRankInDivision() {
            return rankInDivision;
        }

        public void setRankInDivision(String rankInDivision) {
            this.rankInDivision = rankInDivision;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getLineScores() {
            return lineScores;
        }

        public void setLineScores(String lineScores) {
            this.lineScores = lineScores;
        }

        public String getTournament() {
            return tournament;
        }

        public void setTournament(String tournament) {
            this.tournament = tournament;
        }

        public String getLongName() {
            return longName;
        }

        public void setLongName(String longName) {
            this.longName = longName;
        }

        public String getWinner() {
            return winner;
        }

        public void setWinner(String winner) {
            this.winner = winner;
        }
    }
}
