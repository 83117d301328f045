/*
 * Shows the logged-in user's housing application as a form, loads it from the server, and sends it
 * back either as a saved draft or as a final submission. onCreate builds the views, then initData
 * sends a record check; its picker fills the form through disPlayCheckResult and locks or unlocks
 * it by the returned submit state. The first fill starts a two-step lookup: a top-level list fills
 * the area spinner, and picking an area loads its streets into the second spinner. Co-applicant
 * rows live in the list adapter, and count tracks them for the five-row limit and the per-capita
 * area test. Save and submit each validate, build a request, then send it.
 */
package com.obnetor.anjuwang.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.HttpError;
import com.lanravio.framework.utils.Logger;
import com.lanravio.framework.utils.ToastMaster;
import com.lanravio.framework.widget.ActionBar;
import com.obnetor.anjuwang.AnJuWangApplication;
import com.obnetor.anjuwang.R;
import com.obnetor.anjuwang.api.request.DelePartennerRequest;
import com.obnetor.anjuwang.api.request.GetAreaInfoRequest;
import com.obnetor.anjuwang.api.request.HouseApplyInventoryCheckRequest;
import com.obnetor.anjuwang.api.request.HouseApplyOnlineReserveInventoryRequest;
import com.obnetor.anjuwang.api.request.Request;
import com.obnetor.anjuwang.api.response.GetAreaInfoResponse;
import com.obnetor.anjuwang.api.response.HouseApplyCheckOutInventoryResponse;
import com.obnetor.anjuwang.customview.ListViewForScrollView;
import com.obnetor.anjuwang.customview.ParternerSituationDialog;
import com.obnetor.anjuwang.utils.TimeUtil;
import com.obnetor.anjuwang.utils.VeryfyUtils;

import ics.datepicker.ICSDatePickerDialog;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.fans.http.frame.adapter.ListAdapter;
import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;
import org.fans.http.frame.toolbox.HttpTaskExecutor;

/**
 * Server codes are strings: sex 0 or 1, marital status 1 to 4, work status 1, 4 or 5, applicant
 * type 0 or 1, live situation 1 or 2. disPlayCheckResult turns them into checked radio buttons,
 * and both package methods turn the buttons back into the same codes, so a change to a code table
 * must be made in all three places. Each request picker first compares the request path with its
 * own endpoint, so it reacts only to its own call even though every call goes through asynRequest.
 */
public class HouseApplyActivity extends NetworkActivity {

    /**
     * Opens the co-applicant dialog through onClick. noCanEdit disables it together with the rest
     * of the form.
     */
    private Button mIv_houseapply_partner;
    private ActionBar mActionBar;
    /**
     * Created once in initView. Its result listener, set in initEvent, appends new co-applicant
     * rows, and doDelPartennerInfo removes a deleted row's ID number from the dialog's partner id
     * list.
     */
    private ParternerSituationDialog mParternerSituationDialog;

    /**
     * Name, ID number and phone are only ever set from the server record. The ID text is read back
     * as the identity number in both package methods, and the census value text is built from the
     * district and street names.
     */
    private TextView mTv_house_apply_display_name, mTv_house_apply_display_id, tv_house_apply_display_phone, tv_house_apply_censusregister_value;
    /**
     * noCanEdit and canEdit switch these buttons one by one as well as their groups. A
     * RadioGroup's setEnabled does not pass down to its child buttons, so disabling only the
     * groups would leave the buttons tappable.
     */
    private RadioButton mRb_houseapply_gendar_man, rb_houseapply_gendar_women, rb_houseapply_gendar_unmarried, rb_houseapply_gendar_married,
            rb_houseapply_gendar_divorced, rb_houseapply_gendar_singled, rb_houseapply_jobsituation_work, rb_houseapply_jobsituation_retrive,
            rb_houseapply_jobsituation_losejob, rb_houseapply_lacalpeople, rb_houseapply_none_lacalpeople, rb_houseapply_private_residence_has,
            rb_houseapply_private_residence_none, mRb_houseapply_id_long, mRb_houseapply_id_short;

    /**
     * The checked id of each group decides the code sent to the server. An unchecked group returns
     * -1 from getCheckedRadioButtonId, which both validators reject.
     */
    private RadioGroup mRg_house_apply_display_gendar, rg_house_apply_marrage_situation, rg_house_apply_job_situation,
            rg_house_apply_mantype, rg_house_apply_private_residence, mRg_house_apply_id_long_short;

    private EditText et_house_apply_Residence, et_house_apply_resident_idfication, et_house_apply_estatenum, et_house_apply_estate_owner, et_house_apply_estate_location, et_house_apply_house_area, et_house_apply_family_average_income, mEt_house_apply_workcompany;

    /**
     * The visibility of these rows decides what is sent. The package methods read an edit text
     * only when its row is VISIBLE and send "" otherwise, so a value typed before the row was
     * hidden is dropped.
     */
    private RelativeLayout rl_house_apply_estatenum, rl_house_apply_resident_idfication, rl_house_apply_estate_owner, rl_house_apply_estate_location, rl_house_apply_house_area;

    /**
     * The start text holds a date with a trailing comma, for example "2015-01-01,". The end text
     * holds a date, or "1" for a long-term ID. The package methods join the two into vfree6, which
     * disPlayCheckResult splits apart again.
     */
    private TextView tv_house_apply_display_id_valadtime_start, tv_house_apply_display_id_valadtime_end;

    private Button mBt_house_apply_submit;
    /**
     * Both fields use the same request type, one for saving and one for submitting. Each stays
     * null until its validator passes, and the send methods do nothing while it is null.
     */
    private HouseApplyOnlineReserveInventoryRequest mHouseApplyOnlineReserveInventoryRequest, mHouseApplySubmitInventoryRequest;

    /**
     * mTaskResultPicker handles the record check, mOnlineReserveTaskResultPicker the save,
     * mSubmitTaskResultPicker the submit, mDelePartennerTaskResultPicker the co-applicant delete,
     * and mGetAreaInfoTaskResultPicker both the area and the street lookups.
     */
    private HttpTaskExecutor.TaskResultPicker mTaskResultPicker, mOnlineReserveTaskResultPicker, mSubmitTaskResultPicker, mDelePartennerTaskResultPicker, mGetAreaInfoTaskResultPicker;

    /**
     * Static, so it can be read without an instance. It is set on every disPlayCheckResult and
     * cleared in onDestroy.
     */
    public static String mIdentityNum;
    /**
     * Number of co-applicant rows. It is set from the server list size, raised by the dialog
     * listener, and lowered on delete. The validators divide the house area by count + 1, and
     * onClick hides the partner button when it is above 5.
     */
    private int count = 0;
    /**
     * Written on every list item click, even a throttled one, and read only when the delete
     * dialog's positive button is pressed. A confirmation therefore deletes the row that was
     * clicked last.
     */
    private int delePartennerPositon;
    private ListViewForScrollView lv_partener_house_apply_situation;

    private ListAdapter<HouseApplyCheckOutInventoryResponse.JointsEntity> mJointsEntityListAdapter;

    /**
     * Shared by the save item, the co-applicant list and the submit button. A tap on any of them
     * within 1000 ms of the last recorded tap on any of them is refused with a toast. -1 means no
     * tap has been recorded yet.
     */
    private long lastClickTime = -1;
    /**
     * Built once in initData and reused. Shown only after a successful submit, with no buttons.
     */
    private AlertDialog mSubmitAlertDialog;
    private AlertDialog mDelePartenerDialog;

    /**
     * Label text for the census field. The applicant-type listener switches it between the
     * household register wording and the residence permit wording.
     */
    private TextView mTv_house_apply_censusregister;
    private Spinner mSp_house_apply_censusregister_area_value, sp_house_apply_censusregister_street_value;
    /**
     * Filled in disPlayCheckResult. mDisPlayStreetId is the organ id from the record, and a
     * non-null value makes handleAreaInfo preselect the spinner entries whose names equal
     * mDistrict and mStreet. Both names become "" when the record has none.
     */
    private String mDisPlayStreetId, mDistrict, mStreet;
    /**
     * Created on the first record fill with an empty organ id, which asks for the top-level area
     * list. The area spinner listener later puts the chosen area's id into this same object before
     * each street lookup.
     */
    private GetAreaInfoRequest mAreaInfoRequest;
    /**
     * Assigned only by the street spinner listener once matchStreet is true. It is sent as the
     * request's organ id.
     */
    private String mStreetId;

    /**
     * Names of the chosen area and street, read from the selected spinner views. Each becomes ""
     * when its placeholder is chosen, and filterInputData rejects an empty one.
     */
    private String mSChooseVillage, mSChooseStreet;
    /**
     * Backing lists of the two spinner adapters. Index 0 always holds a placeholder, so spinner
     * position p matches entry p - 1 of mAreaInfosLists or mStreetInfos.
     */
    private List<String> villages;
    private ArrayList<String> streets;
    private ArrayAdapter mAreaInfoAdapter, mStreetAdapter;
    /**
     * Area and street entries from the last responses. The spinner listeners read ids from them by
     * position - 1.
     */
    private List<GetAreaInfoResponse.OrganInfoEntity> mAreaInfosLists, mStreetInfos;
    /**
     * Tells handleAreaInfo which spinner a lookup response is for. true means the top-level area
     * list, and the area listener sets it false before asking for streets. It is read when the
     * response arrives, not when the request is sent.
     */
    private boolean isFirstGetAreaInfo = false;
    /**
     * Makes only the first disPlayCheckResult start the area lookup. Later record reloads, after a
     * save or a delete, leave the spinners as they are.
     */
    private boolean isFirstInitAreaInfo = false;
    /**
     * Stay false until handleAreaInfo has filled the matching list once. Before that the area
     * listener sends no street lookup, and the street listener records no street id.
     */
    private boolean matchArea = false;
    private boolean matchStreet = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. initView must run before initData, because initData attaches adapters
        // to the spinners and the list. initData sends the first request, and initEvent then
        // attaches the form's listeners.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_apply);
        setUp();// 对活动的及标题栏进行设置
        initView();
        initData();
        initEvent();
    }

    /**
     * Creates the list adapter and four of the pickers, sends the record check right after its
     * picker exists, then binds the spinner adapters to the villages and streets lists prepared by
     * initAreaInfoData.
     */
    private void initData() {
        initAreaInfoData(); // 初始化地区数据
        initDelPartennerDialog();
        initSubmitDialog();
        mJointsEntityListAdapter = new ListAdapter<HouseApplyCheckOutInventoryResponse.JointsEntity>(HouseApplyActivity.this) {
            // Caches the four text views of a row in a SparseArray keyed by view id and stored as
            // the row's tag. findViewById then runs only when a row is inflated, not when it is
            // recycled.
            public View getView(int position, View convertView, ViewGroup parent) {
                SparseArray<View> holder;
                if (convertView == null) {
                    holder = new SparseArray<View>();
                    convertView = View.inflate(mContext, R.layout.partenner_apply_custom_layout, null);
                    holder.put(R.id.tv_partenner_house_apply_name, convertView.findViewById(R.id.tv_partenner_house_apply_name));
                    holder.put(R.id.tv_partenner_house_apply_id, convertView.findViewById(R.id.tv_partenner_house_apply_id));
                    holder.put(R.id.tv_partenner_house_apply_relationship, convertView.findViewById(R.id.tv_partenner_house_apply_relationship));
                    holder.put(R.id.tv_partenner_house_apply_marriage, convertView.findViewById(R.id.tv_partenner_house_apply_marriage));
                    convertView.setTag(holder);
                } else {
                    holder = (SparseArray<View>) convertView.getTag();
                }
                HouseApplyCheckOutInventoryResponse.JointsEntity jointsEntity = mList.get(position);
                ((TextView) holder.get(R.id.tv_partenner_house_apply_name)).setText(jointsEntity.getApplicationName());
                ((TextView) holder.get(R.id.tv_partenner_house_apply_id)).setText(jointsEntity.getIdentityNum());
                // The relationship is an int, turned into a string to choose a label. Codes 1 to 9
                // give kinship labels, for example 1 gives spouse and 2 gives child. Any other
                // value leaves the label empty.
                String relation = "" + jointsEntity.getRelationship();
                String relationLabel = "";
                switch (relation) {
                    case "1":
                        relationLabel = "配偶";
                        break;
                    case "2":
                        relationLabel = "子女";
                        break;
                    case "3":
                        relationLabel = "儿媳";
                        break;
                    case "4":
                        relationLabel = "女婿";
                        break;
                    case "5":
                        relationLabel = "孙子女";
                        break;
                    case "6":
                        relationLabel = "父母";
                        break;
                    case "7":
                        relationLabel = "岳父母";
                        break;
                    case "8":
                        relationLabel = "祖父母";
                        break;
                    case "9":
                        relationLabel = "兄弟姐妹";
                        break;
                    default:
                        break;
                }

                // Uses the same marital codes 1 to 4 as disPlayCheckResult and the package
                // methods. An unknown code shows an empty label.
                String marriageLabel = "";
                switch (jointsEntity.getMaritalStatus()) {
                    case "1":
                        marriageLabel = "未婚";
                        break;
                    case "2":
                        marriageLabel = "已婚";
                        break;
                    case "3":
                        marriageLabel = "离异";
                        break;
                    case "4":
                        marriageLabel = "丧偶";
                        break;
                    default:
                        break;
                }
                ((TextView) holder.get(R.id.tv_partenner_house_apply_relationship)).setText(relationLabel);
                ((TextView) holder.get(R.id.tv_partenner_house_apply_marriage)).setText(marriageLabel);
                return convertView;
            }
        };

        // Handles the record check. Status 1 stores vfree5 as the user's submit state, locks the
        // form when it is "1" (the state a successful submit stores), and fills it. Status 4 fills
        // the form and shows the server message, but disables both save and submit. Any other
        // status changes nothing on screen.
        mTaskResultPicker = new HttpTaskExecutor.TaskResultPicker() {
            @Override
            public void doStuffWithResult(ApiRequest apiRequest, ApiResponse<?> response) {
                if (apiRequest.getMethod().equals("/anjuwang/apply/selectApply.do")) {
                    com.obnetor.anjuwang.api.response.Response<HouseApplyCheckOutInventoryResponse> checkResponse = (com.obnetor.anjuwang.api.response.Response<HouseApplyCheckOutInventoryResponse>) response;
                    Logger.i("HouseApplyActivity", "1+++++++++++++++++++++==>" + checkResponse.getBasic().getMsg() + checkResponse.getBasic().getStatus());
                    Logger.i("HouseApplyActivity", "1+++++++++++++++++++++==>" + checkResponse.getMessage());
                    Logger.i("HouseApplyActivity", "1+++++++++++++++++++++==>" + checkResponse.getResultCode() + checkResponse.isSuccess());
                    if (checkResponse.getBasic().getStatus() == 1) {
                        ToastMaster.popToast(HouseApplyActivity.this, getResources().getString(R.string.house_apply_check_inventory_success));
                        HouseApplyCheckOutInventoryResponse mHouseApplyCheckOutInventoryResponse = checkResponse.getData();
                        // Stored before the form is filled. The save picker later overwrites this
                        // state with "999" and the submit picker with "1".
                        AnJuWangApplication.getInstance().getCurrentUser().storeSubmitState(mHouseApplyCheckOutInventoryResponse.getVfree5());
                        if ("1".equals(mHouseApplyCheckOutInventoryResponse.getVfree5())) {
                            // noCanEdit or canEdit runs before disPlayCheckResult, so the
                            // per-field disabling done while filling wins. For example, a retired
                            // work status leaves the work unit field disabled even after canEdit
                            // enabled it.
                            noCanEdit();
                        } else {
                            canEdit();
                        }
                        disPlayCheckResult(mHouseApplyCheckOutInventoryResponse);
                    } else if (checkResponse.getBasic().getStatus() == 4) {
                        if ("1".equals(checkResponse.getData().getVfree5())) {
                            noCanEdit();
                        } else {
                            canEdit();
                        }
                        disPlayCheckResult(checkResponse.getData());
                        ToastMaster.popToast(HouseApplyActivity.this, checkResponse.getBasic().getMsg());
                        // canEdit only makes the save item and the submit button visible and does
                        // not enable them, so these disables stay in force. The form looks
                        // editable, but nothing can be sent.
                        mActionBar.getRightView().setEnabled(false);
                        mBt_house_apply_submit.setEnabled(false);
                    }
                }
            }

            @Override
            public void onRequestFailed(ApiRequest apiRequest, HttpError error) {
                // A failed record check closes the screen, because the form has no data to show.
                if (apiRequest.getMethod().equals("/anjuwang/apply/selectApply.do")) {
                    Logger.i("HouseApplyActivity", "1----" + error.getMessage());
                    Logger.i("HouseApplyActivity", "1----" + error.getCauseMessage());
                    Logger.i("HouseApplyActivity", "1----" + error.getErrorCode() + "^^^-28676%%%-28675@@@-28673HttpError.IO_ERROR-28678HttpError.TIME_OUT-28674");
                    Logger.i("HouseApplyActivity", "1----" + error.getHttpStatusCode());
                    finish();
                }
            }
        };

        SendHouseApplyInventoryCheckRequest(AnJuWangApplication.getInstance().getCurrentUser().getId());

        // Handles the save. The save item was disabled when the request was sent, and every
        // outcome enables it again. On success the submit state becomes "999" and the record is
        // reloaded, so the form shows what the server now holds.
        mOnlineReserveTaskResultPicker = new HttpTaskExecutor.TaskResultPicker() {
            @Override
            public void doStuffWithResult(ApiRequest apiRequest, ApiResponse<?> response) {
                if (apiRequest.getMethod().equals("/anjuwang/apply/application.do")) {
                    com.obnetor.anjuwang.api.response.Response<Object> saveResponse = (com.obnetor.anjuwang.api.response.Response<Object>) response;
                    Logger.i("HouseApplyActivity", "2+++++++++++++++++++++==>" + saveResponse.getBasic().getMsg() + saveResponse.getBasic().getStatus());
                    Logger.i("HouseApplyActivity", "2+++++++++++++++++++++==>" + saveResponse.getMessage());
                    Logger.i("HouseApplyActivity", "2+++++++++++++++++++++==>" + saveResponse.getResultCode() + saveResponse.isSuccess());
                    if (saveResponse.getBasic().getStatus() == 1) {
                        ToastMaster.popToast(HouseApplyActivity.this, getResources().getString(R.string.house_apply_online_reserve_inventory_success));
                        AnJuWangApplication.getInstance().getCurrentUser().storeSubmitState("999");
                        SendHouseApplyInventoryCheckRequest(AnJuWangApplication.getInstance().getCurrentUser().getId());
                        mActionBar.getRightView().setEnabled(true);
                    } else {
                        ToastMaster.popToast(HouseApplyActivity.this, saveResponse.getBasic().getMsg());
                        mActionBar.getRightView().setEnabled(true);
                    }
                }
            }

            @Override
            public void onRequestFailed(ApiRequest apiRequest, HttpError error) {
                if (apiRequest.getMethod().equals("/anjuwang/apply/application.do")) {
                    Logger.i("HouseApplyActivity", "2----" + error.getMessage());
                    Logger.i("HouseApplyActivity", "2----" + error.getCauseMessage());
                    Logger.i("HouseApplyActivity", "2----" + error.getErrorCode() + "^^^-28676%%%-28675@@@-28673HttpError.IO_ERROR-28678HttpError.TIME_OUT-28674");
                    Logger.i("HouseApplyActivity", "2----" + error.getHttpStatusCode());
                    mActionBar.getRightView().setEnabled(true);
                }
            }
        };

        // On success, the form is locked, "1" is stored as the submit state, and the closing
        // dialog is shown. Any other status, or a failed request, makes save and submit visible
        // and usable again so the user can edit and retry.
        mSubmitTaskResultPicker = new HttpTaskExecutor.TaskResultPicker() {
            @Override
            public void doStuffWithResult(ApiRequest apiRequest, ApiResponse<?> response) {
                if (apiRequest.getMethod().equals("/anjuwang/apply/submitApp.do")) {
                    com.obnetor.anjuwang.api.response.Response<Object> submitResponse = (com.obnetor.anjuwang.api.response.Response<Object>) response;
                    Logger.i("HouseApplyActivity", "4+++++++++++++++++++++==>" + submitResponse.getBasic().getMsg() + submitResponse.getBasic().getStatus());
                    Logger.i("HouseApplyActivity", "4+++++++++++++++++++++==>" + submitResponse.getMessage());
                    Logger.i("HouseApplyActivity", "4+++++++++++++++++++++==>" + submitResponse.getResultCode() + submitResponse.isSuccess());
                    if (submitResponse.getBasic().getStatus() == 1) {
                        noCanEdit();
                        AnJuWangApplication.getInstance().getCurrentUser().storeSubmitState("1");
                        mSubmitAlertDialog.show();
                    } else {
                        ToastMaster.popToast(HouseApplyActivity.this, submitResponse.getBasic().getMsg());
                        mActionBar.getRightView().setVisibility(View.VISIBLE);
                        mBt_house_apply_submit.setVisibility(View.VISIBLE);
                        mBt_house_apply_submit.setEnabled(true);
                    }
                }
            }

            @Override
            public void onRequestFailed(ApiRequest apiRequest, HttpError error) {
                if (apiRequest.getMethod().equals("/anjuwang/apply/submitApp.do")) {
                    Logger.i("HouseApplyActivity", "4----" + error.getMessage());
                    Logger.i("HouseApplyActivity", "4----" + error.getCauseMessage());
                    Logger.i("HouseApplyActivity", "4----" + error.getErrorCode() + "^^^-28676%%%-28675@@@-28673HttpError.IO_ERROR-28678HttpError.TIME_OUT-28674");
                    Logger.i("HouseApplyActivity", "4----" + error.getHttpStatusCode());
                    // The submit did not go through, so the form stays open to edit and retry.
                    canEdit();
                    mActionBar.getRightView().setVisibility(View.VISIBLE);
                    mBt_house_apply_submit.setVisibility(View.VISIBLE);
                    mBt_house_apply_submit.setEnabled(true);
                }
            }
        };

        // After the server delete, the record is reloaded so the list matches the server, also
        // when the delete is refused or fails. The row has already been removed locally.
        mDelePartennerTaskResultPicker = new HttpTaskExecutor.TaskResultPicker() {
            @Override
            public void doStuffWithResult(ApiRequest apiRequest, ApiResponse<?> response) {
                if (apiRequest.getMethod().equals("/anjuwang/apply/deleteJoint.do")) {
                    com.obnetor.anjuwang.api.response.Response<Object> deleteResponse = (com.obnetor.anjuwang.api.response.Response<Object>) response;
                    Logger.i("HouseApplyActivity", "5+++++++++++++++++++++==>" + deleteResponse.getBasic().getMsg() + deleteResponse.getBasic().getStatus());
                    Logger.i("HouseApplyActivity", "5+++++++++++++++++++++==>" + deleteResponse.getMessage());
                    Logger.i("HouseApplyActivity", "5+++++++++++++++++++++==>" + deleteResponse.getResultCode() + deleteResponse.isSuccess());
                    if (deleteResponse.getBasic().getStatus() == 1) {
                        ToastMaster.popToast(HouseApplyActivity.this, deleteResponse.getBasic().getMsg());
                        SendHouseApplyInventoryCheckRequest(AnJuWangApplication.getInstance().getCurrentUser().getId());
                    } else {
                        ToastMaster.popToast(HouseApplyActivity.this, deleteResponse.getBasic().getMsg());
                        SendHouseApplyInventoryCheckRequest(AnJuWangApplication.getInstance().getCurrentUser().getId());
                    }
                }
            }

            @Override
            public void onRequestFailed(ApiRequest apiRequest, HttpError error) {
                if (apiRequest.getMethod().equals("/anjuwang/apply/deleteJoint.do")) {
                    Logger.i("HouseApplyActivity", "5----" + error.getMessage());
                    Logger.i("HouseApplyActivity", "5----" + error.getCauseMessage());
                    Logger.i("HouseApplyActivity", "5----" + error.getErrorCode() + "^^^-28676%%%-28675@@@-28673HttpError.IO_ERROR-28678HttpError.TIME_OUT-28674");
                    Logger.i("HouseApplyActivity", "5----" + error.getHttpStatusCode());
                    SendHouseApplyInventoryCheckRequest(AnJuWangApplication.getInstance().getCurrentUser().getId());
                }
            }
        };

        // Handles both area lookups. On status 1 handleAreaInfo decides from isFirstGetAreaInfo
        // which spinner to fill. A failed lookup is only logged, and the spinners keep their
        // current entries.
        mGetAreaInfoTaskResultPicker = new HttpTaskExecutor.TaskResultPicker() {
            @Override
            public void doStuffWithResult(ApiRequest apiRequest, ApiResponse<?> response) {
                if (apiRequest.getMethod().equals("/anjuwang/apply/selectOrganInfo.do")) {
                    com.obnetor.anjuwang.api.response.Response<GetAreaInfoResponse> areaInfoResponse = (com.obnetor.anjuwang.api.response.Response<GetAreaInfoResponse>) response;
                    Logger.i("HouseApplyActivity", "6+++++++++++++++++++++==>" + areaInfoResponse.getBasic().getMsg() + areaInfoResponse.getBasic().getStatus());
                    Logger.i("HouseApplyActivity", "6+++++++++++++++++++++==>" + areaInfoResponse.getMessage());
                    Logger.i("HouseApplyActivity", "6+++++++++++++++++++++==>" + areaInfoResponse.getResultCode() + areaInfoResponse.isSuccess());
                    if (areaInfoResponse.getBasic().getStatus() == 1) {
                        handleAreaInfo(areaInfoResponse.getData());
                        ToastMaster.popToast(HouseApplyActivity.this, areaInfoResponse.getBasic().getMsg());
                    } else {
                        ToastMaster.popToast(HouseApplyActivity.this, areaInfoResponse.getBasic().getMsg());
                    }
                }
            }

            @Override
            public void onRequestFailed(ApiRequest apiRequest, HttpError error) {
                if (apiRequest.getMethod().equals("/anjuwang/apply/selectOrganInfo.do")) {
                    Logger.i("HouseApplyActivity", "6----" + error.getMessage());
                    Logger.i("HouseApplyActivity", "6----" + error.getCauseMessage());
                    Logger.i("HouseApplyActivity", "6----" + error.getErrorCode() + "^^^-28676%%%-28675@@@-28673HttpError.IO_ERROR-28678HttpError.TIME_OUT-28674");
                    Logger.i("HouseApplyActivity", "6----" + error.getHttpStatusCode());
                }
            }
        };

        // The adapters wrap the villages and streets lists themselves. handleAreaInfo refills
        // those lists in place and calls notifyDataSetChanged, so the fields must keep pointing at
        // the same list objects.
        mAreaInfoAdapter = new ArrayAdapter<String>(this,
                R.layout.simple_spinner_text_item, villages);
        mAreaInfoAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_text_item);
        mSp_house_apply_censusregister_area_value.setAdapter(mAreaInfoAdapter);

        mStreetAdapter = new ArrayAdapter<String>(this,
                R.layout.simple_spinner_text_item, streets);
        mStreetAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_text_item);
        sp_house_apply_censusregister_street_value.setAdapter(mStreetAdapter);
        System.gc();
    }

    /**
     * The positive button reads delePartennerPositon when it is pressed, so it deletes whichever
     * row was clicked last. The negative button only closes the dialog.
     */
    private void initDelPartennerDialog() {
        mDelePartenerDialog = new AlertDialog.Builder(HouseApplyActivity.this)
                .setTitle("删除共同申请人信息")
                .setMessage("是否要从服务器删除共同申请人信息?")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doDelPartennerInfo(delePartennerPositon);
                    }
                }).setNegativeButton("否", null).create();
    }

    private void initSubmitDialog() {
        mSubmitAlertDialog = new AlertDialog.Builder(HouseApplyActivity.this)
                .setTitle("提交成功!")
                .setMessage("请主申请人到就近的招商银行网点办理安居卡!")
                .create();
    }

    /**
     * Puts each spinner's placeholder at index 0. Every later refill in handleAreaInfo adds it
     * back first, so positions stay shifted by one against the entry lists.
     */
    private void initAreaInfoData() {
        villages = new ArrayList<String>();
        villages.add("地区");

        streets = new ArrayList<String>();
        streets.add("街道");
    }

    /**
     * Refills one spinner from a lookup response. The area branch sets matchArea and the street
     * branch sets matchStreet, which lets the matching spinner listener act.
     */
    private void handleAreaInfo(GetAreaInfoResponse bean) {

        if (isFirstGetAreaInfo) {
            mAreaInfosLists = bean.getOrganInfo();
            villages.clear();
            villages.add("地区");
            for (int i = 0; i < mAreaInfosLists.size(); i++) {
                villages.add(mAreaInfosLists.get(i).getOrganName());
            }
            mAreaInfoAdapter.notifyDataSetChanged();

            // Looks for the area whose name equals mDistrict. For example, with areas [A, B, C]
            // and mDistrict "B", areaPositon becomes 1 and the spinner selects position 2, past
            // the placeholder. No match leaves -1, which selects position 0, the placeholder. With
            // duplicate names the last match wins, because the loop does not stop.
            if (mDisPlayStreetId != null) {
                int areaPositon = -1;
                if (mAreaInfosLists != null)
                    for (int i = 0; i < mAreaInfosLists.size(); i++) {
                        Logger.i("areaPositon", "mDistrict  " + mDistrict);
                        if (mDistrict != null)
                            if (mDistrict.equals(mAreaInfosLists.get(i).getOrganName())) {
                                areaPositon = i;
                                Logger.i("areaPositon", "areaPositon  " + areaPositon);
                            }
                    }
                mSp_house_apply_censusregister_area_value.setSelection(areaPositon + 1);
            } else {
                mSp_house_apply_censusregister_area_value.setSelection(0);
            }
            matchArea = true;
        } else {
            // The street branch follows the same pattern against mStreet, so a record's saved
            // street is shown again once its area's streets arrive.
            streets.clear();
            streets.add("街道");
            mStreetInfos = bean.getOrganInfo();
            for (int i = 0; i < mStreetInfos.size(); i++) {
                streets.add(mStreetInfos.get(i).getOrganName());
            }
            mStreetAdapter.notifyDataSetChanged();
            if (mDisPlayStreetId != null) {
                int streetPositon = -1;
                if (mStreetInfos != null) {
                    for (int i = 0; i < mStreetInfos.size(); i++) {
                        if (mStreet != null)
                            if (mStreet.equals((mStreetInfos.get(i).getOrganName()))) {
                                streetPositon = i;
                            }
                    }
                }
                Logger.i("areaPositon", "streetPositon " + streetPositon);
                sp_house_apply_censusregister_street_value.setSelection(streetPositon + 1);
            } else {
                sp_house_apply_censusregister_street_value.setSelection(0);
            }
            matchStreet = true;
        }
    }

    /**
     * Locks the form after a submit, or when the record's submit state is "1". Fields, groups,
     * each radio button, the spinners and the partner button are disabled. The submit button and
     * the save item are made INVISIBLE, which keeps their layout space.
     */
    private void noCanEdit() {
        mRg_house_apply_display_gendar.setEnabled(false);
        tv_house_apply_display_id_valadtime_start.setEnabled(false);
        tv_house_apply_display_id_valadtime_end.setEnabled(false);
        rg_house_apply_marrage_situation.setEnabled(false);
        rg_house_apply_job_situation.setEnabled(false);
        mEt_house_apply_workcompany.setEnabled(false);
        rg_house_apply_mantype.setEnabled(false);
        et_house_apply_resident_idfication.setEnabled(false);
        mSp_house_apply_censusregister_area_value.setEnabled(false);
        sp_house_apply_censusregister_street_value.setEnabled(false);
        et_house_apply_Residence.setEnabled(false);
        rg_house_apply_private_residence.setEnabled(false);
        et_house_apply_estatenum.setEnabled(false);
        et_house_apply_estate_owner.setEnabled(false);
        et_house_apply_estate_location.setEnabled(false);
        et_house_apply_house_area.setEnabled(false);
        et_house_apply_family_average_income.setEnabled(false);
        mBt_house_apply_submit.setVisibility(View.INVISIBLE);
        mActionBar.getRightView().setVisibility(View.INVISIBLE);

        mRb_houseapply_gendar_man.setEnabled(false);
        rb_houseapply_gendar_women.setEnabled(false);
        rb_houseapply_gendar_unmarried.setEnabled(false);
        rb_houseapply_gendar_married.setEnabled(false);
        rb_houseapply_gendar_divorced.setEnabled(false);
        rb_houseapply_gendar_singled.setEnabled(false);
        rb_houseapply_jobsituation_work.setEnabled(false);
        rb_houseapply_jobsituation_retrive.setEnabled(false);
        rb_houseapply_jobsituation_losejob.setEnabled(false);
        rb_houseapply_lacalpeople.setEnabled(false);
        rb_houseapply_none_lacalpeople.setEnabled(false);
        rb_houseapply_private_residence_has.setEnabled(false);
        rb_houseapply_private_residence_none.setEnabled(false);
        mIv_houseapply_partner.setEnabled(false);

        mRg_house_apply_id_long_short.setEnabled(false);
        mRb_houseapply_id_long.setEnabled(false);
        mRb_houseapply_id_short.setEnabled(false);
    }

    /**
     * The exact reverse of noCanEdit. It enables the work unit and end date fields without looking
     * at their content, so the callers run disPlayCheckResult after it to disable them again where
     * the record needs it.
     */
    private void canEdit() {
        mRg_house_apply_display_gendar.setEnabled(true);
        tv_house_apply_display_id_valadtime_start.setEnabled(true);
        tv_house_apply_display_id_valadtime_end.setEnabled(true);
        rg_house_apply_marrage_situation.setEnabled(true);
        rg_house_apply_job_situation.setEnabled(true);
        mEt_house_apply_workcompany.setEnabled(true);
        rg_house_apply_mantype.setEnabled(true);
        et_house_apply_resident_idfication.setEnabled(true);

        mSp_house_apply_censusregister_area_value.setEnabled(true);
        sp_house_apply_censusregister_street_value.setEnabled(true);

        et_house_apply_Residence.setEnabled(true);
        rg_house_apply_private_residence.setEnabled(true);
        et_house_apply_estatenum.setEnabled(true);
        et_house_apply_estate_owner.setEnabled(true);
        et_house_apply_estate_location.setEnabled(true);
        et_house_apply_house_area.setEnabled(true);
        et_house_apply_family_average_income.setEnabled(true);
        mBt_house_apply_submit.setVisibility(View.VISIBLE);
        mActionBar.getRightView().setVisibility(View.VISIBLE);

        mRb_houseapply_gendar_man.setEnabled(true);
        rb_houseapply_gendar_women.setEnabled(true);
        rb_houseapply_gendar_unmarried.setEnabled(true);
        rb_houseapply_gendar_married.setEnabled(true);
        rb_houseapply_gendar_divorced.setEnabled(true);
        rb_houseapply_gendar_singled.setEnabled(true);
        rb_houseapply_jobsituation_work.setEnabled(true);
        rb_houseapply_jobsituation_retrive.setEnabled(true);
        rb_houseapply_jobsituation_losejob.setEnabled(true);
        rb_houseapply_lacalpeople.setEnabled(true);
        rb_houseapply_none_lacalpeople.setEnabled(true);
        rb_houseapply_private_residence_has.setEnabled(true);
        rb_houseapply_private_residence_none.setEnabled(true);
        mIv_houseapply_partner.setEnabled(true);

        mRg_house_apply_id_long_short.setEnabled(true);
        mRb_houseapply_id_long.setEnabled(true);
        mRb_houseapply_id_short.setEnabled(true);
    }

    /**
     * Copies a server record into every form field and fills the co-applicant list. It starts the
     * area lookup on the first call only. It runs after a check with status 1 or 4.
     */
    private void disPlayCheckResult(HouseApplyCheckOutInventoryResponse mHouseApplyCheckOutInventoryResponse) {
        mTv_house_apply_display_name.setText(mHouseApplyCheckOutInventoryResponse.getApplicationName());
        // Only "1" checks the female button. Any other value, including null, checks the male
        // button.
        if ("1".equals(mHouseApplyCheckOutInventoryResponse.getSex())) {
            mRg_house_apply_display_gendar.check(R.id.rb_houseapply_gendar_women);
        } else {
            mRg_house_apply_display_gendar.check(R.id.rb_houseapply_gendar_man);
        }
        // The static field and the ID text view get the same value.
        mIdentityNum = mHouseApplyCheckOutInventoryResponse.getIdentityNum();
        mTv_house_apply_display_id.setText(mIdentityNum);

        // vfree6 holds the ID validity as start and end joined by a full-width or an ASCII comma,
        // and the full-width comma is looked for first. For example, "2015-01-01,2035-01-01" shows
        // "2015-01-01," as the start, with the comma put back, and "2035-01-01" as the end.
        if (!TextUtils.isEmpty(mHouseApplyCheckOutInventoryResponse.getVfree6())) {
            String mIdentityNumValidate = mHouseApplyCheckOutInventoryResponse.getVfree6();
            int index = mIdentityNumValidate.indexOf("，");
            if (index == -1) {
                index = mIdentityNumValidate.indexOf(",");
            }
            String valadtime_start = mIdentityNumValidate.substring(0, index);
            String valadtime_start_time = valadtime_start + ",";
            String valadtime_end = mIdentityNumValidate.substring(index + 1);

            tv_house_apply_display_id_valadtime_start.setText(valadtime_start_time);
            // "1" as the end marks a long-term ID. If the group listener is attached, each check
            // call runs it, and for the short button it resets the end text to the placeholder.
            // Setting the text and the enabled state after the check overrides that reset.
            if ("1".equals(valadtime_end)) {
                mRg_house_apply_id_long_short.check(R.id.rb_houseapply_id_long);
                tv_house_apply_display_id_valadtime_end.setText("1");
                tv_house_apply_display_id_valadtime_end.setEnabled(false);
            } else {
                mRg_house_apply_id_long_short.check(R.id.rb_houseapply_id_short);
                tv_house_apply_display_id_valadtime_end.setText(valadtime_end.trim());
                tv_house_apply_display_id_valadtime_end.setEnabled(false);
            }
        } else {
            // With no validity stored, both dates show their placeholders, which both validators
            // reject until real dates are picked.
            mRg_house_apply_id_long_short.clearCheck();
            tv_house_apply_display_id_valadtime_start.setText("点选起始日期");
            tv_house_apply_display_id_valadtime_end.setText("点选结束日期");
            tv_house_apply_display_id_valadtime_end.setEnabled(true);
        }

        tv_house_apply_display_phone.setText(mHouseApplyCheckOutInventoryResponse.getMobilePhoneNum());
        // Resource ids are never 0, so 0 stands for an unknown code and clears the group instead
        // of checking a button.
        int house_apply_three_marrage_situationindex = 0;
        switch (mHouseApplyCheckOutInventoryResponse.getMaritalStatus()) {
            case "1":
                house_apply_three_marrage_situationindex = R.id.rb_houseapply_gendar_unmarried;
                break;
            case "2":
                house_apply_three_marrage_situationindex = R.id.rb_houseapply_gendar_married;
                break;
            case "3":
                house_apply_three_marrage_situationindex = R.id.rb_houseapply_gendar_divorced;
                break;
            case "4":
                house_apply_three_marrage_situationindex = R.id.rb_houseapply_gendar_singled;
                break;
            default:
                break;
        }
        if (house_apply_three_marrage_situationindex == 0) {
            rg_house_apply_marrage_situation.clearCheck();
        } else {
            rg_house_apply_marrage_situation.check(house_apply_three_marrage_situationindex);
        }

        // Status 1 fills the stored work unit. Statuses 4 and 5 put "无" in the field and disable
        // it. The later check fires the job listener, which enables the field for status 1 and
        // blanks it only if its text is "无".
        int house_apply_three_job_situationindex = 0;
        switch (mHouseApplyCheckOutInventoryResponse.getWorkStatus()) {
            case "1":
                house_apply_three_job_situationindex = R.id.rb_houseapply_jobsituation_work;
                mEt_house_apply_workcompany.setText(mHouseApplyCheckOutInventoryResponse.getWorkUnit());
                break;
            case "4":
                house_apply_three_job_situationindex = R.id.rb_houseapply_jobsituation_retrive;
                mEt_house_apply_workcompany.setText("无");
                mEt_house_apply_workcompany.setEnabled(false);
                break;
            case "5":
                house_apply_three_job_situationindex = R.id.rb_houseapply_jobsituation_losejob;
                mEt_house_apply_workcompany.setText("无");
                mEt_house_apply_workcompany.setEnabled(false);
                break;
            default:
                break;
        }
        if (house_apply_three_job_situationindex == 0) {
            rg_house_apply_job_situation.clearCheck();
        } else {
            rg_house_apply_job_situation.check(house_apply_three_job_situationindex);
        }

        // Type "0" hides the residence permit row, and type "1" shows and fills it. Both the
        // visibility and the label set by the type listener decide what the package methods send.
        int house_apply_three_mantypeindex = 0;
        Logger.i("data.getApplicationType()", "!!" + mHouseApplyCheckOutInventoryResponse.getApplicationType());
        switch (mHouseApplyCheckOutInventoryResponse.getApplicationType()) {
            case "0":
                house_apply_three_mantypeindex = R.id.rb_houseapply_lacalpeople;
                rl_house_apply_resident_idfication.setVisibility(View.GONE);
                break;
            case "1":
                house_apply_three_mantypeindex = R.id.rb_houseapply_none_lacalpeople;
                rl_house_apply_resident_idfication.setVisibility(View.VISIBLE);
                et_house_apply_resident_idfication.setText(mHouseApplyCheckOutInventoryResponse.getResidencePermitNum());
                break;
            default:
                break;
        }

        //获得分类前的地区id
        mDisPlayStreetId = mHouseApplyCheckOutInventoryResponse.getOrganID();
        // Null names become "", so the display text and the name matching in handleAreaInfo never
        // see null.
        if (mHouseApplyCheckOutInventoryResponse.getDistrict() == null) {
            mDistrict = "";
        } else {
            mDistrict = mHouseApplyCheckOutInventoryResponse.getDistrict();
        }
        if (mHouseApplyCheckOutInventoryResponse.getStreet() == null) {
            mStreet = "";
        } else {
            mStreet = mHouseApplyCheckOutInventoryResponse.getStreet();
        }
        tv_house_apply_censusregister_value.setText(mDistrict + mStreet);
        // The first record fill asks for the top-level area list with an empty organ id and marks
        // the response for the area spinner. Later fills skip this, because isFirstInitAreaInfo
        // stays true.
        if (!isFirstInitAreaInfo) {
            mAreaInfoRequest = new GetAreaInfoRequest();
            mAreaInfoRequest.setOrganID("");
            isFirstInitAreaInfo = true;
            isFirstGetAreaInfo = true;
            getAreaInfoRequest();
        }
        et_house_apply_Residence.setText(mHouseApplyCheckOutInventoryResponse.getMailingAddress());
        if (house_apply_three_mantypeindex == 0) {
            rg_house_apply_mantype.clearCheck();
        } else {
            rg_house_apply_mantype.check(house_apply_three_mantypeindex);
        }


        // A non-null co-applicant list replaces the adapter's rows, and count is set to its size.
        // When the record has no list, the rows already on screen and count are kept.
        if (mHouseApplyCheckOutInventoryResponse.getJoints() != null) {
            List<HouseApplyCheckOutInventoryResponse.JointsEntity> dataJoints = mHouseApplyCheckOutInventoryResponse.getJoints();
            mJointsEntityListAdapter.clear();
            mJointsEntityListAdapter.setList(dataJoints);
            lv_partener_house_apply_situation.setAdapter(mJointsEntityListAdapter);
            count = dataJoints.size();
        }
        // Live situation "1" shows the four property rows and fills them, with vfree1 as the house
        // area. "2" hides them. The check below fires the residence listener, which sets the same
        // visibilities.
        int house_apply_three_private_residence_index = 0;
        Logger.i("data.getLiveSituation()", mHouseApplyCheckOutInventoryResponse.getLiveSituation());
        switch (mHouseApplyCheckOutInventoryResponse.getLiveSituation()) {
            case "1":
                house_apply_three_private_residence_index = R.id.rb_houseapply_private_residence_has;
                rl_house_apply_estatenum.setVisibility(View.VISIBLE);
                et_house_apply_estatenum.setText(mHouseApplyCheckOutInventoryResponse.getLivePropertyNum());
                rl_house_apply_estate_owner.setVisibility(View.VISIBLE);
                et_house_apply_estate_owner.setText(mHouseApplyCheckOutInventoryResponse.getLivePropertyPerson());
                rl_house_apply_estate_location.setVisibility(View.VISIBLE);
                et_house_apply_estate_location.setText(mHouseApplyCheckOutInventoryResponse.getHouseLocated());
                rl_house_apply_house_area.setVisibility(View.VISIBLE);
                et_house_apply_house_area.setText(mHouseApplyCheckOutInventoryResponse.getVfree1());
                break;
            case "2":
                house_apply_three_private_residence_index = R.id.rb_houseapply_private_residence_none;
                rl_house_apply_estatenum.setVisibility(View.GONE);
                rl_house_apply_estate_owner.setVisibility(View.GONE);
                rl_house_apply_estate_location.setVisibility(View.GONE);
                rl_house_apply_house_area.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        if (house_apply_three_private_residence_index == 0) {
            rg_house_apply_private_residence.clearCheck();
        } else {
            rg_house_apply_private_residence.check(house_apply_three_private_residence_index);
        }
        et_house_apply_family_average_income.setText(mHouseApplyCheckOutInventoryResponse.getFamilyIncome());
        System.gc();
    }

    /**
     * Attaches the form's listeners. It runs after initData, so record data that arrives later
     * triggers these listeners through the check calls in disPlayCheckResult.
     */
    private void initEvent() {
        mIv_houseapply_partner.setOnClickListener(this);

        // Position -1 is the left navigation icon and closes the screen. Position 1 is the save
        // item.
        mActionBar.setOnActionBarListener(new ActionBar.OnActionBarListener() {
            @Override
            public void onActionBarItemClicked(int position) {
                switch (position) {
                    case -1:
                        finish();
                        break;
                    case 1:
                        // A tap within 1000 ms of the last recorded tap is refused, and its time
                        // becomes the new mark. For example, taps at 0, 800 and 1500 ms are each
                        // refused, because each one is within 1000 ms of the one before. A tap at
                        // 2600 ms passes.
                        long timePassed = System.currentTimeMillis() - lastClickTime;
                        if (lastClickTime != -1 && timePassed <= 1000) {
                            ToastMaster.shortToast("申请保存过于频繁，请稍后在试!");
                            lastClickTime = System.currentTimeMillis();
                            return;
                        }

                        // filterInputData builds the save request only when every check passes,
                        // and the request is sent only then. The tap time is recorded in both
                        // cases.
                        if (filterInputData()) {
                            HouseApplyOnlineReserveRequest();
                        }
                        lastClickTime = System.currentTimeMillis();
                        break;
                    default:
                        break;
                }
            }
        });

        mParternerSituationDialog.setOnDialogResultListenner(new ParternerSituationDialog.onDialogResultListenner() {
            @Override
            public void onDisplayResult(String name, String ID, String relation, String marriage) {
                // count is raised before the limit test and lowered again when the add is refused,
                // so with five partners a sixth attempt shows the five-partner toast and count
                // stays 5. count is set from the server list size in disPlayCheckResult and
                // lowered by doDelPartennerInfo.
                count++;
                if (count <= 5) {
                    HouseApplyCheckOutInventoryResponse.JointsEntity mJointsEntityNewItem = new HouseApplyCheckOutInventoryResponse.JointsEntity();
                    mJointsEntityNewItem.setApplicationName(name);
                    mJointsEntityNewItem.setIdentityNum(ID);
                    mJointsEntityNewItem.setRelationship(Integer.parseInt(relation));
                    mJointsEntityNewItem.setMaritalStatus(marriage);
                    // The new row is added to the adapter's own list, which both package methods
                    // copy into the request joints. It has no server id.
                    mJointsEntityListAdapter.getList().add(mJointsEntityNewItem);
                    mJointsEntityListAdapter.notifyDataSetChanged();
                } else {
                    count--;
                    ToastMaster.popToast(HouseApplyActivity.this, getResources().getString(R.string.tips_partenner_create_five));
                }

            }
        });

        // Switching to working clears a "无" filler, so the work unit check sees an empty field
        // until the user types. Retired and unemployed fill "无", which passes that non-empty
        // check.
        rg_house_apply_job_situation.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_houseapply_jobsituation_work:
                        if ("无".equals(mEt_house_apply_workcompany.getText().toString())) {
                            mEt_house_apply_workcompany.setText("");
                        }
                        mEt_house_apply_workcompany.setEnabled(true);
                        break;
                    case R.id.rb_houseapply_jobsituation_retrive:
                        mEt_house_apply_workcompany.setText("无");
                        mEt_house_apply_workcompany.setEnabled(false);
                        break;
                    case R.id.rb_houseapply_jobsituation_losejob:
                        mEt_house_apply_workcompany.setText("无");
                        mEt_house_apply_workcompany.setEnabled(false);
                        break;
                    default:
                        break;
                }

            }
        });

        // Local applicants hide the permit row, so the package methods send an empty permit
        // number. Non-local applicants show it, and filterInputData then requires it.
        rg_house_apply_mantype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_houseapply_lacalpeople:
                        rl_house_apply_resident_idfication.setVisibility(View.GONE);
                        mTv_house_apply_censusregister.setText("户籍所在地：");
                        break;
                    case R.id.rb_houseapply_none_lacalpeople:
                        rl_house_apply_resident_idfication.setVisibility(View.VISIBLE);
                        mTv_house_apply_censusregister.setText("居住证地址：");
                        break;
                    default:
                        break;
                }

            }
        });

        // Only these row visibilities change here. The validators check the property fields only
        // while "has" is checked.
        rg_house_apply_private_residence.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_houseapply_private_residence_has:
                        rl_house_apply_estatenum.setVisibility(View.VISIBLE);
                        rl_house_apply_estate_owner.setVisibility(View.VISIBLE);
                        rl_house_apply_estate_location.setVisibility(View.VISIBLE);
                        rl_house_apply_house_area.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_houseapply_private_residence_none:
                        rl_house_apply_estatenum.setVisibility(View.GONE);
                        rl_house_apply_estate_owner.setVisibility(View.GONE);
                        rl_house_apply_estate_location.setVisibility(View.GONE);
                        rl_house_apply_house_area.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });

        // Long-term writes "1" as the end, which is sent as the end part of vfree6 and read back
        // as long-term by disPlayCheckResult. Short-term resets the end to the placeholder and
        // enables it for the date picker.
        mRg_house_apply_id_long_short.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_houseapply_id_short:
                        tv_house_apply_display_id_valadtime_end.setText("点选结束日期");
                        tv_house_apply_display_id_valadtime_end.setEnabled(true);
                        break;
                    case R.id.rb_houseapply_id_long:
                        tv_house_apply_display_id_valadtime_end.setText("1");
                        tv_house_apply_display_id_valadtime_end.setEnabled(false);
                        break;
                    default:
                        break;
                }
            }
        });
        // These three views use the activity's own onClick.
        tv_house_apply_display_id_valadtime_start.setOnClickListener(this);
        tv_house_apply_display_id_valadtime_end.setOnClickListener(this);
        mBt_house_apply_submit.setOnClickListener(this);

        lv_partener_house_apply_situation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is saved before the throttle check, so a refused click still
                // changes which row a dialog already on screen would delete.
                delePartennerPositon = position;

                long timePassed = System.currentTimeMillis() - lastClickTime;
                if (lastClickTime != -1 && timePassed <= 1000) {
                    ToastMaster.shortToast("操作过于频繁，请稍后在试!");
                    lastClickTime = System.currentTimeMillis();
                } else {
                    mDelePartenerDialog.show();
                    lastClickTime = System.currentTimeMillis();
                }
            }
        });

        // Picking an area after the first fill asks for its streets with that area's id, at list
        // index position - 1, and marks the response for the street spinner. Choosing the
        // placeholder clears the chosen area and the display text.
        mSp_house_apply_censusregister_area_value.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    if (matchArea) {

                        Logger.i("areaPositon", "position " + position);
                        if (mAreaInfosLists != null) {
                            mAreaInfoRequest.setOrganID(mAreaInfosLists.get(position - 1).getId());
                            isFirstGetAreaInfo = false;
                            getAreaInfoRequest();
                            // The chosen name is read from the selected item's TextView, not from
                            // the entry list.
                            TextView choosetv = (TextView) view;
                            mSChooseVillage = choosetv.getText().toString();
                            tv_house_apply_censusregister_value.setText(mSChooseVillage);
                        }
                    }
                } else {
                    mSChooseVillage = "";
                    tv_house_apply_censusregister_value.setText(mSChooseVillage);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The street name is recorded even before the first street fill, but the id is set only
        // once matchStreet is true. The display text is the area name followed by the street name,
        // and with the placeholder it is the area name alone.
        sp_house_apply_censusregister_street_value.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {
                if (position != 0) {
                    TextView choosetv = (TextView) view;
                    mSChooseStreet = choosetv.getText().toString();
                    if (matchStreet) {
                        tv_house_apply_censusregister_value.setText(mSChooseVillage + mSChooseStreet);
                        Logger.i("areaPositon", "mStreetInfos  " + position);
                        mStreetId = mStreetInfos.get(position - 1).getId();
                    }
                } else {
                    mSChooseStreet = "";
                    tv_house_apply_censusregister_value.setText(mSChooseVillage + mSChooseStreet);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        System.gc();
    }

    /**
     * Only rows that came from the server carry an id, and only those are deleted on the server.
     * Rows added through the dialog get no id. The row is removed locally at once; a refused or
     * failed server delete reloads the record. The row's ID number is dropped from the dialog's
     * partner id list.
     */
    private void doDelPartennerInfo(int position) {
        // The entity is read before the row is removed, because its id and its ID number are both
        // needed after the removal.
        HouseApplyCheckOutInventoryResponse.JointsEntity mJointsEntity = mJointsEntityListAdapter.getList().get(position);
        String jointId = mJointsEntity.getId();
        if (jointId != null) {
            delePartennerApply(jointId);
        }
        // Removing the row at once and lowering count keeps the five-row limit and the per-capita
        // divisor in step with the rows on screen.
        mJointsEntityListAdapter.getList().remove(position);
        count--;
        mJointsEntityListAdapter.notifyDataSetChanged();
        mParternerSituationDialog.getPartennerIdLists().remove(mJointsEntity.getIdentityNum());
    }

    /**
     * Sends nothing until the first record fill has created mAreaInfoRequest. The same request
     * object is sent every time, with whatever organ id it holds at that moment.
     */
    private void getAreaInfoRequest() {
        if (mAreaInfoRequest != null) {
            Request request = new Request(mAreaInfoRequest);
            request.setMethod("/anjuwang/apply/selectOrganInfo.do");
            asynRequest(request, mGetAreaInfoTaskResultPicker);
        }
    }

    /**
     * Asks the server to delete a co-applicant by its server id. Its picker then reloads the whole
     * record.
     */
    private void delePartennerApply(String id) {
        DelePartennerRequest mDelePartennerRequest = new DelePartennerRequest();
        mDelePartennerRequest.setId(id);
        Request request = new Request(mDelePartennerRequest);
        request.setMethod("/anjuwang/apply/deleteJoint.do");
        asynRequest(request, mDelePartennerTaskResultPicker);
    }

    /**
     * The save item stays disabled until the save picker reports a result or a failure.
     */
    private void HouseApplyOnlineReserveRequest() {

        if (mHouseApplyOnlineReserveInventoryRequest != null) {
            Request request = new Request(mHouseApplyOnlineReserveInventoryRequest);
            request.setMethod("/anjuwang/apply/application.do");
            asynRequest(request, mOnlineReserveTaskResultPicker);
            mActionBar.getRightView().setEnabled(false);
        }
    }

    /**
     * 校验输入并打包联机预约数据
     */
    private boolean filterInputData() {
        // Runs the checks in order. The first one that fails shows its toast and returns false.
        // setFocusable(true) only makes the field focusable and does not move focus to it.
        boolean result = false;
        if (mRg_house_apply_id_long_short.getCheckedRadioButtonId() == -1) {
            Toast.makeText(HouseApplyActivity.this, "请选择身份证有效期是短期还是长期!", Toast.LENGTH_SHORT).show();
        } else if (("点选起始日期".equals(tv_house_apply_display_id_valadtime_start.getText().toString())) || ("点选结束日期".equals(tv_house_apply_display_id_valadtime_end.getText().toString()))) {
            Toast.makeText(HouseApplyActivity.this, "请输入身份证有效期!", Toast.LENGTH_SHORT).show();
        } else if (rg_house_apply_marrage_situation.getCheckedRadioButtonId() == -1) {
            Toast.makeText(HouseApplyActivity.this, "请选择婚姻状况!", Toast.LENGTH_SHORT).show();
        } else if (rg_house_apply_job_situation.getCheckedRadioButtonId() == -1) {
            Toast.makeText(HouseApplyActivity.this, "请选择工作现状!", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mEt_house_apply_workcompany.getText().toString())) {
            Toast.makeText(HouseApplyActivity.this, "请填写工作单位!", Toast.LENGTH_SHORT).show();
            mEt_house_apply_workcompany.setFocusable(true);
        } else if (rg_house_apply_mantype.getCheckedRadioButtonId() == -1) {
            Toast.makeText(HouseApplyActivity.this, "请选择申请人类型!", Toast.LENGTH_SHORT).show();
        } else if ((rg_house_apply_mantype.getCheckedRadioButtonId() == R.id.rb_houseapply_none_lacalpeople) && TextUtils.isEmpty(et_house_apply_resident_idfication.getText().toString())) {
            Toast.makeText(HouseApplyActivity.this, "居住证号码输入有误，请重新输入", Toast.LENGTH_SHORT).show();
            et_house_apply_resident_idfication.setFocusable(true);
        } else if (TextUtils.isEmpty(mSChooseVillage)) {
            Toast.makeText(HouseApplyActivity.this, "请先选择地区", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mSChooseStreet)) {
            Toast.makeText(HouseApplyActivity.this, "请先选择街道", Toast.LENGTH_SHORT).show();
        } else if (!VeryfyUtils.isChinese(tv_house_apply_censusregister_value.getText().toString())) {
            Toast.makeText(HouseApplyActivity.this, "户籍所在地输入有误，请重新输入", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(et_house_apply_Residence.getText().toString())) {
            Toast.makeText(HouseApplyActivity.this, "请输入现居住地址!", Toast.LENGTH_SHORT).show();
            et_house_apply_Residence.setFocusable(true);
        } else if (rg_house_apply_private_residence.getCheckedRadioButtonId() == -1) {
            Toast.makeText(HouseApplyActivity.this, "请选择是否有私人住宅", Toast.LENGTH_SHORT).show();
        } else if ((rg_house_apply_private_residence.getCheckedRadioButtonId() == R.id.rb_houseapply_private_residence_has) && (TextUtils.isEmpty(et_house_apply_estatenum.getText().toString()))) {
            Toast.makeText(HouseApplyActivity.this, "产权证号输入有误，请重新输入", Toast.LENGTH_SHORT).show();
            et_house_apply_estatenum.setFocusable(true);
        } else if ((rg_house_apply_private_residence.getCheckedRadioButtonId() == R.id.rb_houseapply_private_residence_has) && !(VeryfyUtils.isChinese(et_house_apply_estate_owner.getText().toString()))) {
            Toast.makeText(HouseApplyActivity.this, "所有产权人输入有误，请重新输入", Toast.LENGTH_SHORT).show();
            et_house_apply_estate_owner.setFocusable(true);
        } else if ((rg_house_apply_private_residence.getCheckedRadioButtonId() == R.id.rb_houseapply_private_residence_has) && TextUtils.isEmpty(et_house_apply_estate_location.getText().toString())) {
            Toast.makeText(HouseApplyActivity.this, "请输入房屋坐落!", Toast.LENGTH_SHORT).show();
            et_house_apply_estate_location.setFocusable(true);
        } else if ((rg_house_apply_private_residence.getCheckedRadioButtonId() == R.id.rb_houseapply_private_residence_has) && TextUtils.isEmpty(et_house_apply_house_area.getText().toString())) {
            Toast.makeText(HouseApplyActivity.this, "房屋面积输入有误，请重新输入", Toast.LENGTH_SHORT).show();
            et_house_apply_house_area.setFocusable(true);
        } else {
            if (rg_house_apply_private_residence.getCheckedRadioButtonId() == R.id.rb_houseapply_private_residence_has) {
                // Example: a 60 m² house with 2 co-applicants gives 60 / 3 = 20, which passes. 80
                // m² gives 80 / 3 ≈ 26.7, which is over 24 and rejected.
                float houseArea = Float.parseFloat(et_house_apply_house_area.getText().toString());
                // 人均住房面积 = 房屋面积 / (共同申请人数 + 主申请人)
                if ((0.0f + houseArea) / (count + 1.0f) > 24f) {
                    Toast.makeText(HouseApplyActivity.this, "人均住房面积不能超过24平方米", Toast.LENGTH_SHORT).show();
                    et_house_apply_house_area.setFocusable(true);
                    return result;
                }
            }
            if (TextUtils.isEmpty(et_house_apply_family_average_income.getText().toString())) {
                Toast.makeText(HouseApplyActivity.this, "请填写申请家庭人均月收入", Toast.LENGTH_SHORT).show();
                et_house_apply_family_average_income.setFocusable(true);
            } else if (Float.parseFloat(et_house_apply_family_average_income.getText().toString()) > 3140f) {
                Toast.makeText(HouseApplyActivity.this, "申请家庭人均月收入数目必须在3140以下(含3140)", Toast.LENGTH_SHORT).show();
                et_house_apply_family_average_income.setFocusable(true);
            } else {
                // The request is built only after every check passes, so it matches what was
                // validated.
                packageHouseApplyOnlineReserveData();
                result = true;
            }
        }
        return result;
    }

    /**
     * Builds a new save request from the current view state. Each group's checked id is turned
     * into its server code, and an unchecked group gives "".
     */
    private void packageHouseApplyOnlineReserveData() {

        mHouseApplyOnlineReserveInventoryRequest = new HouseApplyOnlineReserveInventoryRequest();

        mHouseApplyOnlineReserveInventoryRequest.setId(AnJuWangApplication.getInstance().getCurrentUser().getId());

        String sexStr = "";
        switch (mRg_house_apply_display_gendar.getCheckedRadioButtonId()) {
            case R.id.rb_houseapply_gendar_man:
                sexStr = "0";
                break;
            case R.id.rb_houseapply_gendar_women:
                sexStr = "1";
                break;
            default:
                break;
        }
        mHouseApplyOnlineReserveInventoryRequest.setSex(sexStr);

        mHouseApplyOnlineReserveInventoryRequest.setIdentityNum(mTv_house_apply_display_id.getText().toString());

        // The start text already ends with a comma, so joining gives "2015-01-01,2035-01-01", or
        // "2015-01-01,1" for a long-term ID, the format disPlayCheckResult splits. vfree6 is left
        // unset while the end shows its placeholder.
        if (!("点选结束日期".equals(tv_house_apply_display_id_valadtime_end.getText().toString()))) {
            mHouseApplyOnlineReserveInventoryRequest.setVfree6(tv_house_apply_display_id_valadtime_start.getText().toString() + tv_house_apply_display_id_valadtime_end.getText().toString());
        }

        String maritalStatusStr = "";
        switch (rg_house_apply_marrage_situation.getCheckedRadioButtonId()) {
            case R.id.rb_houseapply_gendar_unmarried:
                maritalStatusStr = "1";
                break;
            case R.id.rb_houseapply_gendar_married:
                maritalStatusStr = "2";
                break;
            case R.id.rb_houseapply_gendar_divorced:
                maritalStatusStr = "3";
                break;
            case R.id.rb_houseapply_gendar_singled:
                maritalStatusStr = "4";
                break;
            default:
                break;
        }
        mHouseApplyOnlineReserveInventoryRequest.setMaritalStatus(maritalStatusStr);

        String house_apply_three_workstatus_str = "";
        switch (rg_house_apply_job_situation.getCheckedRadioButtonId()) {
            case R.id.rb_houseapply_jobsituation_work:
                house_apply_three_workstatus_str = "1";
                break;
            case R.id.rb_houseapply_jobsituation_retrive:
                house_apply_three_workstatus_str = "4";
                break;
            case R.id.rb_houseapply_jobsituation_losejob:
                house_apply_three_workstatus_str = "5";
                break;
            default:
                break;
        }
        mHouseApplyOnlineReserveInventoryRequest.setWorkStatus(house_apply_three_workstatus_str);
        mHouseApplyOnlineReserveInventoryRequest.setWorkUnit(mEt_house_apply_workcompany.getText().toString());

        String house_apply_three_applicationtypestr = "";
        switch (rg_house_apply_mantype.getCheckedRadioButtonId()) {
            case R.id.rb_houseapply_lacalpeople:
                house_apply_three_applicationtypestr = "0";
                break;
            case R.id.rb_houseapply_none_lacalpeople:
                house_apply_three_applicationtypestr = "1";
                break;
            default:
                break;
        }
        mHouseApplyOnlineReserveInventoryRequest.setApplicationType(house_apply_three_applicationtypestr);

        if (rl_house_apply_resident_idfication.getVisibility() == View.VISIBLE) {
            mHouseApplyOnlineReserveInventoryRequest.setResidencePermitNum(et_house_apply_resident_idfication.getText().toString());
        } else {
            mHouseApplyOnlineReserveInventoryRequest.setResidencePermitNum("");
        }

        // The street id from the street spinner is sent as the organ id. The chosen area's id is
        // not sent.
        mHouseApplyOnlineReserveInventoryRequest.setOrganID(mStreetId);
        mHouseApplyOnlineReserveInventoryRequest.setMailingAddress(et_house_apply_Residence.getText().toString());

        // Each row is copied into the request's own joint type, with the int relationship turned
        // into a string.
        List<HouseApplyOnlineReserveInventoryRequest.JointsEntity> requestJoints = new ArrayList<HouseApplyOnlineReserveInventoryRequest.JointsEntity>();
        for (int i = 0; i < mJointsEntityListAdapter.getList().size(); i++) {
            HouseApplyOnlineReserveInventoryRequest.JointsEntity requestJoint = new HouseApplyOnlineReserveInventoryRequest.JointsEntity();
            requestJoint.setJointName(mJointsEntityListAdapter.getList().get(i).getApplicationName());
            requestJoint.setJointIdentityNum(mJointsEntityListAdapter.getList().get(i).getIdentityNum());
            requestJoint.setRelationship("" + mJointsEntityListAdapter.getList().get(i).getRelationship());
            requestJoint.setJointMaritalStatus(mJointsEntityListAdapter.getList().get(i).getMaritalStatus());
            requestJoints.add(requestJoint);
        }
        mHouseApplyOnlineReserveInventoryRequest.setJoints(requestJoints);

        if (rl_house_apply_estatenum.getVisibility() == View.VISIBLE) {
            mHouseApplyOnlineReserveInventoryRequest.setLivePropertyNum(et_house_apply_estatenum.getText().toString());
        } else {
            mHouseApplyOnlineReserveInventoryRequest.setLivePropertyNum("");
        }
        if (rl_house_apply_estate_owner.getVisibility() == View.VISIBLE) {
            mHouseApplyOnlineReserveInventoryRequest.setLivePropertyPerson(et_house_apply_estate_owner.getText().toString());
        } else {
            mHouseApplyOnlineReserveInventoryRequest.setLivePropertyPerson("");
        }
        if (rl_house_apply_estate_location.getVisibility() == View.VISIBLE) {
            mHouseApplyOnlineReserveInventoryRequest.setHouseLocated(et_house_apply_estate_location.getText().toString());
        } else {
            mHouseApplyOnlineReserveInventoryRequest.setHouseLocated("");
        }
        if (rl_house_apply_house_area.getVisibility() == View.VISIBLE) {
            mHouseApplyOnlineReserveInventoryRequest.setVfree1(et_house_apply_house_area.getText().toString());
        } else {
            mHouseApplyOnlineReserveInventoryRequest.setVfree1("");
        }
        mHouseApplyOnlineReserveInventoryRequest.setFamilyIncome(et_house_apply_family_average_income.getText().toString());

        String house_apply_three_liveSituation = "";
        switch (rg_house_apply_private_residence.getCheckedRadioButtonId()) {
            case R.id.rb_houseapply_private_residence_has:
                house_apply_three_liveSituation = "1";
                break;
            case R.id.rb_houseapply_private_residence_none:
                house_apply_three_liveSituation = "2";
                break;
            default:
                break;
        }
        mHouseApplyOnlineReserveInventoryRequest.setLiveSituation(house_apply_three_liveSituation);

    }

    /**
     * A null user id sends nothing. A new request is built on each call. It runs at start-up,
     * after a successful save, and after every outcome of a co-applicant delete.
     */
    private void SendHouseApplyInventoryCheckRequest(String userID) {
        if (userID != null) {
            HouseApplyInventoryCheckRequest mHouseApplyInventoryCheckRequest = new HouseApplyInventoryCheckRequest();
            mHouseApplyInventoryCheckRequest.setId(userID);
            Request request = new Request(mHouseApplyInventoryCheckRequest);
            request.setMethod("/anjuwang/apply/selectApply.do");
            asynRequest(request, mTaskResultPicker);
        }
    }

    private void initView() {
        mIv_houseapply_partner = (Button) findViewById(R.id.iv_houseapply_partner);
        // The dialog is created once, with a full-screen style, and closes on a touch outside it.
        mParternerSituationDialog = new ParternerSituationDialog(this, R.style.Dialog_Fullscreen);
        mParternerSituationDialog.setCanceledOnTouchOutside(true);
        mTv_house_apply_display_name = (TextView) findViewById(R.id.tv_house_apply_display_name);
        mRg_house_apply_display_gendar = (RadioGroup) findViewById(R.id.rg_house_apply_display_gendar);
        mRb_houseapply_gendar_man = (RadioButton) findViewById(R.id.rb_houseapply_gendar_man);
        rb_houseapply_gendar_women = (RadioButton) findViewById(R.id.rb_houseapply_gendar_women);
        mTv_house_apply_display_id = (TextView) findViewById(R.id.tv_house_apply_display_id);

        mRg_house_apply_id_long_short = (RadioGroup) findViewById(R.id.rg_house_apply_id_long_short);
        mRb_houseapply_id_long = (RadioButton) findViewById(R.id.rb_houseapply_id_long);
        mRb_houseapply_id_short = (RadioButton) findViewById(R.id.rb_houseapply_id_short);

        tv_house_apply_display_id_valadtime_start = (TextView) findViewById(R.id.tv_house_apply_display_id_valadtime_start);
        tv_house_apply_display_id_valadtime_end = (TextView) findViewById(R.id.tv_house_apply_display_id_valadtime_end);
        tv_house_apply_display_phone = (TextView) findViewById(R.id.tv_house_apply_display_phone);
        rg_house_apply_marrage_situation = (RadioGroup) findViewById(R.id.rg_house_apply_marrage_situation);
        rb_houseapply_gendar_unmarried = (RadioButton) findViewById(R.id.rb_houseapply_gendar_unmarried);
        rb_houseapply_gendar_married = (RadioButton) findViewById(R.id.rb_houseapply_gendar_married);
        rb_houseapply_gendar_divorced = (RadioButton) findViewById(R.id.rb_houseapply_gendar_divorced);
        rb_houseapply_gendar_singled = (RadioButton) findViewById(R.id.rb_houseapply_gendar_singled);
        rg_house_apply_job_situation = (RadioGroup) findViewById(R.id.rg_house_apply_job_situation);
        rb_houseapply_jobsituation_work = (RadioButton) findViewById(R.id.rb_houseapply_jobsituation_work);
        rb_houseapply_jobsituation_retrive = (RadioButton) findViewById(R.id.rb_houseapply_jobsituation_retrive);
        rb_houseapply_jobsituation_losejob = (RadioButton) findViewById(R.id.rb_houseapply_jobsituation_losejob);
        mEt_house_apply_workcompany = (EditText) findViewById(R.id.et_house_apply_workcompany);
        rg_house_apply_mantype = (RadioGroup) findViewById(R.id.rg_house_apply_mantype);
        rb_houseapply_lacalpeople = (RadioButton) findViewById(R.id.rb_houseapply_lacalpeople);
        rb_houseapply_none_lacalpeople = (RadioButton) findViewById(R.id.rb_houseapply_none_lacalpeople);
        rl_house_apply_resident_idfication = (RelativeLayout) findViewById(R.id.rl_house_apply_resident_idfication);
        mTv_house_apply_censusregister = (TextView) findViewById(R.id.tv_house_apply_censusregister);
        et_house_apply_resident_idfication = (EditText) findViewById(R.id.et_house_apply_resident_idfication);

        mSp_house_apply_censusregister_area_value = (Spinner) findViewById(R.id.sp_house_apply_censusregister_area_value);
        sp_house_apply_censusregister_street_value = (Spinner) findViewById(R.id.sp_house_apply_censusregister_street_value);

        tv_house_apply_censusregister_value = (TextView) findViewById(R.id.tv_house_apply_censusregister_value);
        et_house_apply_Residence = (EditText) findViewById(R.id.et_house_apply_Residence);
        rg_house_apply_private_residence = (RadioGroup) findViewById(R.id.rg_house_apply_private_residence);
        rb_houseapply_private_residence_has = (RadioButton) findViewById(R.id.rb_houseapply_private_residence_has);
        rb_houseapply_private_residence_none = (RadioButton) findViewById(R.id.rb_houseapply_private_residence_none);
        rl_house_apply_estatenum = (RelativeLayout) findViewById(R.id.rl_house_apply_estatenum);
        rl_house_apply_estate_owner = (RelativeLayout) findViewById(R.id.rl_house_apply_estate_owner);
        rl_house_apply_estate_location = (RelativeLayout) findViewById(R.id.rl_house_apply_estate_location);
        rl_house_apply_house_area = (RelativeLayout) findViewById(R.id.rl_house_apply_house_area);
        et_house_apply_estatenum = (EditText) findViewById(R.id.et_house_apply_estatenum);
        et_house_apply_estate_owner = (EditText) findViewById(R.id.et_house_apply_estate_owner);
        et_house_apply_estate_location = (EditText) findViewById(R.id.et_house_apply_estate_location);
        et_house_apply_house_area = (EditText) findViewById(R.id.et_house_apply_house_area);
        et_house_apply_family_average_income = (EditText) findViewById(R.id.et_house_apply_family_average_income);

        SoftReference<SpannableString> hintText = new SoftReference<SpannableString>(new SpannableString("申请家庭人均月收入等于申请家庭月总收入除于申请人数"));//定义hint的值
        SoftReference<AbsoluteSizeSpan> hintSize = new SoftReference<AbsoluteSizeSpan>(new AbsoluteSizeSpan(8, true));//设置字体大小 true表示单位是dp
        // The size span covers the whole hint text, which is then set as a SpannedString copy.
        hintText.get().setSpan(hintSize.get(), 0, hintText.get().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        et_house_apply_family_average_income.setHint(new SpannedString(hintText.get()));

        lv_partener_house_apply_situation = (ListViewForScrollView) findViewById(R.id.lv_partener_house_apply_situation);
        mBt_house_apply_submit = (Button) findViewById(R.id.bt_house_apply_submit);
        System.gc();
    }

    /**
     * Sets up the action bar: back icon on the left, save text on the right, theme colours, and
     * the right view enabled.
     */
    private void setUp() {
        mActionBar = getSupportedActionBar();
        mActionBar.setLeftDrawable(R.mipmap.nav_ico_return);
        mActionBar.getTitleView().setTextColor(getResources().getColor(R.color.color_ffffff));
        mActionBar.setActionBarColor(getResources().getColor(R.color.theme_color));
        mActionBar.setTitle(getResources().getString(R.string.house_apply_tittle));
        mActionBar.getRightView().setEnabled(true);
        TextView righttv = mActionBar.getRightText();
        righttv.setVisibility(View.VISIBLE);
        righttv.setText(getResources().getString(R.string.house_apply_two_online_reserve));
        righttv.setTextColor(getResources().getColor(R.color.color_ffffff));
        // Keeps the soft keyboard hidden when the screen opens.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        System.gc();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_house_apply_display_id_valadtime_start:
                showDateChooseStartDialog();
                break;
            case R.id.tv_house_apply_display_id_valadtime_end:
                showDateChooseEndDialog();
                break;
            case R.id.iv_houseapply_partner:
                // The button hides only when count is above 5. At exactly 5 the dialog still
                // opens, and its listener refuses a sixth row.
                if (count > 5) {
                    mIv_houseapply_partner.setVisibility(View.GONE);
                } else {
                    mIv_houseapply_partner.setVisibility(View.VISIBLE);
                    showParternerSituationDiaLog();
                }

                break;
            case R.id.bt_house_apply_submit:
                // Uses the same 1000 ms throttle as the save item and the list. The tap time is
                // recorded whether or not validation passes.
                long timePassed = System.currentTimeMillis() - lastClickTime;
                if (lastClickTime != -1 && timePassed <= 1000) {
                    ToastMaster.shortToast("操作过于频繁，请稍后在试!");
                    lastClickTime = System.currentTimeMillis();
                    return;
                }

                // After validation a confirmation dialog is built each time.
                // HouseApplySubmitRequest runs only on its positive button.
                if (filterSubmitData()) {
                    new AlertDialog.Builder(HouseApplyActivity.this)
                            .setTitle("提交申请信息")
                            .setMessage("提交后信息不能修改,是否要提交?")
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    HouseApplySubmitRequest();
                                }
                            }).setNegativeButton("否", null).show();
                }
                lastClickTime = System.currentTimeMillis();
                break;
            default:
                break;

        }
    }

    /**
     * The submit button is disabled while the request is in flight; the submit picker enables it
     * again unless the submit succeeded. Nothing is sent unless filterSubmitData has built the
     * request.
     */
    private void HouseApplySubmitRequest() {
        if (mHouseApplySubmitInventoryRequest != null) {
            Request request = new Request(mHouseApplySubmitInventoryRequest);
            request.setMethod("/anjuwang/apply/submitApp.do");
            asynRequest(request, mSubmitTaskResultPicker);
            mBt_house_apply_submit.setEnabled(false);
        }
    }

    /**
     * Runs the same checks and limits as filterInputData, except the two checks for a chosen area
     * name and a chosen street name. The census display text, which can come from the server
     * record, is still passed to VeryfyUtils.isChinese.
     */
    private boolean filterSubmitData() {
        boolean result = false;
        if (mRg_house_apply_id_long_short.getCheckedRadioButtonId() == -1) {
            Toast.makeText(HouseApplyActivity.this, "请选择身份证有效期是短期还是长期!", Toast.LENGTH_SHORT).show();
        } else if (("点选起始日期".equals(tv_house_apply_display_id_valadtime_start.getText().toString())) || ("点选结束日期".equals(tv_house_apply_display_id_valadtime_end.getText().toString()))) {
            Toast.makeText(HouseApplyActivity.this, "请输入身份证有效期!", Toast.LENGTH_SHORT).show();
        } else if (rg_house_apply_marrage_situation.getCheckedRadioButtonId() == -1) {
            Toast.makeText(HouseApplyActivity.this, "请选择婚姻状况!", Toast.LENGTH_SHORT).show();
        } else if (rg_house_apply_job_situation.getCheckedRadioButtonId() == -1) {
            Toast.makeText(HouseApplyActivity.this, "请选择工作现状!", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mEt_house_apply_workcompany.getText().toString())) {
            Toast.makeText(HouseApplyActivity.this, "请填写工作单位!", Toast.LENGTH_SHORT).show();
            mEt_house_apply_workcompany.setFocusable(true);
        } else if (rg_house_apply_mantype.getCheckedRadioButtonId() == -1) {
            Toast.makeText(HouseApplyActivity.this, "请选择申请人类型!", Toast.LENGTH_SHORT).show();
        } else if ((rg_house_apply_mantype.getCheckedRadioButtonId() == R.id.rb_houseapply_none_lacalpeople) && TextUtils.isEmpty(et_house_apply_resident_idfication.getText().toString())) {
            Toast.makeText(HouseApplyActivity.this, "居住证号码输入有误，请重新输入", Toast.LENGTH_SHORT).show();
            et_house_apply_resident_idfication.setFocusable(true);
        } else if (!VeryfyUtils.isChinese(tv_house_apply_censusregister_value.getText().toString())) {
            Toast.makeText(HouseApplyActivity.this, "户籍所在地输入有误，请重新输入", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(et_house_apply_Residence.getText().toString())) {
            Toast.makeText(HouseApplyActivity.this, "请输入现居住地址!", Toast.LENGTH_SHORT).show();
            et_house_apply_Residence.setFocusable(true);
        } else if (rg_house_apply_private_residence.getCheckedRadioButtonId() == -1) {
            Toast.makeText(HouseApplyActivity.this, "请选择是否有私人住宅", Toast.LENGTH_SHORT).show();
        } else if ((rg_house_apply_private_residence.getCheckedRadioButtonId() == R.id.rb_houseapply_private_residence_has) && (TextUtils.isEmpty(et_house_apply_estatenum.getText().toString()))) {
            Toast.makeText(HouseApplyActivity.this, "产权证号输入有误，请重新输入", Toast.LENGTH_SHORT).show();
            et_house_apply_estatenum.setFocusable(true);
        } else if ((rg_house_apply_private_residence.getCheckedRadioButtonId() == R.id.rb_houseapply_private_residence_has) && !(VeryfyUtils.isChinese(et_house_apply_estate_owner.getText().toString()))) {
            Toast.makeText(HouseApplyActivity.this, "所有产权人输入有误，请重新输入", Toast.LENGTH_SHORT).show();
            et_house_apply_estate_owner.setFocusable(true);
        } else if ((rg_house_apply_private_residence.getCheckedRadioButtonId() == R.id.rb_houseapply_private_residence_has) && TextUtils.isEmpty(et_house_apply_estate_location.getText().toString())) {
            Toast.makeText(HouseApplyActivity.this, "请输入房屋坐落!", Toast.LENGTH_SHORT).show();
            et_house_apply_estate_location.setFocusable(true);
        } else if ((rg_house_apply_private_residence.getCheckedRadioButtonId() == R.id.rb_houseapply_private_residence_has) && TextUtils.isEmpty(et_house_apply_house_area.getText().toString())) {
            Toast.makeText(HouseApplyActivity.this, "房屋面积输入有误，请重新输入", Toast.LENGTH_SHORT).show();
            et_house_apply_house_area.setFocusable(true);
        } else {
            if (rg_house_apply_private_residence.getCheckedRadioButtonId() == R.id.rb_houseapply_private_residence_has) {
                float houseArea = Float.parseFloat(et_house_apply_house_area.getText().toString());
                // 人均住房面积 = 房屋面积 / (共同申请人数 + 主申请人)
                if ((0.0f + houseArea) / (count + 1.0f) > 24f) {
                    Toast.makeText(HouseApplyActivity.this, "人均住房面积不能超过24平方米", Toast.LENGTH_SHORT).show();
                    et_house_apply_house_area.setFocusable(true);
                    return result;
                }
            }
            if (TextUtils.isEmpty(et_house_apply_family_average_income.getText().toString())) {
                Toast.makeText(HouseApplyActivity.this, "请填写申请家庭人均月收入", Toast.LENGTH_SHORT).show();
                et_house_apply_family_average_income.setFocusable(true);
            } else if (Float.parseFloat(et_house_apply_family_average_income.getText().toString()) > 3140f) {
                Toast.makeText(HouseApplyActivity.this, "申请家庭人均月收入数目必须在3140以下(含3140)", Toast.LENGTH_SHORT).show();
                et_house_apply_family_average_income.setFocusable(true);
            } else {
                packageHouseApplySubmitData();
                result = true;
            }
        }
        return result;
    }

    /**
     * Same fields and rules as packageHouseApplyOnlineReserveData. A change to one must be made to
     * both.
     */
    private void packageHouseApplySubmitData() {

        mHouseApplySubmitInventoryRequest = new HouseApplyOnlineReserveInventoryRequest();

        mHouseApplySubmitInventoryRequest.setId(AnJuWangApplication.getInstance().getCurrentUser().getId());

        String sexStr = "";
        switch (mRg_house_apply_display_gendar.getCheckedRadioButtonId()) {
            case R.id.rb_houseapply_gendar_man:
                sexStr = "0";
                break;
            case R.id.rb_houseapply_gendar_women:
                sexStr = "1";
                break;
            default:
                break;
        }
        mHouseApplySubmitInventoryRequest.setSex(sexStr);

        mHouseApplySubmitInventoryRequest.setIdentityNum(mTv_house_apply_display_id.getText().toString());

        if (!("点选结束日期".equals(tv_house_apply_display_id_valadtime_end.getText().toString()))) {
            mHouseApplySubmitInventoryRequest.setVfree6(tv_house_apply_display_id_valadtime_start.getText().toString() + tv_house_apply_display_id_valadtime_end.getText().toString());
        }

        String maritalStatusStr = "";
        switch (rg_house_apply_marrage_situation.getCheckedRadioButtonId()) {
            case R.id.rb_houseapply_gendar_unmarried:
                maritalStatusStr = "1";
                break;
            case R.id.rb_houseapply_gendar_married:
                maritalStatusStr = "2";
                break;
            case R.id.rb_houseapply_gendar_divorced:
                maritalStatusStr = "3";
                break;
            case R.id.rb_houseapply_gendar_singled:
                maritalStatusStr = "4";
                break;
            default:
                break;
        }
        mHouseApplySubmitInventoryRequest.setMaritalStatus(maritalStatusStr);

        String house_apply_three_workstatus_str = "";
        switch (rg_house_apply_job_situation.getCheckedRadioButtonId()) {
            case R.id.rb_houseapply_jobsituation_work:
                house_apply_three_workstatus_str = "1";
                break;
            case R.id.rb_houseapply_jobsituation_retrive:
                house_apply_three_workstatus_str = "4";
                break;
            case R.id.rb_houseapply_jobsituation_losejob:
                house_apply_three_workstatus_str = "5";
                break;
            default:
                break;
        }
        mHouseApplySubmitInventoryRequest.setWorkStatus(house_apply_three_workstatus_str);
        mHouseApplySubmitInventoryRequest.setWorkUnit(mEt_house_apply_workcompany.getText().toString());

        String house_apply_three_applicationtypestr = "";
        switch (rg_house_apply_mantype.getCheckedRadioButtonId()) {
            case R.id.rb_houseapply_lacalpeople:
                house_apply_three_applicationtypestr = "0";
                break;
            case R.id.rb_houseapply_none_lacalpeople:
                house_apply_three_applicationtypestr = "1";
                break;
            default:
                break;
        }
        mHouseApplySubmitInventoryRequest.setApplicationType(house_apply_three_applicationtypestr);

        if (rl_house_apply_resident_idfication.getVisibility() == View.VISIBLE) {
            mHouseApplySubmitInventoryRequest.setResidencePermitNum(et_house_apply_resident_idfication.getText().toString());
        } else {
            mHouseApplySubmitInventoryRequest.setResidencePermitNum("");
        }
        // As in the save request, the organ id is the street id chosen in the street spinner.
        mHouseApplySubmitInventoryRequest.setOrganID(mStreetId);
        mHouseApplySubmitInventoryRequest.setMailingAddress(et_house_apply_Residence.getText().toString());

        List<HouseApplyOnlineReserveInventoryRequest.JointsEntity> requestJoints = new ArrayList<HouseApplyOnlineReserveInventoryRequest.JointsEntity>();
        for (int i = 0; i < mJointsEntityListAdapter.getList().size(); i++) {
            HouseApplyOnlineReserveInventoryRequest.JointsEntity requestJoint = new HouseApplyOnlineReserveInventoryRequest.JointsEntity();
            requestJoint.setJointName(mJointsEntityListAdapter.getList().get(i).getApplicationName());
            requestJoint.setJointIdentityNum(mJointsEntityListAdapter.getList().get(i).getIdentityNum());
            requestJoint.setRelationship("" + mJointsEntityListAdapter.getList().get(i).getRelationship());
            requestJoint.setJointMaritalStatus(mJointsEntityListAdapter.getList().get(i).getMaritalStatus());
            requestJoints.add(requestJoint);
        }
        mHouseApplySubmitInventoryRequest.setJoints(requestJoints);

        if (rl_house_apply_estatenum.getVisibility() == View.VISIBLE) {
            mHouseApplySubmitInventoryRequest.setLivePropertyNum(et_house_apply_estatenum.getText().toString());
        } else {
            mHouseApplySubmitInventoryRequest.setLivePropertyNum("");
        }
        if (rl_house_apply_estate_owner.getVisibility() == View.VISIBLE) {
            mHouseApplySubmitInventoryRequest.setLivePropertyPerson(et_house_apply_estate_owner.getText().toString());
        } else {
            mHouseApplySubmitInventoryRequest.setLivePropertyPerson("");
        }
        if (rl_house_apply_estate_location.getVisibility() == View.VISIBLE) {
            mHouseApplySubmitInventoryRequest.setHouseLocated(et_house_apply_estate_location.getText().toString());
        } else {
            mHouseApplySubmitInventoryRequest.setHouseLocated("");
        }
        if (rl_house_apply_house_area.getVisibility() == View.VISIBLE) {
            mHouseApplySubmitInventoryRequest.setVfree1(et_house_apply_house_area.getText().toString());
        } else {
            mHouseApplySubmitInventoryRequest.setVfree1("");
        }

        mHouseApplySubmitInventoryRequest.setFamilyIncome(et_house_apply_family_average_income.getText().toString());

        String house_apply_three_liveSituation = "";
        switch (rg_house_apply_private_residence.getCheckedRadioButtonId()) {
            case R.id.rb_houseapply_private_residence_has:
                house_apply_three_liveSituation = "1";
                break;
            case R.id.rb_houseapply_private_residence_none:
                house_apply_three_liveSituation = "2";
                break;
            default:
                break;
        }
        mHouseApplySubmitInventoryRequest.setLiveSituation(house_apply_three_liveSituation);

    }

    private void showParternerSituationDiaLog() {
        mParternerSituationDialog.show();
    }

    /**
     * Creates a new picker on each tap and opens it at today's date. The latest date is one year
     * from now, passed through TimeUtil.addMonth with 500.
     */
    private void showDateChooseStartDialog() {
        ICSDatePickerDialog mDatePickerDialog = new ICSDatePickerDialog(HouseApplyActivity.this);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, 1);
        mDatePickerDialog.getDatePicker().setMaxDate(
                TimeUtil.addMonth(new Date(calendar.getTimeInMillis()), 500).getTime());
        mDatePickerDialog.setDatePickListener(new ICSDatePickerDialog.DatePickerListener() {

            @Override
            public void onPickDate(Calendar mCalendar) {
                String date2 = TimeUtil.format(mCalendar.getTime(),
                        "yyyy-MM-dd");
                // The trailing comma is part of the start text, so the package methods can join
                // start and end directly.
                String valadtime_start_time = date2 + ",";
                tv_house_apply_display_id_valadtime_start.setText(valadtime_start_time);
            }
        });

        if (!mDatePickerDialog.isShowing()) {
            Calendar mCalendar = Calendar.getInstance();
            mDatePickerDialog.updateDate(mCalendar.getTime());
            mDatePickerDialog.show();
        }
    }

    private void showDateChooseEndDialog() {
        ICSDatePickerDialog mDatePickerDialog = new ICSDatePickerDialog(HouseApplyActivity.this);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, 1);
        mDatePickerDialog.getDatePicker().setMaxDate(
                TimeUtil.addMonth(new Date(calendar.getTimeInMillis()), 500).getTime());
        mDatePickerDialog.setDatePickListener(new ICSDatePickerDialog.DatePickerListener() {

            @Override
            public void onPickDate(Calendar mCalendar) {
                String date2 = TimeUtil.format(mCalendar.getTime(),
                        "yyyy-MM-dd");
                // The end date is stored with no comma. The long-term choice writes "1" here
                // instead of a date.
                tv_house_apply_display_id_valadtime_end.setText(date2);
            }
        });

        if (!mDatePickerDialog.isShowing()) {
            Calendar mCalendar = Calendar.getInstance();
            mDatePickerDialog.updateDate(mCalendar.getTime());
            mDatePickerDialog.show();
        }
    }

    /**
     * Dismisses the three dialogs, detaches the listeners attached in initEvent, and drops
     * references to the views, requests and pickers.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDelePartenerDialog.dismiss();
        mDelePartenerDialog = null;
        mSubmitAlertDialog.dismiss();
        mSubmitAlertDialog = null;
        lv_partener_house_apply_situation.setOnItemClickListener(null);
        mIv_houseapply_partner.setOnClickListener(null);
        mActionBar.setOnActionBarListener(null);
        mParternerSituationDialog.setOnDialogResultListenner(null);
        rg_house_apply_mantype.setOnCheckedChangeListener(null);
        rg_house_apply_private_residence.setOnCheckedChangeListener(null);
        tv_house_apply_display_id_valadtime_start.setOnClickListener(null);
        tv_house_apply_display_id_valadtime_end.setOnClickListener(null);
        mBt_house_apply_submit.setOnClickListener(null);

        mSp_house_apply_censusregister_area_value.setOnItemSelectedListener(null);
        sp_house_apply_censusregister_street_value.setOnItemSelectedListener(null);

        mActionBar = null;
        // The static identity number is cleared, so it does not outlive the screen.
        mIdentityNum = null;
        mTaskResultPicker = null;
        mIv_houseapply_partner = null;
        mParternerSituationDialog.dismiss();
        mParternerSituationDialog = null;
        mTv_house_apply_display_name = null;
        mRg_house_apply_display_gendar = null;
        mTv_house_apply_display_id = null;
        tv_house_apply_display_phone = null;
        rg_house_apply_marrage_situation = null;
        rg_house_apply_job_situation = null;
        rg_house_apply_mantype = null;
        et_house_apply_resident_idfication = null;
        tv_house_apply_censusregister_value = null;
        et_house_apply_Residence = null;
        rg_house_apply_private_residence = null;
        et_house_apply_estatenum = null;
        et_house_apply_estate_owner = null;
        et_house_apply_estate_location = null;
        et_house_apply_house_area = null;
        et_house_apply_family_average_income = null;
        mEt_house_apply_workcompany = null;
        tv_house_apply_display_id_valadtime_start = null;
        tv_house_apply_display_id_valadtime_end = null;
        mHouseApplyOnlineReserveInventoryRequest = null;
        mOnlineReserveTaskResultPicker = null;
        rl_house_apply_resident_idfication = null;
        rl_house_apply_estatenum = null;
        rl_house_apply_estate_owner = null;
        rl_house_apply_estate_location = null;
        rl_house_apply_house_area = null;
        mBt_house_apply_submit = null;
        mHouseApplySubmitInventoryRequest = null;
        mSubmitTaskResultPicker = null;
        mDelePartennerTaskResultPicker = null;
        lv_partener_house_apply_situation = null;
        mJointsEntityListAdapter = null;
        mTv_house_apply_censusregister = null;
        mSp_house_apply_censusregister_area_value = null;
        sp_house_apply_censusregister_street_value = null;
        mStreetAdapter = null;
        mRb_houseapply_gendar_man = null;
        rb_houseapply_gendar_women = null;
        rb_houseapply_gendar_unmarried = null;
        rb_houseapply_gendar_married = null;
        rb_houseapply_gendar_divorced = null;
        rb_houseapply_gendar_singled = null;
        rb_houseapply_jobsituation_work = null;
        rb_houseapply_jobsituation_retrive = null;
        rb_houseapply_jobsituation_losejob = null;
        rb_houseapply_lacalpeople = null;
        rb_houseapply_none_lacalpeople = null;
        rb_houseapply_private_residence_has = null;
        rb_houseapply_private_residence_none = null;
        villages = null;
        mAreaInfoAdapter = null;
        mAreaInfosLists = null;
        mStreetInfos = null;
        mRg_house_apply_id_long_short = null;
        mRb_houseapply_id_long = null;
        mRb_houseapply_id_short = null;
        System.gc();
    }
}
