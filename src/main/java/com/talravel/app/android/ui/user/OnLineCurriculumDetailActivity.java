/*
 * Shows the details of an online course enrollment. initView sets up the title bar and a "课程介绍"
 * action, creates and registers a WeChat API handle, and posts the customer, article and course
 * ids to load an OnLineDetailBean. The success callback replaces mResult, decodes the base64 QR
 * code into the image view and shows the discount code row only when a code exists. The click
 * handlers then read mResult to copy the code, open the course URL, save the QR image to storage,
 * share it to WeChat, or open the preview page.
 */
package com.talravel.app.android.ui.user;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android._view.mine.yearcard.OnlyShowWebViewActivity;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.R;
import com.talravel.app.android.URLs;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.beans.BaseBean;
import com.talravel.app.android.beans.OnLineDetailBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.CustomDialogOnClickListenter;
import com.talravel.app.android.interf.HttpCallBackListener;
import com.talravel.app.android.ui.education.EducationWebViewActivity;
import com.talravel.app.android.utils.Base64utils;
import com.talravel.app.android.utils.DialogUtils;
import com.talravel.app.android.utils.UIHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class OnLineCurriculumDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Not bound by ButterKnife; initView looks it up in the shared title bar.
     */
    protected TextView mTitle;
    @BindView(R.id.qrcode_pic)
    ImageView mQrcodePic;
    @BindView(R.id.discount_code)
    TextView mDiscountCode;
    @BindView(R.id.copy)
    TextView mCopy;
    @BindView(R.id.discount_code_container)
    LinearLayout mDiscountCodeContainer;
    @BindView(R.id.how_to_learn)
    TextView mHowToLearn;
    @BindView(R.id.download_qrcode_pic)
    TextView mDownloadQrcodePic;
    @BindView(R.id.share)
    TextView mShare;
    /**
     * Created and registered in initView, and used later by checkWeiXin and the share button.
     */
    private IWXAPI mWXApi;
    /**
     * Starts as an empty bean so clicks that arrive before the response read empty fields; the
     * success callback replaces it.
     */
    private OnLineDetailBean.ResultBean mResult = new OnLineDetailBean.ResultBean();

    @Override
    protected int createLayout() {
        return R.layout.activity_online_curriculum_detail;
    }

    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        mTitle.setText("报名详情");
        mBottomLine.setVisibility(View.VISIBLE);
        mRightText.setText("课程介绍");
        mRightText.setOnClickListener(this);
        mRightText.setVisibility(View.VISIBLE);
        // The handle is created and then registered with the same app id, so that sendReq in the
        // share case can reach WeChat.
        mWXApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        mWXApi.registerApp("YOUR_WX_APP_ID");
        // Only starts the request; the views are filled later, in the callback.
        initViewData();
        initListener();
    }

    private void initViewData() {
        // Both ids come from the launching intent's extras and are passed on unchecked, even when
        // they are null.
        String mArticleId = getIntent().getStringExtra("article_id");
        String mCourseId = getIntent().getStringExtra("course_id");
        Params mParams = Params.createParams();
        mParams.add("customer_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        mParams.add("article_id", mArticleId);
        mParams.add("course_id", mCourseId);
        HttpManager.getInstance().doPostParams(this, URLs.getOnLineMycourseDetail(), mParams, OnLineDetailBean.class, 0, "-1", new HttpCallBackListener() {
            @Override
            public void onReqSuccess(BaseBean successBean) {
                OnLineDetailBean mBean = (OnLineDetailBean) successBean;
                if (mBean != null) {
                    // mResult is assigned before the null check, so a response without a result
                    // leaves mResult null.
                    mResult = mBean.getResult();
                    if (mResult != null) {
                        Bitmap mBitmap = Base64utils.base64SrcToBitmap(mResult.getQrcode());
                        mQrcodePic.setImageBitmap(mBitmap);
                        // An empty or null code hides the whole row with GONE, so no blank copy
                        // control is shown.
                        if (!TextUtils.isEmpty(mResult.getCode())) {
                            mDiscountCodeContainer.setVisibility(View.VISIBLE);
                            mDiscountCode.setText(mResult.getCode());
                        } else {
                            mDiscountCodeContainer.setVisibility(View.GONE);
                        }
                    }
                }

            }

            @Override
            public void onReqError(BaseBean errorBean) {
            }
        });
    }


    protected void initListener() {
    }


    /**
     * A single handler serves all four buttons; the title bar's right text goes to onClick
     * instead, because it is registered through setOnClickListener.
     */
    @OnClick({R.id.copy, R.id.how_to_learn, R.id.download_qrcode_pic, R.id.share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.copy:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the displayed text rather than reading mResult, so it yields whatever the
                // last response put on screen.
                cmb.setText(mDiscountCode.getText().toString().trim());
                Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
                break;
            case R.id.how_to_learn:
                Intent mIntent = new Intent(this, OnlyShowWebViewActivity.class);
                // The course URL travels under the key "url", which is the key the opened screen
                // reads.
                mIntent.putExtra("url",mResult.getCourse_url());
                startActivity(mIntent);
                break;
            case R.id.download_qrcode_pic:
                // The QR image is decoded again from mResult instead of read from the view; a null
                // decode skips the save silently.
                Bitmap mBitmap1 = Base64utils.base64SrcToBitmap(mResult.getQrcode());
                if (mBitmap1 != null) {
                    saveImageToGallery(this, mBitmap1);
                }
                break;
            case R.id.share:
                // Sharing goes ahead only when checkWeiXin passes; otherwise a message is shown.
                if (checkWeiXin()) {
                    Bitmap mBitmap = Base64utils.base64SrcToBitmap(mResult.getQrcode());
                    if (mBitmap != null) {
                        WXImageObject wxImageObject = new WXImageObject(mBitmap);
                        WXMediaMessage msg = new WXMediaMessage();
                        msg.mediaObject = wxImageObject;
                        // The 120×120 thumbnail is made before the full bitmap is recycled, and
                        // bmpToByteArray later recycles the thumbnail itself.
                        Bitmap mBp = Bitmap.createScaledBitmap(mBitmap, 120, 120, true);
                        mBitmap.recycle();
                        msg.thumbData = bmpToByteArray(mBp, true);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // The transaction tag is "img" plus the current time, as built by
                        // buildTransaction.
                        req.transaction = buildTransaction("img");
                        req.message = msg;
                        req.scene = 0;
                        mWXApi.sendReq(req);
                    }
                } else {
                    UIHelper.showMessage("未安装微信或当前微信版本过低");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles the title bar's right text, and opens the preview URL under "web_view_address".
     */
    @Override
    public void onClick(View v) {
        Intent mIntent = new Intent(this, EducationWebViewActivity.class);
        mIntent.putExtra("web_view_address", mResult.getPreview_url());
        startActivity(mIntent);
    }

    /**
     * 保存到相册
     * 需要申请文件读写权限
     *
     * @param context
     * @param bmp
     */
    public void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File("/mnt/sdcard/Diction", "");
        // mkdir creates only the last folder of the path, and its result is ignored; a failure
        // shows up later as FileNotFoundException.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The millisecond timestamp keeps the names apart, so a time value of 1000 gives
        // "课程二维码1000.jpg".
        String fileName = "课程二维码" + System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Saves as a JPEG at quality 100, which is the highest setting.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            toast("保存成功");
        } catch (FileNotFoundException e) {
            toast("保存失败");
            setPermissions();
            e.printStackTrace();
        } catch (IOException e) {
            toast("保存失败");
            e.printStackTrace();
        }
        // 最后通知图库更新
        try {
            // Runs whatever happened above; a FileNotFoundException from it is only logged.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Asks the media scanner to index the written file so that galleries can list it.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }


    /**
     * Compresses to PNG at quality 100 and returns the bytes; with needRecycle true the bitmap is
     * recycled afterwards, so the caller must not use it again.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        // Taking the bytes after the recycle is fine, because compress has already written them
        // into the stream.
        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect, and the try only satisfies the
            // declared exception.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private String buildTransaction(final String type) {
        // A null type gives the bare timestamp; a type of "img" at time 1700 gives "img1700".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Both conditions must hold: the app is installed, and its reported support API is no lower
     * than the fixed threshold.
     */
    private boolean checkWeiXin() {
        // 已安装微信且 SDK 支持版本足够
        return mWXApi.isWXAppInstalled() && mWXApi.getWXAppSupportAPI() >= 570425345;
    }

    /**
     * On confirm, the dialog opens this app's system details page so the user can grant storage
     * access; cancel does nothing.
     */
    private void setPermissions() {
        DialogUtils.showDialog(this, null, "设备读写权限已被禁止，请在应用设置中打开相关权限。", true, false, new CustomDialogOnClickListenter() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                //打开应用设置界面
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package URI is built from getPackageName, so the settings page opens for
                // this app rather than a generic list.
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        });
    }
}
