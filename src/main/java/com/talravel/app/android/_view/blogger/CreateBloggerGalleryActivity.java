/*
 * Builds a screen for putting together a picture gallery: a three-column grid of chosen pictures
 * below a header with title, description and tag fields, which it then uploads, or deletes after
 * confirmation, through Retrofit calls. The title bar and grid come from view binding, but
 * initView inflates the header and assigns its fields by hand, so they are null until it has run.
 * mImagesList holds the pictures, and the grid, drag reordering, removal on tap, the picker's
 * result and the upload all read or rewrite it. Tag ids and names travel in two parallel lists
 * that the tag popup refills and TagsAdapter displays.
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

/**
 * 创建图集界面
 */
public class CreateBloggerGalleryActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    CommonTitleBar mTitleBar;
    @BindView(R.id.pics_recycler_view)
    RecyclerView mPicsRecyclerView;
    private PicsAdapter mPicsAdapter;
    /**
     * Pictures in grid order. Index i sits at adapter position i + 1 because the header takes
     * position 0. The picker's result replaces the contents in place, and the field is never
     * reassigned.
     */
    private List<GalleryDetailsBean.ResultBean.ImgResBean> mImagesList = new ArrayList<>();

    EditText mEtTitle;
    TextView mEtTitleNumber;
    EditText mEtDesc;
    TextView mEtDescNumber;
    FlowTagLayout mTagViewLayout;
    View mDeliverLine;
    TextView mOptionsDesc;

    private TagsAdapter mTagsAdapter;
    /**
     * Parallel to mTagNameList: entry i of each describes the same tag. Both are cleared and
     * refilled in place, because mTagsAdapter holds mTagNameList itself.
     */
    private List<String> mTagIdList = new ArrayList<>();
    private List<String> mTagNameList = new ArrayList<>();

    private BloggerFilterPopupWindow mBloggerFilterPopupWindow;
    /**
     * Sent as atlas_id by deleteGallery.
     */
    private String mAtlasId; // 图集的id
    @Override
    protected String setActivityPageName() {
        return "博主-创建图集";
    }

    @Override
    protected void initView() {

        // Three columns. ItemSpace's modulo-3 rule and PicsAdapter's cell width both rely on this
        // count.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 3);
        mPicsRecyclerView.setLayoutManager(mGridLayoutManager);
        mPicsRecyclerView.addItemDecoration(new ItemSpace());
        mPicsAdapter = new PicsAdapter(R.layout.item_create_gallery_pics_list, mImagesList, new PicsAdapter.OnItemOnClickListener() {
            @Override
            public void onItemOnClick() {
                // Hides the options hint once the last picture has been tapped away.
                if (mImagesList != null && mImagesList.isEmpty()) {
                    showHideView(false);
                }
            }
        });
        mPicsRecyclerView.setAdapter(mPicsAdapter);
        View view = LayoutInflater.from(this).inflate(R.layout.create_gallery_piclist_header, null);
        mEtTitle = view.findViewById(R.id.et_title);
        mEtTitleNumber = view.findViewById(R.id.et_title_number);
        mEtDesc = view.findViewById(R.id.et_desc);
        mEtDescNumber = view.findViewById(R.id.et_desc_number);
        mTagViewLayout = view.findViewById(R.id.tag_view_layout);
        mDeliverLine = view.findViewById(R.id.deliver_line);
        mOptionsDesc = view.findViewById(R.id.options_desc);

        // Each watcher keeps the n/max counter beside its field current. The length filters stop
        // typing past 20 and 150 characters, and the watcher's trimming is a second guard.
        mEtTitle.addTextChangedListener(new MyTextWatcher(mEtTitle, mEtTitleNumber, 20));
        mEtTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        mEtDesc.addTextChangedListener(new MyTextWatcher(mEtDesc, mEtDescNumber, 150));
        mEtDesc.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});

        mTagsAdapter = new TagsAdapter(CreateBloggerGalleryActivity.this, mTagNameList);
        mTagViewLayout.setAdapter(mTagsAdapter);
        // Adding the header shifts every picture one adapter position down, which the drag
        // callback and ItemSpace both compensate for.
        mPicsAdapter.addHeaderView(view);
        ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Position 0 is the header and -1 means the holder is no longer bound, so neither
                // can be dragged. Pictures move in all four directions, and swiping stays off.
                if (viewHolder.getAdapterPosition() <= 0) {
                    return makeMovementFlags(0, 0);
                }
                int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                return makeMovementFlags(dragFlags, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Moves onto or from the header are refused. Example: dragging from adapter
                // position 2 to 4 removes mImagesList index 1 and reinserts it at index 3, so the
                // list keeps the grid's order.
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                if (fromPosition <= 0 || toPosition <= 0) {
                    return false;
                }
                // 减去头布局的位置
                mImagesList.add(toPosition - 1, mImagesList.remove(fromPosition - 1));
                // Only the moved item is refreshed after each step, so the drag continues.
                mPicsAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }
        });

        helper.attachToRecyclerView(mPicsRecyclerView);

        mTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // The left button closes without saving. The right button asks to delete, but it
                // is hidden at the end of initView.
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                } else if (action == CommonTitleBar.ACTION_RIGHT_BUTTON) {
                    deleteGallery();
                }
            }
        });
        mTitleBar.getRightImageButton().setVisibility(View.GONE);
    }

    /**
     * 提交图集
     */
    private void doPost() {

        // A title is required, and a blank one after trimming stops the upload with a toast. The
        // description and the tags are added only when present.
        String title = mEtTitle.getText().toString().trim();
        String desc = mEtDesc.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showToast("请输入标题");
            return;
        }
        Params params = Params.createParams();
        params.add("title", title);
        if (!TextUtils.isEmpty(desc)) {
            params.add("atlas_text", desc);
        }
        // Tag ids and picture ids go as "a,b,", as in CreateOrEditGalleryActivity.
        if (!mTagIdList.isEmpty()) {
            params.add("label_id", TextUtils.join(",", mTagIdList) + ",");
        }
        // Picture ids follow grid order, each followed by a comma, so ids 12 and 34 give "12,34,".
        // With no pictures the field is still sent, as an empty string.
        StringBuilder imgIds = new StringBuilder();
        for (GalleryDetailsBean.ResultBean.ImgResBean image : mImagesList) {
            imgIds.append(image.getImg_id()).append(",");
        }
        params.add("img_id_arr", imgIds.toString());
        Call call = RetrofitFactory.getInstance().getUploadGalleryCall(params.getParams());
        HttpModel<BaseResponse> model = new HttpModel<>(this, call);
        // On success a MessageBean of type create_gallery_success_refresh goes to the default
        // EventBus for subscribers elsewhere, and then the screen closes. On failure the screen
        // stays open with its input intact.
        model.doRequest(false, true, new CallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                showToast("上传成功");
                MessageBean beanEvent = new MessageBean();
                beanEvent.messageType = "create_gallery_success_refresh";
                EventBus.getDefault().post(beanEvent);
                finish();
            }

            @Override
            public void onError(ErrorBean error) {
                showToast("上传失败，请稍后重试");
            }
        });
    }

    /**
     * 删除图集
     */
    private void deleteGallery() {
        // Nothing is sent until the user confirms in the dialog, and cancelling does nothing.
        DialogUtils.showDialog(this,
                "", "是否删除图集？",
                false,
                true,
                new DialogOnClickListener() {
                    @Override
                    public void onConfirm() {
                        Params params = Params.createParams();
                        params.add("atlas_id", mAtlasId);
                        Call call = RetrofitFactory.getInstance().getDeleteGalleryCall(params.getParams());
                        HttpModel<BaseResponse> model = new HttpModel<>(CreateBloggerGalleryActivity.this, call);
                        model.doRequest(false, true, new CallBackListener<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                showToast("删除成功");
                                // Uses the same event type as a successful upload. The message "1"
                                // lets subscribers tell a deletion apart from a creation.
                                MessageBean beanEvent = new MessageBean();
                                beanEvent.messageType = "create_gallery_success_refresh";
                                beanEvent.message = "1"; // 删除成功
                                EventBus.getDefault().post(beanEvent);
                                finish();
                            }

                            @Override
                            public void onError(ErrorBean error) {
                                showToast("删除失败，请稍后重试");
                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }
    @Override
    protected int setLayout() {
        return R.layout.activity_blogger_create_gallery;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPresenter() {

    }

    @OnClick(R.id.do_save_gallery)
    public void onViewClicked(View view) {
        // Dispatches by view id. Save uploads, the picture button opens ChooseCollPicsActivity
        // with the current list under the key imagesList, and the tag button opens the tag popup.
        switch (view.getId()) {
            case R.id.do_save_gallery:
                doPost();
                break;

            case R.id.choose_pis_btn:
                Intent intent = new Intent(this, ChooseCollPicsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("imagesList", (Serializable) mImagesList);
                intent.putExtras(bundle);
                // Request code 666 is the value onActivityResult checks before it reads the
                // returned list.
                startActivityForResult(intent, 666);
                break;
            case R.id.choose_tag_btn:
                showTagsView();
                break;
        }
    }

    /**
     * 展示tag
     */
    private void showTagsView() {
        // The popup is created once and reused. Each call reseeds it with the current selection
        // and asks it to fetch tag data again before it is shown.
        if (mBloggerFilterPopupWindow == null) {
            mBloggerFilterPopupWindow = new BloggerFilterPopupWindow(this);
        }
        mBloggerFilterPopupWindow.initSelectedId(mTagIdList, mTagNameList);
        mBloggerFilterPopupWindow.getFilterServerData();
        mBloggerFilterPopupWindow.setOnTagChooedListener(new BloggerFilterPopupWindow.OnTagChooedListener() {
            @Override
            public void OnTagChooessed(List<String> ids,List<String> names) {
                // Replaces the selection rather than merging it. The lists are refilled in place
                // so that mTagsAdapter sees the new names, and the tag row and divider are made
                // visible on each choice.
                mTagIdList.clear();
                mTagNameList.clear();
                mTagIdList.addAll(ids);
                mTagNameList.addAll(names);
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

    /**
     * 接收选图页面返回的图片列表
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result for request code 666 with RESULT_OK and non-null data is handled. Anything
        // else leaves the grid untouched.
        if (resultCode == RESULT_OK && data != null && requestCode == 666) {

            List<GalleryDetailsBean.ResultBean.ImgResBean> addList = (List<GalleryDetailsBean.ResultBean.ImgResBean>) data.getSerializableExtra("imagesList");
            // The returned list replaces the current pictures entirely, so pictures deselected in
            // the picker disappear here too. The options hint shows only when at least one picture
            // came back.
            mImagesList.clear();
            mImagesList.addAll(addList);
            mPicsAdapter.notifyDataSetChanged();
            if (addList != null && !addList.isEmpty()) {
                showHideView(true);

            } else {
                showHideView(false);
            }
        }
    }

    /**
     * Toggles only the options hint in the header.
     */
    private void showHideView(boolean show) {
        if (show) {
            mOptionsDesc.setVisibility(View.VISIBLE);
        } else {
            mOptionsDesc.setVisibility(View.GONE);
        }
    }

    /**
     * Adds spacing by grid column and leaves the header at position 0 alone. Pictures start at
     * position 1, so position % 3 == 1 is the left column with a 15dp left inset, 2 is the middle
     * column with 7.5dp on the left, and 0 is the right column with 15dp on the right. Every
     * picture gets 5dp above and below. Example: position 4 is the first picture of the second row
     * and gets the 15dp left inset.
     */
    private static class ItemSpace extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildLayoutPosition(view);
            int left15 = SizeUtils.dp2px(15);
            int left7_5 = SizeUtils.dp2px(7.5f);
            int top5 = SizeUtils.dp2px(5);
            if (position == 0) {
                // 头布局不设置间距
            } else {
                if (position % 3 == 1) {
                    outRect.left = left15;
                    outRect.top = top5;
                    outRect.bottom = top5;
                } else if (position % 3 == 2) {
                    outRect.left = left7_5;
                    outRect.top = top5;
                    outRect.bottom = top5;
                } else if (position % 3 == 0) {
                    outRect.right = left15;
                    outRect.top = top5;
                    outRect.bottom = top5;
                }
            }
        }
    }

    /**
     * Draws each picture as a square cell. Tapping a picture's image removes it, and the removal
     * is reported through OnItemOnClickListener.
     */
    public static class PicsAdapter extends BaseQuickAdapter<GalleryDetailsBean.ResultBean.ImgResBean, BaseViewHolder> {
        private OnItemOnClickListener mListener;

        private PicsAdapter(int layoutResId, @Nullable List<GalleryDetailsBean.ResultBean.ImgResBean> data, OnItemOnClickListener listener) {
            super(layoutResId, data);
            mListener = listener;
        }

        public interface OnItemOnClickListener {

            void onItemOnClick();
        }

        @Override
        protected void convert(BaseViewHolder helper, final GalleryDetailsBean.ResultBean.ImgResBean item) {
            if (item == null) {
                return;
            }
            SimpleDraweeView image = helper.getView(R.id.image);
            View v = helper.getView(R.id.root_view);
            // The cell side is a third of the screen width minus 50dp. Example: if 50dp comes to
            // 150px on a 1080px-wide screen, each cell is (1080 - 150) / 3 = 310px, and the
            // thumbnail is requested at 155 by 155.
            int width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(50)) / 3;
            ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
            layoutParams.height = width;
            layoutParams.width = width;
            image.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams layoutParams2 = v.getLayoutParams();
            layoutParams2.height = width;
            layoutParams2.width = width;
            v.setLayoutParams(layoutParams2);

            ImageLoadUtils.showThumb(image, item.getImg_url(), width / 2, width / 2);
            // 点击图片将其从列表中移除
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Matches by img_id rather than by holder position, so the header offset plays
                    // no part. Only the first match is removed, and the listener is told before
                    // the grid is redrawn.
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

    /**
     * Shows tag names from the list it was given, which is the activity's mTagNameList itself.
     * Refilling that list and then calling notifyDataSetChanged therefore updates the tags on
     * screen.
     */
    public static class TagsAdapter extends BaseAdapter {

        private final Context mContext;
        private List<String> mDataList;

        private TagsAdapter(Context context, List<String> datas) {
            mContext = context;
            mDataList = datas;
        }

        @Override
        public int getCount() {
            // A null list and an empty list both count as zero tags.
            return mDataList == null || mDataList.isEmpty() ? 0 : mDataList.size();
        }

        @Override
        public Object getItem(int position) {
            if (mDataList != null) {
                return mDataList.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh view is inflated on every call, so convertView is never reused. A blank name
            // leaves a hidden label, and a non-blank one is also stored as the view's tag.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_hot, null);
            TextView titleText = view.findViewById(R.id.tv_tag);
            if (TextUtils.isEmpty(mDataList.get(position))) {
                titleText.setVisibility(View.GONE);
            } else {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(mDataList.get(position));
                view.setTag(mDataList.get(position));
            }
            return view;
        }
    }

    /**
     * Keeps the length counter for one EditText and trims any text beyond mMaxCount.
     */
    private static class MyTextWatcher implements TextWatcher {

        private EditText mEditText;
        private TextView mNumberTv;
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

            // Each pass deletes from one character before the cursor up to the selection end,
            // until the length fits. Example: with a limit of 20 and the cursor at the end of 21
            // characters, the character at index 20 is removed once and the counter reads 20/20.
            int editStart = mEditText.getSelectionStart();
            int editEnd = mEditText.getSelectionEnd();

            // 超出最大字数时删除多余的字符
            while (s.toString().length() > mMaxCount) {
                s.delete(editStart - 1, editEnd);
                editStart--;
                editEnd--;
            }
            // The counter shows the current length over the limit, for example 5/150.
            mNumberTv.setText(s.toString().length() + "/" + mMaxCount);
        }
    }
}
