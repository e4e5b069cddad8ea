/*
 * Describes one event as a flat set of mutable fields: an identifier, a start date, a status, two
 * stream values and a nested object for each team. Every method is a direct getter or setter, so
 * whatever a caller stores is returned unchanged, including null. Home and Away carry identical
 * fields yet are unrelated classes. The same holds for this class and EventsNFL_NBA_NCAAF_Bean, so
 * values move between them only by copying each field.
 */
package com.fendabex.livestreaming.util.entity;

/**
 * The implicit no-argument constructor leaves home and away null, so callers need a null check
 * before reading team details.
 */
public class Events_ALL_Bean {
    /**
     * Stored and returned by reference, so editing the Home obtained from getHome changes this
     * event's data.
     */
    private Home home;
    private Away away;
    private String eventId;
    /**
     * startDate is not parsed here; malformed or empty dates are kept as given, and any conversion
     * happens in the caller.
     */
    private String startDate;
    /**
     * The standard and VIP stream values are kept apart, and neither setter touches the other
     * field.
     */
    private String liveStream;
    private String vipLiveStream;
    /**
     * No fixed set of status values is enforced; any string, including null, can be stored.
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
     * Being static, Home holds no reference to an enclosing event and can be built on its own.
     */
    public static class Home {
        private String record;
        private String division;
        private String shortName;
        private String urlTeam;
        private String teamId;
        private String rankInDivision;
        /**
         * Values that look numeric, such as score and rankInDivision, are strings, so adding or
         * comparing them needs parsing first; compared as text, "12" orders before "3".
         */
        private String score;
        private String id;
        private String fullName;
        /**
         * lineScores holds a single string rather than a collection, so any per-period split is
         * left to the reader.
         */
        private String lineScores;
        private String tournament;
        private String longName;
        /**
         * winner is a String, not a boolean, and this class imposes no particular encoding for it.
         */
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
     * Declares the same thirteen fields as Home, but a change to one type's fields does not carry
     * over to the other, so both must be edited together to stay aligned.
     */
    public static class Away {
        private String record;
        private String division;
        private String shortName;
        private String urlTeam;
        private String teamId;
        private String rankInDivision;
        /**
         * As in Home, score and rankInDivision are plain text with no range or format check.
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
