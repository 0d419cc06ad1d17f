// Stand-in for the linsh utils' StringUtils: only isEmpty.
package com.linsh.utilseverywhere;

public class StringUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
