/*
 * Loads one signed-up online course through OnLineCourseDetailPresenter, sending the customer id
 * and the article_id and course_id extras. The presenter answers through onDataSucceed, which
 * stores the result in mResult. Every click handler reads mResult, so all buttons do nothing until
 * a load has succeeded. The QR code string is decoded with Base64utils.base64SrcToBitmap again for
 * each display, save and share. Sharing uses the WeChat open SDK API that is created and
 * registered in initView.
 */
package com.talravel.app.android._view.mine.yearcard;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android._contract.OnLineCourseDetailContract;
import com.talravel.app.android._presenter.OnLineCourseDetailPresenter;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.OnLineDetailBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.utils.AsynDownLoagPic;
import com.talravel.app.android.utils.Base64utils;
import com.talravel.app.android.z_oldver_code.EducationWebViewActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * An online course the user signed up for, loaded by the article_id and course_id extras: its QR
 * code (save it, or send it to WeChat), the discount code (copy it), how to take the course and
 * the course introduction.
 */
public class OnLineCourseDetailActivity extends BaseActivity implements OnLineCourseDetailContract.View, View.OnClickListener {

    private ImageView mQrcodePic;
    private TextView mDiscountCode;
    private LinearLayout mDiscountCodeContainer;
    private OnLineCourseDetailPresenter mPresenter;
    private IWXAPI mWXApi;

    /**
     * This stays null until onDataSucceed receives a non-null result, and onClick checks it before
     * handling anything.
     */
    private OnLineDetailBean.ResultBean mResult;

    @Override
    protected void initPresenter() {
        mPresenter = new OnLineCourseDetailPresenter(this);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_online_curriculum_detail;
    }

    @Override
    protected void initView() {
        mQrcodePic = (ImageView) findViewById(R.id.qrcode_pic);
        mDiscountCode = (TextView) findViewById(R.id.discount_code);
        mDiscountCodeContainer = (LinearLayout) findViewById(R.id.discount_code_container);
        // An id that is not found in the layout is skipped rather than causing a
        // NullPointerException.
        int[] ids = {R.id.copy, R.id.how_to_learn, R.id.download_qrcode_pic, R.id.share, R.id.course_introduce};
        for (int id : ids) {
            View v = findViewById(id);
            if (v != null) v.setOnClickListener(this);
        }
        // The API object is created and registered once here, and shareQrcodeToWeiXin reuses it.
        mWXApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        mWXApi.registerApp("YOUR_WX_APP_ID");
    }

    @Override
    protected void initData() {
        // Both extras are put by the course lists in FinishedFragment and NotStartFragment.
        Params params = Params.createParams();
        params.add("customer_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        params.add("article_id", getIntent().getStringExtra("article_id"));
        params.add("course_id", getIntent().getStringExtra("course_id"));
        // The presenter answers later through onDataSucceed.
        mPresenter.getDetail(params.getParams());
    }

    @Override
    public void onDataSucceed(OnLineDetailBean data) {
        // An empty response leaves the screen unchanged. On the first load mResult then stays
        // null, so the buttons keep doing nothing.
        if (data == null || data.getResult() == null) return;
        mResult = data.getResult();
        mQrcodePic.setImageBitmap(Base64utils.base64SrcToBitmap(mResult.getQrcode()));
        // A null or empty code hides the whole discount row.
        if (!TextUtils.isEmpty(mResult.getCode())) {
            mDiscountCodeContainer.setVisibility(View.VISIBLE);
            mDiscountCode.setText(mResult.getCode());
        } else {
            mDiscountCodeContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Nothing to act on until the details have loaded.
        if (mResult == null) return;
        switch (view.getId()) {
            case R.id.copy:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // This copies the text shown on screen, trimmed of surrounding spaces, rather than
                // reading mResult again.
                cmb.setText(mDiscountCode.getText().toString().trim());
                showToast("复制成功");
                break;
            case R.id.how_to_learn: {
                Intent intent = new Intent(this, OnlyShowWebViewActivity.class);
                // The course URL goes under the "url" key, which is the key
                // OnlyShowWebViewActivity reads in initData.
                intent.putExtra("url", mResult.getCourse_url());
                startActivity(intent);
                break;
            }
            case R.id.download_qrcode_pic: {
                Bitmap bitmap = Base64utils.base64SrcToBitmap(mResult.getQrcode());
                // A null bitmap, from a QR string that does not decode, skips the save without any
                // message.
                if (bitmap != null) new AsynDownLoagPic(this).saveImageToGallery(this, bitmap);
                break;
            }
            case R.id.share:
                shareQrcodeToWeiXin();
                break;
            case R.id.course_introduce: {
                Intent intent = new Intent(this, EducationWebViewActivity.class);
                // The preview page is passed under web_view_address, unlike how_to_learn, which
                // uses the url key.
                intent.putExtra("web_view_address", mResult.getPreview_url());
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    /** Sends the course's QR code to a WeChat chat as a picture. */
    private void shareQrcodeToWeiXin() {
        // The SDK check comes first, so no request is built when WeChat cannot receive it.
        if (!mWXApi.isWXAppInstalled()) {
            showToast("未安装微信或当前微信版本过低");
            return;
        }
        Bitmap bitmap = Base64utils.base64SrcToBitmap(mResult.getQrcode());
        if (bitmap == null) return;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = new WXImageObject(bitmap);
        // A 120 by 120 JPEG at quality 90 keeps thumbData small, since the WeChat SDK limits
        // thumbnail size. A source that is not square gets stretched to a square.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 90, out);
        msg.thumbData = out.toByteArray();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A transaction string based on the current time tags this request, so a response can be
        // matched to it.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        // WXSceneSession sends the picture to a single chat rather than posting it to Moments.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        mWXApi.sendReq(req);
    }
}
