/*
 * Downloads an image by HTTP GET from the URL in the first parameter, decodes it to a Bitmap on
 * the background thread and writes it as a PNG into the cache file that UtilsSaveCache gives for
 * the URL string. A connection or read failure returns null before anything is saved. The bitmap
 * is also the task result, and onPostExecute receives it without acting on it.
 */
package com.talravel.app.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/* 存储图片 */
public class AsynTaskImageCacheImage extends AsyncTask<String, Void, Bitmap> {
    /**
     * Set in doInBackground and read again after the finally block, where its string form names
     * the cache file.
     */
    URL url = null;
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        InputStream inputStream=null;
        HttpURLConnection urlConnection = null;
        Bitmap bmp;
        try {
            url = new URL(params[0]);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setConnectTimeout(10000);
            inputStream = urlConnection.getInputStream();
            // On success this helper also closes the stream, so the close in finally is then a
            // second close of the same stream.
            byte[] bt = getBytesFromStream(inputStream);
            // Null means a read failed part way, so no bitmap is decoded or saved.
            if (bt == null) {
                return null;
            }
            LogUtils.e("bitmapCahche--->转换成bitmap对象------");
            // decodeByteArray returns null for bytes it cannot decode, and that null still reaches
            // saveMyBitmap.
            bmp = BitmapFactory.decodeByteArray(bt, 0, bt.length);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }finally {
            if (inputStream!=null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (urlConnection!=null) {
                urlConnection.disconnect();
            }
        }
        // Reached only after a complete read; the stream and the connection are already closed by
        // this point.
        saveMyBitmap(url.toString(),bmp);
        return bmp;
    }
    @Override
    protected void onPostExecute(Bitmap bitmap) {
    }
    /*从流中解析转换成byte数组*/
    private byte[] getBytesFromStream(InputStream inputStream) {
        // Copies the stream in 10 240-byte chunks until read returns -1. A read error returns
        // null, so partial bytes are never handed back.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int len = 0;
        byte[] buf = new byte[10240];
        while(len != -1){
            try {
                len = inputStream.read(buf);
                if (len!=-1) {
                    baos.write(buf, 0, len);
                }
            } catch (IOException e) {
                e.printStackTrace();
                LogUtils.e("bitmapCahche*-*-*-写入出错------"+e.toString());
                return null;
            }
        }
        if (inputStream!=null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        LogUtils.e("bitmapCahche*-*-*-图片写入完毕------");
        return baos.toByteArray();
    }
    /**
     * 保存图片至缓存
     *
     * @param bitName
     * @param mBitmap
     */
    public void saveMyBitmap(String bitName ,Bitmap mBitmap) {
        File f= UtilsSaveCache.getInstance().getTempPictureCacheFile(bitName);
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
            // PNG is lossless, so the quality value 100 does not change the output. A null bitmap
            // makes this call throw, and the catch below then deletes the file.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            LogUtils.e("*-*-*-保存陈宫"+f.getAbsolutePath()+"   "+bitName);
        }catch (Exception e) {
            e.printStackTrace();
            if (f.exists()) { //如果图片已经生成下来了，但是中途出错，那么删除刚才生成的图片
                f.delete();
            }
            LogUtils.e("*-*-*-保存失败"+e.toString());
        } finally {
            // Runs on success and failure alike; on failure the file has already been deleted
            // before the stream is flushed and closed.
            if(fOut != null){
                try {
                    fOut.flush();
                    fOut.close();
                }catch(IOException ex){
                    ex.printStackTrace();
                }
            }
        }
    }
}
