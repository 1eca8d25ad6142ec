/*
 * Carries the account, date range, output format and language of an account statement request as a
 * mutable bean.
 */
package com.prilavan.model.local;

import java.util.Date;

/**
 * Parameters of an account statement request. A null start date means since the account opened.
 */
public class ReportItem {

    private String accountId;

    /**
     * java.util.Date is mutable, and the getters and setters pass the same object, so changing a
     * returned date changes this request.
     */
    private Date startDate;

    private Date endDate;

    /**
     * Free text; no check against allowed formats is made here.
     */
    private String format;

    private String language;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
