/*
 * Serializable holder for one home plan: a numeric id, a name with Hindi and Marathi variants, an
 * image path and an extra "other" value, read and written only through plain getters and setters.
 */
package com.welnovo.lic.home;

import java.io.Serializable;

/**
 * Serializable so instances can travel in an Intent or Bundle as extras.
 */
public class HomePlan implements Serializable {

  int id;
  String name;

  String hindiName;

  String marathiName;
  /**
   * A relative path; HomePlanAdapter prefixes a fixed server base address before loading it.
   */
  String imageUrl;
  String other;


  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setHindiName(String hindiName) {
    this.hindiName = hindiName;
  }

  public String getHindiName() {
    return hindiName;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public void setMarathiName(String marathiName) {
    this.marathiName = marathiName;
  }

  public String getMarathiName() {
    return marathiName;
  }

  public void setOther(String other) {
    this.other = other;
  }

  public String getOther() {
    return other;
  }

}
