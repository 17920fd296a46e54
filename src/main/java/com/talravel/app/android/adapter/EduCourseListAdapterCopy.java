/*
 * Binds one related-course row from the public fields of
 * EducationDetailsBean.ResultBean.RelationsBean: title, duration, view count, cover, VIP and new
 * tags, divider and price area. The r_price and integral strings are sorted into one of four
 * display types: free, cash, integral, or cash plus integral. A switch then sets every price and
 * integral label, since a recycled row keeps the state of its earlier item. A tap opens a detail
 * screen for course_type "1" and a web screen otherwise. For course_type "1", an optional
 * OnItemClickedListener is also told the course id, share URL and description just before the
 * detail screen starts.
 */
package com.talravel.app.android.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android._view.edu.EducationNewDetailsActivity;
import com.talravel.app.android.entity.EducationDetailsBean;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.z_oldver_code.EducationWebViewActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class EduCourseListAdapterCopy extends BaseQuickAdapter<EducationDetailsBean.ResultBean.RelationsBean, BaseViewHolder> {

    /**
     * This field stays null until setOnItemClickedListener is called. It is read at tap time, so a
     * listener set after binding still applies.
     */
    private OnItemClickedListener listener;

    public EduCourseListAdapterCopy(int layoutResId, @Nullable List<EducationDetailsBean.ResultBean.RelationsBean> data) {
        super(layoutResId, data);
    }

    /**
     * Runs once per bound row with the whole body in one try. Any exception is printed and the
     * remaining steps, including attaching the click listener, are skipped for that row.
     */
    @Override
    protected void convert(BaseViewHolder helper, EducationDetailsBean.ResultBean.RelationsBean item) {
        try {
            // These final locals with constant values are compile-time constants, which the switch
            // below needs for its case labels.
            final int price_type_zero = 0;//0 = 免费
            final int price_type_one = 1;//1 = 价格, 是否显示类似于原价的标签
            final int price_type_two = 2;//2 =  jifen, 积分 , min_jifen 类似于原价的标签
            final int price_type_three = 3;//3 = 价格 + jifen
            RelativeLayout scanListRoot = helper.getView(R.id.scan_list_root);
            SimpleDraweeView courseImage = helper.getView(R.id.course_image);
            TextView courseTitle = helper.getView(R.id.course_title);
            TextView courseTime = helper.getView(R.id.course_time);
            TextView lookNumber = helper.getView(R.id.look_number);
            //jifen
            TextView topBuyJifen = helper.getView(R.id.top_buy_jifen);
            TextView topOriginalJifen = helper.getView(R.id.top_original_jifen);
            RelativeLayout topOriginalJifenContainer = helper.getView(R.id.top_original_jifen_container);

            //tag
            View courseVipTag = helper.getView(R.id.course_vip_tag);
            View courseNewTag = helper.getView(R.id.course_new_tag);

            //price
            TextView buyPriceOrFree = helper.getView(R.id.buy_price_or_free);
            TextView originalPrice = helper.getView(R.id.original_price);
            RelativeLayout originalPriceContainer = helper.getView(R.id.original_price_container);

            //jifen
            TextView bottomBuyJifen = helper.getView(R.id.bottom_buy_jifen);
            TextView bottomOriginalJifen = helper.getView(R.id.bottom_original_jifen);
            RelativeLayout bottomOriginalJifenContainer = helper.getView(R.id.bottom_original_jifen_container);

            RelativeLayout priceContainerView = helper.getView(R.id.price_container_view);
            RelativeLayout jifenContainerView = helper.getView(R.id.jifen_container_view);
            View courseDevider = helper.getView(R.id.course_devider);
            String r_price = "";

            int pos = helper.getLayoutPosition();
            // Hides the divider under the last row only and shows it on the others.
            if (pos == getData().size() - 1){
                courseDevider.setVisibility(View.GONE);
            }else{
                courseDevider.setVisibility(View.VISIBLE);
            }

            // is_vip_view is turned into text before the comparison, so any value whose text is
            // "1" shows the tag, and a null field becomes "null" and hides it.
            if (TextUtils.equals(item.is_vip_view+"", "1")){
                courseVipTag.setVisibility(View.VISIBLE);
            }else{
                courseVipTag.setVisibility(View.GONE);
            }
            // TextUtils.equals returns false for a null field, so a missing un_study hides the new
            // tag.
            if (TextUtils.equals(item.un_study, "1")){
                courseNewTag.setVisibility(View.VISIBLE);
            }else{
                courseNewTag.setVisibility(View.GONE);
            }

            courseTitle.setText(item.title);

            // A null or empty duration hides the time label instead of showing it blank.
            if (TextUtils.isEmpty(item.duration)){
                courseTime.setVisibility(View.GONE);
            }else{
                courseTime.setVisibility(View.VISIBLE);
                courseTime.setText(item.duration);
            }
            lookNumber.setText(item.view_num);
            r_price = item.r_price;
            String integral = item.integral;
            ImageLoadUtils.loadImage(courseImage, item.cover);

            // All branches below assign one of the four types, so -1 never reaches the switch. A
            // cash zero is the text "0" or "0.00", while an integral zero is only "0".
            int priceCondition = -1;
            // Examples: r_price "59.00" with integral empty or null gives cash only; r_price empty
            // with integral "300" gives integral only; r_price "0.00" with no integral gives free.
            if (!TextUtils.isEmpty(r_price) && TextUtils.isEmpty(integral)){
                if (r_price.equals("0.00") || r_price.equals("0")){
                    priceCondition = price_type_zero;
                }else{
                    priceCondition = price_type_one;
                }
            }else if (TextUtils.isEmpty(r_price) && !TextUtils.isEmpty(integral)){
                if (integral.equals("0")){
                    priceCondition = price_type_zero;
                }else{
                    priceCondition = price_type_two;
                }
            } else if (TextUtils.isEmpty(r_price) || TextUtils.isEmpty(integral)){
                // Only items with both strings empty get here, because each mixed case is handled
                // above, and they are shown as free.
                priceCondition = price_type_zero;
            }else if (integral.equals("0")){
                if (r_price.equals("0.00") || r_price.equals("0")){
                    priceCondition = price_type_zero;
                }else{
                    priceCondition = price_type_one;
                }
            }else{
                // With a non-zero integral, a zero cash price shows integral only ("0" with "300"
                // gives type two), and a non-zero one shows both ("59.00" with "300" gives type
                // three).
                if (r_price.equals("0.00") || r_price.equals("0")){
                    priceCondition = price_type_two;
                }else{
                    priceCondition = price_type_three;
                }
            }

            switch (priceCondition){
                // Free: integral labels and the original price are hidden, and the price container
                // remains for the free label.
                case price_type_zero:
                    jifenContainerView.setVisibility(View.GONE);
                    priceContainerView.setVisibility(View.VISIBLE);
                    topBuyJifen.setVisibility(View.GONE);
                    topOriginalJifen.setVisibility(View.GONE);
                    topOriginalJifenContainer.setVisibility(View.GONE);
                    bottomBuyJifen.setVisibility(View.GONE);
                    bottomOriginalJifen.setVisibility(View.GONE);
                    bottomOriginalJifenContainer.setVisibility(View.GONE);

                    originalPrice.setVisibility(View.GONE);
                    originalPriceContainer.setVisibility(View.GONE);

                    // course_type "1" always shows the free label. Other types hide it when
                    // relation_crm_course is "0" or "0.00", and a null relation_crm_course still
                    // shows it.
                    if (TextUtils.equals(item.course_type, "1")){
                        buyPriceOrFree.setVisibility(View.VISIBLE);
                        buyPriceOrFree.setText("免费");
                    }else{
                        if (TextUtils.equals(item.relation_crm_course, "0") || TextUtils.equals(item.relation_crm_course, "0.00")){
                            buyPriceOrFree.setVisibility(View.GONE);
                        }else{
                            buyPriceOrFree.setVisibility(View.VISIBLE);
                            buyPriceOrFree.setText("免费");
                        }
                    }
                    break;
                case price_type_one:
                    jifenContainerView.setVisibility(View.GONE);
                    priceContainerView.setVisibility(View.VISIBLE);
                    topBuyJifen.setVisibility(View.GONE);
                    topOriginalJifen.setVisibility(View.GONE);
                    topOriginalJifenContainer.setVisibility(View.GONE);
                    bottomBuyJifen.setVisibility(View.GONE);
                    bottomOriginalJifen.setVisibility(View.GONE);
                    bottomOriginalJifenContainer.setVisibility(View.GONE);

                    // With o_price empty, the original price is hidden and r_price is shown alone.
                    if (!TextUtils.isEmpty(item.o_price) && !TextUtils.isEmpty(item.r_price)){
                        // Both values are set here. o_price "99.00" with r_price "59.00" shows
                        // "￥99.00" beside "￥59.00". An o_price of "0", or one equal to r_price as
                        // text, is hidden, but "59" and "59.00" differ as text, so both show.
                        if (item.o_price.equals(item.r_price) || TextUtils.equals(item.o_price, "0") || TextUtils.equals(item.o_price, "0.00")){
                            originalPrice.setVisibility(View.GONE);
                            originalPriceContainer.setVisibility(View.GONE);
                        }else{
                            originalPrice.setVisibility(View.VISIBLE);
                            originalPriceContainer.setVisibility(View.VISIBLE);
                            originalPrice.setText("￥"+item.o_price);
                        }
                    }else{
                        originalPrice.setVisibility(View.GONE);
                        originalPriceContainer.setVisibility(View.GONE);
                    }

                    // The cash label is set outside the check above; r_price is non-empty whenever
                    // type one is chosen, so it always has a value here.
                    buyPriceOrFree.setVisibility(View.VISIBLE);
                    buyPriceOrFree.setText("￥"+item.r_price);

                    break;
                // Integral only: the jifen container takes the place of the price container, and
                // all cash labels are hidden.
                case price_type_two:
                    jifenContainerView.setVisibility(View.VISIBLE);
                    priceContainerView.setVisibility(View.GONE);
                    topBuyJifen.setVisibility(View.GONE);
                    topOriginalJifen.setVisibility(View.GONE);
                    topOriginalJifenContainer.setVisibility(View.GONE);

                    buyPriceOrFree.setVisibility(View.GONE);
                    originalPrice.setVisibility(View.GONE);
                    originalPriceContainer.setVisibility(View.GONE);

                    // min_integral shows beside the integral only when both are set, it is not "0"
                    // and it differs from integral as text. For example, integral "300" with
                    // min_integral "500" shows "300积分" and "500".
                    if (!TextUtils.isEmpty(item.integral) && !TextUtils.isEmpty(item.min_integral)){
                        if (item.integral.equals(item.min_integral) || TextUtils.equals(item.min_integral, "0")){
                            bottomOriginalJifen.setVisibility(View.GONE);
                            bottomOriginalJifenContainer.setVisibility(View.GONE);
                        }else{
                            bottomOriginalJifen.setVisibility(View.VISIBLE);
                            bottomOriginalJifenContainer.setVisibility(View.VISIBLE);
                            bottomOriginalJifen.setText(item.min_integral);
                        }
                    }else{
                        bottomOriginalJifen.setVisibility(View.GONE);
                        bottomOriginalJifenContainer.setVisibility(View.GONE);
                    }

                    // Type two always has a non-empty integral, so this label is always filled,
                    // with the 积分 suffix.
                    bottomBuyJifen.setVisibility(View.VISIBLE);
                    bottomBuyJifen.setText(item.integral+"积分");

                    break;
                // Cash plus integral: the integral goes to the top labels and the bottom ones are
                // hidden, while the price labels follow the cash-only rules.
                case price_type_three:
                    jifenContainerView.setVisibility(View.GONE);
                    priceContainerView.setVisibility(View.VISIBLE);
                    bottomBuyJifen.setVisibility(View.GONE);
                    bottomOriginalJifen.setVisibility(View.GONE);
                    bottomOriginalJifenContainer.setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(item.integral) && !TextUtils.isEmpty(item.min_integral)){
                        if (item.integral.equals(item.min_integral) || TextUtils.equals(item.min_integral, "0")){
                            topOriginalJifen.setVisibility(View.GONE);
                            topOriginalJifenContainer.setVisibility(View.GONE);
                        }else{
                            topOriginalJifen.setVisibility(View.VISIBLE);
                            topOriginalJifenContainer.setVisibility(View.VISIBLE);
                            topOriginalJifen.setText(item.min_integral);
                        }
                    }else{
                        topOriginalJifen.setVisibility(View.GONE);
                        topOriginalJifenContainer.setVisibility(View.GONE);
                    }

                    // Both integral and r_price are non-empty whenever type three is chosen, so
                    // this label and the cash label below are always filled.
                    topBuyJifen.setVisibility(View.VISIBLE);
                    topBuyJifen.setText(item.integral+"积分");

                    if (!TextUtils.isEmpty(item.o_price) && !TextUtils.isEmpty(item.r_price)){
                        if (item.o_price.equals(item.r_price) || TextUtils.equals(item.o_price, "0") || TextUtils.equals(item.o_price, "0.00")){
                            originalPrice.setVisibility(View.GONE);
                            originalPriceContainer.setVisibility(View.GONE);
                        }else{
                            originalPrice.setVisibility(View.VISIBLE);
                            originalPriceContainer.setVisibility(View.VISIBLE);
                            originalPrice.setText("￥"+item.o_price);
                        }
                    }else{
                        originalPrice.setVisibility(View.GONE);
                        originalPriceContainer.setVisibility(View.GONE);
                    }

                    buyPriceOrFree.setVisibility(View.VISIBLE);
                    buyPriceOrFree.setText("￥"+item.r_price);

                    break;
            }

            //跳转
            scanListRoot.setOnClickListener(new View.OnClickListener() {
                // A fresh listener replaces the one from the row's earlier item on each bind, so a
                // tap always acts on the item bound last.
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    if (TextUtils.equals(item.course_type, "1")){
                        intent.setClass(mContext, EducationNewDetailsActivity.class);
                        intent.putExtra("course_id_new", item.id);
                        intent.putExtra("course_DESC_new", item.description);
                        intent.putExtra("course_share_url_new", item.share_url);

                        // The callback runs only for course_type "1" and receives the id, share
                        // URL and description in that order. It fires before the activity starts,
                        // and the detail screen opens whether or not a listener is set.
                        if (listener != null) {
                            listener.onItemClicked(item.id, item.share_url, item.description);
                        }
                    }else{
                        // Any other course_type, including null, opens EducationWebViewActivity
                        // with the share URL alone and makes no callback.
                        intent.setClass(mContext, EducationWebViewActivity.class);
                        intent.putExtra("web_view_address", item.share_url);
                    }

                    mContext.startActivity(intent);
                }
            });

        } catch (Exception e) {
            // Errors are only printed, so the row may keep views that were set for an earlier
            // item.
            e.printStackTrace();
        }
    }

    /**
     * Replaces any earlier listener. Passing null stops the callbacks but not the screen
     * navigation.
     */
    public void setOnItemClickedListener(OnItemClickedListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for taps on course_type "1" rows. It runs in addition to the navigation this
     * adapter starts itself and does not replace it.
     */
    public interface OnItemClickedListener{
        void onItemClicked(String courseId, String url, String description);
    }
}
