/*
 * Shows a horizontally scrolling strip of column tiles, each half the screen wide, and reports
 * selections and taps to a listener. setAdapterData wraps the caller's list with a copy of its
 * last item in front and a copy of its first item at the end. The gallery's selection listener
 * jumps from either copy to the matching real tile, so scrolling appears to loop. The selected
 * gallery position is kept in mCurrentPager, which the adapter uses to unmask the current tile,
 * and the gallery positions whose sub-column list is open are kept as strings in positionSelected.
 * The listener receives gallery positions, and toRealPosition maps them back to the caller's list.
 */
package com.talravel.app.android.view;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.entity.IndicatorSubBean;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class CoustomIndicator extends LinearLayout {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<IndicatorSubBean> dataList;
    private CoustomGallery mCoustomGallery;
    /**
     * Gallery position of the current tile, which counts the leading copy.
     */
    private int mCurrentPager = 0;
    /**
     * Size of the caller's list, without the two copies; 0 until setAdapterData gets a non-empty
     * list.
     */
    private int count;
    private OnSubColumnClickedListener mListener;
    private IndicatorAdapter mIndicatorAdapter;
    /**
     * Gallery positions, as decimal strings, whose sub-column list is open; the tiles read it to
     * pick their arrow icon.
     */
    private List<String> positionSelected = new ArrayList<>();

    public CoustomIndicator(Context context) {
        super(context);
        initView(context);
    }

    public CoustomIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        dataList = new ArrayList<>();
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.item_gallery, this);
        mCoustomGallery = findViewById(R.id.my_gallery);
        // Selection callbacks arrive only once a fling settles, not for every tile it passes.
        mCoustomGallery.setCallbackDuringFling(false);
        mCoustomGallery.setHapticFeedbackEnabled(false);
        mCoustomGallery.post(new Runnable() {
            @Override
            public void run() {

            }
        });
        mCoustomGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                LogUtils.e("position_onItemSelected--->" + position + "   " + id);
                // 首尾为循环用的副本，跳到对应的真实位置
                if (position == 0) {
                    mCoustomGallery.setSelection(count, false);
                } else if (position == count + 1) {
                    mCoustomGallery.setSelection(1, false);
                }
                // mCurrentPager and the listener get the position that was landed on, which may be
                // a copy; the adapter is refreshed so the masks follow it.
                mCurrentPager = position;
                if (mListener != null) {
                    mListener.onItemSeleted(position);
                }
                if (mIndicatorAdapter != null) {
                    mIndicatorAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        dataList.clear();
    }

    public void setAdapterData(List<IndicatorSubBean> list, int postion) {
        if (list == null || list.size() < 1) {
            return;
        }
        count = list.size();
        dataList.clear();
        // Builds count + 2 entries: i = 0 takes the last item, i = count + 1 takes the first, and
        // 1..count take the list in order. A one-item list [A] gives [A, A, A].
        for (int i = 0; i <= list.size() + 1; i++) {
            if (i == 0) {
                dataList.add(list.get(count - 1));
            } else if (i == count + 1) {
                dataList.add(list.get(0));
            } else {
                dataList.add(list.get(i - 1));
            }
        }
        LogUtils.e("size_postion-->" + dataList.size() + "   " + count);
        setGalleryAdapter(postion);

    }

    private void setGalleryAdapter(int position) {
        // Each call makes a new adapter. The selection request is posted, so it runs after the
        // setAdapter below.
        mIndicatorAdapter = new IndicatorAdapter();
        setPosition(position);
        mCoustomGallery.setAdapter(mIndicatorAdapter);
    }

    public void setCurrentPosition(int position) {
        setPosition(position);
    }

    private void setPosition(final int position) {
        mCoustomGallery.post(new Runnable() {
            @Override
            public void run() {
                // position is a gallery index, so showing the caller's item k takes k + 1.
                mCoustomGallery.setSelection(position);
            }
        });
    }


    /**
     * 删除栏目列表开启的position
     *
     * @param pos
     */
    public void removePosition(int pos) {
        // This only clears the stored state; arrows already on screen keep their icon until the
        // tile is bound again.
        if (positionSelected.contains("" + pos)) {
            positionSelected.remove("" + pos);
        }
    }

    /**
     * 从Gallery的position获取在adapter中实际数据的position
     *
     * @param position position
     * @return 真实的position
     */
    public int toRealPosition(int position) {
        // Reverses the wrapping done in setAdapterData. With count 3: 0 gives -1 % 3 = -1,
        // corrected to 2; 4 gives 0; 2 gives 1. count must be above 0, because a zero count makes
        // the modulo throw ArithmeticException.
        int realPosition = (position - 1) % count;
        if (realPosition < 0)
            realPosition += count;
        return realPosition;
    }

    public void setOnSubColumnClickedListener(OnSubColumnClickedListener listener) {
        mListener = listener;
    }

    /**
     * onSessionClicked fires for a tap on a tile other than the current one, onSubColumnClicked
     * when the current tile with children is toggled open or closed, and onItemSeleted on each
     * gallery selection.
     */
    public interface OnSubColumnClickedListener {
        /**
         * 选择栏目一级栏目回调
         *
         * @param position
         */
        void onSessionClicked(int position);

        void onSubColumnClicked(int position, boolean isOpen);

        void onItemSeleted(int position);
    }

    /**
     * Caches a tile's child views and is stored as the row view's tag, so recycled views skip the
     * lookups.
     */
    public class ViewHolder {
        SimpleDraweeView image, mask;
        TextView mdesc;
        ImageView arrow;
        RelativeLayout contianer;
        LinearLayout Indicacontianer;

        public ViewHolder(View v) {
            contianer = v.findViewById(R.id.contianer);
            Indicacontianer = v.findViewById(R.id.indicator_bg_container);
            mdesc = v.findViewById(R.id.indicator_bg_text);
            arrow = v.findViewById(R.id.narrow);
            image = v.findViewById(R.id.indicator_bg_image);
            mask = v.findViewById(R.id.indicator_bg_mask);
        }
    }

    class IndicatorAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed index itself rather than the bean; positions below getCount pass
            // through unchanged.
            return position >= dataList.size() ? position % dataList.size() : position;
        }

        @Override
        public long getItemId(int position) {
            return position >= dataList.size() ? position % dataList.size() : position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gallery_layout, parent, false);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // Views are recycled, so every visible property below, including the mask and the
            // arrow, is set again on each bind.
            final IndicatorSubBean subBean = dataList.get(position);
            if (subBean.haveChild) {
                vh.arrow.setVisibility(VISIBLE);
            } else {
                vh.arrow.setVisibility(GONE);
            }
            vh.mdesc.setText(subBean.title);
            String image = subBean.imageUrl == null ? "" : subBean.imageUrl;
            // Relative image paths get a fixed http base put in front; a null URL becomes an empty
            // string and is passed on unchanged.
            if (TextUtils.isEmpty(image) == false && image.startsWith("http") == false) {
                image = "http://api.example" + image;
            }
            ImageLoadUtils.loadImage(vh.image, "" + image);
            ViewGroup.LayoutParams linearParams = vh.contianer.getLayoutParams(); //取容器当前的布局参数
            // When there are no params yet, a 1x1 placeholder gets a 70dp height. The width is
            // then always half the screen, so two tiles fill one screen width.
            if (linearParams == null) {
                linearParams = new ViewGroup.LayoutParams(1, 1);
                linearParams.width = ScreenUtils.getScreenWidth() / 2;
                linearParams.height = SizeUtils.dp2px(70);
            }
            linearParams.width = ScreenUtils.getScreenWidth() / 2;  //宽度为屏幕宽度的一半
            vh.contianer.setLayoutParams(linearParams); //使设置好的布局参数应用到容器
            vh.mask.setImageURI(Uri.parse("res://com.talravel.app.android/" + R.mipmap.indicator_mask));
            // Only the tile at mCurrentPager is shown without the mask.
            if (mCurrentPager == position) {
                vh.mask.setVisibility(View.GONE);
            } else {
                vh.mask.setVisibility(View.VISIBLE);
            }
            final ViewHolder finalvh = vh;
            vh.contianer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured at bind time. A tap on a tile that is not current asks
                    // the listener to select it, while a tap on the current tile toggles its open
                    // state only if it has children.
                    if (mCurrentPager != position) {
                        if (mListener != null) {
                            mListener.onSessionClicked(position);
                        }
                    } else {
                        if (!subBean.haveChild) {
                            LogUtils.e("CoustomIndicator------------" + subBean.title + "--没有子栏目!");
                            return;
                        }
                        // The open state is keyed by gallery position, so a copy tile and its real
                        // tile are tracked separately.
                        if (positionSelected.contains("" + position)) {
                            positionSelected.remove("" + position);
                            finalvh.arrow.setImageResource(R.mipmap.arrow_nor);

                            if (mListener != null) {
                                mListener.onSubColumnClicked(position, false);
                            }
                        } else {
                            positionSelected.add("" + position);
                            finalvh.arrow.setImageResource(R.mipmap.arrow_up);

                            if (mListener != null) {
                                mListener.onSubColumnClicked(position, true);
                            }
                        }
                    }
                }
            });
            // The arrow is restored from positionSelected on every bind, since a recycled view may
            // still show another tile's state.
            if (positionSelected.contains("" + position)) {
                vh.arrow.setImageResource(R.mipmap.arrow_up);
            } else {
                vh.arrow.setImageResource(R.mipmap.arrow_nor);
            }
            return convertView;
        }
    }
}
