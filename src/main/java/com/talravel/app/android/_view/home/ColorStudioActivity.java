/*
 * Shows a paged, pull-to-refresh list of colour swatch cards and routes taps to the swatch,
 * colour-analysis, channel-chooser, web and login screens. Refresh and load-more callbacks set the
 * page number and the isNeedAddView flag, then ask ColorStudioPresenter for data. The presenter
 * answers through the contract methods, mainly setListView. setListView builds the rows: on a
 * refresh it adds a header row and sometimes a notice row around the server list, then creates or
 * updates the adapter. The nested adapter picks a layout from each row's item type, and a tap on
 * the header's colour image calls back into the activity. The activity also takes EventBus
 * messages to start colour analysis.
 */
package com.talravel.app.android._view.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android._av7._view.info.ChannelChooeseJustForColorActivity734;
import com.talravel.app.android._av7._view.info7_2.ColorAnalysisActivityNew;
import com.talravel.app.android._av7._view.info7_2.shoes.color.ShoesColorAlysisActivity;
import com.talravel.app.android._contract.ColorStudioContract;
import com.talravel.app.android._presenter.ColorStudioPresenter;
import com.talravel.app.android._view.mine.color.MySwatchesActivity;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.ColorStudioBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.utils.CheckPowerUtils;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.SharedPrefsUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.z_oldver_code.EducationWebViewActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ColorStudioActivity extends BaseActivity implements ColorStudioContract.View, OnRefreshLoadMoreListener {

    @BindView(R.id.title_bar)
    CommonTitleBar mTitleBar;
    @BindView(R.id.rc_color_studio_content)
    RecyclerView mRcColorStudioContent;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    private ColorStudioPresenter mPresenter;
    /**
     * Page number of the last request, starting at 1: onRefresh sets it to 1, onLoadMore raises
     * it, and loadMoreFailed lowers it again.
     */
    private int page = 1;
    private ColorStudioAdapter mAdapter;
    /**
     * Set to true by onRefresh and to false by onLoadMore; setListView reads it to decide whether
     * to add the header and notice rows.
     */
    boolean isNeedAddView = false;

    @Override
    protected void initPresenter() {
        mPresenter = new ColorStudioPresenter(this);
    }

    @Override
    protected void initView() {
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        LinearLayoutManager layoutParams = new LinearLayoutManager(mContext);
        layoutParams.setOrientation(LinearLayoutManager.VERTICAL);
        mRcColorStudioContent.setLayoutManager(layoutParams);

        // Action 3 opens the user's swatches only when logged in, and shows the login dialog
        // otherwise; action 2 closes the screen; every other action is ignored.
        mTitleBar.setListener((v, action, extra) -> {
            switch (action) {
                case 3:
                    Intent intent1 = new Intent();
                    if (!AppManager.getInstance().getUserInfo().isLogin()) {
                        CheckPowerUtils.showCheckLoginDialog(ColorStudioActivity.this);
                        return;
                    }
                    intent1.setClass(ColorStudioActivity.this, MySwatchesActivity.class);
                    startActivity(intent1);
                    break;
                case 2:
                    finish();
                    break;
                default:
                    break;
            }
        });
        setListView(true, new ColorStudioBean());
    }

    @Override
    public void setListView(boolean isOnRefresh, ColorStudioBean data) {
        if (data == null || data.getResult() == null) return;
        ColorStudioBean.ResultBean.TopBean top = data.getResult().getTop();
        ColorStudioBean.ResultBean.GeneralizeBean generalize = data.getResult().getGeneralize();
        List<ColorStudioBean.ResultBean.ListBean> mColorStudioData = new ArrayList<>();
        // When the server list has items, they become the rows. On a refresh a notice row (type 2)
        // is added only if there are at most 3 cards, and then the header row (type 0) goes in at
        // index 0. Example: 3 cards, then notice, then header gives 5 rows: header, 3 cards,
        // notice. With 4 cards you get header plus 4 cards and no notice.
        if (data.getResult().getList() != null && !data.getResult().getList().isEmpty()) {
            mColorStudioData = data.getResult().getList();
            if (isNeedAddView) {
                ColorStudioBean.ResultBean.ListBean topBean = new ColorStudioBean.ResultBean.ListBean();
                topBean.setTop_img(top.getTop_img());
                topBean.setTop_url(top.getTop_url());
                topBean.setItem_type(0);
                ColorStudioBean.ResultBean.ListBean goCreateBean = new ColorStudioBean.ResultBean.ListBean();
                goCreateBean.setGeneralize_img(generalize.getGeneralize_img());
                goCreateBean.setGeneralize_url(generalize.getGeneralize_url());
                goCreateBean.setItem_type(2);
                if (mColorStudioData.size() <= 3) {
                    mColorStudioData.add(goCreateBean);
                }
                mColorStudioData.add(0, topBean);
            }
        } else {
            if (isNeedAddView) {
                ColorStudioBean.ResultBean.ListBean topBean = new ColorStudioBean.ResultBean.ListBean();
                topBean.setTop_img(top.getTop_img());
                topBean.setTop_url(top.getTop_url());
                topBean.setItem_type(0);
                mColorStudioData.add(topBean);
                ColorStudioBean.ResultBean.ListBean goCreateBean = new ColorStudioBean.ResultBean.ListBean();
                goCreateBean.setGeneralize_img(generalize.getGeneralize_img());
                goCreateBean.setGeneralize_url(generalize.getGeneralize_url());
                goCreateBean.setItem_type(2);
                mColorStudioData.add(goCreateBean);
            }
        }
        // The adapter and its colour-image callback are built only once, from the first data that
        // gets this far. After that, a refresh swaps all rows in and a load-more appends.
        if (mAdapter == null) {
            mAdapter = new ColorStudioAdapter(mColorStudioData);
            mAdapter.setOnPanTongSeClickedListenr(() -> {
                // When neither channel preference is stored, a toast is shown and the channel
                // chooser opens. It is passed the same message type that eventMessage listens for,
                // along with its clothes and hide-shoes extras.
                if (TextUtils.isEmpty(SharedPrefsUtils.getString("IS_V7_NEW_INFO_MATION")) && TextUtils.isEmpty(SharedPrefsUtils.getString("is_v7_new_info_mation_just_channel_id"))) {
                    ToastUtils.showShort("请先选择频道或专栏");
                    Intent intent = new Intent(mContext, ChannelChooeseJustForColorActivity734.class);
                    intent.putExtra("message_type_for_just_channel", "message_type_for_color_studio_pantong");
                    intent.putExtra("is_from_clothes", true);
                    intent.putExtra("hide_shoes_chooes_3300", 1);
                    startActivity(intent);
                } else {
                    // Goes to ColorAnalysisActivityNew when either preference equals "1". Any
                    // other stored value goes to shoe colour analysis. Both screens get their own
                    // stored channel and from_se_ban set to 1.
                    if (TextUtils.equals(SharedPrefsUtils.getString("is_v7_new_info_mation_just_channel_id"), "1") || TextUtils.equals(SharedPrefsUtils.getString("IS_V7_NEW_INFO_MATION"), "1")) {
                        Intent intent = new Intent(mContext, ColorAnalysisActivityNew.class);
                        intent.putExtra("channel", SharedPrefsUtils.getString("new_v7_his_channal"));
                        intent.putExtra("from_se_ban", 1);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, ShoesColorAlysisActivity.class);
                        intent.putExtra("channel", SharedPrefsUtils.getString("v7_new_shoes_channel_id_id_new_shoes"));
                        intent.putExtra("from_se_ban", 1);
                        mContext.startActivity(intent);
                    }
                }
            });
            mRcColorStudioContent.setAdapter(mAdapter);
        } else {
            if (isOnRefresh) {
                mAdapter.setNewData(mColorStudioData);
            } else {
                mAdapter.addData(mColorStudioData);
            }
        }
    }

    @Override
    protected void initData() {
        // Starting the refresh animation at once calls onRefresh, so the first page loads when the
        // screen opens.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The page number goes up before the request so that the presenter asks for the next page;
        // loadMoreFailed undoes the increase.
        page++;
        mPresenter.getColorStudioData(false, page);
        isNeedAddView = false;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Goes back to page 1 and asks for a refresh, which replaces the rows. It also marks that
        // the header and notice rows should be added.
        page = 1;
        mPresenter.getColorStudioData(true, page);
        isNeedAddView = true;
    }

    @Override
    public void finishRefresh() {
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void finishLoadMore() {
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void loadMoreFailed() {
        // Undoes the increase from onLoadMore so the next pull asks for the same page again.
        // Example: page 2 fails, page goes back to 1, and the next load-more asks for 2 again.
        page--;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(MessageBean messageBean) {
        if (TextUtils.equals(messageBean.messageType, "message_type_for_color_studio_pantong")) {
            // A message whose bloggerImageId is "1" is dropped and no screen opens.
            if (TextUtils.equals(messageBean.bloggerImageId, "1"))
                return;
            // This test is not the same as the one in the click callback. Here a stored
            // "new_v7_his_channal" value, even without the "1" flag, is enough to open
            // ColorAnalysisActivityNew.
            if (TextUtils.equals(SharedPrefsUtils.getString("is_v7_new_info_mation_just_channel_id"), "1")
                    || !TextUtils.isEmpty(SharedPrefsUtils.getString("new_v7_his_channal"))) {
                Intent intent = new Intent(mContext, ColorAnalysisActivityNew.class);
                intent.putExtra("channel", SharedPrefsUtils.getString("new_v7_his_channal"));
                intent.putExtra("from_se_ban", 1);
                mContext.startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, ShoesColorAlysisActivity.class);
                intent.putExtra("channel", SharedPrefsUtils.getString("v7_new_shoes_channel_id_id_new_shoes"));
                intent.putExtra("from_se_ban", 1);
                mContext.startActivity(intent);
            }
        }
    }

    @Override
    protected boolean needRegisterEvent() {
        // Returning true registers the activity with the event bus so that eventMessage gets
        // messages.
        return true;
    }

    @Override
    protected String setActivityPageName() {
        return "色板推荐";
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_color_studio;
    }

    /**
     * Maps each row's item type to a layout: HEADER, LIST and NOTICE. HEADER and NOTICE match the
     * types 0 and 2 that setListView gives its added rows.
     */
    public static class ColorStudioAdapter extends BaseMultiItemQuickAdapter<ColorStudioBean.ResultBean.ListBean, BaseViewHolder> {
        private final int HEADER = 0, LIST = 1, NOTICE = 2;


        private ColorStudioAdapter(List<ColorStudioBean.ResultBean.ListBean> data) {
            super(data);
            addItemType(HEADER, R.layout.item_color_studio_header);
            addItemType(LIST, R.layout.item_color_studio_list);
            addItemType(NOTICE, R.layout.item_color_studio_notice);
        }

        /**
         * Raised when the header's colour image is tapped; the activity sets it to choose which
         * colour-analysis screen to open.
         */
        public interface OnPanTongSeClickedListenr {
            void onPanTongClicked();
        }

        public void setOnPanTongSeClickedListenr(OnPanTongSeClickedListenr pTListener) {
            this.pTListener = pTListener;
        }

        private OnPanTongSeClickedListenr pTListener;

        /**
         * Sizes views from the screen width minus 20dp of margin. Example: a 1080px screen with
         * 20dp equal to 60px gives 1020px.
         */
        @Override
        protected void convert(BaseViewHolder helper, ColorStudioBean.ResultBean.ListBean item) {
            int dpWidth = ScreenUtils.getScreenWidth(mContext) - SizeUtils.dp2px(20);
            switch (helper.getItemViewType()) {
                case HEADER:
                    SimpleDraweeView topPic = helper.getView(R.id.top_pic);
                    SimpleDraweeView panTongSe = helper.getView(R.id.pangtongse_view);
                    ViewGroup.LayoutParams params = panTongSe.getLayoutParams();
                    params.width = dpWidth;
                    // The header's colour image is one third as high as it is wide; 1020px wide
                    // gives 340px high.
                    params.height = dpWidth / 3;
                    panTongSe.setLayoutParams(params);
                    ImageLoadUtils.setControllerListener(topPic, item.getTop_img(), dpWidth);
                    panTongSe.setImageURI(Uri.parse("res://com.talravel.app.android/" + R.mipmap.pan_tong_se));
                    // The banner opens its top_url in a web view with sharing hidden, but only for
                    // a logged-in user. Anyone else gets the login dialog.
                    topPic.setOnClickListener(v -> {
                        if (AppManager.getInstance().getUserInfo().isLogin()) {
                            Intent intent = new Intent(mContext, EducationWebViewActivity.class);
                            intent.putExtra("web_view_address", item.getTop_url());
                            intent.putExtra("hide_share", true);
                            mContext.startActivity(intent);
                        } else {
                            CheckPowerUtils.showCheckLoginDialog(mContext);
                        }
                    });

                    panTongSe.setOnClickListener(v -> {
                        if (pTListener != null) {
                            pTListener.onPanTongClicked();
                        }
                    });
                    break;
                case LIST:
                    // Cards keep a 340:230 shape. Multiplying before dividing keeps integer
                    // accuracy: 1020 * 230 / 340 = 690px. The cover is loaded as a 690px square.
                    int height = dpWidth * 230 / 340;
                    View mRootView = helper.getView(R.id.root_view);
                    LinearLayout mLinearColorBoard = helper.getView(R.id.color_bord_view);
                    LinearLayout mColorBoardContainer = helper.getView(R.id.color_bord_container);
                    SimpleDraweeView mColorCardCover = helper.getView(R.id.pic);
                    TextView mColorCardTitle = helper.getView(R.id.title);
                    TextView mColorCardAuthor = helper.getView(R.id.name);
                    ViewGroup.LayoutParams param = mLinearColorBoard.getLayoutParams();
                    param.height = height;
                    mLinearColorBoard.setLayoutParams(param);
                    ImageLoadUtils.loadImageWithSize(mColorCardCover, item.getCover(), height, height);
                    SimpleDraweeView userHeadImg = helper.getView(R.id.head);
                    userHeadImg.setVisibility(View.VISIBLE);
                    // With no avatar the bundled default head icon is shown, so a recycled holder
                    // never keeps the previous user's picture.
                    if (TextUtils.isEmpty(item.avatar)) {
                        userHeadImg.setImageURI(Uri.parse("res://com.talravel.app.android/" + R.mipmap.default_head_icon));
                    } else {
                        ImageLoadUtils.loadImage(userHeadImg, item.avatar);
                    }
                    mColorCardTitle.setText(item.getTitle());
                    mColorCardAuthor.setText(item.getNickname());
                    // Holders are reused, so old colour blocks are cleared first; without this,
                    // blocks from earlier cards would pile up.
                    mColorBoardContainer.removeAllViews();
                    addColorBordView(mColorBoardContainer, item.getColor_group());

                    // The card opens the swatch details for its id, but only when logged in;
                    // otherwise the login dialog is shown.
                    mRootView.setOnClickListener(v -> {
                        Intent intent = new Intent();
                        if (!AppManager.getInstance().getUserInfo().isLogin()) {
                            CheckPowerUtils.showCheckLoginDialog(mContext);
                            return;
                        }
                        intent.setClass(mContext, ColorBordDetailsActivity.class);
                        intent.putExtra("palette_id", item.getId());
                        mContext.startActivity(intent);
                    });
                    break;

                case NOTICE:
                    LogUtils.e("NOTICE" + item.getGeneralize_img());
                    View goCreate = helper.getView(R.id.create_color_bord);
                    View serverNotice = helper.getView(R.id.default_create_view);
                    SimpleDraweeView mGoCreateContent = helper.getView(R.id.server_create_view);
                    // With no server image the built-in notice view is shown; otherwise the server
                    // image is shown instead, sized to the same margin-reduced width.
                    if (TextUtils.isEmpty(item.getGeneralize_img())) {
                        serverNotice.setVisibility(View.VISIBLE);
                        mGoCreateContent.setVisibility(View.GONE);
                    } else {
                        serverNotice.setVisibility(View.GONE);
                        mGoCreateContent.setVisibility(View.VISIBLE);
                        int dpWidth2 = ScreenUtils.getScreenWidth(mContext) - SizeUtils.dp2px(20);
                        ImageLoadUtils.setControllerListener(mGoCreateContent, item.getGeneralize_img(), dpWidth2);
                    }
                    goCreate.setOnClickListener(v -> {
                        Intent intent = new Intent();
                        // Here a logged-out user is sent straight to the login screen instead of a
                        // dialog; logged-in users open their swatches.
                        if (!AppManager.getInstance().getUserInfo().isLogin()) {
                            CheckPowerUtils.startLoginActivity(-1, mContext, null);
                            return;
                        }
                        intent.setClass(mContext, MySwatchesActivity.class);
                        mContext.startActivity(intent);
                    });
                    break;
                default:
                    break;
            }
        }

        // Only the first and last colour blocks get rounded corners.
        private void addColorBordView(LinearLayout container, List<ColorStudioBean.ResultBean.ListBean.ColorGroupBean> colorArray) {
            // Every block gets only right-hand corners of 5dp. A single block rounds both right
            // corners. With several blocks, the first rounds its top-right and the last its
            // bottom-right, and middle blocks stay square. An empty list adds no blocks.
            int radius = SizeUtils.dp2px(5);
            switch (colorArray.size()) {
                case 1:
                    container.addView(getFillView(0, radius, radius, 0, colorArray.get(0).getCol(), colorArray.get(0).getWid()));
                    break;
                case 2:
                    container.addView(getFillView(0, radius, 0, 0, colorArray.get(0).getCol(), colorArray.get(0).getWid()));
                    container.addView(getFillView(0, 0, radius, 0, colorArray.get(1).getCol(), colorArray.get(1).getWid()));
                    break;
                default:
                    for (int i = 0; i < colorArray.size(); i++) {
                        if (i == 0) {
                            container.addView(getFillView(0, radius, 0, 0, colorArray.get(i).getCol(), colorArray.get(i).getWid()));
                        } else if (i == colorArray.size() - 1) {
                            container.addView(getFillView(0, 0, radius, 0, colorArray.get(i).getCol(), colorArray.get(i).getWid()));
                        } else {
                            container.addView(getFillView(0, 0, 0, 0, colorArray.get(i).getCol(), colorArray.get(i).getWid()));
                        }
                    }
                    break;
            }
        }

        @SuppressLint("WrongConstant")
        private TextView getFillView(float leftTop, float rightTop, float rightBottom, float leftBottom, String color, int weight) {
            TextView view = new TextView(mContext);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            // GradientDrawable takes an x and y radius for each corner, so every value appears
            // twice.
            gradientDrawable.setCornerRadii(new float[]{leftTop, leftTop, rightTop, rightTop, rightBottom, rightBottom, leftBottom, leftBottom});
            try {
                // Adds a missing "#", so "FF0000" becomes "#FF0000". A null colour turns into
                // "#null". When parsing fails, the error is swallowed and the block gets no fill
                // colour.
                if ((color + "").startsWith("#")) {
                    gradientDrawable.setColor(Color.parseColor(color));
                } else {
                    gradientDrawable.setColor(Color.parseColor("#" + color));
                }
            } catch (Exception ignored) {
            }

            view.setBackground(gradientDrawable);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, weight);
            view.setLayoutParams(params);
            return view;
        }
    }
}
