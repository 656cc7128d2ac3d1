/*
 * Shared application constants: session attribute keys, role and login-type names, content
 * category names, message and payment type codes, status flags, spreadsheet suffixes and a few
 * cache and numeric settings. Everything is a public static final value with no behaviour, so
 * callers compare stored or incoming values against these fields. Many groups reuse the same small
 * strings such as "0" and "1", so a value only has meaning together with the group its field
 * belongs to.
 */
package com.community.commom.constant;

public class Constant {

    /**
     * Stored as a String, not an int, so it is compared with equals against other string codes and
     * never as a number.
     */
    public static final String REQUEST_ERROR = "500";
    /**
     * app用户session存储key
     */
    public static final String APP_USER_SESSION = "appUser";
    /**
     * 物业操作员用户session存储key
     */
    public static final String WEB_USER_SESSION = "webUser";
    /**
     * 物业操作员用户session存储key
     * 已过时，请使用WEB_USER_SESSION。
     */
    @Deprecated
    public static final String WEB_OPERATE_USER_SESSION = "webOperateUser";
    /**
     * 物业管理员用户session存储key
     * 已过时，请使用WEB_USER_SESSION。
     */
    @Deprecated
    public static final String WEB_PROPERTY_USER_SESSION = "webPropertyUser";

    /**
     * 无账号的游客角色
     */
    public static final String ROLE_NONEUSER = "ROLE_NONEUSER";

    /**
     * 小区切换为空时使用
     */
    public static final String ROLE_NONE = "ROLE_NONE";

    /**
     * app登录类型
     */
    public static final String APP_LOGIN_TYPE = "app";

    /**
     * web登录类型
     */
    public static final String WEB_LOGIN_TYPE = "web";

    /**
     * session 验证码key
     */
    public static final String SESSION_PHONE_CODE = "phone_code";

    /**
     * session 图像验证码key
     */
    public static final String SESSION_OMG_CODE = "img_code";

    /**
     * Kept as a String so the leading zero survives; as a number it would become 201.
     */
    public static final String CODE = "0201";

    /**
     * 请求地址
     */
    public static final String REQUEST_URL = "http://sms.example/sms";

    /**
     * cache过期时间
     */
    public static final Long CACHE_EXPIRE = 2 * 60L;

    /**
     * Both cache settings are boxed Long values; CACHE_EXPIRE is 2 * 60 = 120, and neither field
     * records its unit or which cache reads it.
     */
    public static final Long CACHE_SIZE = 1000L;

    /**
     * 新闻类型
     */
    public static final Integer MODEL_TYPE_NEWS = 1;
    /**
     * 即将推出类型
     */
    public static final Integer MODEL_TYPE_UPCOMING = 2;

    /**
     * 大分类 物业公告
     */
    public static final String ANNOUNCEMENT = "announcement";
    /**
     * 大分类 活动
     */
    public static final String ACTIVITY = "activity";
    /**
     * 大分类 交易
     */
    public static final String TRANSACTION = "transaction";
    /**
     * 大分类 租赁
     */
    public static final String LEASE = "lease";

    /**
     * 广告位
     */
    public static final String BANNER = "banner";

    /**
     * The same "1"/"0" pair reappears as EFFECTIVE_STATUS/INVALID_STATUS, and "0" is also
     * UN_VERIFY_STATUS, RESPONSE_SUCCESS and TO_AUDIT. An equals check therefore only tells which
     * group member a value is when the caller already knows the group.
     */
    public static final String EFFECTIVE = "1";

    /**
     * Matches INVALID_STATUS by value but is a separate field, so one may change without the
     * other.
     */
    public static final String INVALID = "0";

    /**
     * 业主
     */
    public static final String OWNER = "OWNER";
    /**
     * Each resident type has a string name and a numeric id; the ids run 1 for OWNER, 2 for TENANT
     * and 3 for RELATION.
     */
    public static final Integer OWNER_ID = 1;
    /**
     * 租客
     */
    public static final String TENANT = "TENANT";
    /**
     * Keep this pairing with TENANT in step if either value changes.
     */
    public static final Integer TENANT_ID = 2;
    /**
     * 该房屋使用期间亲属
     */
    public static final String RELATION = "RELATION";
    /**
     * Third and last id of the resident-type numbering.
     */
    public static final Integer RELATION_ID = 3;

    /**
     * A string code with no other constant in this class sharing its group.
     */
    public static final String TICKET_USER_TYPE = "1";

    /**
     * 广告类型 外链
     */
    public static final String BANNER_TYPE_LINK = "1";
    /**
     * 广告类型 内文
     */
    public static final String BANNER_TYPE_ARTICLE = "2";
    /**
     * 友邻大分类 社区圈
     */
    public static final String SOCIAL = "social";
    /**
     * 友邻大分类 问答
     */
    public static final String REPLY = "reply";
    /**
     * 友邻大分类 家政服务
     */
    public static final String SERVICE = "service";


    //停用状态提示
    public static final String STATE_DISCONTINUED = "您的身份已停用，请联系物业";

    //停用状态提示
    public static final String STATE_HINT = "9996";

    // 涉及到引起入住人员发送变化的部门
    /**
     * 荟房会议室
     */
    public static final String DEPT_RESIDENTS = "荟房会议室";
    //入住信息的状态：已签约
    public static final String STATUS_SIGNED = "signed";
    //入住信息的状态：解约
    public static final String STATUS_UNSIGN = "unsigned";

    /**
     * 管理员账号已存在
     */
    public static final String ADMIN_IS_EXIST ="管理员账号已存在";

    //成功
    public static final String SUCCESS = "success";

    //注册扫码填写的小区数据
    public final static Integer Beijing = 2;
    /**
     * These are boxed Integer values, and Java only caches boxed values from -128 to 127. Compare
     * them with equals: for example Integer.valueOf(857) == Shanghai may be false, while Beijing
     * (2) and Tianjin (19) happen to compare equal either way.
     */
    public final static Integer Tianjin = 19;
    /**
     * 857 lies outside the Integer cache, so reference comparison is unreliable here.
     */
    public final static Integer Shanghai = 857;
    /**
     * 2459 lies outside the Integer cache as well.
     */
    public final static Integer Chongqing = 2459;

    /**
     * 消息类型-访客邀请
     */
    public static final String MESSAGE_TYPE_VISITOR = "4";
    /**
     * 消息类型-物业公告
     */
    public static final String MESSAGE_TYPE_ANNOUNCEMENT = "5";
    /**
     * 消息类型-系统消息
     */
    public static final String MESSAGE_TYPE_SYS = "6";
    /**
     * 消息类型-账单缴费提醒
     */
    public static final String MESSAGE_TYPE_BILL = "7";
    /**
     * 消息类型-活动消息
     */
    public static final String MESSAGE_TYPE_ACTIVITY = "8";

    /**
     * EXCEL 2003版本后缀
     */
    public static final String SUFFIX_2003 = ".xls";
    /**
     * EXCEL 2007 及以上版本后缀
     */
    public static final String SUFFIX_2007 = ".xlsx";

    /**
     * 返回成功
     */
    public static final String RESPONSE_SUCCESS ="0";

    //车位状态待审核
    public static final String UN_VERIFY_STATUS ="0";

    //车位状态审核通过
    public static final String VERIFY_STATUS ="1";

    //车牌无效状态
    public static final String INVALID_VERIFY_STATUS ="3";

    //车牌黑名单状态
    public static final String BLACKLIST_STATUS ="2";

    //车牌有效状态
    public static final String EFFECTIVE_STATUS ="1";

    //车牌无效状态
    public static final String INVALID_STATUS ="0";

    /**
     * 绑定微信 1绑定 0未绑定
     */
    public static final Integer BINDING_WX = 1;
    /**
     * Pairs with BINDING_WX, giving 1 for bound and 0 for unbound, both as boxed Integers.
     */
    public static final Integer NO_BINDING_WX = 0;

    /**
     * 规则库审核备案状态
     * 1-已通过
     */
    public static final String APPROVED = "1";

    /**
     * 2-审核拒绝
     */
    public static final String REJECTED = "2";

    /**
     * 0-待审核
     */
    public static final String TO_AUDIT = "0";

    /**
     * 支付方式 bill缴费
     */
    public static final String PAY_TYPE_BILL = "bill";

    /**
     * 车辆月租
     */
    public static final String PAY_TYPE_CAR = "car";



}
