/*
 * Data holder for one activity or event entry, holding an id, title, description and relative
 * image path, all package-private with plain getters and setters. ActivityEventAdapter renders the
 * description as HTML and hides the thumbnail when imageUrl is null or empty.
 */
package com.welnovo.lic.model;

public class ActivityItem {
    String id;
    String title;
    String description;
    String imageUrl;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
