/*
 * Screen for searching by picture: it hosts SearchImageFragmentV7 as the camera view and offers a
 * gallery button. initData reads channel_id from the launching intent and then builds the
 * fragment, handing the id on as its "channel" argument. The gallery button starts an image picker
 * with NATIVE_PICTURE. onActivityResult checks the returned URI and forwards an image URI to
 * GoToSearchActivity through startGallerySeach.
 */
package com.talravel.app.android._view.common;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android._view.mine.search.GoToSearchActivity;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.utils.LogUtils;
import com.theartofdev.edmodo.cropper.CropImage;

public class SearhPictureFromPictureV7Activity extends BaseActivity {

    /**
     * Request code that ties the picker launched in startChoosePicture to its result.
     */
    public static final int NATIVE_PICTURE = 22;

    private String channel_id;

    @Override
    protected void initView() {

    }

    @Override
    protected int setLayout() {
        return R.layout.v7_activity_search_image_from_pic_v7;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initData() {
        // Read before initFragments so the fragment argument carries it; it stays null when the
        // intent lacks the extra.
        channel_id = getIntent().getStringExtra("channel_id");
        initFragments();
    }

    private void initFragments() {
        SearchImageFragmentV7 fragment = new SearchImageFragmentV7();
        Bundle bundle = new Bundle();
        bundle.putString("channel", channel_id);
        fragment.setArguments(bundle);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace leaves only this fragment in fragment_container.
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }

    @OnClick({R.id.ib_back, R.id.pic_gallery})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.pic_gallery:
                startChoosePicture();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes fall through untouched.
        if (resultCode == RESULT_OK && requestCode == NATIVE_PICTURE) {
            Uri uri = data.getData();
            if (uri != null) {
                String uristring = uri.toString();
                if (uristring.substring(10, uristring.length()).startsWith("com.sec.android.gallery3d")) {
                    return;
                }
            }
            if (uri == null) {
                showToast("选择照片出错啦");
                return;
            }
            LogUtils.e("QRCode = " + uri);
            LogUtils.e("QRCode = " + uri.getPath().toString() + "");
            LogUtils.e("uri.getpath = " + uri.getPath().toString());
            String pickPath = "";
            // Only file and content URIs continue; any other scheme shows an error toast and
            // stops.
            if (uri.toString().startsWith("file")) {
                pickPath = uri.getPath().toString();
            } else if (uri.toString().startsWith("content")) {
                ContentResolver cr = getContentResolver();//由上下文获得内容解析者
                Cursor cursor = cr.query(uri, null, null, null,
                        null);//由内容解析者获取一个内容提供者的查询结果，即数据库信息的结果集
                if (cursor == null) {
                    showToast("选择照片出错啦");
                    return;
                }
                try {
                    //移动到下一行，如果下一行有东西，会返回true
                    if (cursor.moveToNext()) {
                        // getColumnIndex gives -1 when the provider has no DATA column, and then
                        // pickPath stays empty.
                        int dataIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (dataIndex >= 0) {
                            String imgPath = cursor.getString(dataIndex);//得到文件地址
                            pickPath = imgPath;
                        }
                    }
                } finally {
                    // Closed in finally so the cursor is released even when reading a row throws.
                    cursor.close();
                }
            } else {
                showToast("选择照片出错啦");
                return;
            }
            // The URI searched for is the one CropImage derives from the whole result intent.
            Uri realUri = CropImage.getPickImageResultUri(mContext, data);
            startGallerySeach(realUri.toString(), true);
        }
    }

    /**
     * 选择照片
     */
    private void startChoosePicture() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*"); // 相片类型
        startActivityForResult(intent, NATIVE_PICTURE);
    }

    /**
     * Opens GoToSearchActivity with path as "url", channel_id as "channel" and type "1", without
     * the column and clothes extras that SearchImageFragmentV7 adds.
     */
    public void startGallerySeach(String path, boolean needCompress) {
        Intent intent = new Intent(mContext, GoToSearchActivity.class);
        intent.putExtra("url", path);
        intent.putExtra("channel", channel_id);
        intent.putExtra("type", "1");
        startActivity(intent);
    }
}
