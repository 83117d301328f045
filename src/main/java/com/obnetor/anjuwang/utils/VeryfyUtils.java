/*
 * The pattern checks return false for null and require the whole text to match. The two filters
 * remove characters with replaceAll and need a non-null text.
 */
package com.obnetor.anjuwang.utils;

import java.util.regex.Pattern;

/**
 * Checks and filters of what users type.
 */
public class VeryfyUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9_]{6,20}$");
    private static final Pattern CHINESE = Pattern.compile("^[\\u4e00-\\u9fa5]+$");
    /**
     * Only an upper-case X is accepted as the last character, so a lower-case x fails.
     */
    private static final Pattern ID_CARD = Pattern.compile("^\\d{17}[0-9X]$");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean isMobile(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }

    /** 6 to 20 letters, digits or underscores. */
    public static boolean isPassword(String text) {
        return text != null && PASSWORD.matcher(text).matches();
    }

    /** Chinese characters only. */
    public static boolean isChinese(String text) {
        return text != null && CHINESE.matcher(text).matches();
    }

    /** An 18-character resident ID number whose last character is its check code. */
    public static boolean isIDCard(String text) {
        if (text == null || !ID_CARD.matcher(text).matches()) {
            return false;
        }
        int sum = 0;
        // Multiplies each of the first 17 characters, which the pattern has already proved to be
        // digits, by its weight and adds them up.
        for (int i = 0; i < 17; i++) {
            sum += (text.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // The sum modulo 11 indexes the check code string: a remainder of 0 requires '1' and a
        // remainder of 2 requires 'X'.
        return text.charAt(17) == ID_CHECK_CODES.charAt(sum % 11);
    }

    /** Keeps letters, digits and Chinese characters only. */
    public static String StringFilter(String text) {
        // Uses the same character range that isChinese accepts. Spaces and punctuation are
        // dropped, so "a b-1" becomes "ab1".
        return text.replaceAll("[^A-Za-z0-9\\u4e00-\\u9fa5]", "");
    }

    /** Drops colons, which join the parts of a stored address. */
    public static String StringFilterMaoHao(String text) {
        // Removes both the ASCII colon and the full-width one.
        return text.replaceAll("[:：]", "");
    }
}
