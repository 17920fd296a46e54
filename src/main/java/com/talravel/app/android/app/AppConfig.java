/*
 * Holds the app's shared keys and codes: string keys, int mode and request codes, durations in
 * milliseconds, and a few fixed channel ids. Nearly every field is a compile-time constant, which
 * the Java compiler copies into each class that reads it, so changing one means recompiling those
 * readers. Six fields are different: the four shoe channel ids, SHOES_SUBCOLUMN_KEY_ID and
 * REQ_CACHE are computed by method calls. They are set once, when the interface is first
 * initialized, and they keep those values for the life of the loaded class.
 */
package com.talravel.app.android.app;

import android.text.TextUtils;

import com.talravel.app.android.utils.SharedPrefsUtils;

/**
 * Every field is implicitly public, static and final, and the interface declares no abstract
 * methods. Code reaches the values by naming them through AppConfig, or unqualified from a class
 * that implements it. Reading one of the six computed fields initializes the interface, which runs
 * all six initializers in textual order. Reading a plain literal constant does not initialize it.
 */
public interface AppConfig {


    /*头像*/
    String HEAD = "head";
    String USER_NAME = "user_name";
    String USER_COMPANY = "user_company";
    String USER_POSTION = "user_postion";
    String USER_CITY = "user_city";
    String IS_FIRST_USE = "is_first_use";
    /**
     * The two literals are joined at compile time into one constant. Its tail is the same text as
     * SHOES_BIG_IAMG_GUIDE, so a text search for that key matches both names.
     */
    String GUIDE_FOR_ALL = "guide_for_all" + "guide_finish_tos_imsge_";


    /**
     * The login page codes 3, 8 and 9 are plain ints. Nothing here keeps int constants apart
     * across groups: FILTER_RESET is also 3, so a switch must only ever see codes from one group.
     */
    int TYPE_LOGIN_FOR_PLATE_INFOMATION = 3;//登陆走的页面1

    int TYPE_LOGIN_FOR_PLATE_FASHION = 8;//登陆走的页面2

    int TYPE_LOGIN_FOR_PLATE_BLOGGER = 9;//登陆走的页面3


    /**
     * The hex literals 0xAB, 0xB5 and 0xBF are 171, 181 and 191. They are ten apart, so the three
     * scan modes are distinct ints that can be used as switch case labels.
     */
    int SCAN_BIG = 0xAB;
    int SCAN_SMALL = 0xB5;
    int SCAN_LIST = 0xBF;

    String MESSAGE_FING_PAGE_737_PANTONG = "message_fing_page_737_pantong";/*找页面跟色板传递进来的参数*/

    String GALLERY_COLLECTIONOR_CANCLE = "gallery_collectionor_cancle_001";
    String REFRESH_BOOK_COOLECTY_ID = "refresh_book_shoes_colletcion";
    String REFRESH_BOOK_SUBJECT_POSITION = "refresh_book_subject_position_1077";
    String REFRESH_BOOK_SUBJECT_POSITION_PIC = "refresh_book_subject_position_pic_list";
    String REFRESH_MSG_COOLECTY_ID = "refresh_mag_shoes_colletcion";
    String SHARE_IMAGE_URL = "share_image_url";
    String DETAILS_SHARE_URL = "share_url";
    String SHARE_INF_TO_DETAILS = "SHARE_INF_TO_DETAILS";


    String REFRESH_IAMGE_FAV_STATUS = "refresh_image_fav_status";//刷新图片的收藏按钮状态
    String REFRESH_IAMGE_FAV_STATUS_BOTTOM = "refresh_image_fav_status_bottom";//刷新图片的收藏按钮状态

    String REFRESH_IAMGE_FAV_STATUS_LIST = "refresh_iamge_fav_status_list";////这个是图片列表的刷新收藏status
    String REFRESH_IAMGE_FAV_STATUS_LIST_SHOES = "refresh_iamge_fav_status_list_shoes737";////这个是图片列表的刷新收藏status

    String REFRESH_SUBJECT_FAV_STATUS = "refresh_subject_fav_status";////专题的收藏
    String REFRESH_VIDEO_FAV_STATUS = "refresh_video_fav_status";////鞋子的视频刷新
    String REFRESH_VIDEO_STATUS = "refresh_video_status_blogger";

    String REFRESH_SHEOS_BRAND_NEW_UPDATE = "user_focus_brand_nember_update";//品牌id
    String REFRSH_SHOES_BRAND_NUMBER_OR_COLL = "refrsh_shoes_brand_number_or_coll";//刷新品牌收藏或品牌id
    String REFRSH_USER_CENTER_SHEOS_CHANNEL_FOCU = "refrsh_user_center_sheos_channel_focu";
    String REFRESH_MY_SWATCHS = "refresh_my_swatchs";
    String COLOR_BLOCK_DELETE_REFRESH = "color_block_delete_refresh_740";
    String COLOR_BLOCK_DELETE_REFRESH_EDit = "color_block_delete_refresh_740_edit";

    String CLOTHESTRY = "clothestry";//是否试用
    String CLOTHESPOWER = "clothespower";//是否开通
    String SHOESBAGTRY = "shoesbagtry";//是否试用
    String SHOESBAGPOWER = "shoesbagpower";//是否开通
    String ISDAY = "isday";


    /**
     * 色彩搜索
     */
    String COLOR_SELECT_ALL = "color_select_all";
    String SELECT_PICTURE = "SELECT_PICTURE_PI_FOR_COLOR";

    String START_BG = "start_bg";

    /**
     * These style keys are digit strings, not numbers, so they must be compared with equals. Each
     * *_BEAN key below is the same digits with "_BEAN" appended, which gives every style a second,
     * separate key.
     */
    String STYLE_MAN = "1111";
    String STYLE_WOMEN = "2222";
    String STYLE_KIDS = "3333";
    String STYLE_BABY = "4444";
    /*男大网虫*/
    String STYLE_MAN_BENA = "1111_BEAN";
    /*女大网虫*/
    String STYLE_WOMEN_BEAN = "2222_BEAN";
    /*童网虫*/
    String STYLE_KIDS_BEAN = "3333_BEAN";
    /*婴网虫*/
    String STYLE_BABY_BEAN = "4444_BEAN";

    /**
     * "device" and DEVICE_ANDROID_ID's "device_android_id" are different keys. A value written
     * under one is not visible under the other.
     */
    String DEVICE_ID = "device";//设备id
    String MSG_BLOGGER_CHOOSE_GALLERY = "msg_blogger_choose_gallery";//设计师选择去图库 传资讯
    String MSG_BLOGGER_CHOOSE_GALLERY_PAGE = "msg_blogger_choose_gallery_page";


    String IS_FROM_PUSH = "is_from_push";



    String CHANNEL_CHOOESS_REFRESH = "CHANNEL_CHOOESS_REFRESH";//手机端换频道


    String IS_POWER_REFRESH_CLOTHES = "LOGIN_CLOTHES_REFRESH_IS_POWER";//刷新登录之后的选择频道是否开通


    String IS_POWER_REFRESH_SHOESS = "LOGIN_SHOES_REFRESH_IS_POWER";//刷新登录之后的选择频道是否开通


    String DEVICE_ANDROID_ID = "device_android_id";//设备id
    String OS_VERSION = "os_version";

    String WeiXinAppID = "YOUR_WECHAT_APP_ID";//appID

    String IS_SPIRATION_LIST = "IS_SPIRATION_LIST";

    String INTEGRAL_COUNT = "integral_count";


    /**
     * Ten minutes: 10 * 60 * 1000 = 600,000 ms. The product is computed in int and then widened to
     * long, which is exact at this size.
     */
    long DIFF_TIME = 10 * 60 * 1000;


    /**
     * The error code is kept as a String, so it matches other codes only through string equality.
     * A numeric 1948 would not equal it.
     */
    String ERROR_NET_CODE = "1948";

    String ERROR_NET_DESC = "无法连接到网络，请稍后重试";
    String CHANNEL_CHOOESS_REFRESH_SHOES_OFFTEN_AND_ATTENTION = "channel_chooess_refresh_shoes_offten_and_attention_gjgjjhn12";//鞋子页面频道，常用，关注刷新


    String MESSAGE_TYPE_FOR_QRC_IMG = "message_type_for0202_qrc_img";//qrc二维码

    /**
     * The clothes channel ids are strings. The V7 ids below are separate values, so the two sets
     * cannot be used in place of each other.
     */
    String MAN_CLOTHES_CHANNEL_ID = "2084";
    String WOMNE_CLOTHES_CHANNEL_ID = "2085";
    String KID_CHANNEL_ID = "111362";
    String BABY_CHANNEL_ID = "111363";
    String V7_CLOTHES_CHANNEL_MAN = "20840";
    String V7_CLOTHES_CHANNEL_WOMNE = "20850";
    String V7_CLOTHES_CHANNEL_KIDS = "20860";
    String REFRESH_CHANNEL_V7 = "refresh_channel_v7_frs";//刷新片channel之后的v7。主要用于登录刷选择频道

    /**
     * 品牌
     */
    String NEW_V7_HIS_CHANNAL_IS_BOOK_MAGAZINE = "is_show_book_magazine";

    String BRAND_FILTER = "BRAND_FILTER_brand_filter_dafafafka";
    /**
     * 关注品牌收藏
     */
    String BRAND_TITLE = "brand_title";
    String BRAND_ID = "brand_id_details";
    String MSG_INSPIRT_CHOOSE_GALLERY = "msg_inspirt_choose_gallery";

    /**
     * The values 5 and 6 are plain ints and share their range with the other int codes in this
     * interface, such as the filter codes 1 to 3.
     */
    int FASHION_CLOTHES = 5;//参照
    int FASHION_SHOES = 6;//鞋包

    /**
     * 以下是常量不动
     */
    String NO_RIGHT_DEVICE_QUTO_THUA = "-3";
    String NO_RIGHT_DEVICE = "-2";
    String NO_RIGHT = "-1";


    String NORMAL_RIGHT = "1";
    String TRY_RIGHT = "2";
    String ON_SHOW_SCAN_FILTER_CHANGED = "on_show_scan_fitler_changed_refresh";

    String THEMENAME = "detail_mame";
    String RIGHT_ICON_IS_OPEN = "right_icon_is_open";


    String UPDATE_HEAD = "update_head";//更新头像
    String UPDATE_NAME = "update_name";
    String UPDATE_USER_CENTER = "update_user_center";
    String UPDATE_SIGNATURE = "update_signature";
    String UPDATE_INTEGRAL = "update_integral";
    String UPDATE_USER_INFOS = "update_user_infos";
    String UPDATE_STATUBAR = "update_statubar";
    String UPDATE_NEXT_TIEM = "update_next_time";
    String UPDATE_EDU_LIST_DATA = "update_edu_list_data";


    String ON_SHOES_GALLERY_CHOOESED_767 = "on_shoes_gallery_chooesed_767";
    //登录成功logo
    String LOGIN_SUCCESS = "LOGIN_SUCCESS";
    /**
     * 我关注的标签
     */
    String REFRESH_USER_CENTER_FOCUS_TAG = "refresh_user_center_focus_tag";//刷新我关注标签logo
    String REFRESH_USER_CENTER_FOCUS_TAG_SHOES_FOCUS = "refresh_user_center_focus_tag_shoes_focus";
    String REFRESH_USER_CENTER_FOCUS_TAG_FIRST_ADD_TAG = "refresh_user_center_focus_tag_first_add_tag";//必须选择关注标签


    String USER_DO_NOT_CHOOESE_FOCUS_TAG = "user_do_not_chooese_focus_tag_adgbasd";
    String SAVE_SHOES_FOCUS_TAG_SUCCESS = "save_shoes_focus_tag_success_";


    String SIGNATURE = "signature";


    String TITLE = "title";    //名称
    /**
     * Per its own comment this key holds 0 or 1. The interface stores only the key; the value
     * format is set by whoever writes it.
     */
    String IS_POWER = "is_power";    //查看权限0 no 1  have
    String TRADE = "trade";   //行业
    String PHONE = "phone";
    String PASSWORD = "password";
    String JOB = "job";   //职业
    String GENDER = "gender";
    String JUST_SELECTED_MAJOR = "just_selected_major_012205";
    String NEED_SET_INFO_CHANNEL = "need_set_info_channel";
    String IS_ATTACH = "is_attach";    //是否附件  图片是1，附件是0
    String GO_TO_ATTACH = "go_to_attach";
    String GO_TO_COMMENT = "go_to_comment";

    /**
     * 判断个人资料是否完善（true：完善；false：未完善）
     */
    String IS_USERINFOS_PERFECT = "is_userinfos_perfect";

    /**
     * 原版个人资料id
     */
    String TID = "tid";//原版个人资料id
    String MID = "mid";
    String CUSTOMER_ID = "customer_id";
    String CUSTOMER_REAL_NAME = "customer_real_name";



    /******    广场     ********/
    String COURSE_ID = "course_id_new";
    String COURSE_SHARE_URL = "course_share_url_new";
    String COURSE_SHARE_DESC = "course_DESC_new";
    /*赠送信息*/
    String GIFT_MESSAGE = "gift_message";
    String EXCHANGE_TYPE = "exchange_type";
    String PAY_COURSE = "PAY_COURSE";
    String PAY_COURSE_NEW = "PAY_COURSE_new";


    String APP_PUSH_NEW = "app_push_new_7_3_7";
    /*我的积分*/
    String APP_CUSTOMER_INTEGRAL = "app_customer_integral";
    /*我的推荐*/
    String APP_RECOMMEND_MOBILE = "app_recommend_mobile";
    String APP_VERSION = "app_version";

    String HISTROY_COLUMN = "history_column";
    String HISTROY_COLUMN_Filter = "history_column_filtre";//历史滤镜

    String MAJOR_COLUMN_CACHE = "majro_channel_name_cache";
    String MAJOR_SHOES_COLUMN_CACHE = "majro_channel_shoes_name_cache";

    /**
     * This value comes from a method call, not a literal, so it is not a compile-time constant and
     * is not copied into callers. Reading it initializes the interface, which also runs the
     * SharedPrefsUtils reads and the AppManager call further down. It is declared as CharSequence,
     * so String-only methods need toString() first.
     */
    CharSequence SHOES_SUBCOLUMN_KEY_ID = shoesSubcolumnKeyIdValue();
    String LOGIN_INFO_MATION = "v7_login_info_mation";

    String IS_REGISTER_DEVICE_ID_SUCCEED = "IS_REGISTER_DEVICE_ID_SUCCEED";


    /**
     * Twenty hours: 20 * 60 * 60 * 1000 = 72,000,000 ms, which fits easily in an int.
     */
    int AOTU_LOGIN_TIME = 20 * 60 * 60 * 1000;

    /*缓存保存时长*/
    int CACHE_SAVE_TIME_SHORT_DAY = 24 * 60 * 60 * 1000;
    int CACHE_SAVE_TIME_SHORT_DWeed = 7 * 24 * 60 * 60 * 1000;
    int CACHE_SAVE_TIME_SHORT_DWeed_double = 15 * 24 * 60 * 60 * 1000;


    /**
     * The three literals join at compile time into the single key "IS_V7_HAS_BUY_VIP_VIP_7.0".
     */
    String IS_V7_HAS_BUY_VIP = "IS_V7_HAS_BUY_VIP" + "_VIP" + "_7.0";

    /**
     * The suffix is appended at compile time, giving one constant key with no separator between
     * the two parts.
     */
    String IS_V7_HAS_BUY_VIP_NOW = "IS_V7_HAS_BUY_VIP_NOW" + "330sfa";

    String DO_AUTHRITY_SUCCESS = "do_authrity_success0202";

    String POSITION = "position";
    /*导航栏颜色*/
    String TOP_BG = "top_bg";
    /*字体颜色*/
    String FONT_COLOR = "font_color";
    String STATUS_COLOR = "status_color";
    String CIRCLE_LINK = "CIRCLE_LINK";
    String INFO_LINK = "INFO_LINK";
    String EDU_LINK = "EDU_LINK";
    String USER_LINK = "USER_LINK";
    String HOME_LINK = "HOME_LINK";
    String HOME_CALENDAR = "HOME_CALENDAR";
    String BANNER_H5_URL = "banner_h5_url";
    String BANNER_IMAGE_URL = "banner_image_url";
    String BUY_VIP_URL = "buy_vip_url";
    String HOME_QRCODE = "HOME_QRCODE";
    String HOME_LOGO = "HOME_LOGO";
    String CUSTOME_ABOUT_US = "custome_about_us";
    String BUY_IMG_ANDROID = "buy_img_android";
    String PT_ALL_ID = "panTong_all_id";
    String COMPANY_PHOE_NUMBER = "0000-00000000";
    //联系我们

    String COMPANY_PHOE_NUMBER_CONTACT_US = "0000-0000000000";

    String IS_CHECK_REMEMBER_PSW = "is_check_remember_psw";

    /**
     * The trailing slash is part of the key text. Any code that builds or looks up this key must
     * include it exactly.
     */
    String CHANNEL_TAG = "channel_tag_03256231/";

    String ALL_FOCUS_TAG_LIST_JSON = "ALL_FOCUS_TAG_LIST_JSON";

    String HUAWEI_APK_PASSED = "HUAWEI_MAKET_VERSION_PASSED";

    /*自定义广告*/
    String CUSTOME_SETTINGS = "custome_settings";
    String CUSTOME_QRCODE_URL = "qrcode_url";
    String REFRESH_APP_RIGHT = "refresh_app_right_050popp";
    /*
            开通时间
             */
    String TIME_BETTWEN = "time_bettwen";
    /*长按的id*/
    String INSPRIATION_NEW_TAG_ID = "inspriation_new_tag_id";
    /*滤镜url*/
    String CURRENT_FILTER_KEY = "filter_key";
    /*滤镜色值*/
    String CURRENT_FILTER_LEVEL_ID = "current_level_map";
    /*滤镜名字*/
    String CURRENT_FILTER_ID = "filter_id";

    String SP_CACHE_FILE_NAME = "DitionConfigData";
    String CHANGE_SEARCH_TYPE = "change_color_type";//切换颜色
    String MESSAGE_TYPE_FOR_CHANNEL = "message_type_for_just_channel";//切换频道
    String TAG_ID = "tag_id_7_0";//标准id

    String TAG_ID_OFTEN_USE = "tag_id_often_use";//常用id

    String TAG_NAME_OFTEN_USER_ = "tag_id_often_use_ttagtagta";  //常用type

    String OFTEN_BROWERS_CLOTHES = "often_user_brower_clothes_by";

    String OFTEN_BROWERS_SHOES = "often_user_brower_Shoes_by";


    String CHANGE_SEARCH_TYPE_EdIT = "change_color_type_eidt";


    String CHANNEL = "channel";
    String COLUMN = "column";
    String SUBCOLUMN = "subcolumn";
    String CHANNEL_CLOTHES = "FASHION_COLTHES_CACHE_save";
    String CHANNEL_CIRCLE = "circle_cache_save";
    String CHANNEL_SHOES = "FASHION_SHOES_CACHE_save";
    /**
     * The semicolon at the end is part of the key text. Readers and writers of this cache entry
     * must share this constant rather than retype the string.
     */
    String CHANNEL_EDUCATION_CHANNE = "education_cache_save;";
    String EDUCATION_BANNER_CACHE = "education_banner_cache";
    String EDUCATION_COLUMN_CACHE_BTN = "education_column_cache_btn";
    String EDUCATION_COLUMN_CACHE_LIST = "education_column_cache_list";
    String BLOGER_GALLERY_CACHE = "bloger_gallery_cache";
    String BLOGER_SEARCH_TAG_CACHE = "bloger_search_tag_cache";
    String BLOGGER_PICTURE_CANCEL_REREFSH = "blogger_picture_cancel_rerefsh";
    String COLOR_NEW_TXC = "COLOR_TSC_TSC_TCX";//当前的色彩色彩搜索色彩搜索.


    String COLOR_RECOMEND = "COLOR_RECOMEND_02036012566121";//当前的色彩色彩搜索色彩搜索.

    String NEW_V7_HIS_CHANNAL = "new_v7_his_channal";//v7的最后一次进入的栏目id

    String NEW_V7_HIS_CHANNAL_NAME = "current_majro_name";//专业名字


    String IS_SHOES_FILTER = "is_shoes_filter";//鞋子的种类
    String IS_SHOES_PIN_JIE = "is_show_pin_jie";//拼接的样式
    String PIN_JIE_PORTRAIT_LAND_SCAPE = "pin_jie_portrait_or_land_scape_look_mode";//拼接的样式
    String SWITHC_VERSION_V7 = "swithc_version_v7";//切换成7.0
    String COLOR_VALUE = "pan_tong_code_color";//当前的色彩色彩搜索色彩搜索.
    String VIEW_TYPE = "view_type";//鞋子的记录


    String V7_GALLERY_ID = "V7_GALLERY_ID_gallery_id";

    String V7_CURRENT_PICTURE_ID = "V7_CURRENT_PICTURE_ID_fafaf";


    String V7_NEW_SHOES_CHANNEL_ID = "v7_new_shoes_channel_id_id_new_shoes";

    String V7_NEW_SHOES_CHANNEL_NAME = "v7_new_shoes_channel_name_name_new_shoes";

    String V7_FILTER_ID_LIST = "v7_filter_id_list";

    String PANTONGCODE = "pan_tong_code";

    String PANTONG_RGB = "pan_tong_rgb_size";//色坯的大小

    String PALLET_ID = "pallet_id";

    //颜色搜索

    String KEY_WORDS = "key_words";

    String KEY_WORDS_FOR_RECM = "key_words_for_recommed";

    String TAB_FONT_COLOR = "TAB_FONT_COLOR";

    String MODEL_COLLECTION_CHANGED = "MOTU_COOL_MODEL_CHANGEDG";


    String   IS_V7_NEW_INFO_MATION = "IS_V7_NEW_INFO_MATION";

    //传一个标记进来

    String   IS_V7_NEW_INFO_MATION_JUST_CHANNEL_ID= "is_v7_new_info_mation_just_channel_id";


    String SHOW_SCAN_ID_PARENT_ID = "show_scan_id_parent_id";
    String PRODUCT_INTRODUCE_URL = "product_introduce_url";



    String USER_FOCU_LIST_STRING = "user_focu_list_string";

    String IS_FROM_SEARCHIMAGE = "is_from_searchimage";
    String IS_FROM_CLOTHES = "is_from_clothes";

    String IS_FROM_LIST = "is_from_list";//判断是否从单品辅助灰判断进去。

    String IS_FROM_PALLET = "is_from_pallet";//这个只在选择使用进入。

    String IS_FOR_COLOR = "is_for_color";//判断是否过来采集色彩的，传值过来过来为了不进入色彩搜索。

    String DATA_TYPE = "data_type_v7";

    String IS_FROM_SHOES_LIST = "is_from_shoes_list";

    String IS_FROM_BOOK = "is_from_book";


    String NICK_NAME = "nick_name";
    String CLEAN_SEARCH_WORD = "clean_seach_worda_rest";//v7点击左上角清空


    String SELECT_DAY = "select_day";//选中的日期

    String FOUCU_SHOU_FORM_USERCENTER = "foucu_shou_form_usercenter333";

    String BIRTHDAY = "birthday";
    String BLOGGER_SORT_ROLE = "blogger_sort_role";


    String AREA_ID = "area_id";

    String HIDEORSHOWSCANMODESHOES = "hideorshowscanmodeshoe";
    String HIDEORSHOWSCANMODE = "hideorshowscanmode";

    String SCNA_MODE = "SCAN_MODE_ALL";


    String FINISH_LOGING = "finish_loging_FAHSIN";
    String FINISH_LOGING_COde = "finish_loging_FAHSIN_code_and_login";
    String FINISH_SHOES_RECMOOMED_PAGE = "finish_shoes_recmoome_page_on0101";


    String V7_CREATE_GALLERY_SUCCESS_REFRES_SHOES = "shoes_gallery_create_success";
    String V7_CREATE_GALLERY_SUCCESS_REFRES = "v7_create_gallery_success_refres";
    String CREATE_GALLERY_SUCCESS = "create_gallery_success_refresh";


    String IS_USER_NET_SKIN = "is_user_net_skin";

    /**
     * The list modes are 3, 4, 5 and 14, written partly in hex. They are distinct from each other,
     * so they can serve as switch case labels together.
     */
    int V7_IMAGE_LIST_MODE = 0x0003;//图片列表模式

    int V7_SUBJECT_LIST_MODE = 0x0004;//专题列表模式

    int V7_SUBJECT_BRADN_MODE = 0x0005;//品牌列表模式

    int V7_VIDEO_LIST_MODE = 14;//视频列表模式

    String MESSAGE_FING_PAGE_745_PANTONG = "message_fing_page_745_pantong_board";/*找页面跟色板传递进来的参数*/
    String MESSAGE_FING_PAGE_737_TO_INFOMATION = "find_page_to_info_mation_737";
    String MESSAGE_TYPE_FOR_QRC = "MESSAGE_TYPE_FOR_qrc_COLOR";/*找页面跟色板传递进来的参数*/
    String MESSAGE_TYPE_FOR_COLOR_STUDIO_PANTONG = "message_type_for_color_studio_pantong";/*找页面跟色板传递进来的参数*/
    String MESSAGE_TYPE_FOR_COLOR_BOARD_RETIVER_INOF = "message_type_for_color_board_retiver_inof";/*找页面跟色板传递进来的参数*/
    String REFRESH_OFTEN_BROWER_STARTY = "refresh_often_brower_starty_11";
    String MSG_FOR_FIND_PAGE_737 = "msg_for_find_page_737";

    String V7_FILTER_MSG_0213 = "v7_filter_msg_0213";

    String V7_FILTER_BRAND_MSG_0213 = "v7_filter_BRAND_DADADA_msg_0213";/*把滤镜筛选的id传过去*/

    String V7_FILTER_BRAND_ANALYSIS_MSG_0213 = "v7_filter_BRAND_DADADA_analysis_msg_0213";/*把滤镜筛选的id传过去*/

    String V7_FILTER_MSG_0214 = "v7_filter_msg_0214_090909";

    String V7_FILTER_MSG_0215 = "v7_filter_msg_0215_10101010";

    String MSG_CLOTHES_745_SEARCH = "CLOTHES_645_SEARCH_FRAGMENT";/*处理扫到进入相似的数据*/

    String v745_FILTER_ID_MAP = "v7_filter_id_list_745";

    String DETAIL_COLOR = "detail_color";//详情带进来的色彩

    String COLOR_SEARCH_FOR_MANY = "many_color_search";//new
    String COLOR_SEARCH_FOR_MANY_EdIT = "many_color_search_edit";

    String COLOR_LIST = "color_lsit_fdfaff";//new

    String SHOW_SCAN_ID = "show_scan_id_for_details";
    String SHOW_SCAN_TAB_CONTROLL = "show_scan_tab_controller_flag";
    String SHOW_SCAN_NAME = "SHOW_SCAN_NAME_chin";/*显示一个单品或者参照的名字*/
    String HAS_BLOOGER_RIGHT = "has_blogger_right";/*true是有权限，false是没有*/
    String HAS_BLOOGER_RIGHT_try = "has_blogger_right_try_right";/*true是有权限，false是没有*/
    String RECOMMEND_APP_IMG = "recommend_app_img";
    /*这个是定时器计时时间*/
    long SHOW_DIALOG_DIFF_TIME = 24 * 60 * 60 * 1000;
    /*推荐app的url*/
    String RECOMMEND_APP_URL = "recommend_app_url";

    String HAS_CHOOES_CHANNEL_COLOR_PANTONG = "has_chooes_channel_color_pantong024562";
    String USER_SCAN_SHOW_TYPE_CHANGED = "user_scan_show_type_changed740";/*切换单品参照*/
    String COLOR_UPDATE = "color_update";
    String COLOR_UPDATE_DETAIL = "color_update_detail";
    String DETAIL_THEME_UPDATE = "detail_theme_update";
    String OPEN_TIME_DEIT = "open_time_for_color_edit";/*编辑的时光轴*/
    String FIRST_FOCUS_TAG = "FIRST_FOCUS_TAG_shoes_tag_biaoqian";


    String DELETE_OFTEN_SCAN_V7_NEW_VERSION = "delete_often_scan_v7_new_version";
    String COLOR_ANALYSIS_FILTER_MORE_ONE = "color_analysis_filter_more_one";
    String COLOR_ANALYSIS_FILTER_MORE_TWO = "color_analysis_filter_more_two";
    String COLOR_ANALYSIS_FILTER_MORE_Three = "color_analysis_filter_more_three";
    /* 单品参乐助手 专业版*/
    String COLOR_ANALYSIS_FILTER_MORE_FOUR = "color_analysis_filter_more_four";
    /* 单品参乐助手  海外版*/
    String COLOR_ANALYSIS_FILTER_MORE_FIVE = "color_analysis_filter_more_five";
    String COLOR_ANALYSIS_FILTER_MORE_SIX = "color_analysis_filter_more_six";
    String USER_SCAN_SHOW_TYPE = "user_scan_show_pic_or_danzhang";


    String REFRESH_FIND_PAGE_BLOGGER_STATUS = "refresh_find_page_740_blogger_stauaa";/*找页面跟随状态进行刷新*/


    String REFRESH_FIND_PAGE_BLOGGER_STATUS_SPRITE = "refresh_find_page_740_blogger_stauaa_SPRITEDSADA";/*找页面跟随状态进行刷新*/

    String REFRESH_BLOGGER_SEARACH = "refresh_blogger_searach";/*找页面跟随状态进行刷新*/
    String REFRESH_BLOGGER_FOCUS  = "refresh_blogger_focus";/*找页面跟随状态进行刷新*/
    String REFRESH_BLOGGER_COLLECTION  = "refresh_blogger_collection";/*找页面跟随状态进行刷新*/

    String REFRESH_MSG_DOT  = "refresh_msg_dot";/*刷新一下消息*/

    String V7_VERSION_7_2_KEYWORDS = "v7_version_7_2_keywords01659874";/*鞋子的时候 可用*/
    String V7_VERSION_7_2_KEYWORDS_SHOES = "v7_version_7_2__SHOES_keywords01659874";/*鞋子的时候 可用*/

    String IS_TRY = "is_try";

    String PIC_COUNT = "pic_count";/*单品图片数量*/

    String PICTURE_ID = "pictureId";
    String PICTURE_TITLE = "pictureTitle";
    String PICTURE_QUALITY = "picture_quality";

    String OTHER_TYPE = "other_type";/*刷新品牌另申请的收藏= 1  普通的是=0*/


    String HOT_OR_NEW = "hot_or_new";
    String REL_HOT = "hot";
    String REL_NEW = "new";
    String REL_SEARCH = "rel";
    String SEARCH_RESULT_TYPE = "search_result_type";


    String DETAIL_TYPE = "detail_type";/*判断详情是单品or参照*/
    String DETAIL_PAN_ID = "PAN_TONG_ID";/*色值*/
    String DETAIL_PAN_NAME = "PAN_TONG_NAME";/*色名字*/
    String DETAIL_PAN_RGB = "PAN_TONG_RGB";/*色RGB*/

    String IS_HAVE_THEME = "is_have_theme";/*刷新首页数据*/

    String ON_COLOR_ANALYSIS_CHANGED = "on_color_analysis_changed_QRU";

    /**
     * One string holding three bracketed numbers separated by commas. The interface keeps it as a
     * single piece of text; nothing here splits it into parts.
     */
    String QUSHI_YUCE_JIN_JIE_VERSION_ID = "[32811],[130883],[144093]";

    String ON_COLOR_ANALYSIS_CHANGED_ONCONTTORY = "on_color_analysis_changed_reverse";

    String IS_V7_DEVICES_HAS_RIGHT = "is_v7_devices_has_right";

    String MUIT_COLOR_LIST = "color_list_for_sheos_search_match";




    String REFRESH_BRAND_FRAGMNET_FOCUS_TAG = "refresh_brand_fragmnet_focus_tag";/*添加我的品牌标识*/

    String TOKEN = "token";/*token*/
    String HISTORY_PAGE_ID = "main_activity_page_his_id";

    String FILTER_CACHE = "filter_chche";

    String FILE_DATA = "FILE_DATA_search_image_by_image";

    /**
     * These four keys are read by SharedPrefsUtils.getString below to pick the shoe channel ids.
     * If their text changes, ids stored under the old text are no longer found and the fields fall
     * back to their literals.
     */
    String NEW_SHOES_WOMEM_CHNANLE_ID = "new_shoes_women_channle_id_7_3";

    String NEW_SHOES_MEM_CHNANLE_ID = "new_shoes_men_channle_id_7_3";


    String NEW_SHOES_SPORT_CHNANLE_ID = "new_shoes_SPORT_channle_id_7_3";


    String NEW_SHOES_BAGS_CHNANLE_ID = "new_shoes_BAGS_channle_id_7_3";

    /*鞋子频道id，没有缓存时用默认值*/
    String SPORT_CHANNEL_ID = TextUtils.isEmpty(SharedPrefsUtils.getString(NEW_SHOES_SPORT_CHNANLE_ID)) ? "43195"
            : SharedPrefsUtils.getString(NEW_SHOES_SPORT_CHNANLE_ID);

    /**
     * Same pattern as SPORT_CHANNEL_ID, with its own key and fallback "43437". Empty or null
     * stored text picks the literal.
     */
    String SHOEN_BAGS_CHANNEL_ID = TextUtils.isEmpty(SharedPrefsUtils.getString(NEW_SHOES_BAGS_CHNANLE_ID)) ? "43437"
            : SharedPrefsUtils.getString(NEW_SHOES_BAGS_CHNANLE_ID);

    /**
     * Same pattern: the stored value under NEW_SHOES_MEM_CHNANLE_ID wins when non-empty, else
     * "32801". The value is fixed at initialization time.
     */
    String MAN_SHOEM_CHANNE_ID = TextUtils.isEmpty(SharedPrefsUtils.getString(NEW_SHOES_MEM_CHNANLE_ID)) ? "32801"
            : SharedPrefsUtils.getString(NEW_SHOES_MEM_CHNANLE_ID);

    /**
     * Same pattern with NEW_SHOES_WOMEM_CHNANLE_ID and fallback "32802". This is the last of the
     * four reads that run when the interface initializes.
     */
    String WOMEN_SHEOMS_CHANNEL_ID = TextUtils.isEmpty(SharedPrefsUtils.getString(NEW_SHOES_WOMEM_CHNANLE_ID)) ? "32802"
            : SharedPrefsUtils.getString(NEW_SHOES_WOMEM_CHNANLE_ID);




    String FIND_PAGE_SEARCH_CHOOSE_CHANNEL = "find_page_search_choose_channel";/*找页面搜索页面选择频道*/

    String V7_FILTER_SHOES_RECOMMEND_ID = "v7_filter_shoes_recommend_id_data_list_attr";//这个是鞋的时候颜色id




    String FIND_PAGE_SEARCH_CHOOSE_CHANNEL_SEARCh_RESUTL = "find_page_search_choose_channel_SEARCY_RESUT";/*找页面搜索页面选择频道*/

    String FIND_PAGE_SEARCH_CHOOSE_CHANNEL_SEARCh_RESUTL_FIND_PAGE = "find_page_search_choose_channel_SEARCY_RESUT_findPage";/*找页面搜索页面选择频道*/


    String OFTEN_BROWERS_CLOTHES_V7 = "often_browers_clothes_v7_user_often_brower";/*v7常用标签*/
    String SHOES_HISTORY_CHANNE_ID_NEW = "shoes_channel_history_id_v734";//查看相参照历史频道的
    String CLOTHES_HISTORY_CHANNE_ID_NEW = "clothes_channel_history_id_v734";//查看相参照历史频道的

    String SHOES_TYPE_BOOK = "shoes_type_book_981";

    /**
     * The two blogger list codes are consecutive ints, 1101 and 1102, so code that branches on
     * them can tell recommended from followed by value.
     */
    int RECOMEND_BLOGGER = 1101;/*推荐*/
    int FOCUS_BLOGGER = 1102;/*关注*/


    String FROM_DETAILS_TYPE = "to_se_zu_details_type";/*详情进入色祖*/

    String PAGE = "page";


    String EXITPOSITION_SHOES = "exit_position_SHOES";/*鞋子的频道标记*/

    String EXITPOSITION_EDU = "exit_position_EDU";/*教育的频道标记*/

    String EXITPOSITION = "exit_position_clothes";/*衣服的频道标记*/

    /**
     * Plain, popular-colour and reset filters use 1, 2 and 3. The brand variants use large,
     * distinct values so they cannot match those three small codes.
     */
    int FILTER_FASHION_COLOR = 2;//流行色
    int FILTER_NORMAL = 1;
    int FILTER_RESET = 3;
    int FILTER_NORMAL_BRAND = 12465654;
    int FILTER_RESET_BRAND = 12362653;

    String MOTO_ID = "MOTO_ID";
    String FILE_DATA_POSITION = "file_data_position_for_search";


    /**
     * 鞋子书的颜色动画
     */
    String SHOES_BIG_IAMG_GUIDE = "guide_finish_tos_imsge_";
    String EXIT_LOGIN_STATUS = "exit_login_status";

    String SCAN_NOW = "start_scan";//颜色传入图片扫描
    String REGESITER_FIRST_DO_THIING = "regeister_first_start";//先做一下启动之后的准备活动

    String REGESITER_RESOURCE = "regeister_resource";

    String RELEASE_HOST = "release_host";

    String PREVIEW_RELEASE_HOST = "preview_release_host";

    String TEST_HOST = "test_host";

    String PAGE_FOR_RECM = "PAGE_FOR_RECOMMEND";



    String V7_COLLCETION_PIC_CHOOES_GALLERY_ALREADY = "V7_COLLCETION_PIC_CHOOES_GALLERY_ALREADY";//之前来自详情
    String REFRESH_FASHION_CIRCLE_AND_H5 = "refresh_fashion_circle_and_h5";//穿衣参照圈子跟grid刷新

    String STOP_FIND_PAGE_BANNER = "stop_find_page_banner";////BANNer找发现
    String START_FIND_PAGE_BANNER = "start_find_page_banner";////BANNer找发现
    String CHANNEL_TYPE = "chanene_type";////频道type


    String V7_RIGHT_STRNG_JSON_STRING = "V7_RIGHT_STRNG_JSON_STRING_020305";
    String V7_CHANNEL_AND_COLUMN_RIGH_JSON_STRING = "v7_channel_and_column_righ_json_string";




    String HIDE_SHOES_CHOOES = "hide_shoes_chooes_3300";//隐藏鞋子的选择

    String CONTROL_PARENT_SCROLL_SWITHC = "control_parent_scroll_swithc_030105";//控制父亲的滚动




    String CHANNEL_CHOOESS_REFRESH_v7v7_0909 = "CHANNEL_CHOOESS_REFRESH_v7v7009";

    String YC_COMPANY_NAME = "yc_company_name";

    String YC_BUSINESS_ID = "yc_business_id";

    String  YC_PHONE= "yc_phone";
    String YC_IS_COMPANY_YEARCAR = "yc_is_company_yearcar";/*公司年会卡*/

    String YC_COUNT= "yc_count";/*可开年会数*/

    String YC_ALREADY_COUNT= "yc_already_count";

    String YC_VALID_TIME= "yc_valid_time";
    String FAV_TYPE= "fav_type";/*收藏类型：SUBJECT = "subject"专题；HISTORY = "history"资讯；VIDEO = "video"视频；COLOR_BOARD = "color_board"色板；*/

    /**
     * A plain int request code, distinct from the hex scan modes 171, 181 and 191 above.
     */
    int SCAN_IMAGE_SHOES = 1915;

    String SHOES_MEN ="fashion_shoes_man";/*男鞋书*/
    String SHOES_SUBJECT_ID ="shoes_subject_id";/*专题id*/

    String SHOES_WOMEN ="fashion_shoes_women";/*女鞋*/

    String SHOES_SPORT ="fashion_shoes_SPORT";/*sporut*/

    String SHOES_BAGS ="fashion_shoes_bags";/*包包*/

    String SHOES_MEN_BEAN ="fashion_shoes_man_bean";/*男大网虫*/

    String SHOES_WOME_BEAN ="fashion_shoes_women_bean";/*女大网虫*/

    String SHOES_SPORT_BEAN ="fashion_shoes_sports_bean";

    String SHOES_BAGS_BEAN ="fashion_shoes_bags_bean";

    /**
     * This base address has no trailing slash, unlike FOCUT_TAG_HTTP_START, so a path joined to it
     * must start with its own slash.
     */
    String MOTU_SHOES_START_HTTP = "https://shoes.styleapp.example";
    String MOTU_CHOOESE_IAMGE_MATERIAL_SUCCESS = "motu_chones_material_form_pinc";
    String SHOES_FOLLOW_WORD_CACHE ="shoes_follow_cache_for_tag_focus";/*鞋子关注的标签的人*/

    String IS_LOGIN ="isLogin";


    String LOGIN_TYPE_INFO ="user_login_type_for_auto_login";

    String USER_CENTER_BG = "user_center_bg";/*主页背景*/

    String SHOE_BOOKE_MOD = "shoe_booke_mod_look";/*书模式*/
    String MO_TU_LOADDING = "MO_TU_IS_LOADING_RESOURCE";
    String BOTTOM_TYPE = "BOTTOM_TYPE_FOR_DETAILS";/*详情是单品还是参照*/

    /**
     * Returns the same literal on every call. SHOES_SUBCOLUMN_KEY_ID is initialized through this
     * call, so that field holds this text without being a compile-time constant. As a static
     * interface method it is called through AppConfig and is not inherited by implementing
     * classes.
     */
    static CharSequence shoesSubcolumnKeyIdValue() {
        return "36093";//v7鞋包的key值id
    }

    String BOOK_GUIDE_FINISH = "guide_finish_tos_book";

    String isShowGuidePage = "isshowguidepage";
    String isShowZxGuidePage = "isshowzxguidepage";

    String SPIRATION_PANGTONG_CAHCE = "spiration_pangtong_cache_cal";//色环灵感

    String SPIRATION_PANGTONG_CAHCE_COLOR_ID = "spiration_pangtong_cache_cal_COLOR_ID";//色环灵感主题

    String VIP = "vip";/*vip*/
    String CURRENT_CHANNEL = "current_channel";/*当前的频道*/
    String CURRENT_CHANNEL_FILTER = "current_channel_FILTER";/*当前的频道*/

    String IS_AGREE_PRIVACY_STATEMENT = "IS_AGREE_PRIVACY_STATEMENT";

    String CLOSE_PIN_JIE_TAB_SCROOL = "close_pin_jie_tab_scrool_001";/*关闭拼接的训话*/

    String CHANGE_STATUS_BAR_COLOR = "change_status_bar_color";/*设置导航栏*/

    /**
     * The trailing slash lets a file name be appended directly to form the full image path.
     */
    String FOCUT_TAG_HTTP_START = "https://www.styleapp.example/public/img/follow_pic/";
    String SORT_TYPE = "SORI_TYPE_new_hot";


    String SELETED_CAMERA = "seleted_camera_PUC";

    /**
     * A fixed brand id kept as text, unlike the shoe channel ids above, which may come from stored
     * values.
     */
    String SHOES_BRAND_ID_PI = "142222";

    /**
     * Computed once, at interface initialization: "1" if AppManager's isShowHttpLog is true at
     * that moment, "0" otherwise. Later changes to that flag do not change this field. If this
     * call or any of the SharedPrefsUtils reads throws, initialization fails with
     * ExceptionInInitializerError. After that, every later use of the computed fields fails with
     * NoClassDefFoundError.
     */
    String REQ_CACHE = AppManager.getInstance().isShowHttpLog ? "1" : "0";//缓存

}
