/*
 * Builds the home screen's side-menu panel. It inflates a fixed layout, tags four clothing rows
 * and four bags-and-shoes rows with channel codes, and routes taps to ClothesHomePageActivity,
 * login, the user centre, QR scanning or sign-in. The shared onClick opens its target and then,
 * one second later, toggles the SlidingMenu if one was supplied. Callers push in state through
 * setPersonalInfo, setChannle and changTextColor; changTextColor paints the selected row red and
 * all other rows black. reset cancels pending toggles and drops references.
 */
package com.talravel.app.android.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.R;
import com.talravel.app.android.interf.ClothesStyleChooseIntenerface;
import com.talravel.app.android.ui.QRCodeActivity;
import com.talravel.app.android.ui.clothes.ClothesHomePageActivity;
import com.talravel.app.android.ui.user.LoginNewActivity;
import com.talravel.app.android._view.mine.sign.SignInActivity;
import com.talravel.app.android.ui.user.UserCenterActivity;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.SharedPrefsUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

public class HomeMenuView extends LinearLayout implements View.OnClickListener {

    private TextView mPersonalName, mPersonLogo;
    private SimpleDraweeView menuHeadView;
    private LayoutInflater inflater;
    private Context context;
    private ClothesStyleChooseIntenerface mListener;
    private int mCurrentPage;
    /**
     * Clothing rows, added in initView in the order women, men, kids, baby. Each row's Integer tag
     * is the channel code that changTextColor compares against.
     */
    List<LinearLayout> mStyleList = new ArrayList<>();
    /**
     * Bags-and-shoes rows, in the same order and with the same tag codes as mStyleList.
     */
    List<LinearLayout> mShoesStyleList = new ArrayList<>();
    private TextView zhMan, enMan, enWoman, zhWoman, zhBaby, enBaby, zhKids, enKids;
    private SlidingMenu menu;
    private Handler mHandler;
    private boolean isFirstTime = true;
    /**
     * Sent as the "type" extra by startActivity. Nothing in this class assigns it after this
     * initializer, so the extra is -1.
     */
    private int from_where = -1;
    /**
     * Selects the branch in changTextColor. The value 5 highlights within the clothing rows; any
     * other value highlights within the shoe rows.
     */
    public int mChannle = 5;
    /**
     * Set by changTextColor to the last id it was given.
     */
    private int mCuttentStyle;

    /**
     * This constructor is used for XML inflation and leaves menu and mListener null, so the
     * delayed toggle in onClick does nothing.
     */
    public HomeMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Bound to the main looper, so the delayed menu toggles run on the UI thread. reset can
        // cancel them through this same handler.
        mHandler = new Handler(Looper.getMainLooper());
        initView();
    }

    /**
     * Only this constructor sets menu. onClick toggles it only when it is set.
     */
    public HomeMenuView(Context context, SlidingMenu menu,
                        ClothesStyleChooseIntenerface listener) {
        super(context);
        this.context = context;
        this.mListener = listener;
        this.menu = menu;
        mHandler = new Handler(Looper.getMainLooper());
        initView();
    }

    private void initView() {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated layout directly as this view's children.
        inflater.inflate(R.layout.sliding_menu_layout_new_home, this);
        menuHeadView = (SimpleDraweeView) findViewById(R.id.menu_head_view);
        mPersonalName = (TextView) findViewById(R.id.nick_name);
        mPersonalName.setOnClickListener(this);
        mPersonLogo = (TextView) findViewById(R.id.self_logo);
        menuHeadView.setOnClickListener(this);
        zhMan = (TextView) findViewById(R.id.tv_man_style_zh);
        enMan = (TextView) findViewById(R.id.tv_man_style_en);
        enWoman = (TextView) findViewById(R.id.tv_wonman_style_en);
        zhWoman = (TextView) findViewById(R.id.tv_wonman_style_zh);
        zhBaby = (TextView) findViewById(R.id.tv_baby_style_zh);
        enBaby = (TextView) findViewById(R.id.tv_kids_style_en__);
        // Overrides whatever text the layout gives this TextView.
        enBaby.setText("BAGS&SHOES");
        enKids = (TextView) findViewById(R.id.tv_kids_style_en);
        zhKids = (TextView) findViewById(R.id.tv_kids_style_zh);
        LinearLayout mStyleMan = (LinearLayout) findViewById(R.id.style_man);
        // Each row's tag equals the channel code that onClick passes to openHomeActivity for that
        // same row. This lets changTextColor find the row from a channel.
        mStyleMan.setTag(1);
        LinearLayout mStyleWoman = (LinearLayout) findViewById(R.id.style_women);

        mStyleWoman.setTag(12);
        LinearLayout mStyleKids = (LinearLayout) findViewById(R.id.style_kids);
        mStyleKids.setTag(3);
        LinearLayout mStyleBaby = (LinearLayout) findViewById(R.id.style_baby);
        mStyleBaby.setTag(77);
        mStyleList.add(mStyleWoman);
        mStyleList.add(mStyleMan);
        mStyleList.add(mStyleKids);
        mStyleList.add(mStyleBaby);
        //鞋包类的
        LinearLayout mStyleManShoes = (LinearLayout) findViewById(R.id.style_man_shoes);
        mStyleManShoes.setTag(1);

        LinearLayout mStyleWomanShoes = (LinearLayout) findViewById(R.id.style_women_shoes);
        mStyleWomanShoes.setTag(12);
        LinearLayout mStyleKidsShoes = (LinearLayout) findViewById(R.id.style_kids_shoes);
        mStyleKidsShoes.setTag(3);
        LinearLayout mStyleBabyShoes = (LinearLayout) findViewById(R.id.style_baby_shoes);
        mStyleBabyShoes.setTag(77);
        mShoesStyleList.add(mStyleWomanShoes);
        mShoesStyleList.add(mStyleManShoes);
        mShoesStyleList.add(mStyleKidsShoes);
        mShoesStyleList.add(mStyleBabyShoes);
        final EditText search = (EditText) findViewById(R.id.input_serarch_word);
        final LinearLayout hint = (LinearLayout) findViewById(R.id.search_hint);
        RelativeLayout serarchContainer = (RelativeLayout) findViewById(R.id.search_container);
        // The search bar is hidden, but its listeners below are still attached.
        serarchContainer.setVisibility(View.INVISIBLE);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The hint is visible only while the trimmed text is empty, so input made only of
                // spaces still shows it.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    hint.setVisibility(View.VISIBLE);
                } else {
                    hint.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true only for IME_ACTION_SEARCH, which consumes that action. That branch
                // shows one of two toasts depending on whether a keyword was typed.
                boolean isSearch = false;
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        String key = search.getText().toString().trim();
                        if (TextUtils.isEmpty(key)) {
                            Toast.makeText(context, "请输入搜索的关键字", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "尽情期待", Toast.LENGTH_SHORT).show();
                        }
                        isSearch = true;
                        break;
                    default:
                        break;
                }
                return isSearch;
            }
        });
        ImageView scanQrc = (ImageView) findViewById(R.id.scan_code);
        scanQrc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The QR scanner opens only for logged-in users; guests get a toast instead. This
                // listener replaces the shared onClick, so no menu toggle follows.
                if (AppManager.getInstance().getUserInfo().isLogin()) {
                    startActivity(context, QRCodeActivity.class);
                } else {
                    Toast.makeText(context, "您现在是游客身份，暂时无法使用扫一扫功能，请先登录！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        LinearLayout fashionCicle = (LinearLayout) findViewById(R.id.fasion_circle);
        fashionCicle.setOnClickListener(this);
        LinearLayout educationContainer = (LinearLayout) findViewById(R.id.diexun_education);
        educationContainer.setOnClickListener(this);
        ImageView signDay = (ImageView) findViewById(R.id.sign_day);
        signDay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users go to sign-in and guests go to login. As with the scanner, this
                // bypasses onClick's delayed toggle.
                if (AppManager.getInstance().getUserInfo().isLogin()) {
                    startActivity(context, SignInActivity.class);
                } else {
                    openUserCenterActivity(LoginNewActivity.class);
                }
            }
        });
        initListener();
    }

    /**
     * All eight category rows share this view's onClick, which tells them apart by view id.
     */
    private void initListener() {
        for (int i = 0; i < mStyleList.size(); i++) {
            mStyleList.get(i).setOnClickListener(this);
        }
        for (int i = 0; i < mShoesStyleList.size(); i++) {
            mShoesStyleList.get(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps on the two scan and sign-in icons never reach here because they have their own
        // listeners.
        switch (v.getId()) {
            case R.id.nick_name:
                // The decision uses the displayed text, not the login state. setPersonalInfo
                // writes "登录" when there is no name or the user is logged out.
                if (mPersonalName.getText().toString().trim().equals("登录")) {
                    openUserCenterActivity(LoginNewActivity.class);
                } else {
                    openUserCenterActivity(UserCenterActivity.class);
                }
                break;
            case R.id.style_women:
                // The second argument is the page type: 1 for clothing rows, 2 for shoe rows, and
                // 4 and 3 for the education and fashion-circle entries, which always use channel
                // 77.
                openHomeActivity(12, 1);
                break;
            case R.id.style_man:
                openHomeActivity(1, 1);
                break;
            case R.id.style_kids:
                openHomeActivity(3, 1);
                break;
            case R.id.style_baby:
                openHomeActivity(77, 1);
                break;
            case R.id.menu_head_view:
                if (AppManager.getInstance().getUserInfo().isLogin()) {
                    openUserCenterActivity(UserCenterActivity.class);
                } else {
                    openUserCenterActivity(LoginNewActivity.class);
                }
                break;
            case R.id.diexun_education:
                openHomeActivity(77, 4);
                break;
            case R.id.fasion_circle:
                openHomeActivity(77, 3);
                break;
            case R.id.style_women_shoes:
                openHomeActivity(12, 2);
                break;
            case R.id.style_man_shoes:
                openHomeActivity(1, 2);
                break;
            case R.id.style_kids_shoes:
                openHomeActivity(3, 2);
                break;
            case R.id.style_baby_shoes:
                openHomeActivity(77, 2);
                break;
            default:
                break;
        }
        // Every click that reaches here schedules the toggle, including unknown ids that fall to
        // default. Posting through mHandler lets reset's removeCallbacksAndMessages cancel a
        // toggle that is still pending.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                if (menu != null) {
                    menu.toggle();
                }
            }
        }, 1000);
    }

    /**
     * Starts the given activity with no extras.
     */
    private void openUserCenterActivity(Class clazz) {
        Intent mIntent = new Intent(context, clazz);
        context.startActivity(mIntent);
    }

    /**
     * Sends the channel and page type as extras, and saves the channel under a separate preference
     * key for page type 1 or 2. For example, the men's shoes row calls (1, 2) and stores 1 under
     * the shoes key. Types 3 and 4 leave both saved channels unchanged.
     */
    private void openHomeActivity(int channel, int isClothesPage) {
        Intent mIntent = new Intent(context, ClothesHomePageActivity.class);
        mIntent.putExtra("channel", channel);
        mIntent.putExtra("current_page", isClothesPage);
        //将本次选择的频道按页面类型保存起来
        if (isClothesPage == 1) {
            SharedPrefsUtils.setInt("EXIT_CURRENT_CLOTHES_CHANNEL_sxx", channel);
        } else if (isClothesPage == 2) {
            SharedPrefsUtils.setInt("EXIT_CURRENT_SHOES_CHANNAL_sll", channel);
        }
        context.startActivity(mIntent);
    }

    /**
     * 改变选中的控件
     *
     * @param id
     */
    public void changTextColor(int id) {
        // Example: with mChannle 5 and id 12, the women row's two texts turn red, the other three
        // clothing rows turn black, all four shoe rows turn black, and mCuttentStyle becomes 12.
        // Each row is assumed to hold TextViews at child indexes 0 and 1.
        if (mChannle == 5) {
            //服装
            LogUtils.e("xxxxxxx服装_id   " + id);
            for (int i = 0; i < mStyleList.size(); i++) {
                // The cast relies on the Integer tags set in initView.
                int tagID = (int) mStyleList.get(i).getTag();
                if (tagID == id) {
                    LogUtils.e("xxxxxxx服装改变了_id   " + id);
                    LinearLayout relativeLayout = mStyleList.get(i);
                    TextView textView = (TextView) relativeLayout.getChildAt(0);
                    TextView textView2 = (TextView) relativeLayout.getChildAt(1);
                    textView2.setTextColor(Color.parseColor("#FF0000"));
                    textView.setTextColor(Color.parseColor("#FF0000"));
                    mCuttentStyle = id;
                } else {
                    LinearLayout relativeLayout = mStyleList.get(i);
                    TextView textView = (TextView) relativeLayout.getChildAt(0);
                    TextView textView2 = (TextView) relativeLayout.getChildAt(1);
                    textView2.setTextColor(Color.parseColor("#000000"));
                    textView.setTextColor(Color.parseColor("#000000"));
                }
            }
            for (int i = 0; i < mShoesStyleList.size(); i++) {
                LinearLayout relativeLayout = mShoesStyleList.get(i);
                TextView textView = (TextView) relativeLayout.getChildAt(0);
                TextView textView2 = (TextView) relativeLayout.getChildAt(1);
                textView2.setTextColor(Color.parseColor("#000000"));
                textView.setTextColor(Color.parseColor("#000000"));
            }
        } else {
            //鞋包
            LogUtils.e("xxxxxxx鞋包_id   " + id);
            // This mirrors the clothing branch with the two lists swapped: the match is searched
            // only among the shoe rows.
            for (int i = 0; i < mShoesStyleList.size(); i++) {
                int tagID = (int) mShoesStyleList.get(i).getTag();
                if (tagID == id) {
                    LogUtils.e("xxxxxxx鞋包改变了_id   " + id);
                    LinearLayout relativeLayout = mShoesStyleList.get(i);
                    TextView textView = (TextView) relativeLayout.getChildAt(0);
                    TextView textView2 = (TextView) relativeLayout.getChildAt(1);
                    textView2.setTextColor(Color.parseColor("#FF0000"));
                    textView.setTextColor(Color.parseColor("#FF0000"));
                    mCuttentStyle = id;
                } else {
                    LinearLayout relativeLayout = mShoesStyleList.get(i);
                    TextView textView = (TextView) relativeLayout.getChildAt(0);
                    TextView textView2 = (TextView) relativeLayout.getChildAt(1);
                    textView2.setTextColor(Color.parseColor("#000000"));
                    textView.setTextColor(Color.parseColor("#000000"));
                }
            }
            for (int i = 0; i < mStyleList.size(); i++) {
                int tagID = (int) mStyleList.get(i).getTag();
                LinearLayout relativeLayout = mStyleList.get(i);
                TextView textView = (TextView) relativeLayout.getChildAt(0);
                TextView textView2 = (TextView) relativeLayout.getChildAt(1);
                textView2.setTextColor(Color.parseColor("#000000"));
                textView.setTextColor(Color.parseColor("#000000"));
            }
        }
        // This runs even when no row matched, so mCuttentStyle always ends up as the given id.
        mCuttentStyle = id;
    }

    private void delayColseMenu() {
        mHandler.postDelayed(new Runnable() {
            public void run() {
                // Unlike onClick's runnable, this one does not check menu for null.
                menu.toggle();
            }
        }, 500);
    }

    public void changeBackGround(int position) {

    }


    /**
     * Unlike openUserCenterActivity, this adds the "type" extra taken from from_where.
     */
    private void startActivity(Context context, Class<?> clazz) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra("type", from_where);
        LogUtils.e("fromtype--->" + from_where);
        context.startActivity(intent);
    }

    public void setPersonalInfo(String name, String singura, String headURl) {
        // The name is shown only if it is non-empty and the user is logged in. Otherwise the
        // placeholder "登录" is shown, and onClick reads it to choose the login screen.
        if (!TextUtils.isEmpty(name) && AppManager.getInstance().getUserInfo().isLogin()) {
            mPersonalName.setText(name);
        } else {
            mPersonalName.setText("登录");
        }
        // Falls back to the default head image when there is no URL or the user is logged out.
        if (!TextUtils.isEmpty(headURl) && AppManager.getInstance().getUserInfo().isLogin()) {
            ImageLoadUtils.loadImage(menuHeadView, headURl);
        } else {
            menuHeadView.setImageResource(R.mipmap.default_head);
        }
    }

    private int currentChannel;
    private int currentStyle;

    public void setCurrentChannel(int currentChannel) {
        this.currentChannel = currentChannel;
    }

    public void setCurrentStyle(int currentStyle) {
        this.currentStyle = currentStyle;
    }

    /**
     * Call this before changTextColor, because mChannle decides which list that method searches.
     */
    public void setChannle(int channle) {
        mChannle = channle;
    }

    private EnterToHomePagerListener mListeners;

    public void setEnterHomePagerListener(EnterToHomePagerListener listener) {
        mListeners = listener;
    }

    public interface EnterToHomePagerListener {
        void setOnEnterToHomePager();
    }

    /**
     * Pending toggles are cancelled first, so none can fire after menu is nulled. Afterwards the
     * view has no children or context, although mStyleList and mShoesStyleList still hold the
     * removed rows.
     */
    public void reset() {
        mHandler.removeCallbacksAndMessages(null);
        mListener = null;
        context = null;
        menuHeadView = null;
        inflater = null;
        menu = null;
        removeAllViews();
    }
}
