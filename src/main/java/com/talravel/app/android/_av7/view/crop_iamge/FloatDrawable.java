/*
 * Draws the corner brackets of a crop frame. At each corner of the drawable's bounds it paints two
 * short white strokes and a quarter-circle arc that joins them. The constructor sets up a 10-pixel
 * white stroke paint, and draw reads the current bounds on each call. getBorderWidth and
 * getBorderHeight both convert the 50 dip offset to pixels at the screen's density.
 */
package com.talravel.app.android._av7.view.crop_iamge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;

public class FloatDrawable extends Drawable {
    /**
     * Size in dip, reported as both the border width and the border height.
     */
    private int offset = 50;
    private Paint mLinePaint = new Paint();
    //    绘制四个角所用的画笔
    private Paint mLinePaint2 = new Paint();
    private Path path = new Path();
    //    四个角的长度
    private int lineLength = 40;
    //边框的宽度
    private int panintWidth = 0;
    /**
     * Gap in pixels between each corner and the start of its straight strokes. It is also the
     * radius of the corner arc, whose oval is 2 × mPaddings square.
     */
    private int mPaddings = 15;
    private Context mContext;

    public FloatDrawable(Context mContext){
        this.mContext=mContext;
        mLinePaint.setARGB(200, 50, 50, 50);
        mLinePaint.setStrokeWidth(1);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setAntiAlias(true);
        mLinePaint.setColor(Color.WHITE);

        mLinePaint2.setARGB(200, 50, 50, 50);
        mLinePaint2.setStrokeWidth(10);
        // Keeps the bracket stroke width, 10, as an int.
        panintWidth=(int)(mLinePaint2.getStrokeWidth());
        mLinePaint2.setStyle(Paint.Style.STROKE);
        mLinePaint2.setAntiAlias(true);
        mLinePaint2.setColor(Color.WHITE);
    }

    //获取图片边框的宽度，即相框宽度
    public int getBorderWidth(){
       return dipToPx(mContext,offset);
    }
    //获取图片边框的高度，即相框高度
    public int getBorderHeight(){
        return  dipToPx(mContext,offset);
    }

    /**
     * RequiresApi is needed because the drawArc overload that takes four float edges arrived in
     * API 21. Example with bounds (0,0,200,200): the top-left corner gets a stroke along y 0 from
     * x 15 to 55, a stroke along x 0 from y 15 to 55, and an arc in the oval 0–30 that starts at
     * 180° and sweeps 90°, joining (0,15) to (15,0). Strokes are centred on the bounds edges, so
     * half of each 10 px stroke falls outside the bounds.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void draw(Canvas canvas) {
        int left=getBounds().left;
        int top=getBounds().top;
        int right=getBounds().right;
        int bottom=getBounds().bottom;
//      绘制上外框
        canvas.drawLine((float)(mPaddings+left), (float)top,(float)(left+mPaddings+lineLength), (float)top, mLinePaint2);
//      绘制左外框
        canvas.drawLine((float)left, (float)(mPaddings+top),(float)left, (float)(mPaddings+lineLength+top), mLinePaint2);
//      绘制左上角
        canvas.drawArc((float)left, (float)top, (float)(2*mPaddings+left), (float)(2*mPaddings+top),180,90,false, mLinePaint2);

//      绘制上内框
        canvas.drawLine((float)(right-mPaddings-lineLength), (float)top,(float)(right-mPaddings), (float)top, mLinePaint2);
//      绘制右内框
        canvas.drawLine((float)right, (float)(mPaddings+top), (float)right, (float)(mPaddings+top+lineLength), mLinePaint2);
//      绘制右上角
        canvas.drawArc((float)(right-mPaddings*2), (float)top, (float)right, (float)(top+2*mPaddings),270,90,false, mLinePaint2);

//      绘制左内框
        canvas.drawLine((float)left, (float)(bottom-lineLength-mPaddings), (float)left, (float)(bottom-mPaddings), mLinePaint2);
//      绘制下外框
        canvas.drawLine((float)(mPaddings+left), (float)bottom,(float)(mPaddings+left+lineLength), (float)bottom, mLinePaint2);
//      绘制左下角
        canvas.drawArc((float)left, (float)(bottom-mPaddings*2), (float)(left+mPaddings*2), (float)bottom,90,90,false, mLinePaint2);

//      绘制下内框
        canvas.drawLine(right-lineLength-mPaddings, bottom,(float)(right-mPaddings), (float)bottom, mLinePaint2);
//      绘制右内框
        canvas.drawLine((float)right, bottom-mPaddings,(float)right, bottom-mPaddings-lineLength, mLinePaint2);
//      绘制右下角
        canvas.drawArc((right-mPaddings*2), bottom-mPaddings*2, right, bottom,0,90,false, mLinePaint2);
    }

    @Override
    public void setBounds(Rect bounds) {
        // Hands super a new Rect with the same four edges instead of the caller's instance.
        super.setBounds(new Rect(bounds.left, bounds.top, bounds.right, bounds.bottom));
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }
    @Override
    public int getOpacity() {
        // 0 is the value of PixelFormat.UNKNOWN.
        return 0;
    }

    public int dipToPx(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 50 dip at
        // density 2.75 gives 137.5 + 0.5, which becomes 138 px.
        return (int) (dipValue * scale + 0.5f);
    }

}
