/*
 * Shows a blogger's pictures full screen, one BloggerDetailsFragment per item in a ViewPager, with
 * a menu popup that offers a picture download or a report dialog. initData takes the item list
 * left in WeakDataHolder under "BloggetRec", builds a fragment per item, opens the page named by
 * the "position" extra and then clears the holder. Follow changes travel both ways over EventBus:
 * fragment callbacks post collection and focus messages, and scanModeMessage records incoming
 * focus changes in focusChangedList and mDataList. Pages selected later are redrawn from
 * focusChangedList. mPosition, mImage_id and mImg_url track the selected page for the popup
 * actions.
 */
package com.talravel.app.android._view.blogger;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talravel.app.android.R;
import com.talravel.app.android.adapter.ClothesStyleWomanAdapter;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.base.BaseFragment;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.BloggerTagBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.AsynDownLoagPic;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.talravel.app.android.utils.WeakDataHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * DESC    : 博主 图片预览
 */
public class BloggerPicDetailsActivity extends BaseActivity {
    /**
     * Maps a blogger id to the latest focus flag seen, from both incoming events and the
     * fragments' own follow clicks; onPageSelected reads it to update a page whose fragment was
     * built before the change, and a later change for the same id overwrites the earlier one.
     */
    public Map<String, Boolean> focusChangedList = new HashMap<>();
    @BindView(R.id.blogger_details_view_pager)
    ViewPager mBloggerDetailsViewPager;
    @BindView(R.id.blogger_back)
    ImageView mBack;
    @BindView(R.id.blogger_down)
    ImageView mDown;
    private ClothesStyleWomanAdapter<BaseFragment> mAdapter;
    private List<BaseFragment> mFramentList = new ArrayList<>();
    /**
     * Taken from WeakDataHolder, so index i matches page i and mFramentList.get(i); it stays null
     * if initData returned early, and the methods that read it run inside try blocks that swallow
     * the resulting exception.
     */
    private List<BloggerTagBean.ResultBean> mDataList;
    /**
     * Passed on as blogger_type in every MessageBean this screen posts; 0 when the intent has no
     * "type" extra.
     */
    private int mType;
    /**
     * Index of the page last selected; scanModeMessage updates only this fragment directly, while
     * other pages pick up changes from focusChangedList when swiped to.
     */
    private int mPosition = 0;

    private PopupWindow mPopupWindow;
    /**
     * Image id and URL of the selected page, used as img_id in reports and as the download source;
     * set for the first page in initFragmentList and again on every page change.
     */
    private String mImage_id;
    private String mImg_url;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scanModeMessage(MessageBean message) {
        // Only these three types are handled, each carrying a blogger id in message and a focus
        // flag in collectionOrFocus; all other messages are ignored.
        if (TextUtils.equals(message.messageType, "refresh_blogger_searach")
                || TextUtils.equals(message.messageType, "refresh_blogger_focus")
                || TextUtils.equals(message.messageType, "refresh_often_brower_starty_11")) {

            try {
                LogUtils.e("blogger_details:----->" + message.message + "   " + message.collectionOrFocus);
                // Stored first so pages that are not on screen can be updated when they are
                // selected.
                focusChangedList.put(message.message, message.collectionOrFocus);
                // If mPosition is out of range the exception is swallowed here, which also skips
                // the mDataList loop below.
                BloggerDetailsFragment fragment = (BloggerDetailsFragment) mFramentList.get(mPosition);
                fragment.setFocusStatus(message.message, message.collectionOrFocus);
                // 修改 mDataList
                for (int y = 0; y < mDataList.size(); y++) {
                    // The loop doesn't stop at the first match, so every item with this blogger id
                    // is changed.
                    String blogger_id = mDataList.get(y).blogger_id;
                    if (TextUtils.equals(blogger_id, message.message)) {
                        // 说明当前选中的数据
                        if (message.collectionOrFocus) {
                            // A true flag writes "0" and a false flag writes "1" into
                            // blogger_follow.
                            mDataList.get(y).blogger_follow = "0";
                        } else {
                            mDataList.get(y).blogger_follow = "1";
                        }
                    }
                }

            } catch (Exception e) {
            }

        }
    }

    @Override
    protected boolean needRegisterEvent() {
        return true;
    }

    @Override
    protected String setActivityPageName() {
        return "时尚博主-大图详情";
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_blogger_details_layout;
    }

    @Override
    protected void initData() {

        // Returning here builds no pages and leaves the back and menu buttons without listeners.
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // Kept as a string and parsed in initFragmentList; a missing or non-numeric value leaves
        // the pager on its first page and mImg_url and mImage_id unset until the first page
        // change.
        String position = intent.getStringExtra("position");

        mType = intent.getIntExtra("type", 0);
        // 从 WeakDataHolder 取数据
        List<BloggerTagBean.ResultBean> rec = (List<BloggerTagBean.ResultBean>) WeakDataHolder.getInstance().getData("BloggetRec");
        // An absent or empty list ends setup here, before clearData, so the holder keeps its
        // contents.
        if (rec == null || rec.size() < 1) {
            return;
        }
        mDataList = rec;
        // 动态 创建 Fragment
        initFragmentList(mDataList, position);

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BloggerPicDetailsActivity.this.finish();
            }
        });

        mDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSavaPicOrJuBao();
            }
        });
        // The popup is built once here and only shown later by startSavaPicOrJuBao.
        initPopupWindow();
        // 执行完毕以后 清空数据
        WeakDataHolder.getInstance().clearData();
    }

    /**
     * Builds one BloggerDetailsFragment per item, each getting its ResultBean under "DetaisBean"
     * and a listener that forwards its events, then attaches them to the pager and jumps to
     * position; for example, three items and position "2" give three pages with the third shown
     * and its img_url and img_id stored.
     */
    private void initFragmentList(List<BloggerTagBean.ResultBean> data, String position) {
        LogUtils.e("initFragmentList---." + data.size());
        // Cleared first so a repeated call replaces the fragments instead of appending a second
        // set.
        mFramentList.clear();
        for (int i = 0; i < data.size(); i++) {
            BloggerTagBean.ResultBean resultBean = data.get(i);
            if (i == 0) {
                LogUtils.e("initFragmentList--pic_follow  >   =  " + resultBean.pic_follow);
            }
            BloggerDetailsFragment fragment = new BloggerDetailsFragment();
            fragment.setOnGuessYouLikeClicked(new BloggerDetailsFragment.OnGuessYouLikeClickedListener() {
                @Override
                public void onGuessYouLikeClicked() {
                    // Following the guess-you-like entry closes this screen.
                    BloggerPicDetailsActivity.this.finish();
                }

                @Override
                public void onPicColection(String blogger_id, boolean collectionOrFocus, String image_id) {
                    LogUtils.e("onPicColection------->" + blogger_id + "    " + image_id + "    " + collectionOrFocus);
                    // A picture collection change is only broadcast; unlike a focus change it is
                    // not recorded in focusChangedList.
                    MessageBean messageBean = new MessageBean();
                    messageBean.messageType = "refresh_blogger_collection";
                    messageBean.message = blogger_id;
                    messageBean.blogger_type = mType;
                    messageBean.collectionOrFocus = collectionOrFocus;
                    messageBean.bloggerImageId = image_id;
                    EventBus.getDefault().post(messageBean);
                }

                @Override
                public void onBloggerFocust(String blogger_id, boolean collectionOrFocus) {
                    // Recorded locally before broadcasting so another page of the same blogger
                    // shows the new state when it is selected.
                    focusChangedList.put(blogger_id, collectionOrFocus);
                    MessageBean messageBean = new MessageBean();
                    messageBean.messageType = "refresh_blogger_focus";
                    messageBean.message = blogger_id;
                    messageBean.blogger_type = mType;
                    messageBean.collectionOrFocus = collectionOrFocus;
                    EventBus.getDefault().post(messageBean);
                }
            });
            Bundle arg = new Bundle();
            arg.putSerializable("DetaisBean", resultBean);
            fragment.setArguments(arg);
            mFramentList.add(fragment);
        }
        // With no fragments, neither the adapter nor the page listener is set.
        if (mFramentList.size() < 1) {
            return;
        }
        LogUtils.e("initFragmentList---." + data.size() + "    " + mFramentList.size());
        mAdapter = new ClothesStyleWomanAdapter<>(this.getSupportFragmentManager(), mFramentList);
        mBloggerDetailsViewPager.setAdapter(mAdapter);
        mBloggerDetailsViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // Saves the new page's image info for the popup, then reapplies any recorded
                    // focus change for that page's blogger, mapping true to setFollowStatus("1")
                    // and false to "0".
                    mImage_id = mDataList.get(position).img_id;
                    mImg_url = mDataList.get(position).img_url;
                    BloggerDetailsFragment fragment = (BloggerDetailsFragment) mFramentList.get(position);
                    // The blogger id comes from the fragment, not from mDataList.
                    String blogger_id = fragment.mBlogger_id;
                    if (focusChangedList.containsKey(blogger_id)) {
                        boolean ischangeed = focusChangedList.get(blogger_id);
                        if (ischangeed) {
                            fragment.setFollowStatus("1");
                        } else {
                            fragment.setFollowStatus("0");
                        }
                    }
                } catch (Exception e) {
                }
                // Set outside the try so mPosition follows the pager even when the lookups above
                // fail.
                BloggerPicDetailsActivity.this.mPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        try {
            // The image fields are filled directly below so they are set even when no page-change
            // callback fires for the starting page, for example position 0.
            mBloggerDetailsViewPager.setCurrentItem(Integer.parseInt(position));
            // Keeps one page on each side of the current one alive.
            mBloggerDetailsViewPager.setOffscreenPageLimit(1);
            mImg_url = mDataList.get(Integer.parseInt(position)).img_url;
            mImage_id = mDataList.get(Integer.parseInt(position)).img_id;
        } catch (Exception e) {
        }
    }

    /**
     * Places the popup at an absolute window position, with mDown only supplying the window: x
     * puts its right edge 10dp from the screen's right edge, and y is 142 pixels plus 30dp; at
     * density 3 on a 1080px-wide screen, x is 1080 - 324 - 30 = 726 and y is 142 + 90 = 232.
     */
    private void startSavaPicOrJuBao() {
        if (mPopupWindow != null) {
            mPopupWindow.showAtLocation(mDown, Gravity.NO_GRAVITY, ScreenUtils.getScreenWidth() - mPopupWindow.getWidth() - SizeUtils.dp2px(10), 142 + SizeUtils.dp2px(30));
        }
    }

    /**
     * Inflates the two-entry menu and wraps it in a 108dp by 86dp focusable popup that closes on
     * outside touches; both entries dismiss the popup before acting.
     */
    private void initPopupWindow() {

        View popupLayout = LayoutInflater.from(this).inflate(R.layout.blogger_popup_layout, null);
        RelativeLayout relativeLayout1 = (RelativeLayout) popupLayout.findViewById(R.id.blogger_image_save);
        RelativeLayout relativeLayout2 = (RelativeLayout) popupLayout.findViewById(R.id.blogger_ju_bao);

        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e("AsynDownLoagPic--->" + mImg_url);
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                // Download is refused when the user info reports the try flag or lacks the blogger
                // right; only a user who has the right and not the try flag gets the picture.
                if (AppManager.getInstance().getUserInfo().isHasBloggerRightTry() || !AppManager.getInstance().getUserInfo().isHasBloggerRight()) {
                    ToastUtils.showShort("您的账号权限不足，无法下载~");
                } else {
                    // 保存图片到本地
                    if (!TextUtils.isEmpty(mImg_url)) {
                        // An empty URL, as before any page info is stored, makes the click do
                        // nothing beyond dismissing the popup.
                        new AsynDownLoagPic(BloggerPicDetailsActivity.this).execute(mImg_url);
                    }
                }
            }
        });
        relativeLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                // 举报
                reportBlogger();

            }
        });
        mPopupWindow = new PopupWindow(popupLayout, SizeUtils.dp2px(108), SizeUtils.dp2px(86));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable, even an empty one, is needed for the outside-touch setting to
        // dismiss the popup.
        Drawable image = new BitmapDrawable();
        mPopupWindow.setBackgroundDrawable(image);
        mPopupWindow.update();
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

    }

    /**
     * 举报博主
     */
    private void reportBlogger() {
        // show() comes before setContentView because AlertDialog installs its own layout when
        // shown, which would replace content set earlier.
        final AlertDialog mAlertDialog = new AlertDialog.Builder(this).create();
        mAlertDialog.show();
        mAlertDialog.setCanceledOnTouchOutside(true);
        mAlertDialog.setCancelable(true);
        Window window = mAlertDialog.getWindow();
        // 200dp wide, with the height fitted to the five report options.
        window.setLayout(SizeUtils.dp2px(200), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setContentView(R.layout.blogger_report_popup_layout);

        TextView laji_ads = (TextView) window.findViewById(R.id.laji_ads);
        TextView seqing_msg = (TextView) window.findViewById(R.id.seqing_msg);
        TextView minga_msg = (TextView) window.findViewById(R.id.minga_msg);
        TextView saorao_msg = (TextView) window.findViewById(R.id.saorao_msg);
        TextView qita_msg = (TextView) window.findViewById(R.id.qita_msg);

        // Each option dismisses the dialog and sends its own reason text as the report content.
        laji_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 垃圾广告
                if (mAlertDialog != null) {
                    mAlertDialog.dismiss();
                }
                startReportToServer("垃圾广告");
            }
        });
        seqing_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 淫秽色情
                if (mAlertDialog != null) {
                    mAlertDialog.dismiss();
                }
                startReportToServer("淫秽色情");
            }
        });
        minga_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 敏感信息
                if (mAlertDialog != null) {
                    mAlertDialog.dismiss();
                }
                startReportToServer("敏感信息");
            }
        });
        saorao_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 骚扰
                if (mAlertDialog != null) {
                    mAlertDialog.dismiss();
                }
                startReportToServer("骚扰");
            }
        });
        qita_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 其他
                if (mAlertDialog != null) {
                    mAlertDialog.dismiss();
                }
                startReportToServer("其他");
            }
        });
    }

    /**
     * Posts the chosen reason with the current mImage_id; a null mImage_id is sent as the text
     * "null" because of the string concatenation.
     */
    private void startReportToServer(String s) {

        Params params = Params.createParams();
        params.add("content", s + "");
        params.add("img_id", mImage_id + "");
        Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).reportBloggerImage(params.getParams());
        // The outcome is only shown as a toast, and a server error shows the server's own message.
        ProxyRetrefit.getInstance().postParams(BloggerPicDetailsActivity.this, call, BaseResponse.class, 100, "1", new StringCallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse, String originalResponse) {
                ToastUtils.showShort("您的举报提交成功,我们会尽快审核确认!");
            }

            @Override
            public void onNetError(int tag, String message) {
                ToastUtils.showShort("举报提交失败,请检查你的网络!");
            }

            @Override
            public void onServerError(int tag, String message) {
                ToastUtils.showShort(message + "");
            }
        });

    }


    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected boolean isUseDefaultStatusBarColor() {
        return false;
    }

}
