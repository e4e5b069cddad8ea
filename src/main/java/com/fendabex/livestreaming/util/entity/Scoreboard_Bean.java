/*
 * Holds a year and a url plus a list of Weeks entries, each entry carrying its own name and url.
 * The getter returns the stored list itself and the setter stores the list it is given, so changes
 * to that list show through both.
 */
package com.fendabex.livestreaming.util.entity;

import java.util.List;

public class Scoreboard_Bean {
    private String year;
    private String url;
    private List<Weeks> weeks;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<Weeks> getWeeks() {
        return weeks;
    }

    public void setWeeks(List<Weeks> weeks) {
        this.weeks = weeks;
    }

    /**
     * Declared static, so entries can be created without a Scoreboard_Bean instance.
     */
    public static class Weeks {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
