/*
 * Absolute endpoint URLs, each built at class initialization by appending a fixed path to
 * BASE_URL. When one of these absolute URLs is passed as an @Url argument, Retrofit uses it in
 * place of its own base URL. The paths fall under four prefixes: user_system for login,
 * registration, SMS and password calls; member for profile, address, order, draw, sign-in, reward
 * and binding calls; examination for exam and course data; and qiniu for one parameter call.
 */
package com.velnolix.masterleague.net;

/**
 * Holds only static string constants and has no behaviour.
 */
public class ApiUrls {
    /**
     * Read from the masterleague.server system property when the class initializes, separately
     * from ApiClient.BASE_URL, which has its own default. The public constants are computed once
     * from this value. Setting the property later, or reassigning this non-final field, does not
     * change them.
     */
    private static String BASE_URL = System.getProperty("masterleague.server", "https://server.example");

    // 登录
    public static final String LOGIN_URL = BASE_URL + "/user_system/login";

    // 用户注册
    public static final String REGISTER_URL = BASE_URL + "/user_system/register";

    // 发送短信验证码
    public static final String SEND_SMS_CAPTCHA_URL = BASE_URL + "/user_system/send_sms_captcha";

    // 绑定softNumber
    public static final String BIND_SOFT_NUMBER_URL = BASE_URL + "/user_system/bind/softNumber";

    // 短信验证
    public static final String CHECK_SMS_URL = BASE_URL + "/user_system/check_sms";

    // 修改密码
    public static final String MODIFY_PASSWORD_URL = BASE_URL + "/user_system/modify_password";

    // 获取用户信息
    public static final String USER_INFO_URL = BASE_URL + "/member/getUserInfo";

    // 获取七牛云参数
    public static final String QINIU_PARAM_URL = BASE_URL + "/qiniu/get_param";

    // 更新用户信息
    public static final String UPDATE_USER_INFO_URL = BASE_URL + "/member/updateUserInfo";

    // 提交反馈
    public static final String SUBMIT_ADVICE_URL = BASE_URL + "/member/submitAdvice";

    // 获取App版本信息接口
    public static final String APP_VERSION_INFO_URL = BASE_URL + "/user_system/appVersionInfo";

    // 获取消息接口
    public static final String MESSAGE_URL = BASE_URL + "/member/getMessage";

    // 购物信息
    public static final String SHOPPING_INFO_URL = BASE_URL + "/member/shoppingInfo";

    // 商品信息
    public static final String GOODS_INFO_URL = BASE_URL + "/member/getGoodsInfo";

    // 获取默认地址信息
    public static final String DEFAULT_ADDRESS_URL = BASE_URL + "/member/getDefaultAddress";

    // 获取地址信息
    public static final String ADDRESS_ARRAY_URL = BASE_URL + "/member/getAddressArray";

    // 删除地址信息
    public static final String DELETE_ADDRESS_URL = BASE_URL + "/member/deleteAddress";

    // 修改地址信息
    public static final String MODIFY_ADDRESS_URL = BASE_URL + "/member/modifyAddress";

    // 获取一个地址信息
    public static final String ADDRESS_DETAIL_URL = BASE_URL + "/member/getAddressDetail";

    // 设置默认地址信息
    public static final String SET_DEFAULT_ADDRESS_URL = BASE_URL + "/member/setDefaultAddress";

    // 提交订单
    public static final String SUBMIT_ORDER_URL = BASE_URL + "/member/submitOrder";

    // 钻石信息
    public static final String DIAMOND_INFO_URL = BASE_URL + "/member/diamondInfo";

    // 等级信息
    public static final String LEVEL_INFO_URL = BASE_URL + "/member/getLevelInfo";

    // 考试中心-首页
    public static final String EXAMINATION_INDEX_URL = BASE_URL + "/examination/indexData";

    // 考试中心 - 试卷
    public static final String EXAMINATION_PAPER_URL = BASE_URL + "/examination/getPaper";

    // 考试中心 - 提交试卷
    public static final String EXAMINATION_SUBMIT_URL = BASE_URL + "/examination/exminationSubmit";

    // 考试中心 - 获取课程列表
    public static final String COURSE_DATA_URL = BASE_URL + "/examination/courseData";

    // 考试中心 - 获取视频数据
    public static final String COURSE_VIDEO_URL = BASE_URL + "/examination/courseVideo";

    // 获取抽奖列表
    public static final String DRAW_LIST_URL = BASE_URL + "/member/drawList";

    // 提交抽奖结果
    public static final String DRAW_SUBMIT_URL = BASE_URL + "/member/drawSubmit";

    // 系列列表
    public static final String PRODUCTION_LIST_URL = BASE_URL + "/member/productionList";

    // 切换系列接口
    public static final String CHANGE_PRODUCTION_URL = BASE_URL + "/member/changeProduction";

    // 专题列表接口
    public static final String SUBJECT_LIST_URL = BASE_URL + "/member/subjectList";

    // 权限列表接口
    public static final String POWER_LIST_URL = BASE_URL + "/member/powerList";

    // 活动
    public static final String ACTIVITY_URL = BASE_URL + "/member/activity";

    // 签到数据接口
    public static final String SIGN_DATA_URL = BASE_URL + "/member/getSignData";

    // 签到提交接口
    public static final String SUBMIT_SIGN_URL = BASE_URL + "/member/submitSign";

    // 领取奖励接口
    public static final String REWARD_URL = BASE_URL + "/member/getReward";

    // 分享
    public static final String SHARE_URL = BASE_URL + "/member/share";

    // 绑定信息接口
    public static final String BIND_INFO_URL = BASE_URL + "/member/bindInfo";

    // 重新绑定CRM接口
    public static final String BIND_NEW_CRM_URL = BASE_URL + "/member/bindNewCrm";
}
