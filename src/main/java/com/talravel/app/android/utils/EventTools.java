/*
 * Wraps the default EventBus so screens can broadcast integer event codes, each carried in an
 * AnyEventType, and attach or detach observers. The constants are those codes, and a subscriber
 * added through register receives events posted by sendEventMessage until unregister is called.
 * All three methods go to EventBus.getDefault(), so the singleton itself holds no state.
 */
package com.talravel.app.android.utils;

import com.talravel.app.android.entity.AnyEventType;

import org.greenrobot.eventbus.EventBus;

/**
 * <pre>
 *     desc   :EventBus自定义操作工具
 * </pre>
 */
public class EventTools {
    //首页用户发生变化
    public static final int UPDATE_USER_INFO = 0x3;

    //专题列表图片隐藏
    public static final int UPDATE_CLOTHES_PICTURES_HIDE = 0x5;
    //专题列表图片显示
    public static final int UPDATE_CLOTHES_PICTURES_SHOW = 0x4;
    //专题列表隐藏
    public static final int UPDATE_CLOTHES_THEMES_HIDE = 0x7;
    //专题列表显示
    public static final int UPDATE_CLOTHES_THEMES_SHOW = 0x6;

    //鞋包帽下简缩图的图片隐藏
    public static final int UPDATE_SHOES_BAGS_PICTURES_HIDE = 0x9;
    //鞋包帽下简缩图的图片显示
    public static final int UPDATE_SHOES_BAGS_PICTURES_SHOW = 0x8;
    //鞋包帽下简缩图的标题隐藏
    public static final int UPDATE_SHOES_BAGS_THEMES_HIDE = 0xb;
    //鞋包帽下简缩图的标题显示
    public static final int UPDATE_SHOES_BAGS_THEMES_SHOW = 0xa;

    //个人中心头像更新
    public static final int UPDATE_USER_HEAD = 0xc;

    //收藏详情服装图片
    public static final int COLLECTION_CLOTHES_PICTURE = 0x10;
    //收藏详情服装标题
    public static final int COLLECTION_CLOTHES_THEME = 0x11;
    //收藏详情鞋包帽详细图片
    public static final int COLLECTION_SHOES_BAGS_PICTURE = 0x12;
    //收藏详情鞋包帽详细标题
    public static final int COLLECTION_SHOES_BAGS_THEME = 0x13;

    /**
     * Code 0x0f sits between UPDATE_USER_HEAD (0x0c) and the collection codes (0x10), which keeps
     * every code in this class distinct so subscribers can switch on it.
     */
    public static final int UPDATE_HOME_PAGE_USER_INFO_OR_FINISH_SETINGACTY = 0x0f;

    public static final int UPDATE_THEME_DATA = 0x14;//重新获取该TAG下的最新专题数据

    public static final int FINISH_ACTIVITY = 0x15;

    public static final int PAY_STATUS = 0x16;//支付状态

    public static final int UPDATE_FASHION_CIRCLE_SHOW = 0x17;//时尚圈tab栏显示

    public static final int UPDATE_FASHION_CIRCLE_HIDE = 0x18;//时尚圈tab栏隐藏

    public static final int REMOVE_HOME_ANIMATION = 0x19;//首页删除动画



    public static final int UPDATE_EDU_DETAIL=0x1a;//更新教育培训详情选择器的页面
    public static final int UPDATE_COMPANY_CONTACT=0x1b;//更新企业助力页面单页时 重新获取联系人信息

    public static final int UPDATE_INTEGRAL = 0x1c;//积分变化
    public static final int UPDATE_INTEGRAL_STATUS = 0x1d;//积分状态变化

    private static EventTools mInstance;

    public static EventTools getInstance() {
        if (mInstance == null) {
            synchronized (EventTools.class) {
                // The second null check stops two threads that both saw null outside the lock from
                // each creating an instance.
                if (mInstance == null) {
                    mInstance = new EventTools();
                }
            }
        }
        return mInstance;
    }

    public void sendEventMessage(int what) {
        // Each call posts a new AnyEventType wrapping the code, so every subscriber to that type
        // receives it and must compare the code against these constants to tell events apart.
        EventBus.getDefault().post(new AnyEventType(what));
    }

    /**
     * 注册成为观察者
     * @param object 观察者对象（一般是当前activity）
     */
    public void register(Object object) {
        // Registering the same object twice makes EventBus throw, so each register call should be
        // paired with one unregister, usually in matching lifecycle callbacks.
        EventBus.getDefault().register(object);
    }
    /**
     * 解除观察者
     */
    public void unregister(Object object) {
        //取消注册
         EventBus.getDefault().unregister(object);
    }

}
