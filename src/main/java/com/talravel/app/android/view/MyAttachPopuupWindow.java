package com.talravel.app.android.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talravel.app.android.R;
import com.talravel.app.android._av7._view.info.LandScapePictureDetailsActivity;
import com.talravel.app.android.adapter.AttachPictureAdapter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.AttachPictureBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.CheckPowerUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.talravel.app.android.utils.WeakDataHolder;

import java.util.List;

import retrofit2.Call;

/**
 * <br/> 附图: drops down under the title bar with the attached pictures of one picture in two
 * columns; a tap opens them full screen. Type "1" asks the clothes endpoint, "2" the shoes one.
 */
public class MyAttachPopuupWindow extends PopupWindow implements StringCallBackListener<BaseResponse> {

    private Context mContext;
    private RecyclerView mMAttachRecy;
    private AttachPictureAdapter mAdapter;
    private LinearLayout mMDataViewContainer;
    private int mIstry;
    private int mIspoer;
    private String mType = "1";

    public MyAttachPopuupWindow(Context context, String type) {
        super(context);
        this.mType = type;
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
        View parent = View.inflate(mContext, R.layout.popup_attach_picture_layout, null);
        setContentView(parent);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mMAttachRecy = parent.findViewById(R.id.attach_recy);
        mMDataViewContainer = parent.findViewById(R.id.data_view_container);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mMAttachRecy.setLayoutManager(layoutManager);
        // A tap on the dimmed part below the pictures closes the window.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Loads the attached pictures of pictureId. is_power and is_try are the rights of the picture;
     * without the right the pictures can be looked at but not downloaded.
     */
    public void getAttachPictureData(String channel, String column, String subcolumn, String pictureId, int is_power, int is_try) {
        this.mIspoer = is_power;
        this.mIstry = is_try;
        Params params = Params.createParams();
        params.add("channel", channel);
        params.add("column", column);
        params.add("subcolumn", subcolumn);
        params.add("picture_id", pictureId);
        ApiService service = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class);
        Call<String> call = TextUtils.equals(mType, "2") ? service.getAttachPictureShoes(params.getParams()) : service.getAttachPicture(params.getParams());
        ProxyRetrefit.getInstance().postParams(mContext, call, AttachPictureBean.class, 100, "-1", this);
    }

    @Override
    public void onSuccess(BaseResponse response, String msg) {
        AttachPictureBean bean = (AttachPictureBean) response;
        if (bean == null || bean.result == null || bean.result.size() < 1) {
            ToastUtils.showShort("暂无附图");
            dismiss();
            return;
        }
        // Download is allowed only with a real (not trial) right on the picture.
        boolean canDown = CheckPowerUtils.checkRight("" + mIspoer) && mIstry != 1;
        for (AttachPictureBean.ResultBean item : bean.result) {
            item.isRightD = canDown;
        }
        mAdapter = new AttachPictureAdapter(R.layout.item_attach_picture_layout, bean.result);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<AttachPictureBean.ResultBean> list = mAdapter.getData();
                WeakDataHolder.getInstance().saveData("Picture_list", list);
                Intent intent = new Intent(mContext, LandScapePictureDetailsActivity.class);
                // Each picture's isRightD decides whether it can be downloaded.
                intent.putExtra("hideDown", 0);
                intent.putExtra("position", position);
                mContext.startActivity(intent);
            }
        });
        mMAttachRecy.setAdapter(mAdapter);
        mMDataViewContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNetError(int code, String message) {
        ToastUtils.showShort(message + "");
        dismiss();
    }

    @Override
    public void onServerError(int code, String message) {
        ToastUtils.showShort(message + "");
        dismiss();
    }

    @Override
    public void showAsDropDown(View anchor) {
        // From API 24 a WRAP_CONTENT window below the anchor can cover the anchor; the height is
        // set to the space under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }
}
