/*
 * A plain data holder for one policy record. Every field is a String with no parsing or
 * validation, and each is set and read through its own accessor pair. The class is Serializable,
 * so a whole record can go through Java serialization. PolicyAdapter in this package reads date,
 * frequency and bondPath to work out the date it shows, and it rewrites bondPath in place.
 */
package com.welnovo.lic.mypolicy;

import java.io.Serializable;

public class Policy implements Serializable {

    /**
     * Fields have package access, so code in this package can reach them directly as well as
     * through the accessors.
     */
    String id;
    String number;
    String type;
    /**
     * PolicyAdapter turns every '/' here into '-' and passes the result, with frequency, to
     * DateUtils.getNextRenewalDate whenever bondPath is null or shorter than two characters. In
     * that case this value must not be null.
     */
    String date;
    String insuredName;
    String term;
    String dueDate;
    String maturity;
    String period;
    String frequency;
    /**
     * Kept as text and shown verbatim after the "Premium : " prefix.
     */
    String premium;
    String status;
    String policyName;
    String nominee;
    String agent;
    String branch;
    String contact;
    String documentNo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getMaturity() {
        return maturity;
    }

    public void setMaturity(String maturity) {
        this.maturity = maturity;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getPremium() {
        return premium;
    }

    public void setPremium(String premium) {
        this.premium = premium;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInsuredName() {
        return insuredName;
    }

    public void setInsuredName(String insuredName) {
        this.insuredName = insuredName;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getPolicyName() {
        return policyName;
    }

    public void setPolicyName(String policyName) {
        this.policyName = policyName;
    }

    public String getNominee() {
        return nominee;
    }

    public void setNominee(String nominee) {
        this.nominee = nominee;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    /**
     * PolicyAdapter treats a value of two or more characters as a date split on '-'. It stores
     * back a form with '\' and '/' turned into '-', so the value read here can change after a row
     * is bound.
     */
    public String getBondPath() {
        return bondPath;
    }

    public void setBondPath(String bondPath) {
        this.bondPath = bondPath;
    }

    /**
     * Declared after its accessors; field order has no effect in Java.
     */
    String bondPath;

    public String getDocumentNo() {
        return documentNo;
    }

    public void setDocumentNo(String documentNo) {
        this.documentNo = documentNo;
    }
}
