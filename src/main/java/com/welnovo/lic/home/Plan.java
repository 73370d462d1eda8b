/*
 * Serializable holder of a plan's six string fields; only id, code and image have getters, while
 * name, detail and category can only be set here.
 */
package com.welnovo.lic.home;

import java.io.Serializable;

public class Plan implements Serializable {

    /**
     * Package-private, so classes in this package can read the fields directly.
     */
    String planId;
    String planCode;
    String planName;
    String planDetail;
    String planImage;
    String categoryId;

    public String getPlanId() {
        return planId;
    }
    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getPlanCode() {
        return planCode;
    }
    public void setPlanCode(String planCode) {
        this.planCode = planCode;
    }

    // returns the image path, used as the banner of the item
    public String getPlanImage() {
        return planImage;
    }
    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setPlanImage(String planImage) {
        this.planImage = planImage;
    }

    public void setPlanDetail(String planDetail) {
        this.planDetail = planDetail;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
