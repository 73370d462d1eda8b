/*
 * Formats policy dates given as "dd-MM-yyyy", with English month abbreviations indexed the way
 * Calendar numbers months, from 0 for January.
 */
package com.welnovo.lic.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtils {

    private static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    /**
     * {day, month name, year} of the first due date on or after today, stepping from the start
     * date ("dd-MM-yyyy") by the premium frequency; null for a date that doesn't parse or another
     * frequency.
     */
    public static String[] getNextRenewalDate(String startDate, String frequency) {
        int months;
        if ("Yearly".equalsIgnoreCase(frequency)) {
            months = 12;
        } else if ("Half-Yearly".equalsIgnoreCase(frequency)) {
            months = 6;
        } else if ("Quarterly".equalsIgnoreCase(frequency)) {
            months = 3;
        } else if ("Monthly".equalsIgnoreCase(frequency)) {
            months = 1;
        } else {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        // Strict parsing rejects dates such as 31-02-2024 instead of rolling them into March.
        format.setLenient(false);
        Calendar start = Calendar.getInstance();
        try {
            start.setTime(format.parse(startDate));
        } catch (ParseException e) {
            return null;
        }
        Calendar today = Calendar.getInstance();
        // Today is cut to midnight, like the parsed start, so a due date falling today counts as
        // on or after today.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        Calendar due = (Calendar) start.clone();
        for (int step = 1; due.before(today); step++) {
            // Each step adds to the start, not to the last due date, so month-end days don't
            // drift. For 31-01-2024 monthly, checked on 15 March 2024, the loop passes 29 Feb and
            // returns {"31", "Mar", "2024"}.
            due = (Calendar) start.clone();
            due.add(Calendar.MONTH, step * months);
        }
        return new String[]{String.format(Locale.ENGLISH, "%02d", due.get(Calendar.DAY_OF_MONTH)),
                MONTHS[due.get(Calendar.MONTH)], String.valueOf(due.get(Calendar.YEAR))};
    }

    /**
     * "05" gives "May".
     */
    public static String toMonthName(String month) {
        // Throws for text that isn't a number from 1 to 12; surrounding spaces are allowed.
        return MONTHS[Integer.parseInt(month.trim()) - 1];
    }
}
