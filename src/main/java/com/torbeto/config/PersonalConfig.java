/*
 * Holds the endpoint addresses, request codes and bundle or page keys for the personal and profile
 * screens. Fixed endpoints are public constants, while parameterised ones are private format
 * templates reachable only through matching static getters that fill their placeholders in order.
 * Every address is built on AppConfig.BASE_URL, except the administrator icon, which uses
 * AppConfig.BASE_DOMAIN.
 */
package com.torbeto.config;

import java.util.Locale;

/**
 * 个人页面配置
 */
public class PersonalConfig {

    /**
     * Aliasing the shared base here means changing AppConfig.BASE_URL moves every endpoint in this
     * class at once.
     */
    private static final String URL_BASE = AppConfig.BASE_URL;
    /**
     * 获取私信列表BadgeBean
     */
    public static final String URL_BADGE_GET =
            URL_BASE + "GetUserRed?uid=";

    /**
     * Unlike URL_BADGE_GET, which ends in "uid=" so a uid can be appended straight on, this
     * endpoint carries no query string.
     */
    public static final String URL_BADGE_MARK_READ =
            URL_BASE + "ChengeRed";
    /**
     * 新豆子
     */
    public static final String URL_GET_MESSAGE_BEAN = URL_BASE + "MessageDouNew";

    /**
     * 获取邮箱反馈列表
     */
    public static final String URL_GET_MAIL_FEEDBACK = URL_BASE + "GetSystemMessage2";

    /**
     * 获取系统邮箱
     */
    public static final String URL_GET_MAIL_SYSTEM = URL_BASE + "GetSystemMessage";

    /**
     * 反馈意见提交发送给邮箱
     */
    public static final String URL_FEED_BACK = URL_BASE + "AddMessage";

    public static final String SMS_CENTER_CODE = "1069000000";

    /**
     * 获取我的邮箱
     */
    public static final String URL_GET_MAIL_MYSELF_LIST = URL_BASE + "GetUserMessageGroup";

    /**
     * 获取邮箱列表内容
     */
    public static final String URL_GET_MAIL_MYSELF_CONTENT = URL_BASE + "GetUserMessage2";

    /**
     * 获取签到
     */
    public static final String URL_GET_SIGN_DAYS = URL_BASE + "TodayTask";

    /**
     * 删除邮件列表
     */

    public static final String URL_DEL_MESSAGE = URL_BASE + "DelMessage";

    /**
     * 清除未读数
     */
    public static final String URL_CLAEAR_MESSAGE_LIST_BADGE = URL_BASE +
            "ClearMessageGroup";


    /**
     * 添加朋友
     */
    public static final String URL_ADD_DELETE_FRIEND = URL_BASE + "AddFriends";


    /**
     * 获取关注 赞 粉丝  数目
     */
    private static final String URL_GET_USER_CENTER_COUNT = URL_BASE + "GetMyCount?uid=%s";


    /**
     * 获取关注 赞 粉丝 评论 数目
     */
    private static final String URL_GET_USER_HOME_COUNT = URL_BASE + "GetHomeCount?uid=%s";


    /**
     * 获取我发送的评论
     */
    private static final String URL_GET_MESSAGE_SEND = URL_BASE + "getCommentTo?uid=%s&pagesize=%s&pageindex=%s";

    /**
     * 获取别人给我的评论
     */
    private static final String URL_GET_MESSAGE_RECEIVE = URL_BASE + "getCommentMy?uid=%s&pagesize=%s&pageindex=%s";

    /**
     * 获取别人给我的评论
     */
    public static String getUrlGetMessageReceive(String uid, String pageSize, String pageIndex) {
        // Arguments fill the template in order uid, pagesize, pageindex; for example ("7", "20",
        // "1") gives getCommentMy?uid=7&pagesize=20&pageindex=1.
        return String.format(URL_GET_MESSAGE_RECEIVE, uid, pageSize, pageIndex);
    }


    /**
     * 获取我发送的评论
     */

    public static String getUrlGetMessageSend(String uid, String pageSize, String pageIndex) {
        // Same argument order as the receive variant, but the request targets getCommentTo.
        return String.format(URL_GET_MESSAGE_SEND, uid, pageSize, pageIndex);
    }


    /**
     * 用户日志的url
     */
    private static final String URL_GET_USER_LOGS = URL_BASE + "GetUserLog?uid=%s&way=0&pagesize=%d&pageindex=%d&t1=2017-01-01&t2=%s";


    /**
     * 获取用户日志的url
     */
    public static String getUrlGetUserLogs(String uid, int pageSize, int pageIndex, String t2) {
        // The template takes pageSize and pageIndex as %d, and passing a fixed locale keeps their
        // digit formatting independent of the device locale. way and t1 are fixed inside the
        // template, so only uid, the two page numbers and t2 vary; (uid, 20, 3, t2) yields
        // pagesize=20&pageindex=3.
        return String.format(Locale.CHINA, URL_GET_USER_LOGS, uid, pageSize, pageIndex, t2);
    }


    /**
     * 获取关注 我的收藏 我的发起 数目
     */
    public static String getUrlGetUserHomeCount(String uid) {
        // Fills the single uid slot of the GetHomeCount template.
        return String.format(URL_GET_USER_HOME_COUNT, uid);
    }

    /**
     * 获取关注 我的收藏 我的发起 数目
     */
    public static String getUrlGetUserCenterCount(String uid) {
        // Fills the single uid slot of the GetMyCount template; it differs from the home variant
        // only in the endpoint.
        return String.format(URL_GET_USER_CENTER_COUNT, uid);
    }

    /**
     * 从系统打开拍照 生成请求码
     */
    public static final int TAKE_PHOTO = 0x400;

    /**
     * 获取头像请求码
     */
    public static final int PHOTO_ICON = 0x800;

    /**
     * Along with TAKE_PHOTO and PHOTO_ICON, this request code has its own value, so results
     * returned for photo, icon and cover can be told apart.
     */
    public static final int PHOTO_COVER = 0xC18;

    /**
     * 管理员的头像
     */

    public static final String URL_ADMINISTRATOR_ICON = AppConfig.BASE_DOMAIN + "UserImg/42.jpg";

    /**
     * Like the other change endpoints here, it has no query string.
     */
    public static final String URL_PASSWORD_MODIFY = URL_BASE +
            "ChengePwd";

    /**
     * 第三方登录绑定接口
     */
    public static final String URL_OAUTH_BIND = URL_BASE + "OAuthBind";

    /**
     * 第三方解除绑定接口
     */
    public static final String URL_RELIEVE_BIND = URL_BASE + "RelieveOAuthBind";


    /**
     * 根据Uid获取用户的信息
     */
    private static final String URL_SEARCH_FRIEND_BY_UID = URL_BASE + "SearchUser?uid=%s&id=%s&type=1";

    /**
     * 根据用户昵称或Uid获取用户的信息
     */
    private static final String URL_SEARCH_FRIEND = URL_BASE + "SearchUser?uid=%s&id=%s&type=2";

    /**
     * 根据Uid获取用户信息
     */

    public static String getUrlSearchFriendByUid(String myUid, String hisUid) {
        // The template fixes type=1; myUid fills uid and hisUid fills id.
        return String.format(URL_SEARCH_FRIEND_BY_UID, myUid, hisUid);
    }

    /**
     * 根据用户昵称或Uid获取用户信息
     */

    public static String getUrlSearchFriend(String myUid, String hisIdOrNickname) {
        // Identical to the by-uid lookup except that the template fixes type=2, so the second
        // argument may be a nickname as well as an id.
        return String.format(URL_SEARCH_FRIEND, myUid, hisIdOrNickname);
    }



    /**
     * 个人任务
     */
    public static final String URL_GET_TASK_BEAN = URL_BASE + "TaskDou";


    /**
     * 获取朋友
     */
    private static final String URL_FRIENDS_LIST = URL_BASE
            + "GetFriends?uid=%s&pagesize=%s&pageindex=%s&title=%s";

    /**
     * Matches URL_FRIENDS_LIST except that the title parameter has no value, so only three
     * placeholders remain for the three-argument overload.
     */
    private static final String URL_FRIENDS_LIST_ALL = URL_BASE
            + "GetFriends?uid=%s&pagesize=%s&pageindex=%s&title=";

    /**
     * 获取好友列表
     *
     * @param uid        您的Uid
     * @param pageSize   页面大小 ，每页数量
     * @param pageIndex  当前页面
     * @param customName 自定义名字
     */
    public static String getUrlFriendsList(String uid, String pageSize, String pageIndex, String customName) {
        // Arguments are inserted in order uid, pagesize, pageindex, title; customName becomes the
        // title value.
        return String.format(URL_FRIENDS_LIST, uid, pageSize, pageIndex, customName);
    }

    public static String getUrlFriendsList(String uid, String pageSize, String pageIndex) {
        // Uses the template with no title value, so only uid, page size and page index are filled.
        return String.format(URL_FRIENDS_LIST_ALL, uid, pageSize, pageIndex);
    }


    /**
     * 获取粉丝
     */
    private static final String URL_FANS_LIST = URL_BASE
            + "GetFans?uid=%s&pagesize=%s&pageindex=%s&title=%s";

    /**
     * Three-placeholder twin of URL_FANS_LIST with the title left without a value.
     */
    private static final String URL_FANS_LIST_ALL = URL_BASE
            + "GetFans?uid=%s&pagesize=%s&pageindex=%s&title=";


    /**
     * 获取粉丝
     */
    public static String getUrlFansList(String uid, String pageSize, String pageIndex, String customName) {
        // Fills uid, pagesize, pageindex and title in that order.
        return String.format(URL_FANS_LIST, uid, pageSize, pageIndex, customName);
    }

    /**
     * 获取粉丝
     */
    public static String getUrlFansList(String uid, String pageSize, String pageIndex) {
        // Leaves title without a value by using the three-placeholder template.
        return String.format(URL_FANS_LIST_ALL, uid, pageSize, pageIndex);
    }



    // 拨打电话号码
    public static final String telephone_num = "tel:4000000000";

    /*
    * 自定义的一些tag显示备注*/
    public static final String personal_sign = "personal_sign";

    /*
    *
    * 自定义参数
    * */
    public static final int iconWidth = 100;
    /**
     * Paired with iconWidth; both are set to 100.
     */
    public static final int iconHeight = 100;

    //同步更新的地址
    public static final String URL_POST_NEW_USER = URL_BASE + "UserFirstLoginNew";

    /**
     * H5页面
     */
    private static final String URL_WEB_VIEW = URL_BASE + "GetNewsDetail" +
            "?nid=%s";

    /**
     * 登录验证码
     */
    private static final String URl_GET_USER_LOGIN = URL_BASE + "GetUserCode" +
            "?uid=%s";

    /**
     * 获取H5页面
     */
    public static String getUrlWebView(String uid) {
        // Although the parameter is called uid, it fills the nid query value of GetNewsDetail.
        return String.format(URL_WEB_VIEW, uid);
    }

    /**
     * 获取登录验证码
     */
    public static String getUserLoginCode(String uid) {
        // Fills the uid slot of the GetUserCode endpoint.
        return String.format(URl_GET_USER_LOGIN, uid);
    }

    private static final String URL_GET_BIND_LIST = URL_BASE + "GetUserOAuth" +
            "?uid=%s";

    public static String getUrlGetBindList(String uid) {
        // Fills the uid slot of the GetUserOAuth endpoint.
        return String.format(URL_GET_BIND_LIST, uid);
    }

    /**
     * 交来吧数据接口
     */
    private static final String URL_GET_TASK = URL_BASE +
            "GetUserTask?uid=%s&type=%s";

    /**
     * 获取交来吧数据接口
     */
    public static String getUrlGetTask(String uid, String type) {
        // Arguments fill uid and then type, in that order.
        return String.format(URL_GET_TASK, uid, type);
    }

    /**
     * 个人信息更改接口
     */
    public static final String URL_INFO_MODIFY = URL_BASE + "ChengeUser";

    /*
    * 字典key */
    /**
     * 详情转外层Fragment
     */
    public static final String outside_page_key = "outside_page_key";

    /**
     * 子Fragment
     */

    public static final String sub_page_key = "sub_favorite_fragment";

    /**
     * 详情转H5页面
     */
    public static final String oauth_key = "oauth_key";


    /**
     * Some of these key values end in "_fragment" and some do not, so they cannot be derived from
     * the field names; senders and receivers must both refer to the constant. All the page key
     * values in this class are distinct, page_FAQ and page_QA included.
     */
    public static final String page_friend_home = "page_friend_home_fragment";

    public static final String page_home = "page_home_fragment";
    public static final String page_chat = "page_chat_fragment";
    public static final String page_mail = "page_mail_fragment";
    public static final String page_interaction = "page_interaction_fragment";
    public static final String page_message = "page_message_fragment";
    public static final String page_attention = "page_attention_fragment";
    public static final String page_friends = "page_friends_fragment";
    public static final String page_fans = "page_fans_fragment";
    public static final String page_favorite = "page_favorite_fragment";

    public static final String page_support_area = "page_support_area_fragment";

    public static final String page_FAQ = "page_FAQ_fragment";
    public static final String page_customer_service = "page_customer_service_fragment";
    public static final String page_QA = "page_QA_fragment";
    public static final String page_about = "page_about_fragment";
    public static final String page_system_setting = "page_system_setting_fragment";
    public static final String page_exchange = "page_exchange";
    public static final String page_modify_info = "page_modify_info_fragment";
    public static final String page_modify_icon = "page_modify_icon";
    public static final String page_modify_cover = "page_modify_cover";
    public static final String page_modify_nickname = "page_modify_nickname";
    public static final String page_modify_sex = "page_modify_sex";
    public static final String page_modify_introduce = "page_modify_introduce";
    public static final String page_modify_password = "page_modify_password";
    public static final String page_modify_bind = "page_modify_bind";
    public static final String page_newbie_task = "page_newbie_task_fragment";

    /*
    * 自定义字典
    * */
    public static final String personal_friend_id = "id";

    /**
     * These friend keys use short plain values such as "id" and "icon", so any other key set in
     * the same bundle must avoid those strings.
     */
    public static final String personal_friend_icon = "icon";

    public static final String personal_friend_ids = "friends_id_lists";
    public static final String personal_friend_names = "name_lists";
    public static final String personal_friend_nickname = "nickname";
    public static final String page_web = "personal_web_view";
    public static final String page_web_url = "personal_web_view_url";
    public static final String page_invite_friends = "page_invite_friends_fragment";
    public static final String page_daily_task = "page_daily_task_fragment";

    /**
     * Its value, "momentId", does not follow the naming of the field, so look it up only through
     * this constant.
     */
    public static final String relax_time_key = "momentId";

    /**
     * 多多圈
     */

    public static final String melnodexQuan = "page_melnodex";
}
