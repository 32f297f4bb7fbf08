/*
 * Formats the current time in the device's default locale and time zone: datetime joins the date
 * and the time with an underscore, and datetime2 returns the date alone.
 */
package fes.app.com.wmt.DATA;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class GetDateTime {
    public String datetime() {
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df1 = new SimpleDateFormat("dd-MMM-yyyy");
        // Dots rather than colons separate the time fields, so a time of 14:05:09 becomes
        // 14.05.09. The month abbreviation follows the default locale.
        SimpleDateFormat df2 = new SimpleDateFormat("HH.mm.ss");
        String formattedTime = df2.format(c);
        String formattedDate = df1.format(c);
        return formattedDate + "_" + formattedTime;
    }

    public  String datetime2() {
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df1 = new SimpleDateFormat("dd-MMM-yyyy");
        String formattedDate = df1.format(c);
        return formattedDate;
    }
}
