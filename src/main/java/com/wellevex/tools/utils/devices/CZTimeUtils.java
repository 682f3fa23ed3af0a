/*
 * Converts epoch-second timestamps to readable date strings, and second counts to zero-padded
 * h:m:s durations.
 */
package com.wellevex.tools.utils.devices;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CZTimeUtils {

    // 时间戳转换成字符串
    public static String stampToDate(String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");
        // The input is in seconds, so it is scaled to milliseconds; non-numeric text makes
        // parseLong throw, and the result uses the device's default time zone.
        long lt = Long.parseLong(time);
        Date newtime = new Date(lt * 1000);
        return simpleDateFormat.format(newtime);
    }

    public static String stampToMinutes(long totalTime) {
        // For 3725: hours 1, minutes 62-60=2, seconds 3725-3600-120=5, giving "01:02:05"; hours of
        // 100 or more print unpadded.
        long hours = totalTime / 3600;
        long minutes = totalTime / 60 - hours * 60;
        long seconds = totalTime - (hours * 60 * 60) - (minutes * 60);

        String sh = String.valueOf(hours);
        String mh = String.valueOf(minutes);
        String ms = String.valueOf(seconds);
        if (hours < 10) {
            sh = "0" + sh;
        }
        if (minutes < 10) {
            mh = "0" + mh;
        }
        if (seconds < 10) {
            ms = "0" + ms;
        }
        return sh + ":" + mh + ":" + ms;
    }

    public static String getTenTime() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }


}
