/*
 * Collects the string keys that screens use to tag data passed between them and to record where a
 * jump came from. It also holds a few display labels and video recording defaults. Keys match only
 * on their exact, case-sensitive value, so two names with the same value,
 * to_repairservice_goods_detail and TO_REPAIRSERVICE_GOODS_DETAIL, address the same entry. Many
 * fields are static but not final, so any code can reassign them at run time, and every later
 * reader sees the new value. The video paths are computed when the class is first loaded.
 */
package com.obnetor.anjuwang.common;

import com.obnetor.anjuwang.utils.FileUtils;

public class Contant {
    public static final String BUSIID_DEFF_PRODUCT = "busiid_deff_product";//便捷缴费和上门办事商品的区分标识
    public static final String REPAIRSERVICE_PRODUCT_LIST = "repairservice_product_list";

    public static final String BUSIID = "busiId";//获取业务列表时需要传递的参数

    public static final String REPAIR_ARRAYLIST = "repair_arraylist";//传递社区地址列表的标识

    public static final String REPAIR_SERVICE_DETAIL = "repair_service_detail";//便捷缴费和保修列表页点击某一项进入详情页传递的一些基本数据

    public static final String REPAIR_SERVICE_DETAIL_PRODUCT_ICON = "repair_service_detail_product_icon";//在上门服务的产品详情页存放用于显示产品的各个状态值的图标

    public static final String REPAIR_SERVICE_IMGPATH = "repair_service_imgpath";//产品状态图标的图片路径

    /**
     * Has the same value as TO_REPAIRSERVICE_GOODS_DETAIL but can be reassigned. A change here
     * would stop the two keys from matching.
     */
    public static String to_repairservice_goods_detail = "to_repairservice_goods_detail";//上门办事，便捷缴费列表页跳转到商品详情页的标识

    public static final String REPAIR_SERVICE_SHOPGOODS_SEARCH = "repair_service_shopgoods_search";//用于区分跳转到ShopGoodsSearchActivity的来源

    public static final String TO_REPAIRSERVICE_GOODS_DETAIL = "to_repairservice_goods_detail";//便捷缴费详情页到商品详情页的标识

/****************************************小区服务列表模块的相关常量****************************************/
    public static String TOSEARCH_COMMUNITYTOTALSTATIONSEARCHACTIVITY = "TOSEARCH_COMMUNITYTOTALSTATIONSEARCHACTIVITY";//从CommunityTotalStationSearchActivity到CommunityTotalStationActivity的标识
    /**
     * The value begins with a capital C, unlike the lowercase comefrom_ values, and keys are
     * matched case-sensitively.
     */
    public static String comefrom_communityservicedetailactivity = "Comefrom_CommunityServiceDetailActivity";//区分购物车和服务列表的标识
    public static String comefrom_ServiceDisplayFragment="comefrom_ServiceDisplayFragment";//区分服务详情和便民服务商品详情的标识

/**************************************存放一些常量相关**************************************************/

    public static int DEFAULT_DURATION_LIMIT = 8;

    /**
     * Evaluates to 2000000 in int arithmetic, well inside the int range.
     */
    public static int DEFAULT_BITRATE = 2000 * 1000;

    /**
     * Calls FileUtils.newOutgoingFilePath() once, during class initialization. Later reads return
     * this same string unless the field is reassigned.
     */
    public static String VIDEOPATH = FileUtils.newOutgoingFilePath();// 临时文件，用来存放拍摄的视频

    /**
     * Static initializers run in textual order, so VIDEOPATH is already set here. For a VIDEOPATH
     * of /tmp/v.mp4 this yields /tmp/v.mp4.jpg. Reassigning VIDEOPATH later does not update this
     * value.
     */
    public static String THUMBPATH = VIDEOPATH + ".jpg";

    public static String WATER_MARK_PATH = "assets://Qupai/watermark/qupai-logo.png";

    public static String currentPosition = "currentPosition";

    /**
     * The three itemType keys differ only in their last digit, which matches the itemType numbers
     * 0, 1 and 2 in their comments.
     */
    public static String itemType0 = "itemType0"; //行业列表(itemType 0)上次选中的行

    public static String itemType1 = "itemType1"; //排序列表(itemType 1)上次选中的行

    public static String itemType2 = "itemType2"; //筛选列表(itemType 2)上次选中的行

    /**
     * Typed as CharSequence, so code that needs a String must call toString() on it.
     */
    public static CharSequence commit_order_title = "提交订单";/**点击提交订单*/

    public static final String BUSNAME = "busname";//便捷缴费和保修切换标题  

    public static final String BUSIIDS = "busiIds";//获取产品列表数据接口

    public static String my_shoppingcar_righttitle = "编辑";//购物车右侧编辑和完成转换常量

    public static String my_receiveaddress_righttitle = "管理";
    public static String my_receiveaddress_righttitle_complete = "完成";

    public static String edite_receive_address_right_title = "保存";
            /*******************************************存放上门办事相关用到的常量*****************************************************/
    public static String user_buyservice_num="user_buyservice_num";//上门办事选购服务后，服务的个数

    public static final String RECEIVE_ADDRESS_ID = "receive_address_id";//上门服务当前服务的id

    public static final String REPAIRDIALOG_RETURN_COMMUNITY = "repairdialog_return_community";//区分便捷缴费和保修当前社区的常量

    public static String ORDER_NEW_ADDRESS = "order_new_address";

    public static String ORDER_SERVICE_TIME = "order_service_time";//订单提交，跳转到选择服务的日期和时间的标识

    public static String CHOOSE_SERVICE_TIME = "choose_service_time";//日历和时间相互跳转的常量

    public static String PRODCUT_EDIT_REMARKS_MESSAGE = "prodcut_edit_remarks_message";//提交订单到填写留言页面更新EDITTEXT的标识

    public static String TO_COMMITORDERACTIVITY_DATA = "to_commitorderactivity_data";//用于上门办事相关的页面到上门办事提交服务订单页跳转时传递的数据

    public static String NEW_ADDRESS = "new_address";
    public static String EDITE_ADDRESS = "edite_address";

    public static String COMMITORDERACTIVITY_GOODSLISTS = "CommitOrderActivity_GoodsLists";//提交订单前的商品详情列表
    public static String COMMITORDERACTIVITY_GOODSLISTS_PRODUCTICON = "CommitOrderActivity_GoodsLists_ProductIcon";//提交订单小超市前的商品详情列表

    public static String ORDERPAY_ORDERID = "orderpay_orderid";//支付订单的跳转标识
    public static String ORDERPAY_CURRENTTIME = "orderpay_currenttime";//订单支付时间的标识

    public static String CANBUY_REPAIR_PRODUCT_LIST = "canbuy_repair_product_list";
    /**
     * This key and the Num key below share a prefix, but the suffix keeps them distinct, so the
     * item data and its quantity travel under separate keys.
     */
    public static String MyShoppingCarActivity2CommitOrderActivity = "MyShoppingCarActivity2CommitOrderActivity";//购物车到提交订单的常量

    public static String MyShoppingCarActivity2CommitOrderActivityNum = "MyShoppingCarActivity2CommitOrderActivityNum";//购物车到提交订单的数量常量
    public static String BUY_PRODUCT_ID = "buy_product_id";//上门服务购买商品的id号
    /**接收由哪个页面发过来的*/
    public static String ComeFrom_CommunityServiceProductActivity="comefrom_communityserviceproductactivity";//来自购物车和服务列表的标识
    /**
     * Unlike its neighbours, this value keeps mixed case and has no underscore, and only the exact
     * spelling matches.
     */
    public static String ComeFrom_CommitOrderActivity="ComeFromCommitOrderActivity";

    public static String ComeFrom_MyShoppingCarActivity="comefrom_myshoppingcaractivity";/**来自于购物车*/

    public static String PRODUCTS_ALLPRICE="products_allprice";/**商品的总价*/

    public static String PRODUCTS_NUM="products_num";
    /**将数据传递到提交订单页*/
    public static String PRODUCTS_PRODUCTID_DATANEW="products_productid_datanew";

    public static String DataTo_CommunityCommitOrderGoodsListsActivity="datato_communitycommitordergoodslistsactivity";/**把购物车数据传输到居民服务提交订单页*/

    /**
     * Each of these keys has a distinct value, so the plain, left and right refresh flags never
     * collide.
     */
    public static String ORDER_STATUS="order_status";
    public static String REFRESH_DATA_FROM_NET="refresh_data_from_net";
    public static String REFRESH_DATA_FROM_NET_LEFT="refresh_data_from_net_left";
    public static String REFRESH_DATA_FROM_NET_RIGHT="refresh_data_from_net_right";
    public static String ORDER_STATE_ORDERID="order_state_orderid";
    /**接收由哪个页面发过来的*/
    public static String SEARCH_ALL="search_all";


}
