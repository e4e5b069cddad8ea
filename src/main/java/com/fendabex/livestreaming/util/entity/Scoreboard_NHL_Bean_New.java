/*
 * Holds one NHL game entry as plain mutable data. It has the same field layout as the MLB entry:
 * top-level text fields plus nested Away and Home team records. It is filled through setters after
 * no-argument construction and read through getters, and no value is validated or converted. Every
 * field is null until set. Its nested types belong to this class, so Scoreboard_NHL_Bean_New.Away
 * and the MLB Away cannot be used in each other's place, even though their fields match.
 */
package com.fendabex.livestreaming.util.entity;

/**
 *
 * NHL 赛程 实体
 */
public class Scoreboard_NHL_Bean_New {

    /**
     * Reference to the away team record as passed to setAway. It is shared, not copied, so edits
     * to that object are visible here.
     */
    private Away away;
    private String boxscore;
    /**
     * Textual game identifier. Duplicates and null are both allowed.
     */
    private String eventId;
    private Home home;
    private String liveStream;
    private String playbyplay;
    /**
     * Unparsed start time text. Ordering entries by it as strings only works when all values share
     * one fixed-width format.
     */
    private String startDate;
    /**
     * Arbitrary status text with no allowed set enforced.
     */
    private String status;
    private String teamstats;

    public Away getAway() {
        return away;
    }

    public String getBoxscore() {
        return boxscore;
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

    public String getPlaybyplay() {
        return playbyplay;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStatus() {
        return status;
    }

    public String getTeamstats() {
        return teamstats;
    }

    /**
     * Stores the argument as is. Passing null removes the away side.
     */
    public void setAway(Away away) {
        this.away = away;
    }

    public void setBoxscore(String boxscore) {
        this.boxscore = boxscore;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    /**
     * Stores the argument as is. Passing null removes the home side.
     */
    public void setHome(Home home) {
        this.home = home;
    }

    public void setLiveStream(String liveStream) {
        this.liveStream = liveStream;
    }

    public void setPlaybyplay(String playbyplay) {
        this.playbyplay = playbyplay;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTeamstats(String teamstats) {
        this.teamstats = teamstats;
    }



    /**
     * Away team record for this NHL entry. It is static, so it can be built on its own before it
     * is attached with setAway.
     */
    public static class Away {
        private String division;
        private String fullName;
        private String id;
        private String lineScores;
        private String longName;
        /**
         * Text, not a number. Parse it before sorting, so that "10" does not come before "2".
         */
        private String rankInDivision;
        private String record;
        /**
         * Goals as text. Compare only after parsing; as strings "10" is less than "9".
         */
        private String score;
        private String shortName;
        /**
         * Separate from id, with no link enforced between the two.
         */
        private String teamId;
        private String tournament;
        private String urlTeam;
        /**
         * Whatever text was set, unchecked. Interpreting it is the reader's job.
         */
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
     * Home team record with the same fields as Away but its own type, so it is attached only
     * through setHome.
     */
    public static class Home {
        private String division;
        private String fullName;
        private String id;
        private String lineScores;
        private String longName;
        private String rankInDivision;
        private String record;
        /**
         * Text score. Parse it together with the away score to compare them.
         */
        private String score;
        private String shortName;
        private String teamId;
        private String tournament;
        private String urlTeam;
        /**
         * Unchecked text, set independently of the away side. Nothing stops both sides, or
         * neither, from being marked.
         */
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
