/*
 * Data holder for one testimonial, holding a name, relative image path and description.
 * TestimonialAdapter prefixes the image path with the fixed host and places the entry in the left
 * or right block by position.
 */
package com.welnovo.lic.model;

public class TestimonialItem {
    String name;
    String imageUrl;
    String description;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
