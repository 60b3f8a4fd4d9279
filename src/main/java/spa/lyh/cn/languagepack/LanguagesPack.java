package spa.lyh.cn.languagepack;

import android.content.Context;

/**
 * The language pack, found by LanguageUtils through this class's name.
 */
public class LanguagesPack {

    /**
     * The string of that id in the current language.
     */
    public static String getString(Context context, int id) {
        return context.getResources().getString(id);
    }
}
