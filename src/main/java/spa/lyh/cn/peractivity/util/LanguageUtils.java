/*
 * Checks whether the language pack class can be loaded and, if so, calls its string lookup by
 * reflection. Any failure is caught, so callers get false or an empty string rather than an
 * exception.
 */
package spa.lyh.cn.peractivity.util;

import android.content.Context;

import java.lang.reflect.Method;

public class LanguageUtils {

    private static final String className = "spa.lyh.cn.languagepack.LanguagesPack";

    /**
     * 是否激活语言包
     */
    public static boolean isActivited() {
        try {
            // Loading succeeds only when the class is on the classpath, so this is a presence
            // test.
            Class.forName(className);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取 string 国际化
     */
    public static String getLanguageString(Context context, int id) {
        // Stays empty when the class, the method or the call fails.
        String str = "";
        try {
            Class<?> cls = Class.forName(className);
            Method method = cls.getMethod("getString", Context.class,
                    int.class);
            str = (String) method.invoke(cls, context, id);
        } catch (Exception e) {
        }
        return str;
    }

}
