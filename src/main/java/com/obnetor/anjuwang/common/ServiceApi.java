/*
 * Holds the relative request paths for the housing-application server (under /index.php/Api/Api/
 * and /anjuwang/) and for the community-service server, and in init maps each path to the Gson
 * type its JSON reply is parsed into. The path strings double as lookup keys in the shared
 * ResponseTypeProvider singleton, so the same constant should be used both when sending a request
 * and when registering its reply type. init must run before any reply needs a typed payload, since
 * this class registers these types nowhere else. It sets a raw Response default first, then
 * registers the per-path types.
 */
package com.obnetor.anjuwang.common;

import com.google.gson.reflect.TypeToken;
import com.obnetor.anjuwang.api.response.AfterReturnOrderDataResponse;
import com.obnetor.anjuwang.api.response.ApplictionStateDataResponse;
import com.obnetor.anjuwang.api.response.BuildingInfoResponse;
import com.obnetor.anjuwang.api.response.CommitOrderStateDataResponse;
import com.obnetor.anjuwang.api.response.CommitOrderStateDetailResponse;
import com.obnetor.anjuwang.api.response.CommunityTradelistResponse;
import com.obnetor.anjuwang.api.response.GetAreaInfoResponse;
import com.obnetor.anjuwang.api.response.GetVeryfyResponse;
import com.obnetor.anjuwang.api.response.HouseApplyCheckOutInventoryResponse;
import com.obnetor.anjuwang.api.response.HouseDetailApartmentRenderingsResponse;
import com.obnetor.anjuwang.api.response.HouseDetailInfoResponse;
import com.obnetor.anjuwang.api.response.HouseDetailPhotoalBumResponse;
import com.obnetor.anjuwang.api.response.HouseInfoResponse;
import com.obnetor.anjuwang.api.response.IDResponse;
import com.obnetor.anjuwang.api.response.LotNumNoteResponse;
import com.obnetor.anjuwang.api.response.MyAllOrderDataResponse;
import com.obnetor.anjuwang.api.response.MyReceiveAddressDataResponse;
import com.obnetor.anjuwang.api.response.OnSiteRepairServiceResponse;
import com.obnetor.anjuwang.api.response.ReceiptOrderDataResponse;
import com.obnetor.anjuwang.api.response.RepairGohomeBusIdResponse;
import com.obnetor.anjuwang.api.response.RepairServiceShopDetailResponse;
import com.obnetor.anjuwang.api.response.Response;
import com.obnetor.anjuwang.api.response.ShopDetailGoodsListDataResponse;

import java.util.List;

import org.fans.http.frame.ResponseTypeProvider;

/**
 * 网络的URL
 */
public class ServiceApi {

    /**
     * The trailing slash is part of this string, so it is also part of the key that init registers
     * for the house-listing reply.
     */
    public static final String HOUSE_RESOUCE_INFO = "/index.php/Api/Api/get_houses_sm/";

    public static final String HOUSE_RESOUCE_DETAIL_INFO = "/index.php/Api/Api/get_houses_details";

    public static final String HOUSE_RESOUCE_DETAIL_PHOTOALBUM = "/index.php/Api/Api/get_houses_Album";

    public static final String HOUSE_RESOUCE_DETAIL_APARTMENTRENDERINGS = "/index.php/Api/Api/get_houses_h";



    public static final String REGISTER_SENDMESSAGE = "/anjuwang/login/sendMessage.do";     //注册/忘记密码获取短信息
    public static final String ANJUWANG_REGISTER = "/anjuwang/login/register.do";      //注册
    public static final String ANJUWANG_FINDPASSWORD = "/anjuwang/login/findPassword.do";     //忘记密码
    public static final String ANJUWANG_LOGIN = "/anjuwang/login/adminis.do";      //登录

    public static final String ANJUWANG_CHANGE_PHONENUM = "/anjuwang/login/updMobilePhone.do";     //获取验证码并更换手机号

    public static final String ANJUWANG_DELETE_JOINT = "/anjuwang/apply/deleteJoint.do";     //取消共同申请人
    public static final String ANJUWANG_APPLICATION_SITUATION = "/anjuwang/apply/getIdentityNumState.do";     //查询所有申请共有产权保障房
    /**
     * init registers no reply type for this path, unlike the other apply paths around it.
     */
    public static final String ANJUWANG_CANCEL_APPLY_DATA = "/anjuwang/apply/cancelApply.do";    //取消申请产权保房

    public static final String ANJUWANG_LOT_NUM_NOTE = "/anjuwang/pub/selectPublicity.do";    //获取配租公示批次
    public static final String ANJUWANG_GET_AREA_INFO = "/anjuwang/apply/selectOrganInfo.do";    //获取籍贯资料

    public static final String HOUSE_APPLY_ONLINE_RESERVE_INVENTORY = "/anjuwang/apply/application.do";    //关联户口信息
    public static final String HOUSE_APPLY_EXIT_LOGIN_INVENTORY = "/anjuwang/login/exit.do";    //退出登录
    public static final String HOUSE_APPLY_CHECKOUT_INVENTORY = "/anjuwang/apply/selectApply.do";    //查看关联户口信息
    public static final String HOUSE_APPLY_INVENTORY_SUBMIT = "/anjuwang/apply/submitApp.do";    //关联信息提交申请

    /**
     * 社区服务的网络URL
     */
    public static final String COMMUNITY_GET_ONSITEREPAIRSERVICE_DATA = "/busi/searchInIndustry";     //获取上门服务商家信息
    public static final String COMMUNITY_GET_TRADELIST_DATA = "/industry/IndustryList";       //获取行业分类数据
    public static final String REPAIR_BUSID_DETAIL_SERVICE_DATA = "/busicategory/searchByBusiCategory";     //根据行业Id获取商家的子类
    public static final String REPAIR_BUSID_DETAIL_ONE_SERVICE_DATA = "/goods/selectOneDesc";      //根据子类Id获取子类商品信息
    public static final String REPAIR_BUSID_DETAIL_SERVICE_SHOP_DATA = "/busi/search";    //根据行业服务Id获取商家信息
    public static final String REPAIR_BUSID_DETAIL_GOODSLIST_DATA = "/goods/searchInBusi";    //根据商家Id获取商家的提供的所有商品服务
    public static final String REPAIR_BUSID_SEARCH_GOODSLIST_DATA = "/goods/searchAllInfo";    //搜索所有商家信息

    public static final String COMMUNITY_USER_REGISTER = "/user/register";    //获取用户Id

    public static final String RECEIVE_ADDRESS_ALL = "/orderaddress/selectAll";    //查看我的所有地址
    public static final String RECEIVE_ADDRESS_ADDNEW = "/orderaddress/oper";        //新加地址和修改地址
    public static final String RECEIVE_ADDRESS_DELETE_ADDRESS = "/orderaddress/delete";      //删除地址


    public static final String COMMIT_ORDER_REQUEST_DATA = "/order/placeTheOrder";       //确认订单
    public static final String COMMIT_ORDER_ORDER_STATE_DATA = "/orderstatus/search";    //获取订单状态
    public static final String COMMIT_ORDER_ORDER_DETAIL_DATA = "/order/searchOneDtails";     //根据订单状态查看
    /**
     * init registers no reply type for this path, unlike the other order paths.
     */
    public static final String COMMIT_ORDER_ORDER_CANCEL_DATA = "/orderstatus/oper";      //修改订单状态

    public static final String ORDER_ALL_HISTORY = "/order/searchHistory";    //所有订单
    public static final String ORDER_OF_RECEIPT = "/order/searchForTheGoods";      //确认收货订单
    public static final String ORDER_OF_AFTERRETURN = "/order/searchAfterReturn";       //售后退款订单


    /**
     * Every TypeToken here is an anonymous subclass, so the full generic type, e.g.
     * Response<List<LotNumNoteResponse>>, survives erasure and reaches Gson as a parameterized
     * Type rather than a bare class.
     */
    public static void init() {
        // The raw Response has no type argument, so only the envelope is described and no typed
        // payload is given.
        ResponseTypeProvider.getInstance().setDefaultType(new TypeToken<Response>(){}.getType());      //设置Response默认类型
        ResponseTypeProvider.getInstance().registerResponseType(ANJUWANG_LOGIN, new TypeToken<Response<IDResponse>>(){}.getType());
        ResponseTypeProvider.getInstance().registerResponseType(REGISTER_SENDMESSAGE, new TypeToken<Response<GetVeryfyResponse>>(){}.getType());
        ResponseTypeProvider.getInstance().registerResponseType(ANJUWANG_REGISTER, new TypeToken<Response<IDResponse>>(){}.getType());

        // A raw Response registered explicitly gives the same payload-less shape as the default;
        // the apply, logout and submit paths below follow this pattern.
        ResponseTypeProvider.getInstance().registerResponseType(ANJUWANG_FINDPASSWORD, new TypeToken<Response>(){}.getType());

        ResponseTypeProvider.getInstance().registerResponseType(HOUSE_APPLY_CHECKOUT_INVENTORY, new TypeToken<Response<HouseApplyCheckOutInventoryResponse>>(){}.getType());
        ResponseTypeProvider.getInstance().registerResponseType(HOUSE_APPLY_ONLINE_RESERVE_INVENTORY, new TypeToken<Response>(){}.getType());
        ResponseTypeProvider.getInstance().registerResponseType(HOUSE_APPLY_EXIT_LOGIN_INVENTORY, new TypeToken<Response>(){}.getType());
        ResponseTypeProvider.getInstance().registerResponseType(HOUSE_APPLY_INVENTORY_SUBMIT, new TypeToken<Response>(){}.getType());

        // The four house-listing paths use BuildingInfoResponse as the outer wrapper instead of
        // Response, each with its own payload type.
        ResponseTypeProvider.getInstance().registerResponseType(HOUSE_RESOUCE_INFO, new TypeToken<BuildingInfoResponse<HouseInfoResponse>>(){}.getType());
        ResponseTypeProvider.getInstance().registerResponseType(HOUSE_RESOUCE_DETAIL_INFO, new TypeToken<BuildingInfoResponse<HouseDetailInfoResponse>>(){}.getType());
        ResponseTypeProvider.getInstance().registerResponseType(HOUSE_RESOUCE_DETAIL_PHOTOALBUM, new TypeToken<BuildingInfoResponse<HouseDetailPhotoalBumResponse>>(){}.getType());
        ResponseTypeProvider.getInstance().registerResponseType(HOUSE_RESOUCE_DETAIL_APARTMENTRENDERINGS, new TypeToken<BuildingInfoResponse<HouseDetailApartmentRenderingsResponse>>(){}.getType());

        ResponseTypeProvider.getInstance().registerResponseType(ANJUWANG_CHANGE_PHONENUM, new TypeToken<Response>(){}.getType());
        ResponseTypeProvider.getInstance().registerResponseType(ANJUWANG_CHANGE_PHONENUM, new TypeToken<Response>(){}.getType());

        ResponseTypeProvider.getInstance().registerResponseType(ANJUWANG_DELETE_JOINT, new TypeToken<Response>(){}.getType());
        // The application-state and area lookups each expect one object payload, while the
        // publicity batches below arrive as a JSON array.
        ResponseTypeProvider.getInstance().registerResponseType(ANJUWANG_APPLICATION_SITUATION, new TypeToken<Response<ApplictionStateDataResponse>>(){}.getType());
        ResponseTypeProvider.getInstance().registerResponseType(ANJUWANG_GET_AREA_INFO, new TypeToken<Response<GetAreaInfoResponse>>(){}.getType());
        // The List inside Response makes Gson read the payload as an array of LotNumNoteResponse,
        // the same shape used by the community listings below.
        ResponseTypeProvider.getInstance().registerResponseType(ANJUWANG_LOT_NUM_NOTE, new TypeToken<Response<List<LotNumNoteResponse>>>(){}.getType());


        ResponseTypeProvider.getInstance().registerResponseType(COMMUNITY_GET_ONSITEREPAIRSERVICE_DATA, new TypeToken<Response<List<OnSiteRepairServiceResponse>>>(){}.getType());
        ResponseTypeProvider.getInstance().registerResponseType(COMMUNITY_GET_TRADELIST_DATA, new TypeToken<Response<List<CommunityTradelistResponse>>>(){}.getType());
        ResponseTypeProvider.getInstance().registerResponseType(REPAIR_BUSID_DETAIL_SERVICE_DATA, new TypeToken<Response<List<RepairGohomeBusIdResponse>>>(){}.getType());
        // This single-item lookup reuses the nested ProListBean of the type whose list is
        // registered just above, so a change to that nested class changes the shape of both
        // replies.
        ResponseTypeProvider.getInstance().registerResponseType(REPAIR_BUSID_DETAIL_ONE_SERVICE_DATA, new TypeToken<Response<RepairGohomeBusIdResponse.ProListBean>>(){}.getType());
        // The shop lookup by service id returns one object, not a list, while the goods lookups
        // that follow return lists.
        ResponseTypeProvider.getInstance().registerResponseType(REPAIR_BUSID_DETAIL_SERVICE_SHOP_DATA, new TypeToken<Response<RepairServiceShopDetailResponse>>(){}.getType());
        ResponseTypeProvider.getInstance().registerResponseType(REPAIR_BUSID_DETAIL_GOODSLIST_DATA, new TypeToken<Response<List<ShopDetailGoodsListDataResponse>>>(){}.getType());
        // Search results and the per-shop goods listing share one payload type, so both screens
        // read the same fields.
        ResponseTypeProvider.getInstance().registerResponseType(REPAIR_BUSID_SEARCH_GOODSLIST_DATA, new TypeToken<Response<List<ShopDetailGoodsListDataResponse>>>(){}.getType());

        // The payload is a bare JSON number parsed as Integer rather than an object.
        ResponseTypeProvider.getInstance().registerResponseType(COMMUNITY_USER_REGISTER, new TypeToken<Response<Integer>>(){}.getType());

        ResponseTypeProvider.getInstance().registerResponseType(RECEIVE_ADDRESS_ADDNEW, new TypeToken<Response>(){}.getType());
        // Listing addresses yields a typed array, while adding, editing and deleting return only
        // the raw envelope.
        ResponseTypeProvider.getInstance().registerResponseType(RECEIVE_ADDRESS_ALL, new TypeToken<Response<List<MyReceiveAddressDataResponse>>>(){}.getType());
        ResponseTypeProvider.getInstance().registerResponseType(RECEIVE_ADDRESS_DELETE_ADDRESS, new TypeToken<Response>(){}.getType());

        // Placing an order also yields a bare Integer payload, in the same shape as user
        // registration.
        ResponseTypeProvider.getInstance().registerResponseType(COMMIT_ORDER_REQUEST_DATA, new TypeToken<Response<Integer>>(){}.getType());
        // Order statuses come back as an array, but the detail lookup next is a single object.
        ResponseTypeProvider.getInstance().registerResponseType(COMMIT_ORDER_ORDER_STATE_DATA, new TypeToken<Response<List<CommitOrderStateDataResponse>>>(){}.getType());
        ResponseTypeProvider.getInstance().registerResponseType(COMMIT_ORDER_ORDER_DETAIL_DATA, new TypeToken<Response<CommitOrderStateDetailResponse>>(){}.getType());

        // Each of the three order lists gets one wrapping object payload rather than a List,
        // unlike the order-status path above.
        ResponseTypeProvider.getInstance().registerResponseType(ORDER_ALL_HISTORY, new TypeToken<Response<MyAllOrderDataResponse>>(){}.getType());
        ResponseTypeProvider.getInstance().registerResponseType(ORDER_OF_RECEIPT, new TypeToken<Response<ReceiptOrderDataResponse>>(){}.getType());
        ResponseTypeProvider.getInstance().registerResponseType(ORDER_OF_AFTERRETURN, new TypeToken<Response<AfterReturnOrderDataResponse>>(){}.getType());
    }

}
