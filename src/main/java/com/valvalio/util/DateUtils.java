/*
 * Formats timestamps either as an absolute date or as a relative "ago" label. printDifference
 * computes the label from two dates, falls back to a short date once the gap reaches a week, and
 * leaves the computed parts in its fields.
 */
package com.valvalio.util;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    long different;
    public Integer days = 0, hours, minutes = 0;

    Integer seconds = 0;

    public String getDateCurrentTimeZone(long timestamp, int from) {
        try {
            SimpleDateFormat sdf;
            // A from value of 0 gives full date and time; any other value gives day and short
            // month, in the default time zone.
            if (from == 0)
                sdf = new SimpleDateFormat("dd/M/yyyy hh:mm:ss");
            else
                sdf = new SimpleDateFormat("dd MMM");


            return sdf.format(new Timestamp(timestamp));
        } catch (Exception e) {
            return "";
        }
    }

    public String printDifference(Date startDate, Date endDate, long timeStamp) {

        //milliseconds
        different = endDate.getTime() - startDate.getTime();

        int secondsInMilli = 1000;
        int minutesInMilli = secondsInMilli * 60;
        int hoursInMilli = minutesInMilli * 60;
        int daysInMilli = hoursInMilli * 24;


        // Example: a gap of 150,000 ms gives 0 days, 0 hours, 2 minutes and 30 seconds, so the
        // label is "2 minutes ago".
        days = (int) (different / daysInMilli);

        hours = (int) ((different - days * daysInMilli) / hoursInMilli);

        minutes = (int) (different - (days * daysInMilli) - (hours * hoursInMilli)) / minutesInMilli;

        hours = (hours < 0 ? -hours : hours);
        seconds = (int) different / secondsInMilli % 60;
        if (days < 1) {
            // Strips the minus sign, so a start date after the end date still gives a non-negative
            // day count.
            days = Integer.parseInt(String.valueOf(days).replaceAll("-", ""));
        } else if (hours > 24) {
            days = hours / 24;
        }

        if (days < 7) {
            if (days < 1) {
                if (hours != 0) {
                    return hours + " hours ago";
                } else {
                    if (minutes != 0) {
                        return String.valueOf(minutes).replaceAll("-", "") + " minutes ago";
                    } else if (seconds != 0) {
                        return "just now";
                    }
                }
            } else {
                return days + " days ago";
            }
        } else {
            // Beyond a week, the label is the separate timeStamp argument formatted as day and
            // month, not the difference.
            return "" + getDateCurrentTimeZone(timeStamp, 1);
        }
        // Reached when days, hours, minutes and seconds are all zero.
        return "";
    }
}
