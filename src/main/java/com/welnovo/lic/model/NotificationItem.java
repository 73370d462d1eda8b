/*
 * Data holder for one notification. Only the description and date have getters, which
 * NotificationAdapter reads; link and detail can be set but cannot be read back through this
 * class.
 */
package com.welnovo.lic.model;

public class NotificationItem {
    String description;
    String link;
    String detail;
    String date;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDate() {
        return date;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
