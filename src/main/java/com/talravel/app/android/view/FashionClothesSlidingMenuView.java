/*
 * Builds the side menu of the clothes section from sliding_menu_layout_new and routes its taps:
 * the avatar, name and sign-in icon open user screens, the clothes and shoes rows pick a style,
 * and the search bar and camera button start search screens. The shared field mChannle decides
 * which style list is live and which search extras are sent: 5 uses mStyleList with
 * isClothes=true, and 6 uses mShoesStyleList with isClothes=false. mCuttentStyle holds the tag of
 * the highlighted row and is the key for reading a channel id from the SlidingMenu. A row tap
 * toggles the menu and recolors the rows through changTextColor at once, then 200 ms later, on the
 * main-thread Handler, saves the choice with SharedPrefsUtils and reports it to the
 * ClothesStyleChooseIntenerface. setChannle lets the host switch the mode and the search bar from
 * outside, and reset drops references and pending callbacks.
 */
package com.talravel.app.android.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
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
import com.talravel.app.android.ui.SearchActivity;
import com.talravel.app.android.ui.SearchImageActivity;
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

public class FashionClothesSlidingMenuView extends LinearLayout implements View.OnClickListener {

    private LayoutInflater inflater;
    private Context context;
    private SlidingMenu menu;
    private SimpleDraweeView menuHeadView;
    private TextView mPersonLogo ;
    private LinearLayout mEducationClomu ;
    private TextView mPersonalName;
    private EditText mSearch;
    /**
     * Clothes rows in the order woman, man, kids, baby, tagged 12, 1, 3, 77; the first two
     * children of each row are the TextViews that changTextColor recolors.
     */
    List<LinearLayout> mStyleList = new ArrayList<>();
    /**
     * Shoes rows, tagged with the same four values as mStyleList, so a tag alone does not tell the
     * lists apart; mChannle does.
     */
    List<LinearLayout> mShoesStyleList = new ArrayList<>();
    private TextView zhMan, zhWoman, zhBaby, zhKids;  //中文
    private TextView enMan, enWoman, enBaby, enKids;    //英文
    private boolean isFirstTime = true;
    /**
     * Sent as the "type" extra by startActivity; this class assigns it only here.
     */
    private int from_where = -1;
    private EnterToHomePagerListener mListeners;

    private ClothesStyleChooseIntenerface mListener;
    private ImageView mScanQrc;
    /**
     * Current mode, starting at 5. The values 5 and 6 pick the clothes or shoes list for
     * highlighting and searching, the fashion-circle and education entries set 8 and 38, and
     * setChannle maps outside values onto these.
     */
    public int mChannle = 5;
    /**
     * Sent as "channel_text" with every search; it is null until a style row's delayed runnable
     * has run, and string concatenation then turns it into "null".
     */
    private String cuttentText;
    private int mCurrentPage;
    private RelativeLayout mSearchContainer;
    /**
     * Tag of the last id passed to changTextColor, used as the lookup key for the channel id read
     * from menu in the search handlers; it is 0 until the first call.
     */
    private int mCuttentStyle;
    /**
     * Main-thread handler that runs every delayed toggle and listener call; reset empties its
     * queue.
     */
    private Handler mHandler;
    private LinearLayout mFashionCircle;

    public FashionClothesSlidingMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Constructor used with a live menu and listener. The Handler is created before initView so
     * that the click handlers attached there have something to post to.
     */
    public FashionClothesSlidingMenuView(Context context, SlidingMenu menu,ClothesStyleChooseIntenerface chooseIntenerface) {
        super(context);
        this.context = context;
        this.mListener = chooseIntenerface;
        this.menu = menu;
        mHandler = new Handler(Looper.getMainLooper());
        initView();
    }

    /**
     * Inflates the layout into this view, looks up the children, tags the style rows and attaches
     * all click handlers. initListener runs last because it walks both style lists, which must
     * already be filled.
     */
    private void initView() {
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.sliding_menu_layout_new, this);
        menuHeadView = (SimpleDraweeView) findViewById(R.id.menu_head_view);

        menuHeadView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-in users go to the user center and everyone else goes to login. In both
                // cases the menu is toggled 500 ms later through the handler instead of in the
                // same click.
                if (AppManager.getInstance().getUserInfo().isLogin()) {
                    openUserCenterActivity(UserCenterActivity.class);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            menu.toggle();
                        }
                    },500);
                } else {
                    openUserCenterActivity(LoginNewActivity.class);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            menu.toggle();
                        }
                    },500);
                }
            }
        });

        mPersonalName = (TextView) findViewById(R.id.nick_name);
        mPersonalName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Chooses by label text rather than login state. This is the exact text
                // setPersonalInfo writes when there is no nickname or no login, so it leads to
                // login, and any other label opens the user center.
                if (mPersonalName.getText().toString().trim().equals("登录")) {
                    openUserCenterActivity(LoginNewActivity.class);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            menu.toggle();
                        }
                    },500);
                } else {
                    openUserCenterActivity(UserCenterActivity.class);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            menu.toggle();
                        }
                    },500);
                }
            }
        });
        mPersonLogo = (TextView)findViewById(R.id.self_logo);
        zhMan = (TextView) findViewById(R.id.tv_man_style_zh);
        enMan = (TextView) findViewById(R.id.tv_man_style_en);
        enWoman = (TextView) findViewById(R.id.tv_wonman_style_en);
        zhWoman = (TextView) findViewById(R.id.tv_wonman_style_zh);
        zhBaby = (TextView) findViewById(R.id.tv_baby_style_zh);
        enBaby = (TextView) findViewById(R.id.tv_kids_style_en__);
        // This row's English label is set here at runtime and replaces whatever the layout gives
        // it.
        enBaby.setText("BAGS&SHOES");
        enKids = (TextView) findViewById(R.id.tv_kids_style_en);
        zhKids = (TextView) findViewById(R.id.tv_kids_style_zh);

        LinearLayout mStyleMan = (LinearLayout) findViewById(R.id.style_man);
        // The tags are boxed Integers that onClick and changTextColor unbox with an (int) cast.
        // They are also the style ids passed to onStyleChangedListener.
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

        LinearLayout mStyleManShoes = (LinearLayout) findViewById(R.id.style_man_shoes);
        mStyleManShoes.setTag(1);
        LinearLayout mStyleWomanShoes = (LinearLayout) findViewById(R.id.style_women_shoes);
        mStyleWomanShoes.setTag(12);
        LinearLayout mStyleKidsShoes = (LinearLayout) findViewById(R.id.style_kids_shoes);
        mStyleKidsShoes.setTag(3);
        LinearLayout mStyleBabyShoes = (LinearLayout) findViewById(R.id.style_baby_shoes);
        mStyleBabyShoes.setTag(77);
        mFashionCircle = (LinearLayout) findViewById(R.id.fashion_circle);
        mEducationClomu =  (LinearLayout) findViewById(R.id.diexun_education);
        // Closes the menu first, then after 200 ms sets mode 38 and reports 38 as both the style
        // and the channel.
        mEducationClomu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                menu.toggle();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mChannle = 38 ;
                        mListener.onStyleChangedListener(38, mChannle);
                    }
                },200);
            }
        });
        // Same pattern for mode 8: toggle the menu, then after 200 ms report 8 as both the style
        // and the channel.
        mFashionCircle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                menu.toggle();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mChannle = 8 ;
                        mListener.onStyleChangedListener(8, mChannle);
                    }
                },200);
            }
        });
        mShoesStyleList.add(mStyleWomanShoes);
        mShoesStyleList.add(mStyleManShoes);
        mShoesStyleList.add(mStyleKidsShoes);
        mShoesStyleList.add(mStyleBabyShoes);

        mSearch  = (EditText) findViewById(R.id.input_serarch_word);
        ImageView mSignIn = (ImageView)findViewById(R.id.sign_day);
        // Sign-in requires a login. Logged-in users reach SignInActivity through startActivity,
        // which adds the "type" extra, and others are sent to login; the menu toggles 500 ms later
        // either way.
        mSignIn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppManager.getInstance().getUserInfo().isLogin()) {

                    startActivity(context, SignInActivity.class);

                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            menu.toggle();
                        }
                    },500);

                } else {
                    openUserCenterActivity(LoginNewActivity.class);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            menu.toggle();
                        }
                    },500);
                }
            }
        });
        LinearLayout hint = (LinearLayout) findViewById(R.id.search_hint);
        mSearchContainer = (RelativeLayout)findViewById(R.id.search_container);
        // Opens SearchActivity with the saved column id and the channel id read from menu under
        // mCuttentStyle. Mode 5 reads mClothseChannalId and sends isClothes=true, mode 6 reads
        // mShoesChannalId and sends false, and any other mode does nothing. The search box is
        // cleared after the start.
        hint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                LogUtils.e("search_idshoes: "+mChannle+"=6  5 column = "+SharedPrefsUtils.getString("SEARCH_CUTTENT_ID"));

                if (mChannle == 5) {
                    Intent mIntent = new Intent(context, SearchActivity.class);
                    // The "" + prefix makes a missing preference arrive as the string "null"
                    // rather than a null extra.
                    mIntent.putExtra("column", ""+SharedPrefsUtils.getString("SEARCH_CUTTENT_ID"));
                    mIntent.putExtra("channel", ""+String.valueOf(menu.mClothseChannalId.get(mCuttentStyle)));
                    mIntent.putExtra("isClothes", true);
                    mIntent.putExtra("channel_text", ""+ cuttentText);
                    context.startActivity(mIntent);
                    mSearch.setText("");
                } else if (mChannle == 6) {

                    Intent mIntent = new Intent(context, SearchActivity.class);
                    mIntent.putExtra("column", ""+SharedPrefsUtils.getString("SEARCH_CUTTENT_ID"));
                    mIntent.putExtra("channel", ""+String.valueOf(menu.mShoesChannalId.get(mCuttentStyle)));
                    mIntent.putExtra("isClothes",false);
                    mIntent.putExtra("channel_text", ""+ cuttentText);
                    context.startActivity(mIntent);
                    mSearch.setText("");
                }
            }
        });
        // Same search as the hint, but the Intent is built and the column is added before the mode
        // check; in modes other than 5 and 6 it is never started.
        mSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(context, SearchActivity.class);
                mIntent.putExtra("column", ""+SharedPrefsUtils.getString("SEARCH_CUTTENT_ID"));
                LogUtils.e("search_idshoes: " + mChannle + "=6  5 column = " + SharedPrefsUtils.getString("SEARCH_CUTTENT_ID"));
                if (mChannle == 5) {
                    mIntent.putExtra("channel", ""+String.valueOf(menu.mClothseChannalId.get(mCuttentStyle)));
                    mIntent.putExtra("isClothes", true);
                    mIntent.putExtra("channel_text", ""+ cuttentText);
                    context.startActivity(mIntent);
                    mSearch.setText("");
                }  else if (mChannle == 6){
                    mIntent.putExtra("channel", ""+String.valueOf(menu.mShoesChannalId.get(mCuttentStyle)));
                    mIntent.putExtra("isClothes", false);
                    mIntent.putExtra("channel_text", ""+ cuttentText);
                    context.startActivity(mIntent);
                    mSearch.setText("");
                }
            }
        });
        mScanQrc = (ImageView)findViewById(R.id.scan_code);
        // The camera icon is the default; setChannle swaps in the scan icon for outside values 3
        // and 4 and restores this one otherwise.
        mScanQrc.setImageResource(R.mipmap.camera);
        // In modes 5 and 6 this starts image search with the same channel, isClothes and
        // channel_text extras as text search, but no column. In any other mode it opens the QR
        // scanner for logged-in users and shows a toast to guests.
        mScanQrc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent();
                if (mChannle == 5) {
                    mIntent.setClass(context, SearchImageActivity.class);
                    mIntent.putExtra("channel", ""+String.valueOf(menu.mClothseChannalId.get(mCuttentStyle)));
                    mIntent.putExtra("isClothes", true);
                    mIntent.putExtra("channel_text", ""+ cuttentText);
                    context.startActivity(mIntent);
                    LogUtils.e("search_data_pic --->" + String.valueOf(menu.mClothseChannalId.get(mCuttentStyle)) + "  true  " + cuttentText+ "   ");
                } else if (mChannle == 6) {
                    mIntent.setClass(context, SearchImageActivity.class);
                    mIntent.putExtra("channel", ""+String.valueOf(menu.mShoesChannalId.get(mCuttentStyle)));
                    mIntent.putExtra("isClothes", false);
                    mIntent.putExtra("channel_text", ""+ cuttentText);
                    context.startActivity(mIntent);
                    LogUtils.e("search_data_pic --->" + String.valueOf(menu.mShoesChannalId.get(mCuttentStyle)) + "  false  " + cuttentText+ "   ");
                } else {
                    if (AppManager.getInstance().getUserInfo().isLogin()) {
                        mIntent.setClass(context,QRCodeActivity.class);
                        context.startActivity(mIntent);
                    } else {
                        Toast.makeText(context,"您现在是游客身份，暂时无法使用扫一扫功能，请先登录！",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        initListener();
    }

    /**
     * Sends taps on every row of both lists to this view's onClick; a row added to a list after
     * this call gets no handler.
     */
    private void initListener() {
        for (int i = 0 ; i < mStyleList.size() ; i ++) {
            mStyleList.get(i).setOnClickListener(this);
        }
        for (int i = 0 ; i < mShoesStyleList.size() ; i ++) {
            mShoesStyleList.get(i).setOnClickListener(this);
        }
    }
    /**
     * Handles taps on the eight style rows. The toggle and the highlight happen at once, while the
     * label text, the saved preference and the listener call follow 200 ms later. Example: tapping
     * style_women_shoes sets mode 6 and turns the shoes row tagged 12 red. After the delay it
     * stores 12 under the shoes key and calls onStyleChangedListener(12, 6).
     */
    @Override
    public void onClick(final View v) {

        menu.toggle();
        // The channel is taken from the tapped row's list first, so the highlight uses the list
        // of this click. The runnable below sets the same channel again 200 ms later.
        mChannle = mShoesStyleList.contains(v) ? 6 : 5;
        // This call also sets mCuttentStyle to the row's tag, so a search started before the
        // delayed runnable already uses the new key.
        changTextColor((int)v.getTag());
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each case sets its own label and preference. Clothes rows write the row's tag
                // under EXIT_CURRENT_CLOTHES_CHANNEL_sxx and shoes rows under
                // EXIT_CURRENT_SHOES_CHANNAL_sll, and both report the tag with the mode.
                switch (v.getId()) {
                    case R.id.style_man:
                        mChannle = 5;
                        cuttentText = "男装";
                        SharedPrefsUtils.setInt("EXIT_CURRENT_CLOTHES_CHANNEL_sxx",1);
                        mListener.onStyleChangedListener(1, mChannle);
                        break;
                    case R.id.style_women:
                        cuttentText = "女装";
                        mChannle = 5;
                        SharedPrefsUtils.setInt("EXIT_CURRENT_CLOTHES_CHANNEL_sxx",12);
                        mListener.onStyleChangedListener(12, mChannle);
                        break;
                    case R.id.style_kids:
                        cuttentText = "童装";
                        mChannle = 5;
                        SharedPrefsUtils.setInt("EXIT_CURRENT_CLOTHES_CHANNEL_sxx",3);
                        mListener.onStyleChangedListener(3, mChannle);
                        break;
                    case R.id.style_baby:
                        cuttentText = "baby装";
                        mChannle = 5;
                        SharedPrefsUtils.setInt("EXIT_CURRENT_CLOTHES_CHANNEL_sxx",77);
                        mListener.onStyleChangedListener(77, mChannle);
                        break;
                    case R.id.style_man_shoes:
                        cuttentText = "男鞋";
                        mChannle = 6;
                        SharedPrefsUtils.setInt("EXIT_CURRENT_SHOES_CHANNAL_sll",1);
                        mListener.onStyleChangedListener(1, mChannle);
                        break;
                    case R.id.style_women_shoes:
                        cuttentText = "女鞋";
                        mChannle = 6;
                        SharedPrefsUtils.setInt("EXIT_CURRENT_SHOES_CHANNAL_sll",12);
                        mListener.onStyleChangedListener(12, mChannle);
                        break;
                    case R.id.style_kids_shoes:
                        cuttentText = "箱包";
                        mChannle = 6 ;
                        SharedPrefsUtils.setInt("EXIT_CURRENT_SHOES_CHANNAL_sll",3);
                        mListener.onStyleChangedListener(3, mChannle);
                        break;
                    case R.id.style_baby_shoes:
                        cuttentText = "运动" ;
                        mChannle = 6;
                        SharedPrefsUtils.setInt("EXIT_CURRENT_SHOES_CHANNAL_sll",77);
                        mListener.onStyleChangedListener(77, mChannle);
                        break;
                }
                // Runs after the switch, so the search box is emptied on every style change.
                mSearch.setText("");
            }
        },200);

    }

    /**
     * Starts the given Activity from the stored context with no extras, unlike startActivity,
     * which adds "type".
     */
    private void openUserCenterActivity(Class clazz) {
        Intent mIntent = new Intent(context,clazz);
        context.startActivity(mIntent);
    }
    /**
     * Repaints both style lists and both extra entries for the current mode, then stores id in
     * mCuttentStyle. Mode 5 paints red the mStyleList row whose tag equals id and every other row
     * black, and mode 6 does the same on mShoesStyleList. Mode 8 blackens all rows and gives the
     * fashion circle the red background. Any other mode, such as 38, blackens all rows and gives
     * the education entry the yellow background.
     */
    public void changTextColor(int id) {
        LogUtils.e("xxxxxxx------->    "+id);
        if (mChannle == 5) {
            for (int i = 0; i < mStyleList.size(); i++) {
                int tag = (int)mStyleList.get(i).getTag();
                if (tag == id) {
                    LinearLayout relativeLayout = mStyleList.get(i);
                    TextView top = (TextView) relativeLayout.getChildAt(0);
                    TextView bottom = (TextView)relativeLayout.getChildAt(1);
                    bottom.setTextColor(context.getResources().getColor(R.color.red_text));
                    top.setTextColor(context.getResources().getColor(R.color.red_text));
                    mCuttentStyle = id;
                } else {
                    LinearLayout relativeLayout = mStyleList.get(i);
                    TextView top = (TextView) relativeLayout.getChildAt(0);
                    TextView bottom = (TextView)relativeLayout.getChildAt(1);
                    bottom.setTextColor(Color.parseColor("#000000"));
                    top.setTextColor(Color.parseColor("#000000"));
                }
            }
            // Every shoes row is blackened here, because a row highlighted earlier in mode 6 would
            // otherwise stay red next to the new clothes highlight.
            for (int i = 0; i < mShoesStyleList.size(); i++) {
                LinearLayout relativeLayout = mShoesStyleList.get(i);
                TextView top = (TextView) relativeLayout.getChildAt(0);
                TextView bottom = (TextView)relativeLayout.getChildAt(1);
                bottom.setTextColor(Color.parseColor("#000000"));
                top.setTextColor(Color.parseColor("#000000"));
            }
            // In modes 5 and 6 both extra entries return to the plain background.
            mFashionCircle.setBackground(context.getResources().getDrawable(R.drawable.fashion_circle_bg));
            mEducationClomu.setBackground(context.getResources().getDrawable(R.drawable.fashion_circle_bg));

        } else if (mChannle == 6){
            for (int i = 0; i < mShoesStyleList.size(); i++) {
                int tag = (int)mShoesStyleList.get(i).getTag();
                if (tag == id) {
                    LinearLayout relativeLayout = mShoesStyleList.get(i);
                    TextView top = (TextView) relativeLayout.getChildAt(0);
                    TextView bottom = (TextView)relativeLayout.getChildAt(1);
                    bottom.setTextColor(context.getResources().getColor(R.color.red_text));
                    top.setTextColor(context.getResources().getColor(R.color.red_text));
                    mCuttentStyle = id;
                } else {
                    LinearLayout relativeLayout = mShoesStyleList.get(i);
                    TextView top = (TextView) relativeLayout.getChildAt(0);
                    TextView bottom = (TextView)relativeLayout.getChildAt(1);
                    bottom.setTextColor(Color.parseColor("#000000"));
                    top.setTextColor(Color.parseColor("#000000"));
                }
            }
            for (int i = 0; i < mStyleList.size(); i++) {
                int tag = (int)mStyleList.get(i).getTag();

                LinearLayout relativeLayout = mStyleList.get(i);
                TextView top = (TextView) relativeLayout.getChildAt(0);
                TextView bottom = (TextView)relativeLayout.getChildAt(1);
                bottom.setTextColor(Color.parseColor("#000000"));
                top.setTextColor(Color.parseColor("#000000"));
            }
            mFashionCircle.setBackground(context.getResources().getDrawable(R.drawable.fashion_circle_bg));
            mEducationClomu.setBackground(context.getResources().getDrawable(R.drawable.fashion_circle_bg));

        } else if (mChannle == 8) {
            for (int i = 0; i < mShoesStyleList.size(); i++) {
                LinearLayout relativeLayout = mShoesStyleList.get(i);
                TextView top = (TextView) relativeLayout.getChildAt(0);
                TextView bottom = (TextView)relativeLayout.getChildAt(1);
                bottom.setTextColor(Color.parseColor("#000000"));
                top.setTextColor(Color.parseColor("#000000"));
            }
            for (int i = 0; i < mStyleList.size(); i++) {
                int tag = (int)mStyleList.get(i).getTag();

                LinearLayout relativeLayout = mStyleList.get(i);
                TextView top = (TextView) relativeLayout.getChildAt(0);
                TextView bottom = (TextView)relativeLayout.getChildAt(1);
                bottom.setTextColor(Color.parseColor("#000000"));
                top.setTextColor(Color.parseColor("#000000"));
            }
            mEducationClomu.setBackground(context.getResources().getDrawable(R.drawable.fashion_circle_bg));
            mFashionCircle.setBackground(context.getResources().getDrawable(R.drawable.fashion_circle_bg_red));
        } else {
            for (int i = 0; i < mShoesStyleList.size(); i++) {
                LinearLayout relativeLayout = mShoesStyleList.get(i);
                TextView top = (TextView) relativeLayout.getChildAt(0);
                TextView bottom = (TextView)relativeLayout.getChildAt(1);
                bottom.setTextColor(Color.parseColor("#000000"));
                top.setTextColor(Color.parseColor("#000000"));
            }
            for (int i = 0; i < mStyleList.size(); i++) {
                int tag = (int)mStyleList.get(i).getTag();
                LinearLayout relativeLayout = mStyleList.get(i);
                TextView top = (TextView) relativeLayout.getChildAt(0);
                TextView bottom = (TextView)relativeLayout.getChildAt(1);
                bottom.setTextColor(Color.parseColor("#000000"));
                top.setTextColor(Color.parseColor("#000000"));
            }
            mFashionCircle.setBackground(context.getResources().getDrawable(R.drawable.fashion_circle_bg));
            mEducationClomu.setBackground(context.getResources().getDrawable(R.drawable.fashion_circle_bg_yellow));

        }
        // Set regardless of mode or match. After changTextColor(12) in mode 8, for example,
        // mCuttentStyle is 12 even though no row turned red.
        mCuttentStyle = id;
    }

    /**
     * 启动Activity
     * 
     * @param context
     *            上下文对象
     * @param clazz
     *            目标Activity
     */
    private void startActivity(Context context, Class<?> clazz) {
        Intent intent = new Intent(context, clazz);
        // This class never reassigns from_where, so the extra carries -1.
        intent.putExtra("type", from_where);
        context.startActivity(intent);
    }
    /**
     * Shows the nickname and loads the avatar only when the value is non-empty and the user is
     * logged in. Otherwise the name falls back to the label the name click handler treats as a
     * login request, and the avatar falls back to default_head.
     */
    public void setPersonalInfo(String mNickName, String signureWord, String mUserHead) {
        if (!TextUtils.isEmpty(mNickName) && AppManager.getInstance().getUserInfo().isLogin()) {
            mPersonalName.setText(mNickName);
        } else {
            mPersonalName.setText("登录");
        }
        if (!TextUtils.isEmpty(mUserHead) && AppManager.getInstance().getUserInfo().isLogin()) {
            ImageLoadUtils.loadImage(menuHeadView, mUserHead);
        } else {
            menuHeadView.setImageResource(R.mipmap.default_head);
        }

    }
    /**
     * Maps an outside channel onto the mode: 1 gives 5, 2 gives 6, 4 gives 38, and anything else,
     * including 3, gives 8. For example, setChannle(3) sets mode 8, hides the search bar while
     * keeping its space, and shows the scan icon, so the button then opens the QR scanner. The row
     * highlight is not repainted here.
     */
    public void setChannle(int channle) {
        if (channle == 1) {
            mChannle = 5;
        } else if(channle == 2) {
            mChannle = 6;
        } else if (channle == 4){
            mChannle = 38;
        } else {
            mChannle = 8;
        }
        if(channle == 3 || channle == 4){
            mSearchContainer.setVisibility(INVISIBLE);
            mScanQrc.setImageResource(R.mipmap.scan);
        } else {
            mSearchContainer.setVisibility(VISIBLE);
            mScanQrc.setImageResource(R.mipmap.camera);
        }
    }
    /**
     * Single-method callback whose instance setEnterHomePagerListener stores in mListeners.
     */
    public interface EnterToHomePagerListener {
        void setOnEnterToHomePager();
    }
    public void setEnterHomePagerListener(EnterToHomePagerListener enterHomePagerListener) {
        mListeners = enterHomePagerListener;
    }
    /**
     * Clears the pending delayed runnables first so that no queued toggle or listener call runs
     * against the nulled fields. It then drops the listener, context, menu, head view and inflater
     * and removes all children, which leaves the click handlers without a menu, listener or
     * context to use.
     */
    public void reset(){
        mHandler.removeCallbacksAndMessages(null);
        mListener = null;
        context = null;
        menuHeadView = null;
        inflater = null;
        menu = null;
        removeAllViews();
    }
}
