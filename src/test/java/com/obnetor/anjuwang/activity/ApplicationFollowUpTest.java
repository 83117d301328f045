/*
 * Checks, under Robolectric against the test backend, that a submitted application lights the
 * first step on the progress screen, appears in the publicity and lot-draw lists, and can be
 * withdrawn with an SMS code. Each test gets a fresh Applicant from loggedIn and may save or
 * submit through the HTTP API. It then builds the screen and waits on the main looper for the
 * reply to land.
 */
package com.obnetor.anjuwang.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obnetor.anjuwang.AnJuWangApplication;
import com.obnetor.anjuwang.Backend;
import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Progress, the two publicity lists and the withdrawal of an application. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationFollowUpTest {

    private static boolean shows(ImageView step, int mipmap) {
        // Drawables loaded from one resource share a constant state, so the step counts as showing
        // the image only when it was set from that mipmap.
        return step.getDrawable().getConstantState() == step.getContext().getDrawable(mipmap).getConstantState();
    }

    private static String row(ListView list, int textId) {
        // Inflates row 0 straight from the adapter with no recycled view, so it reads only the
        // first entry, and the list must hold at least one row.
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(textId)).getText().toString();
    }

    @Test
    public void progressShowsTheSubmittedStep() {
        // Submitting, rather than only saving, is what lights step one regardless of the stored
        // submit state.
        Applicant.loggedIn().apply(true);
        ApplicationProcessActivity menu = Robolectric.buildActivity(ApplicationProcessActivity.class).setup().get();
        menu.findViewById(R.id.rl_mypersonnel_apply_situation).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        Activity progress = Robolectric.buildActivity(MyApplicationSituationActivity.class, next).setup().get();
        ImageView step1 = progress.findViewById(R.id.iv_my_situation_step1);
        // The step image is set only once the progress reply arrives, so the check waits instead
        // of asserting at once.
        Backend.await(() -> shows(step1, R.mipmap.pic_shenqing));
    }

    @Test
    public void unsubmittedApplicationLightsTheFirstStepOnlyWhenThisDeviceSubmittedIt() {
        // With the application only saved, the submit state stored on this device decides: 999
        // leaves step one dark, while 1 lights it.
        Applicant.loggedIn().apply(false);
        User user = AnJuWangApplication.getInstance().getCurrentUser();
        user.storeSubmitState("999");
        MyApplicationSituationActivity progress = Robolectric.buildActivity(MyApplicationSituationActivity.class).setup().get();
        // Waits for the loading dialog to close, that is for the reply to be handled, before
        // asserting the step stays dark.
        Backend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(shows(progress.findViewById(R.id.iv_my_situation_step1), R.mipmap.pic_shenqing));

        user.storeSubmitState("1");
        MyApplicationSituationActivity again = Robolectric.buildActivity(MyApplicationSituationActivity.class).setup().get();
        Backend.await(() -> shows(again.findViewById(R.id.iv_my_situation_step1), R.mipmap.pic_shenqing));
    }

    @Test
    public void publicityAndLotDrawListsShowTheSubmittedApplication() {
        Applicant applicant = Applicant.loggedIn().apply(true);
        VerifyNoteActivity publicity = Robolectric.buildActivity(VerifyNoteActivity.class).setup().get();
        ListView verified = publicity.findViewById(R.id.lv_verify_note);
        // Waits until the list holds exactly one row: the application just submitted.
        Backend.await(() -> verified.getAdapter() != null && verified.getAdapter().getCount() == 1);
        assertEquals(applicant.name, row(verified, R.id.tv_verify_note_account_name));
        assertEquals(applicant.identityNum, row(verified, R.id.tv_verify_note_id));
        // Two family members: the applicant and the one co-applicant that apply adds.
        assertEquals("2", row(verified, R.id.tv_verify_note_family_num));
        assertEquals("西城区", row(verified, R.id.tv_verify_note_country));
        assertEquals("德胜街道", row(verified, R.id.tv_verify_note_street));
        assertEquals("否", row(verified, R.id.tv_verify_note_special_care));

        LotNumberNoteActivity lots = Robolectric.buildActivity(LotNumberNoteActivity.class).setup().get();
        ListView drawn = lots.findViewById(R.id.lv_lot_num_note);
        Backend.await(() -> drawn.getAdapter() != null && drawn.getAdapter().getCount() == 1);
        assertEquals(applicant.identityNum, row(drawn, R.id.tv_lot_num_note_id));
        // The draw number is assigned by the backend, so only positivity is checked.
        assertTrue(Integer.parseInt(row(drawn, R.id.tv_lot_num_note_sequence)) > 0);
        assertTrue(row(drawn, R.id.tv_lot_num_note_program_name).endsWith("公租房"));
    }

    @Test
    public void withdrawingWithTheSmsCodeLogsOutAndGoesHome() {
        Applicant applicant = Applicant.loggedIn().apply(true);
        WithdrawApplyDataActivity screen = Robolectric.buildActivity(WithdrawApplyDataActivity.class).setup().get();
        // The screen shows the stored phone, to which the code is sent.
        assertEquals(applicant.phone, ((TextView) screen.findViewById(R.id.tv_cancel_apply_data_phone)).getText().toString());
        // Another test in the same JVM may have fetched a code within the minute, which would
        // otherwise block this request.
        Applicant.allowSmsCode();
        screen.findViewById(R.id.tv_registergetverify).performClick();
        Backend.await(() -> screen.mVeryfyData != null);

        ((EditText) screen.findViewById(R.id.et_cancel_apply_data_veryfy)).setText("000000".equals(screen.mVeryfyData.getCode()) ? "111111" : "000000");
        screen.findViewById(R.id.bt_cancel_applydata_determine_cancel).performClick();
        assertEquals("短信验证码输入错误，请重新输入", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_cancel_apply_data_veryfy)).setText(screen.mVeryfyData.getCode());
        // Waits out the one-second tap gap before the second click.
        Applicant.waitASecond();
        screen.findViewById(R.id.bt_cancel_applydata_determine_cancel).performClick();
        Backend.await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // On success the screen hands back the home tab id under check_home_WithdrawApplyData,
        // logs the user out, and the backend's vfree5 for the application reads 0.
        assertEquals(R.id.content_rb_home, shadowOf(screen).getResultIntent().getIntExtra("check_home_WithdrawApplyData", 0));
        assertNull(AnJuWangApplication.getInstance().getCurrentUser().getId());
        assertEquals("0", applicant.application().get("vfree5").getAsString());
    }

    @Test
    public void withdrawingWithoutAnApplicationShowsTheServersWordAndKeepsTheLogin() {
        // With no application saved, the backend refuses the withdrawal; the screen still
        // finishes, but with RESULT_CANCELED, and the login is kept.
        Applicant applicant = Applicant.loggedIn();
        WithdrawApplyDataActivity screen = Robolectric.buildActivity(WithdrawApplyDataActivity.class).setup().get();
        Applicant.allowSmsCode();
        screen.findViewById(R.id.tv_registergetverify).performClick();
        Backend.await(() -> screen.mVeryfyData != null);
        ((EditText) screen.findViewById(R.id.et_cancel_apply_data_veryfy)).setText(screen.mVeryfyData.getCode());
        // The first confirm on this screen, so no wait for the tap gap is needed.
        screen.findViewById(R.id.bt_cancel_applydata_determine_cancel).performClick();
        Backend.await(screen::isFinishing);
        assertEquals("没有可撤销的申请", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertEquals(applicant.id, AnJuWangApplication.getInstance().getCurrentUser().getId());
    }
}
