/*
 * Shows the details of one colour board. initData reads the palette id from the launching intent
 * and asks the presenter for the board. The presenter calls back setView, which fills in the
 * square header image, the title, the description, the favourite icon, a row of weighted colour
 * swatches and a two-column image grid. setView also stores the cover, the share texts and the
 * swatch list in fields, so later taps read that state instead of reloading it. Favourite toggles
 * go through the presenter, whose collectionSuccess callback updates is_fav and repaints the icon.
 * Full-screen picture views get their image list through WeakDataHolder under the key
 * Picture_list, not inside the intent.
 */
package com.talravel.app.android._view.home;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android._av7._view.info.LandScapePictureDetailsActivity;
import com.talravel.app.android.view.FontIconView;
import com.talravel.app.android._contract.ColorBordDetailsContact;
import com.talravel.app.android._presenter.ColorBordDetailsPresenter;
import com.talravel.app.android._view.information.detail.PanTongDetailsActivity;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.AttachPictureBean;
import com.talravel.app.android.entity.ColorBordDetailBean;
import com.talravel.app.android.entity.ColorViewBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.entity.PalletBean;
import com.talravel.app.android.utils.ColorUtils;
import com.talravel.app.android.utils.DialogUtils;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.ShareManager;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.talravel.app.android.utils.WeakDataHolder;
import com.talravel.app.android.view.SkipTextView;
import com.talravel.app.android.view.WrapContentStaggeredGridLayoutManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.UMShareAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the contract view so the presenter created in initPresenter can push loaded data and
 * favourite results back into this screen.
 */
public class ColorBordDetailsActivity extends BaseActivity implements ColorBordDetailsContact.View {
    @BindView(R.id.top_bg)
    SimpleDraweeView mTopBg;
    @BindView(R.id.top_height)
    RelativeLayout mTopHeight;
    @BindView(R.id.dljfdlsdj)
    View dljfdlsdj;
    @BindView(R.id.name)
    public SkipTextView mName;
    @BindView(R.id.color_bord_name)
    TextView mColorBordName;
    @BindView(R.id.color_bord_container)
    LinearLayout mColorBordContainer;
    @BindView(R.id.desc)
    TextView mDesc;
    @BindView(R.id.do_fav)
    public ImageView mDoFav;
    @BindView(R.id.do_download)
    FontIconView mDoDownload;
    @BindView(R.id.do_share)
    FontIconView mDoShare;
    @BindView(R.id.do_look_attach_infos)
    TextView mDoLookAttachInfos;
    @BindView(R.id.color_attach_pic_recycler_view)
    RecyclerView mColorAttachPicRecyclerView;
    @BindView(R.id.bottom_view)
    LinearLayout mBottomView;
    @BindView(R.id.share)
    public FontIconView share;
    /**
     * Taken from the palette_id extra in initData and passed unchanged to the presenter, both for
     * loading and for every favourite toggle.
     */
    protected String mPaletteId;
    private ColorBordDetailsPresenter mPresenter;
    /**
     * Favourite flag: 1 means favourited and any other value means not. setView seeds it from the
     * server and collectionSuccess overwrites it.
     */
    private int is_fav;
    /**
     * Assigned only at the end of addColorBord, so it stays null until the first successful
     * setView. The swatch, download and matching-colour handlers all check it before use.
     */
    private List<ColorBordDetailBean.ResultBean.ColorGroupBean> mColorGroup;
    /**
     * Empty until setView runs. While it is empty, tapping the header image does nothing.
     */
    private String mCover;
    private String mShareUrl;
    private String mShareDesc;
    private String mShareTitle;
    @BindView(R.id.do_apply_btn)
    public TextView mDoApplyBtn;
    @BindView(R.id.apply_view)
    public RelativeLayout mApplyView;

    @Override
    protected String setActivityPageName() {
        return "色板详情";
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_color_bord_detail;
    }

    @Override
    protected boolean isUseDefaultStatusBarColor() {
        return false;
    }

    @Override
    protected void initPresenter() {
        this.mPresenter = new ColorBordDetailsPresenter(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The id must be read before getData, because the presenter request uses it directly.
        mPaletteId = getIntent().getStringExtra("palette_id");
        this.mPresenter.getData(mPaletteId);
        this.mTopBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards against taps before the data has arrived, or when the board has no cover.
                if (TextUtils.isEmpty(mCover)) {
                    return;
                }
                List<AttachPictureBean.ResultBean> picList = new ArrayList<>();
                AttachPictureBean.ResultBean resultBean = new AttachPictureBean.ResultBean();
                resultBean.app_picture = mCover;
                resultBean.vip_picture = mCover;
                resultBean.isRightD = true;
                picList.add(resultBean);
                // The one-item list travels through WeakDataHolder rather than the intent, so the
                // viewer opens at position 0 on the cover.
                WeakDataHolder.getInstance().saveData("Picture_list", picList);
                Intent intent = new Intent(ColorBordDetailsActivity.this, LandScapePictureDetailsActivity.class);
                intent.putExtra("hideDown", 1);
                intent.putExtra("position", 0);
                startActivity(intent);
            }
        });
    }

    @Override
    public void setView(ColorBordDetailBean bean) {
        // Any exception while binding is printed and swallowed, so a bad response can leave the
        // screen partly filled instead of crashing.
        try {
            if (bean != null && bean.getResult() != null) {
                ColorBordDetailBean.ResultBean resultBean = bean.getResult();
                this.mColorBordName.setText(resultBean.getNickname() + "");
                this.mName.setText(resultBean.getTitle());
                // Makes the header square: its height is set to the screen width, and the cover is
                // then loaded at width × width.
                ViewGroup.LayoutParams params = this.mTopHeight.getLayoutParams();
                params.height = ScreenUtils.getScreenWidth();
                this.mTopHeight.setLayoutParams(params);
                this.mCover = resultBean.getCover();
                this.mShareUrl = resultBean.share_url;
                this.mShareDesc = resultBean.getDescription();
                this.mShareTitle = resultBean.getTitle();
                ImageLoadUtils.loadImageWithSize(this.mTopBg, resultBean.getCover(), ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth());
                if (TextUtils.isEmpty(resultBean.getDescription())) {
                    this.mDesc.setVisibility(View.GONE);
                } else {
                    this.mDesc.setVisibility(View.VISIBLE);
                    this.mDesc.setText(resultBean.getDescription());
                }
                is_fav = resultBean.getIs_fav();
                setFavColor(is_fav);
                addColorBord(mColorBordContainer, resultBean.getColor_group());
                // A new adapter is built on every call. The spacing decoration is added only when
                // the list has none, so repeated setView calls do not stack extra gaps.
                PicsListAdapter adapter = new PicsListAdapter(R.layout.item_create_color_bord_pics_list, bean.getResult().getImages());
                WrapContentStaggeredGridLayoutManager staggeredGridLayoutManager = new WrapContentStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                mColorAttachPicRecyclerView.setLayoutManager(staggeredGridLayoutManager);
                if (mColorAttachPicRecyclerView.getItemDecorationCount() == 0) {
                    mColorAttachPicRecyclerView.addItemDecoration(new ItemSpace(SizeUtils.dp2px(5)));
                }
                mColorAttachPicRecyclerView.setNestedScrollingEnabled(false);
                mColorAttachPicRecyclerView.setAdapter(adapter);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Posts a refresh_my_swatchs message on EventBus, then maps the boolean to the 1/0 flag and
     * repaints the heart, so the next tap sends the opposite request.
     */
    @Override
    public void collectionSuccess(boolean isFav) {
        MessageBean messageBean = new MessageBean();
        messageBean.messageType = "refresh_my_swatchs";
        EventBus.getDefault().post(messageBean);
        if (isFav) {
            is_fav = 1;
        } else {
            is_fav = 0;
        }
        setFavColor(is_fav);

    }

    /**
     * Returns false here, so the do_fav branch in onViewClicked always goes on to doCollection in
     * this class.
     */
    public boolean getIsMyColorBoard() {
        return false;
    }

    /**
     * The null check covers calls that arrive after the views have been unbound. Flag 1 shows the
     * pressed heart and anything else shows the normal one.
     */
    private void setFavColor(int isFav) {
        if (mDoFav == null) return;
        if (isFav == 1) {
            mDoFav.setImageResource(R.mipmap.like_pre);
        } else {
            mDoFav.setImageResource(R.mipmap.like_nor);
        }
    }

    /**
     * Rebuilds the swatch row: it clears the container, then inflates one child per colour. Each
     * child gets width 0 and a layout weight of getWid, so widths are proportional; for weights 1,
     * 1 and 2 the children take a quarter, a quarter and half of the row.
     */
    private void addColorBord(LinearLayout container, List<ColorBordDetailBean.ResultBean.ColorGroupBean> colorGroup) {
        if (container != null) {
            container.removeAllViews();
        }
        for (int i = 0; i < colorGroup.size(); i++) {
            View view = View.inflate(this, R.layout.child_color_bord, null);
            View bottom = view.findViewById(R.id.root_view);
            // The tag stores the index. mColorGroup is set to this same list after the loop, so a
            // tapped index points at the matching colour, and the bounds check skips a stale
            // index.
            bottom.setTag(i);
            bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        int position = (int) view.getTag();
                        if (mColorGroup != null && mColorGroup.size() > 0 && position < mColorGroup.size()) {
                            ColorBordDetailBean.ResultBean.ColorGroupBean colorGroupBean = mColorGroup.get(position);
                            jumpPanTongDetails(colorGroupBean);
                        }
                    } catch (Exception ex) {
                    }
                }
            });
            TextView colorName = view.findViewById(R.id.color_name);
            colorName.setText(colorGroup.get(i).getName_zh());
            // The swatch background comes from parsing the col string through ColorUtils.
            bottom.setBackgroundColor(ColorUtils.parseColor(colorGroup.get(i).getCol()));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, colorGroup.get(i).getWid());
            view.setLayoutParams(params);
            container.addView(view);
        }
        mColorGroup = colorGroup;
    }

    /**
     * Receives the clicks wired up in the binding class. Any id without a case falls through and
     * does nothing.
     */
    @OnClick({R.id.board_back, R.id.do_fav, R.id.do_download, R.id.do_share, R.id.do_look_attach_infos, R.id.color_bord_container, R.id.share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.board_back:
                finish();
                break;
            case R.id.do_fav:
                if (getIsMyColorBoard()) {
                    ToastUtils.showShort("不可以收藏自己的色板哦!");
                    return;
                }
                doCollection(is_fav);
                break;
            case R.id.do_download:
                doDownLoadColorBoard();
                break;
            case R.id.do_share:
                break;
            case R.id.share:
                doShareOrEdit();
                break;
            case R.id.do_look_attach_infos:
                // Stops with a toast when no swatches have loaded. Exceptions thrown while
                // building the next screen are swallowed, so the tap simply does nothing.
                if (mColorGroup == null || mColorGroup.isEmpty()) {
                    ToastUtils.showShort("沒有获取到相关搭配的颜色!");
                    return;
                }
                try {
                    jumpRelativeDaPei(mColorGroup);
                } catch (Exception ex) {
                }
                break;
        }
    }

    /**
     * Opens the base class's share window anchored on the header image. The choice the user makes
     * comes back through doShare.
     */
    public void doShareOrEdit() {
        showShareWindow(mTopBg,-1);
    }

    @Override
    protected void doShare(int type) {
        // Type 4 from the share window means download, which reuses the same path as the download
        // button. Any other type shares the stored URL, title, cover and description.
        if (type == 4) {
            doDownLoadColorBoard();
        } else {
            new ShareManager(this,1).initShare(mShareUrl, mShareTitle, mCover, mShareDesc);
        }
    }

    /**
     * Runs the base class handling first, then passes the result on to the UMeng share SDK so it
     * can finish its share callbacks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends 100 when the board is currently favourited and 200 otherwise. The icon changes only
     * when collectionSuccess reports back.
     */
    private void doCollection(int isFav) {
        if (isFav == 1)
            this.mPresenter.doCollection(this.mPaletteId, 100);
        else
            this.mPresenter.doCollection(this.mPaletteId, 200);
    }

    private void doDownLoadColorBoard() {
        // Both the inflated swatch views and the stored list must be present, because the download
        // dialog draws from mColorGroup with mTopBg as its anchor.
        if (this.mColorBordContainer == null || this.mColorBordContainer.getChildCount() < 1 || mColorGroup == null || mColorGroup.isEmpty()) {
            ToastUtils.showShort("沒有获取到相关搭配的颜色");
            return;
        }
        try {
            DialogUtils.showDownLoadViewData(ColorBordDetailsActivity.this, mColorGroup, mTopBg);
        } catch (Exception e) {

        }
    }

    /**
     * Opens the single-colour detail screen. name_zh is sent both as the number extra and as the
     * title extra.
     */
    private void jumpPanTongDetails(ColorBordDetailBean.ResultBean.ColorGroupBean colorGroupBean) {
        Intent intent = new Intent(this, PanTongDetailsActivity.class);
        intent.putExtra("pan_tong_name", colorGroupBean.getName());
        intent.putExtra("pan_tong_rgb", colorGroupBean.getCol());
        intent.putExtra("pan_tong_num", colorGroupBean.getName_zh());
        intent.putExtra("pan_tong_id", colorGroupBean.getId());
        intent.putExtra("pan_tong_title", colorGroupBean.getName_zh());
        intent.putExtra("pan_tong_color_rgb", colorGroupBean.getColor_rgb());
        this.startActivity(intent);
    }

    private void jumpRelativeDaPei(List<ColorBordDetailBean.ResultBean.ColorGroupBean> list) {
        if (list != null && !list.isEmpty()) {
        } else {
            ToastUtils.showShort("沒有获取到相关搭配的颜色");
            return;
        }
        // The swatches are converted to pallet beans, and the target screen receives them twice:
        // once as the bean extra and once as a serializable ColorViewBean list in the bundle.
        PalletBean.ResultBean bean = new PalletBean.ResultBean();
        bean.setColor_group(getColorGroup(list));
        Intent intent = new Intent(this, PanTongColorRelativeCollocationActivity.class);
        intent.putExtra("colorID", "");
        Bundle bundle = new Bundle();
        bundle.putSerializable("colorList", (Serializable) createData(bean));
        intent.putExtra("bean", bean);
        intent.putExtra("is_color", true);
        intent.putExtras(bundle);
        this.startActivity(intent);
    }

    /**
     * Produces one ColorViewBean per colour, in the same order, with the weight copied into
     * height. A null or empty group gives an empty list.
     */
    private List<ColorViewBean> createData(PalletBean.ResultBean mBean) {
        ArrayList<ColorViewBean> list = new ArrayList<>();
        List<PalletBean.ResultBean.ColorGroupBean> color_group = mBean.getColor_group();
        if (color_group != null && color_group.size() > 0) {
            for (int i = 0; i < color_group.size(); i++) {
                PalletBean.ResultBean.ColorGroupBean colorBean = color_group.get(i);
                ColorViewBean bean = new ColorViewBean();
                bean.setColor(colorBean.getCol());
                bean.setName(colorBean.getName());
                bean.setName_zh(colorBean.getName_zh());
                bean.setHeight(colorBean.getWid());
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * Copies field by field from the detail bean type to the pallet bean type, keeping the size
     * and order of the input.
     */
    private List<PalletBean.ResultBean.ColorGroupBean> getColorGroup(List<ColorBordDetailBean.ResultBean.ColorGroupBean> colorGroupBeans) {
        List<PalletBean.ResultBean.ColorGroupBean> colorGroup = new ArrayList<>();
        for (int i = 0; i < colorGroupBeans.size(); i++) {
            PalletBean.ResultBean.ColorGroupBean bean = new PalletBean.ResultBean.ColorGroupBean();
            ColorBordDetailBean.ResultBean.ColorGroupBean colorBean = colorGroupBeans.get(i);
            bean.setWid(colorBean.getWid());
            bean.setCol(colorBean.getCol());
            bean.setId(colorBean.getId());
            bean.setName(colorBean.getName());
            bean.setName_zh(colorBean.getName_zh());
            bean.setColor_rgb(colorBean.getColor_rgb());
            colorGroup.add(bean);
        }
        return colorGroup;
    }

    /**
     * Adds the same inset on all four sides. Neighbouring cells therefore sit two insets apart
     * while the outer edges get one; with 5dp the gaps between cells are 10dp.
     */
    private static class ItemSpace extends RecyclerView.ItemDecoration {
        private int space;

        private ItemSpace(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.left = space;
            outRect.top = space;
            outRect.right = space;
            outRect.bottom = space;
        }
    }

    public static class PicsListAdapter extends BaseQuickAdapter<ColorBordDetailBean.ResultBean.ImagesBean, BaseViewHolder> {
        /**
         * Cell width in pixels is the screen width minus 30dp, halved. On a 1080px screen at
         * density 3, that is (1080 − 90) / 2 = 495.
         */
        int width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30)) / 2;

        private PicsListAdapter(int layoutResId, @Nullable List<ColorBordDetailBean.ResultBean.ImagesBean> data) {
            super(layoutResId, data);
        }

        /**
         * Hides the delete control, which this read-only list does not use. It then loads the
         * image at the precomputed cell width.
         */
        @Override
        protected void convert(final BaseViewHolder helper, ColorBordDetailBean.ResultBean.ImagesBean item) {
            SimpleDraweeView imageView = (SimpleDraweeView) helper.getView(R.id.image);
            ImageLoadUtils.setControllerListener(imageView, item.getFile_url(), width);
            helper.getView(R.id.delete).setVisibility(View.GONE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The list is rebuilt from every adapter item, so the viewer can page through
                    // all images and opens at the tapped layout position.
                    List<AttachPictureBean.ResultBean> picList = new ArrayList<>();
                    for (int i = 0; i < mData.size(); i++) {
                        ColorBordDetailBean.ResultBean.ImagesBean imagesBean = mData.get(i);
                        AttachPictureBean.ResultBean resultBean = new AttachPictureBean.ResultBean();
                        resultBean.app_picture = imagesBean.getFile_url();
                        resultBean.vip_picture = imagesBean.getFile_url();
                        resultBean.isRightD = true;
                        picList.add(resultBean);
                    }
                    WeakDataHolder.getInstance().saveData("Picture_list", picList);
                    Intent intent = new Intent(mContext, LandScapePictureDetailsActivity.class);
                    intent.putExtra("hideDown", 1);
                    intent.putExtra("position", helper.getLayoutPosition());
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
