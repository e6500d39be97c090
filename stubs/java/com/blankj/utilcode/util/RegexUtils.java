// Stand-in for AndroidUtilCode's RegexUtils (not usable here): mobile numbers, URLs and ID card numbers.
package com.blankj.utilcode.util;

import java.util.regex.Pattern;

public final class RegexUtils {

    /** Mainland mobile number: 11 digits, 1 then 3..9. */
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");
    /** scheme://host followed by anything without white space. */
    private static final Pattern URL = Pattern.compile("[a-zA-Z][a-zA-Z0-9+.-]*://[^\\s/?#]+[^\\s]*");
    /** Old 15-digit ID: area (6), yyMMdd, sequence (3). */
    private static final Pattern ID15 = Pattern.compile("[1-9]\\d{5}\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}");
    /** 18-digit ID: area (6), yyyyMMdd, sequence (3), check digit or X. */
    private static final Pattern ID18 = Pattern.compile("[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]");

    private RegexUtils() {
    }

    public static boolean isMobileExact(CharSequence input) {
        return matches(MOBILE, input);
    }

    public static boolean isURL(CharSequence input) {
        return matches(URL, input);
    }

    public static boolean isIDCard15(CharSequence input) {
        return matches(ID15, input);
    }

    public static boolean isIDCard18(CharSequence input) {
        return matches(ID18, input);
    }

    private static boolean matches(Pattern pattern, CharSequence input) {
        return input != null && input.length() > 0 && pattern.matcher(input).matches();
    }
}
