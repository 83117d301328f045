/*
 * Gathers app-wide constants: a database name and a cache directory name, the verification code
 * length, base server addresses, order status strings, help-page addresses and request method
 * values. Method values come in two forms: bare numeric codes such as "113", and query-string
 * fragments such as "c=Order&a=getList&". Most fragments end in '&', so more parameters can follow
 * them. The nested ApplicationExtra interface groups a set of string keys.
 */
package com.obnetor.anjuwang.common;

/**
 * All fields are static final, so they are fixed when the class loads and are read through the
 * class name.
 */
public class Constants {
	
	// 数据库名称
	public static final String DB_NAME = "TEST_DB";
	
	public static final int VALIDATE_CODE_LENGTH = 4;// 验证码的长度为4；

	public static final String CACHE_DIR_NAME = "my_cache";

    /**
     * Read once at class load: the anjuwang.url system property is used if it is set, otherwise
     * the default. The default's trailing '/' lets a method string be appended with no separator.
     */
    public static final String URL = System.getProperty("anjuwang.url", "http://203.0.113.10:8033/");

    /**
     * Unlike URL, this default does not end with a '/', so anything appended to it needs its own
     * leading separator.
     */
    public static final String COMMUNITY_URL = System.getProperty("anjuwang.community.url", "http://203.0.113.11:8082");

    //用户注册
    public static final String GISTER = "1000";
    //获取用户数据
    public static final String USERDATA = "113";

    /**
     * The value is the parameter name itself, so this serves as a key rather than as an
     * identifier.
     */
    public static final String CLIENT_ID = "client_id";

    //已创建订单状态码
    public static final String CREATED = "CREATED";
    //已完成订单状态码
    public static final String FINISHED = "FINISHED";
    //已支付订单状态码
    public static final String PAID = "PAID";

    public static final String CALC = "http://app.rental.example/faq/calc";
    public static final String RENT_RULES = "http://app.rental.example/faq/leaseandrefund";
    public static final String RENEW_RULES = "http://www.rental.example/app/change ";

    /*------ 服务申请 网址 ------*/
    public static final String APPLY_SITUATION_URL = "http://admin.housing.example/api/Business/OutsideInterface";
    // 建筑物信息
    public static final String BUILDINGINFO_URL = System.getProperty("anjuwang.building.url", "http://listings.housing.example/");

    /**
     * 个人接口
     */

        //注册接口
    public static final String USERREGISTER = "c=User&a=register&";

    //注册验证码获取
    public static final String REGISTERVERCODE = "c=User&a=getRegvcode&";

    //用户密码登录
    public static final String USERLOGIN = "c=user&a=login&";

    //用户验证码登录
    public static final String VERCODEUSERLOGIN = "c=User&a=vlogin&";

    //验证码获取
    public static final String GETVERIFYCODE = "c=User&a=getLoginvcode&";

    /**
     * Uses the same User controller as the login-code fragments above, with a different action
     * value.
     */
    public static final String GETLOGINVOICE = "c=User&a=getLoginvoice&";


    /**
     * Numeric codes like this one sit beside the query fragments and carry no c= or a= pair.
     */
    public static final String CHECKLOGISTICS = "305";
    //评价列表信息
    public static final String COMMENTLIST = "308";
    //我的预约接口
    public static final String MYAPPOINTMENT = "311";
    //服务记录接口
    public static final String SERVICELOGS = "314";
    //商品评价接口
    public static final String ORDERCOMMENT = "306";
    //商品订单列表接口
    public static final String ORDERLIST = "c=Order&a=getList&";
    public static final String REMINDDELIVERY = "304";
    //订单支付接口
    public static final String ORDERPAY = "315";



    //意见反馈
    public static final String FEEDBACK = "c=feedback&a=add&";

    //首页商品
    public static final String INDEXGOODS = "c=Index&a=index&";

        //实名认证
    public static final String REAL_NAME_AUTH = "104";
    public static final String GOODSSERIES = "201";
    public static final String ODERCOMMIT = "301";
    //修改密码
    public static final String EDITPASSWORD = "108";
    //购物车
    public static final String GOODSCART = "300";
    public static final String GRABRENT = "400";
    //支付宝支付
    public static final String ALIPAY = "c=Alipay&a=payurl&";
    //微信支付
    public static final String WXPAY = "c=Wxpay&a=payInfo&";

    /**
     * 商品接口
     */
    //获取购物车列表
    public static final String CARTLIST = "c=Cart&a=getList&";

    //获取默认收货地址
    public static final String DEFALUTADDRESS = "c=Addresses&a=defaultAddr&";

    //查找用户推荐的商品
    public static final String RECOMMENDGOODS = "200";

    //新增收获地址
    public static final String ADDADDRESS = "c=Addresses&a=create&";

    //修改账户
    public static final String EDITACCOUT = "110";

    //用户修改名称
    public static final String EDITNAME = "109";

    //修改地址
    public static final String EDITADDRESS = "c=Addresses&a=updateAddr&";

    //找回密码
    public static final String FINDPASSWORD = "105";

    /**
     * Holds exactly the same fragment as DEFALUTADDRESS, so both names produce the same request
     * method.
     */
    public static final String GOODSINFOSTOCK = "c=Addresses&a=defaultAddr&";

    //添加购物车
    public static final String ADDCART = "c=Cart&a=add&";
    //从购物车删除商品
    public static final String DELCART = "c=Cart&a=dele&";

    //修改商品数量
    public static final String UPDATEQTY = "c=Cart&a=updateQty&";

    //修改手机号码
    public static final String EDITEBIDDINGPHONE = "111";

    //获取验证码
    public static final String LOGINVERCODE = "c=User&a=getLoginvcode&";

    public static final String BUYCREDITASSIGNMENT = "809";

    public static final String REPAYMENTPLAN = "810";

    //上传图片
    public static final String UPLOADIMAGE = "111";

    //客户服务
    public static final String CUSTOMER_SERVICE = "313";

    //获取预约上门列表
    public static final String APPOINTMENT = "310";

    //关于我们
    public static final String ABOUT = "c=Aboutus&a=about";

    //退换货
    public static final String RETURN_EXCHANGE = "312";

    //商品详情
    public static final String GOODSINFO = "c=Goods&a=detail&";

    //查看地址列表
    public static final String ADDRESS_LIST = "c=Addresses&a=getAddrList&";

    //生成订单
    public static final String CREATEORDER = "c=Order&a=createOrder&";

    /**
     * Ends in '&', like the other Addresses fragments, so further parameters can follow it
     * directly.
     */
    public static final String DELADDRESS = "c=Addresses&a=delete&";

    //取消订单
    public static final String CANCELORDER = "c=Order&a=cancelOrder&";

    //检查app版本更新
    public static final String CHECKUPDATE = "c=Phone&a=latestclient&";

    //获取首页图片轮播
    public static final String ADVERTINDEXSLIDE = "c=Advert&a=indexSlide&";

    /**
     * Interface fields are implicitly public static final, so these keys are used as
     * Constants.ApplicationExtra.NAME without any instance.
     */
    public interface ApplicationExtra {
        String VIP_TIEMS = "vipItems";
        String COIN_TIEMS = "coinItems";
        String SHOW_VIDEO_AUTH_DIALOG = "show_video_auth_dialog";
        String FINISH_SELECT_PHOTO = "finish_select_photo";
        String FINISH_GOODS_DETAIL = "finish_goods_detail";
        String CHAT_ENABLE = "chat_enable";
        String IS_UPDATED = "is_updated";

    }

}
