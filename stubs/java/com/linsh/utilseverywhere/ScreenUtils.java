// Stand-in for the linsh utils' ScreenUtils: only getScreenWidth.
package com.linsh.utilseverywhere;

import android.content.res.Resources;

public class ScreenUtils {
    /** The display's width in pixels. */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
