/*
 * A plain holder of one plan's fields with getters and setters; the id is an int, while the code,
 * name, image, detail and category id are kept as text.
 */
package com.welnovo.lic.home;

/**
 * One plan of a category, as HomePlanActivity reads it from the server.
 */
public class PlanItem {

    /**
     * Package-private, so classes in the home package can also read and write these fields
     * directly.
     */
    int planId;
    String planCode;
    String planName;
    String planImage;
    String planDetail;
    String categoryId;

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public String getPlanCode() {
        return planCode;
    }

    public void setPlanCode(String planCode) {
        this.planCode = planCode;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setPlanImage(String planImage) {
        this.planImage = planImage;
    }

    public String getPlanDetail() {
        return planDetail;
    }

    public void setPlanDetail(String planDetail) {
        this.planDetail = planDetail;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
