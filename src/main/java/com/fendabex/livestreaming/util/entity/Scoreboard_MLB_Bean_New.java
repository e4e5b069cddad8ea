/*
 * Holds one MLB game entry as plain mutable data. The entry is a top-level record of text fields
 * plus two nested team records, Away and Home, and both team records carry the same set of fields.
 * Callers create it with the no-argument constructor, fill it through setters and read it back
 * through getters. No method checks, parses or derives any value. Every field starts as null and
 * stays null until its setter runs, so readers must handle missing parts. Nothing is synchronized,
 * so an instance shared across threads needs outside coordination.
 */
package com.fendabex.livestreaming.util.entity;

/**
 *
 * MLB 赛程 实体
 */
public class Scoreboard_MLB_Bean_New {
    /**
     * Away-side team. It holds the very reference given to setAway, so later changes to that Away
     * object show through getAway.
     */
    private Away away;
    private String boxscore;
    /**
     * Identifier kept as text. Nothing checks uniqueness, so two entries can carry the same
     * eventId.
     */
    private String eventId;
    private Home home;
    private String liveStream;
    private String playbyplay;
    /**
     * Kept as the raw text given, with no date parsing or time zone handling. Sorting on this
     * string matches time order only if every value uses one fixed-width format.
     */
    private String startDate;
    /**
     * Free text. This class enforces no fixed set of values, so any comparison against it is up to
     * the caller.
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
     * Accepts null, which leaves the entry with no away side. No copy is made of the argument.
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
     * Same contract as setAway: it keeps the given reference and accepts null.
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
     * Away-side team record. It is static, so it can be created without an outer
     * Scoreboard_MLB_Bean_New instance. It has the same fields as Home but is a separate type, so
     * an Away object cannot be passed to setHome.
     */
    public static class Away {
        private String division;
        private String fullName;
        private String id;
        private String lineScores;
        private String longName;
        /**
         * Rank is text. A numeric sort must parse it first, for the same reason given for score.
         */
        private String rankInDivision;
        private String record;
        /**
         * Score is a string, not a number. Parse it before comparing or adding, because as strings
         * "10" sorts before "9".
         */
        private String score;
        private String shortName;
        /**
         * Kept apart from id. Nothing here keeps the two in step or requires them to match.
         */
        private String teamId;
        private String tournament;
        private String urlTeam;
        /**
         * Stored as text with no value checked. How a winner is marked is up to whoever fills the
         * record.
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
     * Home-side team record, field for field the same as Away but a distinct type. Code that
     * handles both sides must be written once per type, or copy values between them.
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
         * Text like the away score, so the same rule applies: parse both before deciding which
         * side leads.
         */
        private String score;
        private String shortName;
        /**
         * Independent of id. Neither setter touches the other field.
         */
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
