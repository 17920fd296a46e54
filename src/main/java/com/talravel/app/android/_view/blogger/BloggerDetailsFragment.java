/*
 * Shows one blogger picture's detail header above a two-column "guess you like" grid, and lets the
 * user collect the picture or follow its blogger. initData reads a BloggerTagBean.ResultBean from
 * the arguments, fills the header and asks the presenter for recommendations. Follow and collect
 * taps go through BloggerPicDetailsPresenter, which calls back into focusBloggerSuccess,
 * loadCollectionSuccess or loadYouLikeData. The isFollow and isCollection flags are the shared
 * state that chooses between adding and removing. Results reach the host through
 * OnGuessYouLikeClickedListener, and collection results are also broadcast on EventBus.
 */
package com.talravel.app.android._view.blogger;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talravel.app.android.R;
import com.talravel.app.android._av7._view.utils.PrintUtilsJava;
import com.talravel.app.android._contract.BloggerPicDetailsContract;
import com.talravel.app.android._presenter.BloggerPicDetailsPresenter;
import com.talravel.app.android._view.information.OnInfoMationAdapterItemClickListener;
import com.talravel.app.android.adapter.BloggerListDetailsAdapter;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseFragment;
import com.talravel.app.android.entity.BloggerTagBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.utils.CheckPowerUtils;
import com.talravel.app.android.utils.DateUtils;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.talravel.app.android.utils.WeakDataHolder;
import com.talravel.app.android.view.BloggerFilterPopupWindow;
import com.talravel.app.android.view.LikeView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts both as the presenter's view and as the grid adapter's item-click listener, so the adapter
 * built in loadYouLikeDataHeadler reports taps back here.
 */
public class BloggerDetailsFragment extends BaseFragment implements BloggerPicDetailsContract.View, OnInfoMationAdapterItemClickListener {
    @BindView(R.id.guess_you_like_list)
    RecyclerView mGuessYouLikeList;

    TextView mBloggerFocus, mBloggerName, mPersonINs, mBloggetNum, mBloggerPublishTime;

    SimpleDraweeView mBloggerUserCover;

    SimpleDraweeView mBloggerUserHeadPic;

    ImageView mBloggerFocusNumber;

    LinearLayout mCollectionContainer;

    private BloggerPicDetailsPresenter mPresenter;
    private BloggerListDetailsAdapter mMInspirationAdapter;

    /**
     * Public so hosts can read it; setFocusStatus compares incoming ids against it before changing
     * the follow button.
     */
    public String mBlogger_id;

    private View mHeadView;
    private OnGuessYouLikeClickedListener mListener;
    private BloggerFilterPopupWindow mBloggerFilterPopupWindow;

    private LikeView mMLikeView;

    /**
     * Picture shown in the header. It stays null if the arguments lack "DetaisBean", and the click
     * handlers and success callbacks read it.
     */
    private BloggerTagBean.ResultBean mBean;
    /**
     * Mirrors the last follow status applied by setFollowStatus; focusBlogger reads it to decide
     * between unfollowing and following.
     */
    private boolean isFollow = false;

    /**
     * Mirrors the last collection status applied by setCollectionStatus; startColllection reads it
     * to decide between removing the picture and opening the gallery picker.
     */
    private boolean isCollection = false;
    private String mPicture_id;

    @Override
    protected boolean needRegistEventBus() {
        return true;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new BloggerPicDetailsPresenter(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_details_blogger_layout_new;
    }

    /**
     * Returns early, leaving the header unbuilt, when there are no arguments or no bean. The steps
     * below depend on order: views must be found before the status setters style them.
     */
    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        if (arguments == null) return;

        // The picture arrives as a serialized extra under this exact key; a different key gives
        // null and an empty screen.
        mBean = (BloggerTagBean.ResultBean) arguments.get("DetaisBean");
        if (mBean == null) return;


        String release_time = mBean.release_time;
        String img_text = mBean.img_text;
        String img_url = mBean.img_url;
        String collection_number = mBean.collection_number;
        String like_count = mBean.like_count;
        mBlogger_id = mBean.blogger_id;
        String blogger_follow = mBean.blogger_follow;

        mPicture_id = mBean.img_id;

        //加载HeadView
        mHeadView = View.inflate(getActivity(), R.layout.item_blogger_pic_details_header, null);
        // Builds the adapter with an empty list so the header shows at once; loadYouLikeData later
        // swaps in results through setNewData, because the adapter then already exists.
        loadYouLikeDataHeadler(new ArrayList<>(), mHeadView);

        mBloggerUserCover = mHeadView.findViewById(R.id.blogger_user_cover);
        mBloggerFocusNumber = mHeadView.findViewById(R.id.blogger_focus_number);
        mBloggetNum = mHeadView.findViewById(R.id.focus_number_text);
        mCollectionContainer = mHeadView.findViewById(R.id.blogger_collection);
        mBloggerUserHeadPic = mHeadView.findViewById(R.id.blogger_user_head_pic);
        LinearLayout zi_liao = mHeadView.findViewById(R.id.blogger_zi_liao);
        zi_liao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BloggerDetailsActivityNew746.class);
                intent.putExtra("blogger_id", mBean.blogger_id + "");
                startActivity(intent);
            }
        });
        mBloggerUserHeadPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BloggerDetailsActivityNew746.class);
                intent.putExtra("blogger_id", mBean.blogger_id + "");
                startActivity(intent);
            }
        });
        mBloggerName = mHeadView.findViewById(R.id.blogger_name);
        mMLikeView = mHeadView.findViewById(R.id.likeView);
        mMLikeView.setIntegral("+1");
        mPersonINs = mHeadView.findViewById(R.id.person_introduce);
        mBloggerPublishTime = mHeadView.findViewById(R.id.blogger_publish_time_);
        mBloggerFocus = mHeadView.findViewById(R.id.blogger_focus);

        // The cover is sized against the full screen width.
        ImageLoadUtils.setControllerListener(mBloggerUserCover, img_url, ScreenUtils.getScreenWidth());

        ImageLoadUtils.loadImage(mBloggerUserHeadPic, mBean.profile_pic_url_hd);


        mBloggerName.setText("" + mBlogger_id);
        String time = DateUtils.timeStamp2Date(release_time, "yyyy-MM-dd");
        // Turns a date such as 2020-05-01 into 2020.05.01. When data_sources is empty, "instagram"
        // is shown as the source.
        mBloggerPublishTime.setText(time.replace("-", ".") + "   发布于 " + (TextUtils.isEmpty(mBean.data_sources) ? "instagram" : mBean.data_sources));


        //当前图片收藏状态
        setCollectionStatus(mBean.pic_follow);
        //当前关注状态
        setFollowStatus(blogger_follow);
        // The presenter answers asynchronously through loadYouLikeData.
        getYouLikeData(mPicture_id);
        // Stays -1 when collection_number is null or not numeric, which sends the display to the
        // like_count branch below.
        double collectionNum = -1;
        try {
            collectionNum = Double.parseDouble(mBean.collection_number);
        } catch (Exception e) {
        }
        LogUtils.e("collectionNum : --->" + collectionNum);
        // Worked example: 1550 over 1000 is 1.55, and FLOOR at one decimal shows "1.5K". 1000
        // itself is not above 1000, so it shows "1000". 12.7 floors to "12". Zero, negatives and
        // parse failures show like_count as text.
        if (collectionNum > 0) {
            //超过1000以K显示
            if (collectionNum > 1000) {
                DecimalFormat pFormat = new DecimalFormat("0.0");
                pFormat.setRoundingMode(RoundingMode.FLOOR);
                String temp_pp = pFormat.format(collectionNum / 1000);
                mBloggetNum.setText(temp_pp + "K");
            } else {
                DecimalFormat pFormat = new DecimalFormat("0");
                pFormat.setRoundingMode(RoundingMode.FLOOR);
                String temp_pp = pFormat.format(collectionNum);
                mBloggetNum.setText("" + temp_pp);
            }
        } else {
            mBloggetNum.setText("" + mBean.like_count);
        }

        //是否收藏
        mCollectionContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果未登录这点击需要登录
                if (AppManager.getInstance().getUserInfo().isLogin()) {
                    startColllection();
                } else {
                    CheckPowerUtils.startLoginActivity(-1, getActivity(), null);
                }
            }
        });
        //是否关注
        mBloggerFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBean == null) return;
                if (AppManager.getInstance().getUserInfo().isLogin()) {
                    focusBlogger(mBean.blogger_id);
                } else {
                    CheckPowerUtils.startLoginActivity(-1, getActivity(), null);
                }
            }
        });

        /**
         * 处理Emoji
         */
        if (!TextUtils.isEmpty(img_text)) {
            //正则表达式
            String regex = "u\\+\\w{5}";
            // The pattern matches "u+" followed by exactly five word characters, so codes written
            // with four hex digits are left as they are.
            Pattern p = Pattern.compile(regex);
            String founduS = img_text;
            Matcher m = p.matcher(img_text);
            HashMap<String, String> mMaps = new HashMap<>();
            // The map removes duplicates: each distinct match is converted once, and the loop
            // below then replaces every occurrence in the text.
            while (m.find()) {
                mMaps.put(m.group(), getHexToString(m.group()));
            }

            // The introduction is only set when img_text is non-empty; otherwise the view keeps
            // its layout default.
            if (mMaps != null && mMaps.size() > 0) {
                for (Map.Entry<String, String> stringStringEntry : mMaps.entrySet()) {
                    founduS = founduS.replace(stringStringEntry.getKey(), stringStringEntry.getValue());
                }
            }
            mPersonINs.setText(founduS);
        }
    }


    /**
     * Reads the five digits after "u+" as hexadecimal; for example "u+1F600" is 0x1F600, which is
     * 128512. It then builds that code point as a surrogate pair. Input that is not valid hex
     * returns unchanged, so the caller's replace leaves it in place.
     */
    private String getHexToString(String text) {
        try {
            String replace = text.replace("u+", "");
            //十六进制转为代码点(十进制)
            BigInteger big10 = new BigInteger(replace, 16);
            String emoji = big10.toString();

            //根据代码点生成emoji表情 char[]
            char[] chars = Character.toChars(Integer.parseInt(emoji));
            return new String(chars);
        } catch (Exception e) {
            return text;
        }
    }

    private void getYouLikeData(String img_id) {
        mPresenter.getYouLikeDatas(img_id);
    }


    /**
     * Besides restyling the header button, it pushes the state to every grid item of this blogger,
     * which keeps the header and the grid in agreement. Any status other than "1", including null,
     * counts as not followed.
     */
    public void setFollowStatus(String status) {
        if (mMInspirationAdapter != null) {
            mMInspirationAdapter.updateFocus(mBlogger_id, TextUtils.equals(status, "1"));
        }
        // {1:关注   0：未关注}
        if (TextUtils.equals(status, "1")) {
            isFollow = true;
            //== 1  已经关注
            mBloggerFocus.setText("已关注");
            mBloggerFocus.setTextColor(Color.parseColor("#ff3c74"));
            mBloggerFocus.setBackground(getResources().getDrawable(R.drawable.corners_radius_5dp_ffffff_bg));
        } else {
            isFollow = false;
            //未关注
            mBloggerFocus.setText("+关注");
            mBloggerFocus.setTextColor(Color.parseColor("#ffffff"));
            mBloggerFocus.setBackground(getResources().getDrawable(R.drawable.corners_radius_5dp_ff3c61_bg));
        }
    }

    /**
     * Any status other than "1", including null, shows the picture as not collected.
     */
    private void setCollectionStatus(String status) {
        // {1:收藏   0：未收藏}
        if (TextUtils.equals(status, "1")) {
            isCollection = true;
            mBloggerFocusNumber.setImageResource(R.mipmap.blogger_like_red);
            mBloggetNum.setTextColor(getResources().getColor(R.color.color_ff3c74));
        } else {
            isCollection = false;
            mBloggerFocusNumber.setImageResource(R.mipmap.blogger_like);
            mBloggetNum.setTextColor(getResources().getColor(R.color.white));
        }
    }


    /**
     * An empty id does nothing; the outcome arrives through focusBloggerSuccess.
     */
    private void focusBlogger(String blogger_id) {
        if (TextUtils.isEmpty(blogger_id)) return;
        //关注博主
        if (isFollow) {
            //  status {200：  取消关注}
            mPresenter.focusBlogger(blogger_id, 200, "-1");
        } else {
            //  status   { 300  开始关注}
            mPresenter.focusBlogger(blogger_id, 300, "-1");
        }

    }

    /**
     * The login check is repeated here because the method may be reached without the click
     * handler's check.
     */
    private void startColllection() {
        if (TextUtils.isEmpty(mPicture_id)) return;
        if (!AppManager.getInstance().getUserInfo().isLogin()) {
            CheckPowerUtils.startLoginActivity(-1, getActivity(), null);
            return;
        }
        // Removing happens at once through the presenter. Adding is done in two steps: the gallery
        // picker is opened with the picture id, and scanModeMessage finishes the request once a
        // gallery is chosen.
        if (isCollection) {
            //取消收藏
            mPresenter.collectionPic(mPicture_id, 400, "-1", null, "");
        } else {
            // 跳转到收藏夹列表页面
            Intent intent = new Intent(getActivity(), MyGalleryCollectionActivity.class);
            intent.putExtra("msg_inspirt_choose_gallery", "msg_blogger_choose_gallery");
            intent.putExtra("msg_blogger_choose_gallery_page", mPicture_id);
            startActivity(intent);
        }
    }

    /**
     * Runs on the main thread. It only acts on a "msg_blogger_choose_gallery" message with a
     * non-empty gallery value whose bloggerImageId equals this picture, so other open instances
     * ignore it. It then asks the presenter to collect with code 100.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scanModeMessage(MessageBean messageBean) {
        if (!TextUtils.equals(messageBean.messageType, "msg_blogger_choose_gallery")) return;
        if (TextUtils.isEmpty(messageBean.message)) return;
        if (!TextUtils.equals(messageBean.bloggerImageId, mPicture_id)) return;
        PrintUtilsJava.pringtLog("===============================");
        //收藏到所选收藏夹
        mPresenter.collectionPic(mPicture_id, 100, "-1", new ArrayList<>(), messageBean.message);
    }


    /**
     * Adjusts the visible count locally instead of reloading it. For example, "12" becomes "13" on
     * collect or "11" on uncollect. Counts shown as "1.5K" stay as they are, and text that fails
     * to parse is also left as it is.
     */
    @Override
    public void loadCollectionSuccess(boolean isCollection) {
        LogUtils.e("focusBloggerSuccess ---------" + isCollection);
        String bloggerText = mBloggetNum.getText().toString().trim();
        if (!TextUtils.isEmpty(bloggerText)) {
            //如果含有K放弃更改数量
            if (!bloggerText.contains("K")) {
                double focusNumber = -1;
                try {
                    focusNumber = Double.parseDouble(bloggerText);
                    if (isCollection) {
                        focusNumber += 1;
                    } else {
                        focusNumber -= 1;
                    }

                    DecimalFormat pFormat = new DecimalFormat("0");
                    pFormat.setRoundingMode(RoundingMode.FLOOR);
                    String temp_pp = pFormat.format(focusNumber);
                    mBloggetNum.setText("" + temp_pp);
                } catch (Exception e) {
                }
            }
        }


        // The listener is told before the header changes, and it gets the same collected flag.
        if (mListener != null) {
            mListener.onPicColection(mBean.blogger_id, isCollection, mBean.img_id);
        }

        if (isCollection) {
            mMLikeView.setVisibility(View.VISIBLE);
            mMLikeView.startViewMotion();

            setCollectionStatus("1");
        } else {
            setCollectionStatus("0");
        }

        // Broadcasts the new collection state with the picture id, so other screens subscribed to
        // this message type can update their copies.
        MessageBean messagebean = new MessageBean();
        messagebean.messageType = "refresh_find_page_740_blogger_stauaa";
        messagebean.bloggerImageId = mBean.img_id;
        messagebean.collectionOrFocus = isCollection;
        EventBus.getDefault().post(messagebean);

        if (mBloggerFilterPopupWindow != null) {
            if (mBloggerFilterPopupWindow != null && mBloggerFilterPopupWindow.isShowing()) {
                mBloggerFilterPopupWindow.dismiss();
            }
        }
    }

    /**
     * The follow result is also forwarded to the host, and passes through setFollowStatus so the
     * grid items change too.
     */
    @Override
    public void focusBloggerSuccess(boolean isFocus) {
        LogUtils.e("focusBloggerSuccess ---------" + isFocus);

        if (mListener != null) {
            mListener.onBloggerFocust(mBean.blogger_id, isFocus);
        }

        if (isFocus) {
            setFollowStatus("1");
        } else {
            setFollowStatus("0");
        }
    }

    /**
     * Rebuilds the grid only if the adapter was cleared. In normal flow the adapter made in
     * initData exists, so only the data is replaced.
     */
    @Override
    public void loadYouLikeData(List<BloggerTagBean.ResultBean> resultBeans) {
        if (mMInspirationAdapter == null) {
            loadYouLikeDataHeadler(resultBeans, mHeadView);
        } else {
            mMInspirationAdapter.setNewData(resultBeans);
        }
    }


    /**
     * Creates a new adapter each call, attaches the header and sets a two-column
     * GridLayoutManager. A header view can have only one parent, so the same header must not be
     * added while still attached elsewhere.
     */
    public void loadYouLikeDataHeadler(List<BloggerTagBean.ResultBean> resultBeans, View header) {
        mMInspirationAdapter = new BloggerListDetailsAdapter(R.layout.item_blogger_list_details_layout, resultBeans, this);
        mMInspirationAdapter.setBloggerType(1102);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mGuessYouLikeList.setLayoutManager(gridLayoutManager);
        mMInspirationAdapter.addHeaderView(header);
        mGuessYouLikeList.setAdapter(mMInspirationAdapter);
    }


    /**
     * Lets a host sync follow state that changed elsewhere; ids for other bloggers are ignored.
     */
    public void setFocusStatus(String mBlogger_id, boolean focus) {
        if (TextUtils.equals(mBlogger_id, this.mBlogger_id)) {
            if (focus) {
                setFollowStatus("1");
            } else {
                setFollowStatus("0");
            }
        }
    }

    public void setOnGuessYouLikeClicked(OnGuessYouLikeClickedListener listener) {
        mListener = listener;
    }


    /**
     * Members without blogger-browse rights only get a toast. Otherwise the whole current grid
     * list is handed over through WeakDataHolder under "BloggetRec", and only the tapped position
     * goes in the intent, so the receiving screen must read that key.
     */
    @Override
    public void onInfoMationItemClicked(String blogger_id, String picture_id, String picture_big, String release_time, String profile_pic_url_hd, String username, String position) {
        LogUtils.e("xxxxxxxxxxxxx->position:  " + position);
        if (!AppManager.getInstance().getUserInfo().isHasBloggerRight()) {
            //没有博主浏览权限
            ToastUtils.showShort("开通会员即可浏览~");
            return;
        }
        if (mMInspirationAdapter == null) return;
        List<BloggerTagBean.ResultBean> data = mMInspirationAdapter.getData();
        Intent intent = new Intent();
        intent.putExtra("position", position);

        Bundle b = new Bundle();
        WeakDataHolder.getInstance().saveData("BloggetRec", data);
        intent.putExtras(b);
        intent.setClass(getActivity(), BloggerPicDetailsActivity.class);
        startActivity(intent);

        if (mListener != null) {
            mListener.onGuessYouLikeClicked();
        }
    }

    /**
     * Cancels the presenter's pending calls so no callback touches views after destruction, then
     * drops the adapter and header references.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.releaseAllCall();
        }
        if (mMInspirationAdapter != null) {
            mMInspirationAdapter = null;
        }
        if (mHeadView != null) {
            mHeadView = null;
        }
    }

    /**
     * Implemented by the host to learn about follow changes, collection changes and grid taps.
     */
    public interface OnGuessYouLikeClickedListener {

        /**
         * The boolean carries the follow state passed to focusBloggerSuccess, despite its name.
         */
        void onBloggerFocust(String blogger_id, boolean isCollection);

        void onGuessYouLikeClicked();

        void onPicColection(String blogger_id, boolean isCollection, String img_id);
    }


    /**
     * Spacing for a two-span staggered grid. It reads the span index from
     * StaggeredGridLayoutManager.LayoutParams, so it only fits a list laid out by that manager.
     */
    private class ItemSpace extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int space_10dp = SizeUtils.dp2px(10f);
            int space_5dp = SizeUtils.dp2px(5f);
            int position = parent.getChildLayoutPosition(view);  // item position
            StaggeredGridLayoutManager.LayoutParams params
                    = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            // Position 0 is the header, which gets no spacing.
            if (position == 0) {
                return;
            }
            //设置左边的
            if (params.getSpanIndex() % 2 == 0) {
                //如果等于第二个或者等于第三个.对两拍的位置添加顶部
                if (position == 1 || position == 2) {
                    outRect.top = space_10dp;
                } else {
                    // A raw 5 pixels, not converted from dp like the other offsets.
                    outRect.top = 5;
                }
                outRect.bottom = space_5dp;
                outRect.left = space_10dp;
            } else {
                if (position == 1 || position == 2) {
                    outRect.top = space_10dp;
                } else {
                    outRect.top = 5;
                }
                outRect.bottom = space_5dp;
                outRect.left = space_5dp;
            }

        }
    }
}
