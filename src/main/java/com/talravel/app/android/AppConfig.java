/*
 * Gathers the app's shared constants in one interface, so any class can read them by name or by
 * implementing it; each field is implicitly public, static and final. The string constants are key
 * names for settings, cached data and values handed between screens, and the int constants are
 * section, mode and type codes. Because all of them are compile-time constants, their values are
 * copied into every class that uses them, so a changed value takes effect only once those classes
 * are rebuilt.
 */
package com.talravel.app.android;

public interface AppConfig {
    /**
     * Where one of these strings names data already saved, changing the string leaves that data
     * under the old key, where it is no longer read.
     */
    String COULUMN_ID = "column_id";
    String SUB_COLUMN_ID = "subcolumn_id";
/**
 * 软件设置的属性字段
 * */
String SP_CACHE_FILE_NAME = "dition_config_data";
String PREVIEW_RELEASE_HOST = "preview_release_host";
    String TEST_HOST = "test_host";
    String RELEASE_HOST = "release_host";
    String OS_VERSION = "os_version";
    String DEVICE_ID = "device";
    String APP_VERSION = "app_version";
    String CURRENT_PAGE = "current_page";
    String P_POSITION = "pic_position";
    String PIC_COUNT = "pic_count";
    String PICTURE_QUALITY = "picture_quality";
    String PLATFORM = "";
    /**
     * The clothes and shoes channel keys are different strings, so the channel remembered for one
     * section never overwrites the other's.
     */
    String EXIT_CLOTHES_CURRENT_CHANNEL = "EXIT_CURRENT_CLOTHES_CHANNEL_sxx";
    String EXIT_SHOES_CURRENT_CHANNEL = "EXIT_CURRENT_SHOES_CHANNAL_sll";
    String ISATTACH = "isattach";
    /**
     * The section codes run from 1 to 4. GOTO_EDUCATION shares the value 4 with TYPE_VIDEO_LIST,
     * so a single switch over both sets would not compile, because Java rejects duplicate case
     * labels.
     */
    int GOTO_CLOTHES = 1;
    int GOTO_SHOES = 2;
    int GOTO_FASHION_CIRCLE = 3;
    int GOTO_EDUCATION = 4;
    int TYPE_VIDEO_LIST = 4;
    String CHANNEL_ID = "channel_id2";
    /**
     * Each audience has a pair of channel keys, one plain and one ending in SHOES, which keeps the
     * clothes and shoes choices for that audience apart.
     */
    String MNE_CHANNEL_ID = "WEN_CHANNEL_ID";
    String MNE_CHANNEL_ID_SHOES = "WEN_CHANNEL_ID_SHOES";
    String WOMNE_CHANNEL_ID = "WOWEN_CHANNEL_ID";
    String WOMNE_CHANNEL_ID_SHOES = "WOWEN_CHANNEL_ID_SHOES";
    String BABY_CHANNEL_ID = "BABY_CHANNEL_ID";
    String BABY_CHANNEL_ID_SHOES = "BABY_CHANNEL_ID_SHOES";
    String KID_CHANNEL_ID = "KID_CHANNEL_ID";
    String KID_CHANNEL_ID_SHOES = "KID_CHANNEL_ID_SHOES";
    String FAV_TYPE = "fav_type";
    String CURRENT_COLUNN = "current_sub_column";
    String PRODUCT_INTRODUCE_URL = "product_introduce_url";
    String GENDER = "gender";
    String FILTER_CACHE = "filter_chche";
    String CURRENT_COLUNN_NOW = "SEARCH_CUTTENT_ID";
    String CACHE_PAGE = "cache_page_first";
    String FILLTER_KEY_LIST = "filter_list_key_name";
    String FILTER_ID_LSIT = "filter_list_key_id";
    String CURRENT_FILTER_ID = "current_filter_id_list";
    String CURRENT_FILTER_KEY = "current_filter_key_list";
    String ITEM_SUBJECT_ID = "item_subject_id";
    String PAY_COURSE = "PAY_COURSE";
    String EDUCATION_CACHE = "FASHION_EDU_CACHE";
    String FREE_EDUCATION_CACHE = "FREEE_EDUCATION_CACHE";
    String IS_LIST_DETAILS = "enter_details";
    String FASHION_CLOTHES_CACHE = "FASHION_COLTHES_CACHE";
    String FASHION_SHOES_CACHE = "FASHION_SHOES_CACHE";
    String FASHION_CIRCLE_CACHE = "FASHION_CIRCLE_CACHE";
    String FASHION_CIRCLE_LIST_CACHE = "FASHION_LIST_CACHE";
    String IN_NEED_CLEAN_CACHE = "clean_cache_of_picture";
    int VIEW_PAGER_CACHE = 1;
    /**
     * Read as milliseconds, 1000 * 60 * 60 * 24 is 86,400,000, which is one day. The product is
     * computed in int arithmetic, so a span longer than about 24.8 days would overflow and turn
     * negative.
     */
    int CACHE_SAVE_TIME = 1000 * 60 * 60 * 24;
    /**
     * 1000 * 60 * 60 gives 3,600,000, which is one hour in milliseconds and well inside the int
     * range.
     */
    int diffTime = 1000 * 60 * 60;
    long BREAK_TIME = 380L;
    /**
     * The codes 5, 6 and 8 do not overlap the GOTO codes 1 to 4, so the two sets can be told apart
     * by value.
     */
    int FASHION_CLOTHES = 5;
    int FASHION_SHOES = 6;

    int FASHION_CIRCLE = 8;
    int CIRCLE = 99;
    int TO_FASHION_CIRCLE_FORM_SINGN = 352642552;
    int FASHION_CORLOR_FILTER = 121425;
    String COLORVALUE = "colorvalue";
/**
 * 文章详情布局跳转的时候的具体的字段
 * */
    String DETAILS_TIDS = "details_tids";
    String DETAILS_CHANNAL_ID = "details_channel_id";
    String DETAILS_lIST_DATA = "details_list_data";
    String DETAILS_PAGE = "details_current_page";
    String DETAILS_COLUMN_ID = "details_column_id";
    String DETAILS_SUBCOLUMN_ID = "detials_subcolumn_id";
    String DETAILS_SHARE_URL = "share_ur;";
    String DETAILS_SHARE_PATH = "share_path";
    String HEAD = "head";

    String USER_COMPANY = "user_company";
    String USER_POSTION = "user_postion";//职位
    //个人中心背景标志
    String USER_CENTER_BG = "user_center_bg";
    int EDUCATION = 95;
    int DIE_XUN_EDUCATION = 38;
    String FASHION_CIRCLE_BEAN = "FASHION_CIRCLE_BEAN";
    String EXIT_CLOTHES_POSOTION_EXIT = "EXIT_VIEW_PAGER_POSIITON_CLOTHES_smm";//退出前的ViewPager的position的数值
    String EXIT_SHOES_POSOTION_EXIT = "EXIT_VIEW_PAGER_POSIITON_SHOES_dss";
    String EXIT_CIRCLE_POSOTION_EXIT = "EXIT_VIEW_PAGER_POSIITON_CIRLCE_dff";
    String EXIT_EDUCATION_POSOTION_EXIT = "EXIT_VIEW_PAGER_POSITION_EDUCATION_POSIIOTN_SSS";
    String APP_CUSTOMER_INTEGRAL = "APP_CUSTOMER_INTEGRAL_";//个人积分
    /**
     * CLEAR_CACHE, ALREADY_FILTERED and ALTEADY_FITLERED_SHOWD are all distinct from each other
     * and from the small section codes, so each one can be recognised by value alone.
     */
    int CLEAR_CACHE = 12141516;
    String CLICK_CLEAN_CANCHE = "CLEAN_CLICK_CACHE";
    int ALREADY_FILTERED = 17354562;
    int ALTEADY_FITLERED_SHOWD = 136296984;

    int SCAN_BIG = 171;//大图模式
    int SCAN_LIST = 191;//列表模式
    int SCAN_SMALL = 181;
    String CURRENT_SCAN_MODE = "CURRENT_SCAN_MODE";

    /**
     * The three login codes differ from each other and from TO_FASHION_CIRCLE_FORM_SINGN, so each
     * one can be recognised by value alone.
     */
    int TO_EDUCATION_FORM_SINGN = 1256487;//只是登录的时候
    int TO_EDUCATION_FORM_SINGN_CLOTHES = 125648447;//登录服装的筛选
    int TO_EDUCATION_FORM_SINGN_SHOES = 125641187;//登录鞋帽的筛选

    /**
     * The shoes scan codes repeat 171, 191 and 181 from the general set. A mode read under
     * CURRENT_SCAN_MODE_SHOES therefore also compares equal to SCAN_BIG, SCAN_LIST or SCAN_SMALL.
     */
    int SHOES_SCAN_BIG = 171;//大图模式
    int SHOES_SCAN_LIST = 191;//列表模式
    int SHOES_SCAN_SMALL = 181;

    String CURRENT_SCAN_MODE_SHOES = "current_scan_mode_shoes";
    String THEME_DESCRIPTION = "description";
    String theme_shareurl = "shareurl";
    String THEMENAME = "themename";
    String SUBTHEMEID = "subthemeid";
    String SUBSUBJECTID = "SUBSUBJECTID";
    String TOKEN = "token";


    /**
     * Each audience has a style code and a separate BEAN code: 1 and 11, 12 and 23, 77 and 777,
     * and 3 and 33. All eight values differ, so no code can be mistaken for another.
     */
    int STYLE_MAN = 1;
    int STYLE_WOMEN = 12;
    int STYLE_BABY = 77;
    int STYLE_KIDS = 3;
    int STYLE_MAN_BEAN = 11;
    int STYLE_WOMEN_BEAN = 23;
    int STYLE_BABY_BEAN = 777;
    int STYLE_KIDS_BEAN = 33;
    String IS_CHECK_REMEMBER_PSW = "is_check_remember_psw";
    String PASSWORD = "password";
    String PHONE = "phone";
    String SHOESBAGPOWER = "shoesBagPower";
    String SHOESBAGTRY = "shoesBagTry";
    String CLOTHESPOWER = "clothesPower";
    String CLOTHESTRY = "clothesTry";
    String DETAILS_VIDEO_TITLE = "details_title_video";
    String DETAILS_VIDEO_URL = "detaisl_url_video";
    String BIRTHDAY = "birthday";

    String BUY_IMG_ANDROID = "buy_img_android";
    String DETAILS_COLOR = "details_colors_pan_tong_color";
    String SHOE_KEYNAME = "shoe_keyname";
    String SHOE_KEYVALUE = "shoe_keyvalue";
    /**
     * Unlike the constants around it, this one holds message text, not a key name.
     */
    String ERROR_NET_WORK = "当前网络不可用";
    String IS_FIRST_USE = "is_first_use";
    String PANTONG_COLOR_NAME = "pangtong_color_name";
    String PANTONG_COLOR_RGC = "pangtong_color_rgc";
    String PANTONG_COLOR_TITLE = "pangtong_color_title";
    String IS_SHOES_PANTONG = "SHOES_PANTONG_FILTER";
    String SHOES_MEN = "fashion_shoes_man";
    String SHOES_WOMEN = "fashion_shoes_women";
    String SHOES_SPORT = "fashion_shoes_SPORT";
    String SHOES_BAGS = "fashion_shoes_bags";
    String SHOES_MEN_BEAN = "fashion_shoes_man_bean";
    String SHOES_WOME_BEAN = "fashion_shoes_women_bean";
    String SHOES_SPORT_BEAN = "fashion_shoes_sports_bean";
    String SHOES_BAGS_BEAN = "fashion_shoes_bags_bean";
    String DETAILS_FILTER_COLRO = "PANTONG_TONG_FOLTER_COLOR";
    String PANTONECODE = "pantonecode";
    String DETAILS_TYPE = "fahion_type_shoes";
    String VIEW_TYPE = "VIEW_TYPE";
    String CUSTOMER_REAL_NAME = "CUSTOMER_REAL_NAME";
    String INDICATOR_HEIGHT = "indicator_height";
    String TAB_HEIGHT = "filter_height";
    String CUSTOMER_ID = "customer_id";
    String IS_BOOK = "is_book";
    String IS_LOGIN = "isLogin";
    String VIP = "vip";
    String ENTRANCE = "entrance";
    String IS_FIRST_ENTER = "is_firtst_enter";
    String IS_SHOW_GUIDE_PAGE = "is_show_guide_page";
    String NICK_NAME = "nick_name";
    String JOB = "job";
    String SIGNATURE = "signature";
    String TRADE = "trade";
    String YC_PHONE = "YC_PHONE";
    String YC_COMPANY_NAME = "YC_COMPANY_NAME";
    String YC_VALID_TIME = "YC_VALID_TIME";
    String YC_BUSINESS_ID = "YC_BUSINESS_ID";
    String YC_ADMINISTRATOR = "YC_ADMINISTRATOR";
    String YC_COUNT = "YC_COUNT";
    String YC_IS_COMPANY_YEARCAR = "YC_IS_COMPANY_YEARCAR";
    String YC_ALREADY_COUNT = "YC_ALREADY_COUNT";
    String HOME_PAGE_IS_OPEN = "HOME_PAGE_IS_OPEN";
    /**
     * p_clothes and p_shoe hold 1 and 2, the same values as GOTO_CLOTHES and GOTO_SHOES, so the
     * two pairs compare equal.
     */
    int p_clothes = 1;
    int p_shoe = 2;

    String WeiXinAppID = "YOUR_WECHAT_APP_ID";//微信分享的id

}
