/*
 * Holds a name, a value and a selected flag for one entry. The flag starts false and changes only
 * through setSelected, and nothing here ensures that only one entry is selected at a time.
 */
package com.fendabex.livestreaming.util.entity;

public class StandingsNcaafFilterBean {
    private String name;
    private String value;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
