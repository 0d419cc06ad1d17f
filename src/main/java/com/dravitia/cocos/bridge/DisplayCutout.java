/*
 * Builds a JSON string of safe-area insets (top, left, bottom, right) for the game. On Android P
 * and later the values come from CocosHelper.getSafeArea. On older versions vendor notch probes
 * run, and their result is applied as a top inset in portrait or as left and right insets in
 * landscape. Each probe catches its own errors and returns false or {0, 0}, so an unrecognised
 * device gets all-zero insets.
 */
package com.dravitia.cocos.bridge;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.cocos.lib.CocosHelper;
import com.dravitia.sdklibs.utils.PluginHelper;

import java.lang.reflect.Method;

public class DisplayCutout {
    public static String getSafeArea() {
        JSONObject json = new JSONObject();
        // Stays 0 when no vendor probe reports a notch.
        int notchSize=0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            float[] safeAreaInfo = CocosHelper.getSafeArea();
            try{
                // Reads the array as top, left, bottom, right. If reading fails, for example on a
                // short array, the catch overwrites all four keys with 0.
                json.put("top",safeAreaInfo[0]);
                json.put("left",safeAreaInfo[1]);
                json.put("bottom",safeAreaInfo[2]);
                json.put("right",safeAreaInfo[3]);
            }catch (Exception e){
                json.put("top",0);
                json.put("bottom",0);
                json.put("left",0);
                json.put("right",0);
            }
            return json.toJSONString();

        }else {
            if (hasNotchAtHuawei(PluginHelper.getMainActivity())) {
                // Uses the second element of the array returned by the Huawei helper as the inset.
                notchSize = getNotchSizeAtHuawei(PluginHelper.getMainActivity())[1];
            } else {
                // The probes short-circuit in the order vivo, OPPO, Xiaomi, so the first one that
                // returns true ends the checks.
                if (hasNotchAtVoio(PluginHelper.getMainActivity())
                        || hasNotchInScreenAtOPPO(PluginHelper.getMainActivity())
                        || hasNotchInXiaomi(PluginHelper.getMainActivity())) {
                    // These three vendors get a fixed inset of 80 instead of a measured size.
                    notchSize = 80;
                }
            }
            int orientation = PluginHelper.getMainActivity().getResources().getConfiguration().orientation;
            // Portrait puts the whole inset on top. Landscape gives the same value to both sides
            // because the notch side is not known. For example, 80 in landscape gives top 0,
            // bottom 0, left 80 and right 80.
            if(orientation== Configuration.ORIENTATION_PORTRAIT )
            {
                //竖屏幕
                json.put("top",notchSize);
                json.put("bottom",0);
                json.put("left",0);
                json.put("right",0);

            }else {
                //横屏

                json.put("top",0);
                json.put("bottom",0);
                json.put("left",notchSize);
                json.put("right",notchSize);


            }
            return json.toJSONString();
        }

    }

    /**
     *-----------华为劉海屏判斷---------------
     */

    public static boolean hasNotchAtHuawei(Context context) {
        // Calls the static hasNotchInScreen through reflection. Because the return sits in
        // finally, any failure yields false instead of an exception.
        boolean ret = false;
        try {
            Class HwNotchSizeUtil = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("Notch", "hasNotchAtHuawei ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Notch", "hasNotchAtHuawei NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Notch", "hasNotchAtHuawei Exception");
        } finally {
            return ret;
        }
    }

    /**
     * Flag passed to FtFeature.isFeatureSupport to ask about the notch feature.
     */
    public static final int VIVO_NOTCH = 0x00000020;//是否有凹槽
    public static final int VIVO_FILLET = 0x00000008;//是否有圆角

    /**
     * 刘海屏幕在华为下的大小
     */
    public static int[] getNotchSizeAtHuawei(Context context) {
        // The {0, 0} default survives any failure, so the caller reading index 1 gets 0.
        int[] ret = new int[]{0, 0};
        try {
            Class HwNotchSizeUtil = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("Notch", "getNotchSizeAtHuawei ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Notch", "getNotchSizeAtHuawei NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Notch", "getNotchSizeAtHuawei Exception");
        } finally {
            return ret;
        }
    }

    /**
     * ----vivo 是否有劉海屏通用判斷方式
     */

    public static boolean hasNotchAtVoio(Context context) {
        boolean ret = false;
        try {
            Class FtFeature = context.getClassLoader().loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", Integer.TYPE);
            // The method is static, so the class object passed as receiver is ignored and only the
            // int flag matters.
            ret = (boolean) get.invoke(FtFeature, VIVO_NOTCH);
        } catch (ClassNotFoundException e) {
            Log.e("Notch", "hasNotchAtVoio ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Notch", "hasNotchAtVoio NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Notch", "hasNotchAtVoio Exception");
        } finally {
            return ret;
        }
    }

    /**
     * ---OPPO手机是否有劉海屏
     */
    public static boolean hasNotchInScreenAtOPPO(Context context) {
        // Checks only whether the package manager reports this system feature name, without
        // reflection.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * 小米是否有劉海屏
     */

    public static boolean hasNotchInXiaomi(Context context) {
        boolean ret = false;
        try {
            Class SystemProperties = Class.forName("android.os.SystemProperties");
            Method get = SystemProperties.getMethod("getInt", String.class, int.class);
            // Reads the integer system property ro.miui.notch with a default of 0. Only the value
            // 1 counts as a notch.
            ret = (int) get.invoke(SystemProperties, "ro.miui.notch", 0) == 1;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return ret;
        }
    }

}
