/*
 * Robolectric tests of the registration screen, run against Backend. filledIn builds
 * AnJuWangRegisterActivity and types a name, an identity number and a password (each also into its
 * repeat field) and a phone. It then asks for an SMS code, waits for mVeryfyData and types the
 * code held there. Each test then clicks the agreement (tv_note_admit_book) or leaves it, and
 * presses confirm. A new phone lands on HouseApplyActivity showing the user's name and phone; a
 * missing agreement or an already registered phone ends with a toast; a code asked for another
 * phone is refused.
 */
package com.obnetor.anjuwang.activity;

import android.content.Intent;
import android.widget.TextView;

import com.obnetor.anjuwang.AnJuWangApplication;
import com.obnetor.anjuwang.Backend;
import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /** Fills the form as a new user would, with an SMS code asked for that phone. */
    private static AnJuWangRegisterActivity filledIn(String phone, String identityNum) {
        // setup() takes the activity through create, start and resume, so its views exist before
        // any text goes in.
        AnJuWangRegisterActivity screen = Robolectric.buildActivity(AnJuWangRegisterActivity.class).setup().get();
        type(screen, R.id.et_anjuwang_register_name, "王五");
        type(screen, R.id.et_anjuwang_register_id, identityNum);
        type(screen, R.id.et_anjuwang_register_again_id, identityNum);
        type(screen, R.id.et_anjuwang_register_password, "abc123");
        type(screen, R.id.et_anjuwang_register_again_password, "abc123");
        type(screen, R.id.et_anjuwang_register_phonenum, phone);
        Applicant.allowSmsCode();
        screen.findViewById(R.id.tv_registergetverify).performClick();
        // The code comes back asynchronously; reading mVeryfyData before it is set would throw a
        // NullPointerException on the next line.
        Backend.await(() -> screen.mVeryfyData != null);
        // The screen's own copy of the code is typed back, as a user would type it from the SMS.
        type(screen, R.id.et_anjuwang_register_veryfynum, screen.mVeryfyData.getCode());
        return screen;
    }

    private static void type(AnJuWangRegisterActivity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    @Test
    public void newUserRegistersAndLandsOnTheApplicationForm() {
        Backend.start();
        String[] phoneAndId = Applicant.newPhoneAndId();
        AnJuWangRegisterActivity screen = filledIn(phoneAndId[0], phoneAndId[1]);
        // Without this click, confirm only shows the please_read_and_agree toast, as the second
        // test checks.
        screen.findViewById(R.id.tv_note_admit_book).performClick();
        screen.findViewById(R.id.bt_anjuwang_findpassword_confirm).performClick();
        // A successful register finishes the screen; the test waits for that before it reads the
        // stored user.
        Backend.await(screen::isFinishing);

        User user = AnJuWangApplication.getInstance().getCurrentUser();
        assertEquals(phoneAndId[1], user.getIdentityfication());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(HouseApplyActivity.class.getName(), next.getComponent().getClassName());
        // The community user id arrives later than the identity number, so the form is built only
        // once that id is above 0.
        Backend.await(() -> user.getCommunityUserId() > 0);
        // The form is built from the same intent, so it gets whatever extras the register screen
        // put in it.
        HouseApplyActivity form = Robolectric.buildActivity(HouseApplyActivity.class, next).setup().get();
        // The name fills in asynchronously, so the test waits for it; the phone is then read
        // without a further wait.
        Backend.await(() -> "王五".equals(((TextView) form.findViewById(R.id.tv_house_apply_display_name)).getText().toString()));
        assertEquals(phoneAndId[0], ((TextView) form.findViewById(R.id.tv_house_apply_display_phone)).getText().toString());
    }

    @Test
    public void registeringNeedsTheAgreementAndANewPhone() {
        Applicant registered = Applicant.loggedIn();
        // Clearing the stored id lets the final assertNull on getId show that the failed register
        // stored no new id.
        AnJuWangApplication.getInstance().getCurrentUser().storeId(null);
        // The registered phone goes with a fresh identity number, so only the phone is a repeat.
        AnJuWangRegisterActivity screen = filledIn(registered.phone, Applicant.newPhoneAndId()[1]);
        screen.findViewById(R.id.bt_anjuwang_findpassword_confirm).performClick();
        assertEquals(screen.getString(R.string.please_read_and_agree), ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.tv_note_admit_book).performClick();
        Applicant.waitASecond();
        screen.findViewById(R.id.bt_anjuwang_findpassword_confirm).performClick();
        // The screen finishes even on the duplicate, so the failure shows only in the toast, the
        // null id and the absence of a started activity.
        Backend.await(screen::isFinishing);
        assertEquals(screen.getString(R.string.anjuwang_register_duplacate), ShadowToast.getTextOfLatestToast());
        assertNull(AnJuWangApplication.getInstance().getCurrentUser().getId());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aCodeSentToAnotherPhoneDoesNotRegister() {
        Backend.start();
        String[] phoneAndId = Applicant.newPhoneAndId();
        AnJuWangRegisterActivity screen = filledIn(phoneAndId[0], phoneAndId[1]);
        // The code was asked for the first phone; the field now holds a second new phone, so the
        // code belongs to a different number.
        type(screen, R.id.et_anjuwang_register_phonenum, Applicant.newPhoneAndId()[0]);
        screen.findViewById(R.id.tv_note_admit_book).performClick();
        screen.findViewById(R.id.bt_anjuwang_findpassword_confirm).performClick();
        // ShadowToast.showedToast matches the exact toast text, here the SMS-code error.
        Backend.await(() -> ShadowToast.showedToast("短信验证码错误"));
        // On refusal the screen stays open and no id is stored.
        assertFalse(screen.isFinishing());
        assertNull(AnJuWangApplication.getInstance().getCurrentUser().getId());
    }
}
