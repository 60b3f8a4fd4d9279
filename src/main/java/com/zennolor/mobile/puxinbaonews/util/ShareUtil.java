package com.zennolor.mobile.puxinbaonews.util;

import android.app.Activity;
import android.widget.Toast;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

/**
 * Reaches the optional share module by class name, as LanguageUtils reaches the language pack.
 * Callers hold its dialog as an Object; without the module every call does nothing.
 */
public class ShareUtil {
    private static final String dialogClass = "spa.lyh.cn.share_sdk.ShareDialog";
    private static final String listenerClass = "spa.lyh.cn.share_sdk.interfaces.ShareResultListener";

    public static boolean isActivited() {
        try {
            Class.forName(dialogClass);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static Object initShareDialog(Activity activity) {
        try {
            return Class.forName(dialogClass).getConstructor(Activity.class).newInstance(activity);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The page to share. The module shares title and url; the images are not sent.
     */
    public static void initWebPageShare(Object dialog, String title, String url, List<String> images) {
        try {
            dialog.getClass().getMethod("setWebPage", String.class, String.class).invoke(dialog, title, url);
        } catch (Exception e) {
        }
    }

    /**
     * Tells the user how each share ended: sent, or the platform's app missing.
     */
    public static void registerResultListener(final Activity activity, Object dialog) {
        try {
            Class<?> type = Class.forName(listenerClass);
            Object listener = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    if (method.getName().equals("onResult")) {
                        Toast.makeText(activity, (Boolean) args[1] ? "分享已发送" : "未安装该应用", Toast.LENGTH_SHORT).show();
                    }
                    return null;
                }
            });
            dialog.getClass().getMethod("setResultListener", type).invoke(dialog, listener);
        } catch (Exception e) {
        }
    }

    public static void showDialog(Object dialog) {
        try {
            dialog.getClass().getMethod("show").invoke(dialog);
        } catch (Exception e) {
        }
    }
}
