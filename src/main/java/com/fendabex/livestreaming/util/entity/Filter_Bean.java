/*
 * Holds filter state as four single string values (year, group, seasonType and tournament) next to
 * three string lists (years, groups and seasonTypes), with plain getters and setters and no
 * checks.
 */
package com.fendabex.livestreaming.util.entity;

import java.util.List;

public class Filter_Bean {

    /**
     * Setters keep the given list reference and getters return it unchanged, so a change made
     * through either side affects the same list; every field stays null until it is set.
     */
    private List<String> years;
    private String group;
    private String year;
    private String tournament;
    private List<String> seasonTypes;
    private String seasonType;
    private List<String> groups;

    public String getGroup() {
        return group;
    }

    public List<String> getGroups() {
        return groups;
    }

    public String getSeasonType() {
        return seasonType;
    }

    public List<String> getSeasonTypes() {
        return seasonTypes;
    }

    public String getTournament() {
        return tournament;
    }

    public String getYear() {
        return year;
    }

    public List<String> getYears() {
        return years;
    }

    public void setGroup(String x) {
        this.group = x;
    }

    public void setGroups(List<String> x) {
        this.groups = x;
    }

    public void setSeasonType(String x) {
        this.seasonType = x;
    }

    public void setSeasonTypes(List<String> x) {
        this.seasonTypes = x;
    }

    public void setTournament(String x) {
        this.tournament = x;
    }

    public void setYear(String x) {
        this.year = x;
    }

    public void setYears(List<String> x) {
        this.years = x;
    }

}
