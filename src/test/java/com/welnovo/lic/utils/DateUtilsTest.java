package com.welnovo.lic.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;

public class DateUtilsTest {

    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

    /** The first of next month, which is always after today, moved by months. */
    private static Calendar firstOfNextMonth(int months) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, 1);
        day.add(Calendar.MONTH, 1 + months);
        return day;
    }

    private static String[] expected(Calendar day) {
        return new String[]{"01", new SimpleDateFormat("MMM", Locale.ENGLISH).format(day.getTime()), String.valueOf(day.get(Calendar.YEAR))};
    }

    @Test
    public void theNextRenewalStepsByTheFrequencyToTheFirstDueDateFromToday() {
        String[] due = expected(firstOfNextMonth(0));
        assertArrayEquals(due, DateUtils.getNextRenewalDate(FORMAT.format(firstOfNextMonth(-36).getTime()), "Yearly"));
        assertArrayEquals(due, DateUtils.getNextRenewalDate(FORMAT.format(firstOfNextMonth(-18).getTime()), "half-yearly"));
        assertArrayEquals(due, DateUtils.getNextRenewalDate(FORMAT.format(firstOfNextMonth(-9).getTime()), "QUARTERLY"));
        assertArrayEquals(due, DateUtils.getNextRenewalDate(FORMAT.format(firstOfNextMonth(-5).getTime()), "Monthly"));
        Calendar later = firstOfNextMonth(14);
        assertArrayEquals(expected(later), DateUtils.getNextRenewalDate(FORMAT.format(later.getTime()), "Yearly"));
    }

    @Test
    public void anUnknownFrequencyOrABadDateGivesNoDate() {
        assertNull(DateUtils.getNextRenewalDate("15-03-2020", "Single"));
        assertNull(DateUtils.getNextRenewalDate("2020-03-15", "Yearly"));
        assertNull(DateUtils.getNextRenewalDate("31-02-2020", "Yearly"));
    }

    @Test
    public void monthNumbersBecomeShortNames() {
        assertEquals("Jan", DateUtils.toMonthName("01"));
        assertEquals("May", DateUtils.toMonthName("05"));
        assertEquals("Dec", DateUtils.toMonthName("12"));
    }
}
