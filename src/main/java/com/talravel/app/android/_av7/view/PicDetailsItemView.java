/*
 * A LinearLayout that shows one picture item's detail page: a header with the cover image, a tag
 * strip and three tab buttons, above a two-column staggered grid. setItemData resets the view for
 * a new item, builds a fresh header and an empty grid adapter, and starts a new presenter loading
 * bottom data. setBottomView forwards the two beans to presenter.getSimilarPic, and
 * initBottomViewUI receives the same two beans plus a list, converts them to the grid's item type
 * and picks the adapter's first type. The header view fields and the presenter are shared by these
 * methods, so the callbacks and tab clicks rely on setItemData having run first.
 */
package com.talravel.app.android._av7.view;

import com.talravel.app.android.view.FontIconView;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.talravel.app.android.R;
import com.talravel.app.android._av7._contract.PictureDetailsContract;
import com.talravel.app.android._av7._presenter.PictureDetailsPresenter;
import com.talravel.app.android._av7.adapter.PicDetailsTagsAdapter;
import com.talravel.app.android._av7.adapter.PictureDetailsThreePartAdapter;
import com.talravel.app.android._av7.domain.FolderSubjectBean;
import com.talravel.app.android._av7.domain.InfomationImageListBean;
import com.talravel.app.android._av7.domain.PicDetailBottomBean;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class PicDetailsItemView extends LinearLayout implements PictureDetailsContract.ViewInfo {

    private Context mContext;
    private LayoutInflater inflater;
    private RecyclerView mRecyclerView;
    private View headerView;
    /**
     * Grid adapter, replaced on each accepted setItemData call; it stays null until the first one,
     * which is why the tab listeners and initBottomViewUI check it.
     */
    private PictureDetailsThreePartAdapter adatper;
    private SimpleDraweeView cover;
    private OnCoverClickedListener listener;
    private RecyclerView mTagRecycler;
    /**
     * Item currently shown; it is read later by the long-click listener, setBottomView and
     * clearAllData.
     */
    private FolderSubjectBean.ResultBean.PicListBean mItem;
    private PictureDetailsPresenter presenter;

    /**
     * Three tab groups found in each new header, each with a container, a label and an underline;
     * in setCurrentIndicater, index 0, 1 and 2 map to these in order, and adapter types 1, 2 and 3
     * match them.
     */
    private LinearLayout futuContainer;
    private FontIconView futuText;
    private View futuTextLine;
    private LinearLayout themeConteainer;
    private FontIconView themText;
    private View themTextLine;
    private LinearLayout recomendContainer;
    private FontIconView recomendText;
    private View recomendTextLine;


    public PicDetailsItemView(Context context) {
        super(context);
        initView(context);
    }

    public PicDetailsItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PicDetailsItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The layout is inflated with this view as the parent, so its root is attached here. Only the
     * grid is looked up now; all header views are found later in setItemData.
     */
    private void initView(Context context) {
        mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.v7_fragment_pic_details_layout_model_test, this);
        mRecyclerView = (RecyclerView) findViewById(R.id.pin_details_recy);
    }

    public void setItemData(FolderSubjectBean.ResultBean.PicListBean item) {
        // Items with an empty id are ignored, and the previous item's content stays on screen.
        if (TextUtils.isEmpty(item.getId())){
            return;
        }

        mItem = item;
        // The previous item's presenter is detached, so its pending responses no longer reach
        // this view.
        if (presenter != null) {
            presenter.onDestroy();
        }
        // Each item gets its own presenter, created here before the header below is built.
        presenter = new PictureDetailsPresenter(this, mContext);
        presenter.loadDetailsBottomData(mItem);

        // mItem has already been reassigned above, so the cache eviction inside clearAllData
        // targets the new item's title picture.
        clearAllData();
        // The header is inflated with no parent and stays detached until the adapter adds it.
        // Because a new header is made on each call, the fields below always point to the current
        // item's header views.
        headerView = inflater.inflate(R.layout.v7_pic_details_header_view, null);

        futuContainer = (LinearLayout) headerView.findViewById(R.id.fu_tu_container);
        futuContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adatper != null) {
                    // The tab at index 0 sets adapter type 1; the other two tabs follow the same
                    // offset of one.
                    adatper.setType(1);
                    setCurrentIndicater(0);
                }
            }
        });

        themeConteainer = (LinearLayout) headerView.findViewById(R.id.theme_container);
        themeConteainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adatper != null) {
                    adatper.setType(2);
                    setCurrentIndicater(1);
                }
            }
        });

        recomendContainer = (LinearLayout) headerView.findViewById(R.id.rec_container_);
        recomendContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adatper != null) {
                    adatper.setType(3);
                    setCurrentIndicater(2);
                }
            }
        });

        cover = (SimpleDraweeView) headerView.findViewById(R.id.v7_pic_user_cover);
        // A long press passes the title picture URL, the share URL and an empty description to the
        // listener. It returns true, so the press is consumed even when no listener is set.
        cover.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onCoverClickedListener(mItem.getTitle_picture(), mItem.getShare_url(), "");
                }
                return true;
            }
        });

        if (cover != null) {
            // The cover image is loaded using the screen width as the target width.
            ImageLoadUtils.setControllerListener(cover, mItem.getTitle_picture(),
                    ScreenUtils.getScreenWidth());
        }

        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        ArrayList<InfomationImageListBean.ResultBean.ListBean> list = new ArrayList<>();
        // The adapter starts with an empty list, so only the header shows until initBottomViewUI
        // fills the grid.
        adatper = new PictureDetailsThreePartAdapter(list);
        if (headerView != null) {
            adatper.removeHeaderView(headerView);
            adatper.addHeaderView(headerView);
        }
        mRecyclerView.setAdapter(adatper);

        mTagRecycler = (RecyclerView) headerView.findViewById(R.id.v7_pic_user_tag);

        futuText = (FontIconView) headerView.findViewById(R.id.btn_futu_text);
        futuTextLine = headerView.findViewById(R.id.btn_futu_text_line);
        themText = (FontIconView) headerView.findViewById(R.id.btn_them_text);
        themTextLine = headerView.findViewById(R.id.btn_them_text_line);
        recomendText = (FontIconView) headerView.findViewById(R.id.btn_rec_text);
        recomendTextLine = headerView.findViewById(R.id.btn_rec_text_line);

        // Tags are collected in a fixed order (area, brand, fashion, style, season), and empty
        // ones are skipped. For example, a non-empty area and season with the other three empty
        // give two tags, in that order.
        FolderSubjectBean.ResultBean.PicListBean.TagBaseBean tagBase = mItem.getTag_base();
        if (tagBase != null) {
            ArrayList<String> tags = new ArrayList<>();
            if (!TextUtils.isEmpty(tagBase.getArea())) {
                tags.add(tagBase.getArea());
            }
            if (!TextUtils.isEmpty(tagBase.getBrand())) {
                tags.add(tagBase.getBrand());
            }
            if (!TextUtils.isEmpty(tagBase.getFashion())) {
                tags.add(tagBase.getFashion());
            }
            if (!TextUtils.isEmpty(tagBase.getStyle())) {
                tags.add(tagBase.getStyle());
            }
            if (!TextUtils.isEmpty(tagBase.getSeason())) {
                tags.add(tagBase.getSeason());
            }
            // When all five are empty, the new header's tag list gets no adapter and shows
            // nothing.
            if (!tags.isEmpty()) {
                LinearLayoutManager linearManager = new LinearLayoutManager(mContext);
                linearManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mTagRecycler.setLayoutManager(linearManager);
                PicDetailsTagsAdapter picDetailsTagsAdapter = new PicDetailsTagsAdapter(R.layout.v7_item_details_tags_layout, tags);
                mTagRecycler.setAdapter(picDetailsTagsAdapter);
            }
        }
    }

    /**
     * Passes the current item's id, the fixed arguments 201, "1" and "", and both beans to the
     * presenter. presenter and mItem are read without null checks, so setItemData must have run
     * first.
     */
    @Override
    public void setBottomView(@NotNull PicDetailBottomBean.ResultBean.PictureBean pictureBean, @NotNull PicDetailBottomBean.ResultBean.SubsidiaryBean subsidiaryBean) {
        presenter.getSimilarPic(mItem.getId(), 201,
                "1", pictureBean, subsidiaryBean, "");
    }

    /**
     * Each source entry is copied into the grid's item type, keeping only title, title_picture,
     * temp_type and type. A section's tab is shown only when its copied list is non-empty.
     */
    @Override
    public void initBottomViewUI(@NotNull PicDetailBottomBean.ResultBean.PictureBean pictureBean, @NotNull PicDetailBottomBean.ResultBean.SubsidiaryBean subsidiaryBean, @NotNull ArrayList<InfomationImageListBean.ResultBean.ListBean> list) {

        ArrayList<InfomationImageListBean.ResultBean.ListBean> subsidiaryDatas = new ArrayList<>();
        if (subsidiaryBean != null && subsidiaryBean.getList() != null && subsidiaryBean.getList().size() > 0) {
            for (int i = 0; i < subsidiaryBean.getList().size(); i++) {
                PicDetailBottomBean.ResultBean.SubsidiaryBean.ListBean bean = subsidiaryBean.getList().get(i);
                InfomationImageListBean.ResultBean.ListBean newBean = new InfomationImageListBean.ResultBean.ListBean();
                newBean.setTitle(bean.getTitle());
                newBean.setTitle_picture(bean.getTitle_picture());
                newBean.setTemp_type(bean.getTemp_type());
                newBean.setType(bean.getType());
                subsidiaryDatas.add(newBean);
            }
            if (futuContainer != null) {
                futuContainer.setVisibility(VISIBLE);
            }
        } else {
            if (futuContainer != null) {
                futuContainer.setVisibility(GONE);
            }
        }

        ArrayList<InfomationImageListBean.ResultBean.ListBean> pictureDatas = new ArrayList<>();
        if (pictureBean != null && pictureBean.getPic_list() != null && pictureBean.getPic_list().size() > 0) {
            LogUtils.e("setBottomView--->picture_list 有");
            for (int i = 0; i < pictureBean.getPic_list().size(); i++) {
                PicDetailBottomBean.ResultBean.PictureBean.PicListBean bean = pictureBean.getPic_list().get(i);
                InfomationImageListBean.ResultBean.ListBean newBean = new InfomationImageListBean.ResultBean.ListBean();
                newBean.setTitle(bean.getTitle());
                newBean.setTitle_picture(bean.getTitle_picture());
                newBean.setTemp_type(bean.getTemp_type());
                newBean.setType(bean.getType());
                pictureDatas.add(newBean);
            }
            if (themeConteainer != null) {
                themeConteainer.setVisibility(VISIBLE);
            }
        } else {
            if (themeConteainer != null) {
                themeConteainer.setVisibility(GONE);
            }
            LogUtils.e("setBottomView--->picture_list me有");
        }

        if (recomendContainer != null) {//始终显示
            recomendContainer.setVisibility(VISIBLE);
        }

        // The first adapter type is chosen from which lists are non-empty: subsidiary data gives
        // 1, whether or not picture data exists; picture data alone gives 2; neither gives 3,
        // which uses the passed list. For example, 0 subsidiary and 4 picture entries fill the
        // grid with the 4 picture entries at type 2.
        if (!subsidiaryDatas.isEmpty() && !pictureDatas.isEmpty()) {

            // The adapter is null here only if this callback arrives before any setItemData call;
            // the grid and adapter are then built here, and a header is attached only if one
            // exists.
            if (adatper == null) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
                adatper = new PictureDetailsThreePartAdapter(subsidiaryDatas);
                if (headerView != null) {
                    adatper.addHeaderView(headerView);
                }
                adatper.setOtherList(subsidiaryDatas, pictureDatas, list, 1);
                mRecyclerView.setAdapter(adatper);
            } else {
                // With an existing adapter, its data is replaced in place, so the header added in
                // setItemData stays.
                adatper.setNewData(subsidiaryDatas);
                adatper.setOtherList(subsidiaryDatas, pictureDatas, list, 1);
            }

        } else if (!subsidiaryDatas.isEmpty() && pictureDatas.isEmpty()) {

            if (adatper == null) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
                adatper = new PictureDetailsThreePartAdapter(subsidiaryDatas);
                if (headerView != null) {
                    adatper.addHeaderView(headerView);
                }
                adatper.setOtherList(subsidiaryDatas, pictureDatas, list, 1);
                mRecyclerView.setAdapter(adatper);
            } else {
                adatper.setNewData(subsidiaryDatas);
                adatper.setOtherList(subsidiaryDatas, pictureDatas, list, 1);
            }

        } else if (subsidiaryDatas.isEmpty() && !pictureDatas.isEmpty()) {

            if (adatper == null) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
                adatper = new PictureDetailsThreePartAdapter(pictureDatas);
                if (headerView != null) {
                    adatper.addHeaderView(headerView);
                }
                adatper.setOtherList(subsidiaryDatas, pictureDatas, list, 2);
                mRecyclerView.setAdapter(adatper);
            } else {
                adatper.setNewData(pictureDatas);
                adatper.setOtherList(subsidiaryDatas, pictureDatas, list, 2);
            }

        } else if (subsidiaryDatas.isEmpty() && pictureDatas.isEmpty()) {

            if (adatper == null) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
                adatper = new PictureDetailsThreePartAdapter(list);
                if (headerView != null) {
                    adatper.addHeaderView(headerView);
                }
                adatper.setOtherList(subsidiaryDatas, pictureDatas, list, 3);
                mRecyclerView.setAdapter(adatper);
            } else {
                adatper.setNewData(list);
                adatper.setOtherList(list, pictureDatas, list, 3);
            }

        }

    }

    /**
     * Empties the adapter and sets the cover to a placeholder URI. It also evicts mItem's title
     * picture from Fresco's memory and disk caches, so the next load fetches it again.
     */
    public void clearAllData() {
        ArrayList<InfomationImageListBean.ResultBean.ListBean> list = new ArrayList<>();
        InfomationImageListBean.ResultBean.ListBean bean = new InfomationImageListBean.ResultBean.ListBean();
        bean.setTitle_picture("http:baidu.jpg");
        if (adatper != null) {
            adatper.clearAllData(list);
        }
        if (cover != null) {
            cover.setImageURI("http:baidu.jpg");
            try {
                if (mItem != null) {
                    // Concatenating with "" turns a null title into the string "null", so
                    // Uri.parse never receives null. Any exception from parsing or eviction is
                    // swallowed.
                    Uri uri = Uri.parse("" + mItem.getTitle_picture());
                    Fresco.getImagePipeline().evictFromMemoryCache(uri);
                    Fresco.getImagePipeline().evictFromDiskCache(uri);
                    Fresco.getImagePipeline().evictFromCache(uri);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public void setonCoverClickedListener(OnCoverClickedListener listener) {
        this.listener = listener;
    }

    /**
     * The only caller in this class passes the title picture, the share URL and an empty
     * description.
     */
    public interface OnCoverClickedListener {
        void onCoverClickedListener(String url, String shareUrl, String des);
    }

    /**
     * Shows tab i (0, 1 or 2) in black with its underline visible, and the others in grey. Their
     * underlines are INVISIBLE rather than GONE, so the layout keeps its space. Other values
     * change nothing. It reads header fields, so it is valid only after setItemData.
     */
    private void setCurrentIndicater(int i){
        switch (i){
            case 0:
                futuText.setTextColor(getResources().getColor(R.color.color_000000));
                futuTextLine.setVisibility(VISIBLE);
                themText.setTextColor(getResources().getColor(R.color.color_999999));
                themTextLine.setVisibility(INVISIBLE);
                recomendText.setTextColor(getResources().getColor(R.color.color_999999));
                recomendTextLine.setVisibility(INVISIBLE);
                break;
            case 1:
                // 主题情绪
                futuText.setTextColor(getResources().getColor(R.color.color_999999));
                futuTextLine.setVisibility(INVISIBLE);
                themText.setTextColor(getResources().getColor(R.color.color_000000));
                themTextLine.setVisibility(VISIBLE);
                recomendText.setTextColor(getResources().getColor(R.color.color_999999));
                recomendTextLine.setVisibility(INVISIBLE);
                break;
            case 2:
                // 推荐
                futuText.setTextColor(getResources().getColor(R.color.color_999999));
                futuTextLine.setVisibility(INVISIBLE);
                themText.setTextColor(getResources().getColor(R.color.color_999999));
                themTextLine.setVisibility(INVISIBLE);
                recomendText.setTextColor(getResources().getColor(R.color.color_000000));
                recomendTextLine.setVisibility(VISIBLE);
                break;
        }
    }
}
