/*
 * Drives the housing application form against the backend that Backend.await polls. The tests
 * check four things: a filled form saves, reloads and locks once submitted; a co-applicant deleted
 * from the list is also gone on the server; a refused submit leaves the button usable; and each
 * validation rule refuses a save with its own toast. open builds the screen and waits for the
 * district spinner to fill. chooseDistrictAndStreet picks a district before waiting for its
 * streets. The small helpers pick dates, check radios and type text. Every test logs in an
 * Applicant before calling open.
 */
package com.obnetor.anjuwang.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obnetor.anjuwang.AnJuWangApplication;
import com.obnetor.anjuwang.Backend;
import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.api.response.HouseApplyCheckOutInventoryResponse;

import ics.datepicker.ICSDatePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HouseApplyTest {

    static {
        // a spinner reports its selection after laying out its selected row, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    /**
     * Builds and starts the activity, then waits until the district spinner holds more than one
     * entry, so the district list has arrived. Applicant.settle runs before the screen is handed
     * to a test.
     */
    private static HouseApplyActivity open() {
        HouseApplyActivity screen = Robolectric.buildActivity(HouseApplyActivity.class).setup().get();
        Spinner districts = screen.findViewById(R.id.sp_house_apply_censusregister_area_value);
        Backend.await(() -> districts.getAdapter().getCount() > 1);
        Applicant.settle();
        return screen;
    }

    /**
     * Clicking the field opens the date dialog, which is taken as the latest shown dialog.
     * android.R.id.button1 is its positive button. DatePicker months are zero-based, so (2015, 2,
     * 1) is shown as 2015-03-01.
     */
    private static void pick(HouseApplyActivity screen, int viewId, int year, int month, int day) {
        screen.findViewById(viewId).performClick();
        ICSDatePickerDialog picker = (ICSDatePickerDialog) ShadowDialog.getLatestDialog();
        picker.getDatePicker().updateDate(year, month, day);
        picker.findViewById(android.R.id.button1).performClick();
    }

    private static void check(HouseApplyActivity screen, int radioId) {
        ((RadioButton) screen.findViewById(radioId)).setChecked(true);
    }

    private static void type(HouseApplyActivity screen, int editId, String text) {
        ((EditText) screen.findViewById(editId)).setText(text);
    }

    private static String text(HouseApplyActivity screen, int viewId) {
        return ((TextView) screen.findViewById(viewId)).getText().toString();
    }

    /**
     * The street list depends on the chosen district, so the street spinner is only awaited after
     * the district choice has settled. Selecting a street any earlier would hit an adapter that
     * does not yet hold that position.
     */
    private static void chooseDistrictAndStreet(HouseApplyActivity screen, int district, int street) {
        Spinner districts = screen.findViewById(R.id.sp_house_apply_censusregister_area_value);
        Spinner streets = screen.findViewById(R.id.sp_house_apply_censusregister_street_value);
        districts.setSelection(district);
        Applicant.settle();
        Backend.await(() -> streets.getAdapter().getCount() > 1);
        streets.setSelection(street);
        Applicant.settle();
    }

    @Test
    public void fillSaveReloadAndSubmitLocksTheForm() {
        Applicant applicant = Applicant.loggedIn();
        HouseApplyActivity screen = open();
        assertEquals(applicant.name, text(screen, R.id.tv_house_apply_display_name));

        // District index 2 with street index 2 gives 西城区德胜街道, the district and street names
        // joined; the street alone is what the server later stores.
        chooseDistrictAndStreet(screen, 2, 2);
        assertEquals("西城区德胜街道", text(screen, R.id.tv_house_apply_censusregister_value));
        check(screen, R.id.rb_houseapply_id_short);
        pick(screen, R.id.tv_house_apply_display_id_valadtime_start, 2015, 2, 1);
        pick(screen, R.id.tv_house_apply_display_id_valadtime_end, 2035, 2, 1);
        check(screen, R.id.rb_houseapply_gendar_married);
        check(screen, R.id.rb_houseapply_jobsituation_work);
        type(screen, R.id.et_house_apply_workcompany, "某某公司");
        check(screen, R.id.rb_houseapply_lacalpeople);
        type(screen, R.id.et_house_apply_Residence, "德胜门外大街1号");
        check(screen, R.id.rb_houseapply_private_residence_none);
        type(screen, R.id.et_house_apply_family_average_income, "2000");

        // Confirming the partner dialog adds one row to the co-applicant list. That row has no
        // server id until the form is saved, which is what the wait after saving looks for.
        screen.findViewById(R.id.iv_houseapply_partner).performClick();
        Dialog partner = ShadowDialog.getLatestDialog();
        ((EditText) partner.findViewById(R.id.et_parterner_name)).setText("李四");
        ((EditText) partner.findViewById(R.id.et_parterner_id)).setText(Applicant.newPhoneAndId()[1]);
        partner.findViewById(R.id.bt_parterner_confirm).performClick();
        ListView partners = screen.findViewById(R.id.lv_partener_house_apply_situation);
        assertEquals(1, partners.getAdapter().getCount());

        // The action bar's right view is the save action. The wait ends when the co-applicant row
        // comes back with an id, which shows the save round trip is done.
        screen.getSupportedActionBar().getRightView().performClick();
        Backend.await(() -> ((HouseApplyCheckOutInventoryResponse.JointsEntity) partners.getAdapter().getItem(0)).getId() != null);
        // After the save, the start field reads 2015-03-01 with a trailing comma and the end field
        // reads 2035-03-01. On the server vfree5 is still 0, since nothing has been submitted.
        assertEquals("2015-03-01,", text(screen, R.id.tv_house_apply_display_id_valadtime_start));
        assertEquals("2035-03-01", text(screen, R.id.tv_house_apply_display_id_valadtime_end));
        assertEquals("0", applicant.application().get("vfree5").getAsString());

        // Pauses a second after the save, because the form refuses actions that come too close
        // together (see the last test).
        Applicant.waitASecond();
        // Submit asks for confirmation first. After the positive button, the wait ends once the
        // submit button is hidden. By then the fields are disabled, the current user's submit
        // state is 1, and the server record has vfree5 set to 1 and both dates joined by a comma
        // in vfree6.
        screen.findViewById(R.id.bt_house_apply_submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(() -> screen.findViewById(R.id.bt_house_apply_submit).getVisibility() == View.INVISIBLE);
        assertFalse(screen.findViewById(R.id.rb_houseapply_gendar_married).isEnabled());
        assertEquals("1", AnJuWangApplication.getInstance().getCurrentUser().getSubmitState());
        JsonObject submitted = applicant.application();
        assertEquals("1", submitted.get("vfree5").getAsString());
        assertEquals("2015-03-01,2035-03-01", submitted.get("vfree6").getAsString());
        assertEquals("德胜街道", submitted.get("street").getAsString());

        // A fresh screen reloads the submitted record: the census text returns once the spinners
        // are refilled, and the save action stays hidden.
        HouseApplyActivity reopened = open();
        Backend.await(() -> "西城区德胜街道".equals(text(reopened, R.id.tv_house_apply_censusregister_value)));
        assertEquals("2035-03-01", text(reopened, R.id.tv_house_apply_display_id_valadtime_end));
        assertEquals(View.INVISIBLE, reopened.getSupportedActionBar().getRightView().getVisibility());
    }

    @Test
    public void deletingACoApplicantFromTheServerRemovesIt() {
        // apply(false) stores an unsubmitted application, and the list shows it with exactly one
        // co-applicant once loaded.
        Applicant applicant = Applicant.loggedIn().apply(false);
        HouseApplyActivity screen = open();
        ListView partners = screen.findViewById(R.id.lv_partener_house_apply_situation);
        Backend.await(() -> partners.getAdapter() != null && partners.getAdapter().getCount() == 1);
        Applicant.settle();

        // Tapping the row asks whether to delete it. Confirming removes the row from the list at
        // once. The success toast and an empty joints array on the server then show the delete
        // reached the backend.
        shadowOf(partners).performItemClick(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Applicant.settle();
        assertEquals(0, partners.getAdapter().getCount());
        Backend.await(() -> ShadowToast.showedToast("删除成功"));
        assertEquals(0, applicant.application().getAsJsonArray("joints").size());
    }

    @Test
    public void aRefusedSubmitCanBeTriedAgain() {
        // The form loads as unsubmitted. apply(true) then marks the server record submitted behind
        // the screen, so the screen's submit is refused with the already-submitted toast and the
        // button stays enabled.
        Applicant applicant = Applicant.loggedIn().apply(false);
        HouseApplyActivity screen = open();
        Backend.await(() -> "西城区德胜街道".equals(text(screen, R.id.tv_house_apply_censusregister_value)));
        applicant.apply(true); // meanwhile submitted from another device
        View submit = screen.findViewById(R.id.bt_house_apply_submit);
        submit.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(() -> ShadowToast.showedToast("申请已提交，不能修改"));
        assertTrue(submit.isEnabled());
    }

    @Test
    public void saveIsRefusedWithTheScreensMessageUntilTheFormHoldsTheRules() {
        // Each save below is refused by the first rule the form breaks, in this order: the ID
        // validity term, the area choice, the housing area per person, then income.
        Applicant applicant = Applicant.loggedIn();
        HouseApplyActivity screen = open();
        View save = screen.getSupportedActionBar().getRightView();
        // Nothing is filled yet, so the first check reached is the short-or-long ID term choice.
        save.performClick();
        assertEquals("请选择身份证有效期是短期还是长期!", ShadowToast.getTextOfLatestToast());

        // The long-term choice needs only a start date. Choosing retired fills the work company
        // with 无 by itself.
        check(screen, R.id.rb_houseapply_id_long);
        pick(screen, R.id.tv_house_apply_display_id_valadtime_start, 2015, 2, 1);
        check(screen, R.id.rb_houseapply_gendar_unmarried);
        check(screen, R.id.rb_houseapply_jobsituation_retrive);
        assertEquals("无", text(screen, R.id.et_house_apply_workcompany));
        check(screen, R.id.rb_houseapply_lacalpeople);
        Applicant.waitASecond();
        // The district is still unchosen, so the save stops at the area check.
        save.performClick();
        assertEquals("请先选择地区", ShadowToast.getTextOfLatestToast());

        chooseDistrictAndStreet(screen, 1, 1);
        // a co-applicant added and taken out again does not count in the area per person
        screen.findViewById(R.id.iv_houseapply_partner).performClick();
        Dialog partner = ShadowDialog.getLatestDialog();
        ((EditText) partner.findViewById(R.id.et_parterner_name)).setText("李四");
        ((EditText) partner.findViewById(R.id.et_parterner_id)).setText(Applicant.newPhoneAndId()[1]);
        partner.findViewById(R.id.bt_parterner_confirm).performClick();
        Applicant.waitASecond();
        shadowOf((ListView) screen.findViewById(R.id.lv_partener_house_apply_situation)).performItemClick(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With the co-applicant removed, only one person counts. 30 m² of owned housing therefore
        // gives 30 per person, which is above the 24 m² limit.
        type(screen, R.id.et_house_apply_Residence, "东华门大街2号");
        check(screen, R.id.rb_houseapply_private_residence_has);
        type(screen, R.id.et_house_apply_estatenum, "京房权证001号");
        type(screen, R.id.et_house_apply_estate_owner, "张三");
        type(screen, R.id.et_house_apply_estate_location, "东华门大街2号");
        type(screen, R.id.et_house_apply_house_area, "30");
        type(screen, R.id.et_house_apply_family_average_income, "2000");
        Applicant.waitASecond();
        save.performClick();
        assertEquals("人均住房面积不能超过24平方米", ShadowToast.getTextOfLatestToast());

        // Income 3141 exceeds the limit of 3140, which is inclusive. The immediate second save is
        // refused as too frequent. vfree6 on the server is still empty, which shows none of the
        // refused saves went through.
        check(screen, R.id.rb_houseapply_private_residence_none);
        type(screen, R.id.et_house_apply_family_average_income, "3141");
        Applicant.waitASecond();
        save.performClick();
        assertEquals("申请家庭人均月收入数目必须在3140以下(含3140)", ShadowToast.getTextOfLatestToast());
        save.performClick();
        assertEquals("申请保存过于频繁，请稍后在试!", ShadowToast.getTextOfLatestToast());
        assertEquals("", applicant.application().get("vfree6").getAsString());

        // At exactly 3140 the save passes. The server then holds the long-term form of vfree6: the
        // start date, a comma and 1.
        type(screen, R.id.et_house_apply_family_average_income, "3140");
        Applicant.waitASecond();
        save.performClick();
        Backend.await(() -> "2015-03-01,1".equals(applicant.application().get("vfree6").getAsString()));
    }
}
