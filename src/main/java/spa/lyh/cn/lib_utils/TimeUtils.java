package spa.lyh.cn.lib_utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtils {

    /**
     * A release time as the server sends it ("yyyy-MM-dd HH:mm:ss"), shown against now: 刚刚 within
     * a minute, then minutes, then hours within a day, else its date. An unreadable time is shown
     * as it is.
     */
    public static String getShowTime(String time) {
        try {
            long minutes = (System.currentTimeMillis()
                    - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime()) / 60000;
            if (minutes < 1) {
                return "刚刚";
            } else if (minutes < 60) {
                return minutes + "分钟前";
            } else if (minutes < 24 * 60) {
                return minutes / 60 + "小时前";
            }
            return time.substring(0, 10);
        } catch (Exception e) {
            return time;
        }
    }
}
