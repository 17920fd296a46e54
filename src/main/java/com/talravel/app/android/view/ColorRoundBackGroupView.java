/*
 * Draws the ImageView's drawable through a BitmapShader so that it fills a circle, a rounded
 * rectangle or an oval, then strokes a border of the same shape on top. Shape, border and corner
 * sizes come from the MLoadRoundView attributes and can be changed later through chainable
 * setters, which invalidate or, for the shape, request a new layout. onMeasure makes circles
 * square and fixes their radius, and onSizeChanged builds the border-inset rect the other shapes
 * use. Each onDraw rebuilds the shader: setUpShader turns the drawable into a bitmap, then the
 * shared matrix scales and centres it before it fills the shape.
 */
package com.talravel.app.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talravel.app.android.R;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.SizeUtils;

/**
 * Any type value other than TYPE_ROUND or TYPE_CIRCLE is drawn as an oval by onDraw.
 */
@SuppressLint("AppCompatCustomView")
public class ColorRoundBackGroupView extends ImageView {
    /**
     * 圆形
     */
    public static final int TYPE_CIRCLE = 0;
    /**
     * 圆角矩形
     */
    public static final int TYPE_ROUND = 1;
    /**
     * Default shape when no type attribute is given, and the fallback setType uses for unknown
     * values.
     */
    public static final int TYPE_OVAL = 2;
    // 类型
    private int type;
    // 圆角大小
    private float mCornerRadius;
    // 左上角圆角大小
    private float mLeftTopCornerRadius;
    // 左下角圆角大小
    private float mLeftBottomCornerRadius;
    // 右上角圆角大小
    private float mRightTopCornerRadius;
    // 右下角圆角大小
    private float mRightBottomCornerRadius;
    // 绘制边框
    private float mBorderWidth;
    private int mBorderColor;
    /**
     * Stays null until the first drawable that is not a BitmapDrawable is drawn.
     */
    private Bitmap bitmap;
    private Canvas canvas;
    /**
     * 圆形的半径
     */
    private float mRadius;
    /**
     * 位图渲染
     */
    private Matrix mMatrix;
    /**
     * Rebuilt by setUpShader on every onDraw and installed on mBitmapPaint, so the fill always
     * follows the current drawable.
     */
    private BitmapShader mBitmapShader;
    /**
     * Side of the square, in px, that onMeasure picks for circles; it is only set and read for
     * TYPE_CIRCLE.
     */
    private int mWidth;
    private Paint mBitmapPaint;
    private Paint mBorderPaint;
    /**
     * Border-inset bounds used by the round and oval shapes; null until the first onSizeChanged.
     */
    private RectF mRoundRect;

    public ColorRoundBackGroupView(Context context) {
        this(context, null);
    }

    public ColorRoundBackGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 获取自定义的属性值
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public ColorRoundBackGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The dimension attributes come back already in px; cornerRadius defaults to 10dp through
        // dp2px, and the per-corner radii default to 0, which setRoundPath treats as unset.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MLoadRoundView, defStyleAttr, 0);

        type = typedArray.getInt(R.styleable.MLoadRoundView_type, TYPE_OVAL);
        mBorderColor = typedArray.getColor(R.styleable.MLoadRoundView_borderColor, Color.WHITE);
        mBorderWidth = typedArray.getDimension(R.styleable.MLoadRoundView_borderWidth, 0);
        mCornerRadius = typedArray.getDimension(R.styleable.MLoadRoundView_cornerRadius, dp2px(10));

        mLeftTopCornerRadius = typedArray.getDimension(R.styleable.MLoadRoundView_leftTopCornerRadius, 0);
        mLeftBottomCornerRadius = typedArray.getDimension(R.styleable.MLoadRoundView_leftBottomCornerRadius, 0);

        mRightTopCornerRadius = typedArray.getDimension(R.styleable.MLoadRoundView_rightTopCornerRadius, 0);
        mRightBottomCornerRadius = typedArray.getDimension(R.styleable.MLoadRoundView_rightBottomCornerRadius, 0);

        typedArray.recycle();
        // init creates the path, matrix and paints that onDraw and setUpShader use, so it has to
        // run before the first draw.
        init();

    }

    private Path mRoundPath;

    private void init() {
        mRoundPath = new Path();
        mMatrix = new Matrix();

        mBitmapPaint = new Paint();
        mBitmapPaint.setAntiAlias(true);

        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        // STROKE draws only an outline centred on the shape edge, which is why the shape bounds
        // are inset by half the border width.
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For circles the view is forced square at the smaller of the two spec sizes, replacing
        // what super measured. Example: specs of 120 and 101 px with a 4 px border give mWidth 101
        // and mRadius 101 / 2 - 2 = 48, since mWidth / 2 is integer division.
        if (type == TYPE_CIRCLE) {
            mWidth = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
            mRadius = mWidth / 2 - mBorderWidth / 2;
            setMeasuredDimension(mWidth, mWidth);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The rect is inset by half the border so the centred stroke is not cut off at the view
        // edge. mRoundRect is only set here, for every type, so that a later setType to round or
        // oval without a size change still finds it.
        mRoundRect = new RectF(mBorderWidth / 2, mBorderWidth / 2, w - mBorderWidth / 2, h - mBorderWidth / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The border paint is refreshed on each draw, so setBorderColor and setBorderWidth only
        // need to invalidate.
        mBorderPaint.setColor(mBorderColor);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        Drawable drawable = getDrawable();
        // With no drawable nothing is drawn at all, neither the image nor the border.
        if (drawable == null) {
            return;
        }
        setUpShader();
        // Fill first, then border, so the stroke sits on top of the image edge.
        if (type == TYPE_ROUND) {
            setRoundPath();
            canvas.drawPath(mRoundPath, mBitmapPaint);
            canvas.drawPath(mRoundPath, mBorderPaint);
        } else if (type == TYPE_CIRCLE) {
            // The centre is shifted by half the border so the stroke fits inside the square: with
            // mRadius 48 and a 4 px border the centre is (50, 50) and the stroke spans 0 to 100.
            canvas.drawCircle(mRadius + mBorderWidth / 2, mRadius + mBorderWidth / 2, mRadius, mBitmapPaint);
            canvas.drawCircle(mRadius + mBorderWidth / 2, mRadius + mBorderWidth / 2, mRadius, mBorderPaint);
        } else {
            // Every other type, including TYPE_OVAL, fills the inset rect with an oval.
            canvas.drawOval(mRoundRect, mBitmapPaint);
            canvas.drawOval(mRoundRect, mBorderPaint);
        }
    }

    /**
     * 设置圆角
     */
    private void setRoundPath() {
        // The path is reused across draws, so it is reset first; otherwise addRoundRect would add
        // another shape to the old one.
        mRoundPath.reset();
        // The per-corner radii replace the uniform one only when at least one of them is non-zero,
        // and any corner then left at 0 is square.
        if (mLeftTopCornerRadius == 0 && mLeftBottomCornerRadius == 0 && mRightTopCornerRadius == 0 &&
                mRightBottomCornerRadius == 0) {
            mRoundPath.addRoundRect(mRoundRect, new float[]{mCornerRadius, mCornerRadius,
                    mCornerRadius,mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius
            }, Path.Direction.CW);
        } else {
            // Radii are (x, y) pairs in top-left, top-right, bottom-right, bottom-left order.
            mRoundPath.addRoundRect(mRoundRect, new float[]{mLeftTopCornerRadius, mLeftTopCornerRadius,
                    mRightTopCornerRadius, mRightTopCornerRadius, mRightBottomCornerRadius,
                    mRightBottomCornerRadius, mLeftBottomCornerRadius, mLeftBottomCornerRadius
            }, Path.Direction.CW);
        }
    }

    /**
     * 1、获取对应的 bitmap
     * 2、设置比例，初始化mMatrix
     * 3、创建 BitmapShader
     */
    private void setUpShader() {
        LogUtils.e("setUpShader -----执行了");
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // 转化成 bitmap
        Bitmap bmp = drawableToBitamp(drawable);
        // Shader 图像渲染，可用于在一个点上绘制多种颜色和图像
        // CLAMP 拉伸边缘像素填充
        mBitmapShader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // 计算缩放比例
        float scale = 1.0f;
        // Circle: the scale makes the shorter bitmap side equal mWidth, then a translate
        // centre-crops it. Example: a 200x100 bitmap with mWidth 50 gives scale 0.5, a 100x50
        // scaled image and translate(-25, 0).
        if (type == TYPE_CIRCLE) {
            // 选择bmp 宽、高最小值
            int bSize = Math.min(bmp.getWidth(), bmp.getHeight());
            // mWidth 用于剪裁之后的图像宽度
            scale = mWidth * 1.0f / bSize;
            // 获取多出的部分乘以指数，使用setTranslate的负号让图片在画布中心显示
            float mDx = (bmp.getWidth() * scale - mWidth) / 2.0f;
            float mDy = (bmp.getHeight() * scale - mWidth) / 2.0f;
            mMatrix.setTranslate(-mDx, -mDy);
        } else if (type == TYPE_ROUND || type == TYPE_OVAL) {
            // 目标：将bmp 缩放到 view
            // bmp 的宽高与 view 不一致时才需要缩放
            if (bmp.getWidth() != getWidth() || bmp.getHeight() != getHeight()) {
                float scaleX = getWidth() * 1.0f / bmp.getWidth();
                float scaleY = getHeight() * 1.0f / bmp.getHeight();
                scale = Math.max(scaleX, scaleY);

                float mDx = (bmp.getWidth() * scale - getWidth()) / 2.0f;
                float mDy = (bmp.getHeight() * scale - getHeight()) / 2.0f;
                mMatrix.setTranslate(-mDx, -mDy);
            }
        }
        // 设置剪切，相对于原始位图绘制
        mMatrix.preScale(scale, scale);
        mBitmapShader.setLocalMatrix(mMatrix);
        // 设置圆形 bmp 着色器
        mBitmapShader.setLocalMatrix(mMatrix);
        // Any shape drawn with mBitmapPaint is now filled with the transformed image; CLAMP
        // repeats the edge pixels wherever the shape reaches past the image.
        mBitmapPaint.setShader(mBitmapShader);
    }

    private Bitmap drawableToBitamp(Drawable drawable) {
        // Other drawable types are drawn at their intrinsic size (80dp where they have none, as a
        // ColorDrawable) into a bitmap of that size. The bitmap and canvas fields are reused while
        // the size stays the same; the bitmap is cleared before each draw.
        if (drawable instanceof BitmapDrawable) {
            // A BitmapDrawable's own bitmap is used as it is, at its own pixel size, without
            // drawing into the cached bitmap.
            BitmapDrawable bd = (BitmapDrawable) drawable;
            return bd.getBitmap();
        }
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : SizeUtils.dp2px(80);
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : SizeUtils.dp2px(80);
        if (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h) {
            LogUtils.e("bitmap ---创建了");
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
            // The old canvas still draws into the replaced bitmap, so it is dropped and rebuilt
            // below.
            canvas = null;
        }
        if (canvas == null) {
            canvas = new Canvas(bitmap);
        }
        bitmap.eraseColor(Color.TRANSPARENT);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 设置类型
     *
     * @param mType
     * @return
     */
    public ColorRoundBackGroupView setType(int mType) {
        // 再次检查类型
        if (type != mType) {
            type = mType;
            if (type != TYPE_ROUND && type != TYPE_CIRCLE && type != TYPE_OVAL) {
                type = TYPE_OVAL;
            }
            requestLayout();
        }
        return this;
    }

    /**
     * 设置圆角大小
     *
     * @param mCornerRadius
     * @return
     */
    public ColorRoundBackGroupView setCornerRadius(int mCornerRadius) {
        // The argument is in dp and is converted to whole px before the comparison, so values that
        // truncate to the same px cause no redraw.
        mCornerRadius = dp2px(mCornerRadius);
        if (this.mCornerRadius != mCornerRadius) {
            this.mCornerRadius = mCornerRadius;
            invalidate();
        }
        return this;
    }

    public ColorRoundBackGroupView setLeftTopCornerRadius(int mLeftTopCornerRadius) {
        mLeftTopCornerRadius = dp2px(mLeftTopCornerRadius);
        if (this.mLeftTopCornerRadius != mLeftTopCornerRadius) {
            this.mLeftTopCornerRadius = mLeftTopCornerRadius;
            invalidate();
        }
        return this;
    }

    public ColorRoundBackGroupView setRightTopCornerRadius(int mRightTopCornerRadius) {
        mRightTopCornerRadius = dp2px(mRightTopCornerRadius);
        if (this.mRightTopCornerRadius != mRightTopCornerRadius) {
            this.mRightTopCornerRadius = mRightTopCornerRadius;
            invalidate();
        }
        return this;
    }

    public ColorRoundBackGroupView setLeftBottomCornerRadius(int mLeftBottomCornerRadius) {
        mLeftBottomCornerRadius = dp2px(mLeftBottomCornerRadius);
        if (this.mLeftBottomCornerRadius != mLeftBottomCornerRadius) {
            this.mLeftBottomCornerRadius = mLeftBottomCornerRadius;
            invalidate();
        }
        return this;
    }

    public ColorRoundBackGroupView setRightBottomCornerRadius(int mRightBottomCornerRadius) {
        mRightBottomCornerRadius = dp2px(mRightBottomCornerRadius);
        if (this.mRightBottomCornerRadius != mRightBottomCornerRadius) {
            this.mRightBottomCornerRadius = mRightBottomCornerRadius;
            invalidate();
        }
        return this;
    }

    /**
     * 设置边框宽度
     *
     * @param mBorderWidth
     * @return
     */
    public ColorRoundBackGroupView setBorderWidth(int mBorderWidth) {
        // This only redraws; mRadius and mRoundRect keep the inset from the previous border width
        // until the next measure or size change.
        mBorderWidth = dp2px(mBorderWidth);
        if (this.mBorderWidth != mBorderWidth) {
            this.mBorderWidth = mBorderWidth;
            invalidate();
        }
        return this;
    }

    /**
     * 设置边框颜色
     *
     * @param mBorderColor
     * @return
     */
    public ColorRoundBackGroupView setBorderColor(int mBorderColor) {
        // The color is stored unconverted and applied to the border paint on the next draw.
        if (this.mBorderColor != mBorderColor) {
            this.mBorderColor = mBorderColor;
            invalidate();
        }
        return this;
    }


    /**
     * 得到合适的单位大小
     *
     * @param dpVal
     * @return
     */
    private int dp2px(int dpVal) {
        // Converts dp to px with the display density and truncates the result: 10 dp at density
        // 2.75 is 27.5 px, returned as 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, getResources()
                .getDisplayMetrics());
    }

    public void setHeight(int dp) {
        // Takes dp. The size is left alone while the view has no layout params, for example before
        // it is added to a parent.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = dp2px(dp);
            setLayoutParams(params);
        }
        invalidate();
    }


    /**
     * Unlike setHeight this does not invalidate; setLayoutParams itself requests a new layout.
     */
    public void setWidth(int dp) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = dp2px(dp);
            setLayoutParams(params);
        }
    }
}
