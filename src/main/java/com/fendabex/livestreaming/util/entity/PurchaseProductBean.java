/*
 * Holds five strings: id, title and three separate description slots, desc1 to desc3, each with a
 * plain getter and setter and no checks. The descriptions are fixed fields rather than a list, so
 * a fourth line would need a new field. Unset values read as null.
 */
package com.fendabex.livestreaming.util.entity;

public class PurchaseProductBean {
    private String id;
    private String title;
    private String desc1;
    private String desc2;
    private String desc3;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc1() {
        return desc1;
    }

    public void setDesc1(String desc1) {
        this.desc1 = desc1;
    }

    public String getDesc2() {
        return desc2;
    }

    public void setDesc2(String desc2) {
        this.desc2 = desc2;
    }

    public String getDesc3() {
        return desc3;
    }

    public void setDesc3(String desc3) {
        this.desc3 = desc3;
    }
}
