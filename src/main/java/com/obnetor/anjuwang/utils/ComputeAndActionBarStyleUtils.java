/*
 * All three setup overloads set the title first. Two of them may then put an image or a text in
 * the right slot of the framework action bar and enable that view. Both form checks return false
 * for null instead of throwing.
 */
package com.obnetor.anjuwang.utils;

import com.lanravio.framework.activity.ActionBarActivity;
import com.lanravio.framework.widget.ActionBar;

import java.util.regex.Pattern;

/**
 * The action bar of a screen (title and right item) and the checks of the account forms.
 */
public class ComputeAndActionBarStyleUtils {

    /**
     * Anchored at both ends and used with matches, so a string with a leading space, or with 10 or
     * 12 digits, fails.
     */
    private static final Pattern PHONE_NUM = Pattern.compile("^1[3-9]\\d{9}$");

    public static void setup(ActionBarActivity activity, int titleRes) {
        activity.setTitle(titleRes);
    }

    /**
     * @param rightImageRes the right item's image, 0 for none
     */
    public static void setup(ActionBarActivity activity, int titleRes, int rightImageRes) {
        setup(activity, titleRes);
        // With 0 the right slot is skipped and left as it was; it is enabled only when given
        // content.
        if (rightImageRes != 0) {
            ActionBar actionBar = activity.getSupportedActionBar();
            actionBar.setRightDrawable(rightImageRes);
            actionBar.getRightView().setEnabled(true);
        }
    }

    /**
     * @param rightText the right item's text, null for none
     */
    public static void setup(ActionBarActivity activity, int titleRes, String rightText) {
        setup(activity, titleRes);
        // With null the right slot is skipped and left as it was.
        if (rightText != null) {
            ActionBar actionBar = activity.getSupportedActionBar();
            actionBar.setRightText(rightText);
            actionBar.getRightView().setEnabled(true);
        }
    }

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean isPhoneNum(String phoneNum) {
        return phoneNum != null && PHONE_NUM.matcher(phoneNum).matches();
    }

    /** 6 to 20 characters. */
    public static boolean validatePassword(String password) {
        // Counts characters of any kind, spaces included: "12345" fails and "123456" passes.
        return password != null && password.length() >= 6 && password.length() <= 20;
    }
}
