/*
 * Builds the screen for creating a picture gallery or editing an existing one: a three-column grid
 * of chosen images below a header holding title, description and chosen tags, all sent to the
 * server on save. initView sets up the adapters, drag reordering and title bar, then calls
 * initEditData. When the intent carries gallery details, initEditData fills the header and lists
 * from them and stores the gallery id. The image list and the two tag lists are shared state: the
 * grid adapter removes images from that same list, the picture chooser's result replaces it, and
 * the tag popup replaces both tag lists. doPost reads all of them to build the request. Saving or
 * deleting posts an EventBus message and closes the screen.
 */
package com.talravel.app.android._view.blogger;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.ErrorBean;
import com.talravel.app.android.entity.GalleryDetailsBean;
import com.talravel.app.android.entity.GalleryDetailsBean.ResultBean;
import com.talravel.app.android.entity.GalleryDetailsBean.ResultBean.ImgResBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.http.HttpModel;
import com.talravel.app.android.http.RetrofitFactory;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.CallBackListener;
import com.talravel.app.android.interf.DialogOnClickListener;
import com.talravel.app.android.utils.DialogUtils;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.view.BloggerFilterPopupWindow;
import com.talravel.app.android.view.flowlayout.FlowTagLayout;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class CreateOrEditGalleryActivity extends BaseActivity {

    /**
     * Passed to PicsAdapter as its data, so tap removals in the adapter, drag moves and results
     * from the chooser all change this one list. Its order becomes the order of img_id_arr on
     * save.
     */
    private List<ImgResBean> mImagesList = new ArrayList<>();
    private PicsAdapter mPicsAdapter;

    @BindView(R.id.title_bar)
    CommonTitleBar mTitleBar;
    @BindView(R.id.pics_recycler_view)
    RecyclerView mPicsRecyclerView;
    @BindView(R.id.choose_tag_btn)
    TextView mChooseTagBtn;
    @BindView(R.id.choose_pis_btn)
    TextView mChoosePisBtn;

    //记录标签筛选的id和name
    private List<String> mTagIdList = new ArrayList<>();
    /**
     * Kept index-aligned with mTagIdList: both are always cleared and refilled together. The ids
     * go to the server and the names are what TagsAdapter shows.
     */
    private List<String> mTagNameList = new ArrayList<>();
    private TagsAdapter mTagsAdapter;
    private BloggerFilterPopupWindow mBloggerFilterPopupWindow;
    FlowTagLayout mTagViewLayout;
    View mDeliverLine;
    TextView mOptionsDesc;

    EditText mEtTitle;
    TextView mEtTitleNumber;
    EditText mEtDesc;
    TextView mEtDescNumber;

    /**
     * Server id of the gallery being edited. It stays null when creating, so doPost leaves
     * atlas_id out of the request.
     */
    private String mAtlasId;

    @Override
    protected int setLayout() {
        return R.layout.activity_create_gallery;
    }

    @Override
    protected void initView() {
        //recyclerView设置
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        // Three columns to match ItemSpace, which assigns spacing by position modulo 3.
        mPicsRecyclerView.setLayoutManager(gridLayoutManager);
        mPicsRecyclerView.addItemDecoration(new ItemSpace());

        //适配器
        mPicsAdapter = new PicsAdapter(R.layout.item_create_gallery_pics_list, mImagesList,
                new PicsAdapter.OnItemOnClickListener() {
                    @Override
                    public void onItemOnClick() {
                        // Runs after a tapped image has been removed from the list. Once no images
                        // remain, the options description is hidden.
                        if (mImagesList != null && mImagesList.isEmpty()) {
                            showHideView(false);
                        }
                    }
                });
        mPicsRecyclerView.setAdapter(mPicsAdapter);

        View headerView = LayoutInflater.from(this).inflate(R.layout.create_gallery_piclist_header, null);
        mEtTitle = (EditText) headerView.findViewById(R.id.et_title);
        mEtTitleNumber = (TextView) headerView.findViewById(R.id.et_title_number);
        mEtDesc = (EditText) headerView.findViewById(R.id.et_desc);
        mEtDescNumber = (TextView) headerView.findViewById(R.id.et_desc_number);
        mTagViewLayout = (FlowTagLayout) headerView.findViewById(R.id.tag_view_layout);
        mDeliverLine = headerView.findViewById(R.id.deliver_line);
        mOptionsDesc = (TextView) headerView.findViewById(R.id.options_desc);

        // Keeps the counter beside the title at current length over 20; for example, 7 typed
        // characters show 7/20.
        mEtTitle.addTextChangedListener(new MyTextWatcher(mEtTitle, mEtTitleNumber, 20));
        mEtTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});//最大字符限制

        mEtDesc.addTextChangedListener(new MyTextWatcher(mEtDesc, mEtDescNumber, 150));
        mEtDesc.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});//最大字符限制

        //标签适配
        mTagsAdapter = new TagsAdapter(this, mTagNameList);
        mTagViewLayout.setAdapter(mTagsAdapter);
        // The header becomes adapter position 0, so the drag callback and ItemSpace skip or
        // subtract one position to reach list entries.
        mPicsAdapter.addHeaderView(headerView);


        // makeMovementFlags 第一个参数是要拖曳的方向，有上下左右等方向，第二个参数是要滑动的方向
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(
                new ItemTouchHelper.Callback() {
                    // 设置我们拖曳的方向,给定事件的类型
                    @Override
                    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                        // 拖动的方向
                        if (viewHolder.getAdapterPosition() < 1) {
                            // The header at position 0, and a holder with no position (-1), get no
                            // drag or swipe flags, so the header can't be moved.
                            return makeMovementFlags(0, 0);
                        }
                        // All four directions are allowed because a grid item may move across both
                        // rows and columns. The swipe flags are 0, so swiping does nothing.
                        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                                | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;

                        return makeMovementFlags(dragFlags, 0); // 最后一个参数为滑动
                    }

                    @Override
                    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                          RecyclerView.ViewHolder target) {
                        // Adapter positions include the header, so list index = position - 1. For
                        // example, dragging from position 3 to position 1 moves list entry 2 to
                        // index 0.
                        int fromPosition = viewHolder.getAdapterPosition();
                        int toPosition = target.getAdapterPosition();
                        // Refuses a move onto or off the header slot, so the header stays at
                        // position 0.
                        if (fromPosition < 1 || toPosition < 1) {
                            return false;
                        }
                        // 减去头部所占的位置
                        mImagesList.add(toPosition - 1, mImagesList.remove(fromPosition - 1));
                        // The list move above uses list indexes, while the notification uses
                        // adapter positions with the header included.
                        mPicsAdapter.notifyItemMoved(fromPosition, toPosition);
                        return true;
                    }

                    // 设置滑动行为
                    @Override
                    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

                    }

                    @Override
                    public boolean isLongPressDragEnabled() {
                        // A long press on an image starts the drag; there is no separate drag
                        // handle.
                        return true;
                    }

                    @Override
                    public boolean isItemViewSwipeEnabled() {
                        return false;
                    }
                }
        );
        // 关联RecyclerView
        itemTouchHelper.attachToRecyclerView(mPicsRecyclerView);



        //监听
        mTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                switch (action) {
                    case CommonTitleBar.ACTION_RIGHT_BUTTON://删除图集
                        deleteGallery();
                        break;
                    case CommonTitleBar.ACTION_LEFT_BUTTON://返回
                        finish();
                        break;
                }
            }
        });
        // Hidden for the create case. initEditData, called just below, shows it again in edit
        // mode, so delete is only offered for an existing gallery.
        mTitleBar.getRightImageButton().setVisibility(View.GONE);

        initEditData();
    }

    /**
     * 重新编辑图集的时候查询出的数据
     */
    private void initEditData() {
        // Edit mode needs both the flag and a GalleryDetailsBean extra, and only the first
        // ResultBean in it is used.
        boolean isComeFromDetails = getIntent().getBooleanExtra("is_come_from_details", false);
        GalleryDetailsBean detailsBean = (GalleryDetailsBean) getIntent().getSerializableExtra("gallery_detail_data");
        if (isComeFromDetails && detailsBean.getResult() != null) {
            mTitleBar.getCenterTextView().setText("编辑图集");
            mTitleBar.getRightImageButton().setVisibility(View.VISIBLE);
            ResultBean resultBean = detailsBean.getResult().get(0);
            mAtlasId = resultBean.getId();
            if (!TextUtils.isEmpty(resultBean.getTitle())) {
                mEtTitle.setText(resultBean.getTitle());
                // The counter is set by hand along with the text; for example, a 12-character
                // title shows 12/20.
                mEtTitleNumber.setText(resultBean.getTitle().length() + "/20");
            }
            if (!TextUtils.isEmpty(resultBean.getAtlas_text())) {
                mEtDesc.setText(resultBean.getAtlas_text() + "");
                mEtDescNumber.setText(resultBean.getAtlas_text().length() + "/150");
            }

            List<ImgResBean> imgResBeans = resultBean.getImg_res();
            if (imgResBeans != null && !imgResBeans.isEmpty()) {
                // Cleared and refilled in place so the adapter keeps the same list object.
                mImagesList.clear();
                mImagesList.addAll(imgResBeans);
                mPicsAdapter.notifyDataSetChanged();
                mOptionsDesc.setVisibility(View.VISIBLE);
            }

            //处理标签
            List<String> label = resultBean.getLabel();
            List<String> labelName = resultBean.getLabel_name();
            // Tags are loaded only when both the id and name lists are non-empty. Tags are the
            // last step here, so returning skips nothing else.
            if (label == null || labelName == null || label.isEmpty() || labelName.isEmpty()) {
                return;
            }
            mTagIdList.clear();
            mTagNameList.clear();
            mTagIdList.addAll(label);
            mTagNameList.addAll(labelName);
            mTagViewLayout.setVisibility(View.VISIBLE);
            mDeliverLine.setVisibility(View.VISIBLE);
            mTagsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 网络数据
     */
    private void doPost() {
        // Title and description are trimmed, so a title of only spaces counts as empty and blocks
        // the save.
        String title = mEtTitle.getText().toString().trim();
        String desc = mEtDesc.getText().toString().trim();

        if (TextUtils.isEmpty(title)) {
            showToast("请输入标题");
            return;
        }
        // One builder is reused, first for tag ids and then for image ids, and is reset with
        // setLength(0) between them.
        StringBuilder stringBuilder = new StringBuilder();

        Params params = Params.createParams();
        params.add("title", title);
        if (!TextUtils.isEmpty(desc)) {
            params.add("atlas_text", desc);
        }
        //拼接标签
        if (!mTagIdList.isEmpty()) {
            for (String id : mTagIdList) {
                // Each id is followed by a comma, so ids "3" and "8" become "3,8," with a trailing
                // comma.
                stringBuilder.append(id+",");
            }
            // label_id is sent only when at least one tag is chosen.
            params.add("label_id", stringBuilder.toString());

        }
        stringBuilder.setLength(0);
        //图片id
        for (ImgResBean image : mImagesList) {
            // Ids are taken in the list's current order, which includes any drag reordering. An
            // empty list sends an empty string.
            stringBuilder.append(image.getImg_id()+",");
        }
        params.add("img_id_arr", stringBuilder.toString());
        stringBuilder.setLength(0);


        // atlas_id is present only in edit mode, and it is the only difference between an edit
        // request and a create request.
        if(!TextUtils.isEmpty(mAtlasId)){
            params.add("atlas_id",mAtlasId);
        }
        Call uploadGalleryCall = RetrofitFactory.getInstance().getUploadGalleryCall(params.getParams());
        HttpModel httpModel = new HttpModel(this, uploadGalleryCall);
        httpModel.doRequest(false, true, new CallBackListener<BaseResponse>() {
            @Override
            public void onError(ErrorBean errorBean) {
                showToast("上传失败，请稍后重试");
            }

            @Override
            public void onSuccess(BaseResponse response) {
                showToast("上传成功");

                //通知上个页面刷新
                MessageBean messageBean = new MessageBean();
                // Deletion posts this same type with message "1"; saving leaves message unset.
                messageBean.messageType = "create_gallery_success_refresh";
                EventBus.getDefault().post(messageBean);

                CreateOrEditGalleryActivity.this.finish();
            }
        });
    }


    /**
     * The listeners for these three ids are attached in CreateOrEditGalleryActivity_ViewBinding.
     */
    @OnClick({R.id.do_save_gallery, R.id.choose_tag_btn, R.id.choose_pis_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.do_save_gallery:
                doPost();
                break;
            case R.id.choose_tag_btn:
                showTagsView();
                break;
            case R.id.choose_pis_btn:
                // The current list goes to the chooser as a Serializable extra. Its result comes
                // back under request code 666 in onActivityResult.
                Intent intent = new Intent(this, ChooseCollPicsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("imagesList", (Serializable) mImagesList);
                intent.putExtras(bundle);
                startActivityForResult(intent, 666);
                break;
        }
    }

    /**
     * 展示标签popwindow
     */
    private void showTagsView() {
        // The popup is created once and reused. Each show seeds it with the current selection,
        // fetches the tag data again and replaces its listener.
        if (mBloggerFilterPopupWindow == null) {
            mBloggerFilterPopupWindow = new BloggerFilterPopupWindow(this);
        }
        mBloggerFilterPopupWindow.initSelectedId(mTagIdList, mTagNameList);
        mBloggerFilterPopupWindow.getFilterServerData();
        mBloggerFilterPopupWindow.setOnTagChooedListener(new BloggerFilterPopupWindow.OnTagChooedListener() {
            @Override
            public void OnTagChooessed(List<String> tagIdList, List<String> tagNameList) {
                // Both lists are replaced together to keep ids and names aligned. The tag area is
                // made visible even when the chosen lists are empty.
                mTagIdList.clear();
                mTagNameList.clear();
                mTagIdList.addAll(tagIdList);
                mTagNameList.addAll(tagNameList);

                mTagViewLayout.setVisibility(View.VISIBLE);
                mDeliverLine.setVisibility(View.VISIBLE);
                mTagsAdapter.notifyDataSetChanged();

                if (mBloggerFilterPopupWindow != null) {
                    mBloggerFilterPopupWindow.dismiss();
                }
            }
        });
        mBloggerFilterPopupWindow.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data for request code 666 is handled; a cancelled chooser leaves
        // the list unchanged.
        if (resultCode == RESULT_OK && data != null && requestCode == 666) {
            // This local list shadows the field. this.mImagesList is the adapter's list, refilled
            // in place from it.
            List<ImgResBean> mImagesList = (List<ImgResBean>) data.getSerializableExtra("imagesList");

            this.mImagesList.clear();
            this.mImagesList.addAll(mImagesList);
            mPicsAdapter.notifyDataSetChanged();

            // The options description shows only while at least one image is selected.
            if (mImagesList != null && !mImagesList.isEmpty()) {
                showHideView(true);
            } else {
                showHideView(false);
            }
        }
    }

    private void showHideView(boolean isShow) {
        if (isShow) {
            mOptionsDesc.setVisibility(View.VISIBLE);
        } else {
            mOptionsDesc.setVisibility(View.GONE);
        }
    }

    /**
     * recyclerView分割线
     */
    private static class ItemSpace extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Position 0 is the header. Images start at 1, so position % 3 gives 1 for the left
            // column, 2 for the middle column and 0 for the right column. For example, position 4
            // gives 1 and gets the 15dp left inset.
            int childAdapterPosition = parent.getChildLayoutPosition(view);
            int lr = SizeUtils.dp2px(15);
            int center = SizeUtils.dp2px(7.5f);
            int space = SizeUtils.dp2px(5);
            if (childAdapterPosition == 0) {
                // 头部不设置间距
                return;
            } else {
                // Outer columns get 15dp on their outer side and the middle column gets 7.5dp on
                // its left. Every image gets 5dp above and below.
                int i = childAdapterPosition % 3;
                if (i == 1) {
                    outRect.left = lr;
                    outRect.top = space;
                    outRect.bottom = space;
                } else if (i == 2) {
                    outRect.left = center;
                    outRect.top = space;
                    outRect.bottom = space;
                } else if (i == 0) {
                    outRect.right = lr;
                    outRect.top = space;
                    outRect.bottom = space;
                }
            }
        }
    }

    public static class PicsAdapter extends BaseQuickAdapter<ImgResBean, BaseViewHolder> {

        public interface OnItemOnClickListener {
            void onItemOnClick();
        }

        private OnItemOnClickListener mListener;

        private PicsAdapter(int layoutResId, @Nullable List<ImgResBean> data, OnItemOnClickListener listener) {
            super(layoutResId, data);
            mListener = listener;
        }

        @Override
        protected void convert(BaseViewHolder helper, ImgResBean item) {
            if (item == null) return;

            SimpleDraweeView simpleDraweeView = helper.getView(R.id.image);
            View rootView = helper.getView(R.id.root_view);

            // Cell side is the screen width minus 50dp, split in three. On a 1080px screen at
            // density 3, that is (1080 - 150) / 3 = 310px, and both the image and its root are
            // made square at that size.
            int newWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30 + 10 + 10)) / 3;
            ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();
            layoutParams.height = newWidth;
            layoutParams.width = newWidth;
            simpleDraweeView.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams layoutParams2 = rootView.getLayoutParams();
            layoutParams2.height = newWidth;
            layoutParams2.width = newWidth;
            rootView.setLayoutParams(layoutParams2);

            String imgUrl = item.getImg_url();
            // The thumbnail is requested at half the cell side, 155px in the example above, to
            // keep decoded images small.
            int i = newWidth / 2;
            ImageLoadUtils.showThumb(simpleDraweeView, imgUrl, i, i);//加载小图

            // 点击图片将其从列表中移除
            simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mData != null && mData.size() > 0) {
                        for (int i = 0; i < mData.size(); i++) {
                            if (mData.get(i).getImg_id().equals(item.getImg_id())) {
                                mData.remove(i);
                                mListener.onItemOnClick();
                                notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
            });
        }
    }

    /*标签adapter*/
    public static class TagsAdapter extends BaseAdapter {
        private final Context mContext;
        private List<String> mDataList;

        private TagsAdapter(Context context, List<String> dataList) {
            mContext = context;
            mDataList = dataList;
        }

        @Override
        public int getCount() {
            // A null or empty list gives 0 items, so the flow layout shows no tags.
            return mDataList != null && !mDataList.isEmpty() ? mDataList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mDataList != null ? mDataList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_search_hot, null);
            TextView tvTag = (TextView) itemView.findViewById(R.id.tv_tag);
            // An empty tag name hides its text. Otherwise the name is shown and also stored as the
            // view's tag.
            if (TextUtils.isEmpty(mDataList.get(position))) {
                tvTag.setVisibility(View.GONE);
            } else {
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setText(mDataList.get(position));
                itemView.setTag(mDataList.get(position));
            }

            return itemView;
        }
    }

    //监听字符长度
    private static class MyTextWatcher implements TextWatcher {

        private TextView mNumberTv;
        private EditText mEditText;
        private int mMaxCount;

        private MyTextWatcher(EditText editText, TextView numberTv, int maxCount) {
            mEditText = editText;
            mNumberTv = numberTv;
            mMaxCount = maxCount;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // While the text exceeds the limit, the character before the cursor is removed and the
            // cursor index stepped back. For example, with a limit of 20 and 21 characters with
            // the cursor at the end, delete(20, 21) drops the last one, and the counter then reads
            // 20/20.
            int selectionStart = mEditText.getSelectionStart();
            int selectionEnd = mEditText.getSelectionEnd();
            while (s.toString().length() > mMaxCount) {
                s.delete(selectionStart - 1, selectionEnd);
                selectionStart--;
                selectionEnd--;
            }
            mNumberTv.setText(s.toString().length() + "/" + mMaxCount);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected String setActivityPageName() {
        return "博主-编辑图集";
    }

    @Override
    protected void initPresenter() {

    }

    /*删除图集*/
    private void deleteGallery() {
        // The delete request is sent only after the user confirms; cancelling does nothing.
        DialogUtils.showDialog(this, "", "是否删除图集？", false, true, new DialogOnClickListener() {
            @Override
            public void onConfirm() {
                Params params = Params.createParams();
                // Uses the id stored by initEditData. The button that leads here is only visible
                // in edit mode.
                params.add("atlas_id",mAtlasId);
                Call deleteGalleryCall = RetrofitFactory.getInstance().getDeleteGalleryCall(params.getParams());
                HttpModel httpModel = new HttpModel(CreateOrEditGalleryActivity.this, deleteGalleryCall);
                httpModel.doRequest(false, true, new CallBackListener<BaseResponse>() {
                    @Override
                    public void onError(ErrorBean errorBean) {
                        showToast("删除失败，请稍后重试");
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        showToast("删除成功");
                        MessageBean messageBean = new MessageBean();
                        messageBean.messageType = "create_gallery_success_refresh";
                        // Message "1" tells the receiver this refresh follows a deletion rather
                        // than a save.
                        messageBean.message = "1";
                        EventBus.getDefault().post(messageBean);
                        CreateOrEditGalleryActivity.this.finish();
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
    }

}
