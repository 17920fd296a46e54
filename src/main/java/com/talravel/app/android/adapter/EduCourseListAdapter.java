/*
 * Binds one course row: its title, duration, view count, cover image, VIP and new tags, divider
 * and price area. The item's r_price and integral strings are first sorted into one of four
 * display types: free, cash, integral, or cash plus integral. A switch then shows or hides the
 * matching price and integral labels, and every case sets visibility itself because a recycled row
 * keeps the labels of the item it showed before. A tap on the row opens a detail screen or a web
 * screen, depending on course_type. EduCourseListContainerAdapter creates this adapter for each
 * section's course list.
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
import com.talravel.app.android.entity.EducationCourseBean;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.z_oldver_code.EducationWebViewActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class EduCourseListAdapter extends BaseQuickAdapter<EducationCourseBean.ResultBean.ListBean, BaseViewHolder> {

    /**
     * The list goes to BaseQuickAdapter, and convert later reads it through getData() to find the
     * last row for the divider.
     */
    public EduCourseListAdapter(int layoutResId, @Nullable List<EducationCourseBean.ResultBean.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Runs for each bound row, and the whole body sits in one try. An exception in any step is
     * printed and the rest of that row's binding is skipped, including attaching the click
     * listener at the end.
     */
    @Override
    protected void convert(BaseViewHolder helper, EducationCourseBean.ResultBean.ListBean item) {
        try {
            // These are final locals with constant initialisers, so they are compile-time
            // constants and can serve as case labels in the switch below.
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

            // Hides the divider under the last row and shows it on every other row.
            int pos = helper.getLayoutPosition();
            if (pos == getData().size() - 1){
                courseDevider.setVisibility(View.GONE);
            }else{
                courseDevider.setVisibility(View.VISIBLE);
            }

            // TextUtils.equals accepts null, so a missing flag counts as not "1" and hides the
            // tag; the new-study tag below follows the same rule.
            if (TextUtils.equals(item.getIs_vip_view(), "1")){
                courseVipTag.setVisibility(View.VISIBLE);
            }else{
                courseVipTag.setVisibility(View.GONE);
            }
            if (TextUtils.equals(item.getUn_study(), "1")){
                courseNewTag.setVisibility(View.VISIBLE);
            }else{
                courseNewTag.setVisibility(View.GONE);
            }

            courseTitle.setText(item.getTitle());

            // TextUtils.isEmpty treats null and "" alike, so a missing duration hides the time
            // label instead of leaving it blank.
            if (TextUtils.isEmpty(item.getDuration())){
                courseTime.setVisibility(View.GONE);
            }else{
                courseTime.setVisibility(View.VISIBLE);
                courseTime.setText(item.getDuration());
            }
            lookNumber.setText(item.getView_num());
            r_price = item.getR_price();
            String integral = item.getIntegral();
            ImageLoadUtils.loadImage(courseImage, item.getCover());

            // Every branch below assigns one of the four types, so the start value -1 never
            // reaches the switch. A cash zero is matched as the text "0" or "0.00", while an
            // integral zero is matched only as "0".
            int priceCondition = -1;
            // Examples: r_price "59.00" with an empty integral gives cash only, and r_price "0.00"
            // with an empty integral gives free.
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
                // Only items with both strings empty reach this branch, because both mixed cases
                // are caught above, so an item with neither price nor integral is shown as free.
                priceCondition = price_type_zero;
            }else if (integral.equals("0")){
                if (r_price.equals("0.00") || r_price.equals("0")){
                    priceCondition = price_type_zero;
                }else{
                    priceCondition = price_type_one;
                }
            }else{
                // A non-zero integral with a zero cash price gives integral only ("0" with "300"
                // gives type two). When both are non-zero, as with "59.00" and "300", it gives
                // type three.
                if (r_price.equals("0.00") || r_price.equals("0")){
                    priceCondition = price_type_two;
                }else{
                    priceCondition = price_type_three;
                }
            }

            switch (priceCondition){
                // Free: all integral labels and the original price are hidden, and the price
                // container stays visible to hold the free label.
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

                    // For course_type "1" the free label always shows. For any other type it is
                    // hidden when relation_crm_course is "0" or "0.00" and shown otherwise, which
                    // includes a null relation_crm_course.
                    if (TextUtils.equals(item.getCourse_type(), "1")){
                        buyPriceOrFree.setVisibility(View.VISIBLE);
                        buyPriceOrFree.setText("免费");
                    }else{
                        if (TextUtils.equals(item.getRelation_crm_course(), "0") || TextUtils.equals(item.getRelation_crm_course(), "0.00")){
                            buyPriceOrFree.setVisibility(View.GONE);
                        }else{
                            buyPriceOrFree.setVisibility(View.VISIBLE);
                            buyPriceOrFree.setText("免费");
                        }
                    }
                    break;
                // Cash only: the integral labels are hidden, both top and bottom, and the price
                // labels show r_price, with o_price beside it when it differs.
                case price_type_one:
                    jifenContainerView.setVisibility(View.GONE);
                    priceContainerView.setVisibility(View.VISIBLE);
                    topBuyJifen.setVisibility(View.GONE);
                    topOriginalJifen.setVisibility(View.GONE);
                    topOriginalJifenContainer.setVisibility(View.GONE);
                    bottomBuyJifen.setVisibility(View.GONE);
                    bottomOriginalJifen.setVisibility(View.GONE);
                    bottomOriginalJifenContainer.setVisibility(View.GONE);

                    // Labels are written whenever r_price is non-empty, which it always is for
                    // this type. An empty o_price hides the original price label.
                    if (!TextUtils.isEmpty(item.getR_price())){
                    // The original price is hidden when it is empty, equals r_price as text or is zero.
                    // Example: o_price "99.00" with r_price "59.00" shows "￥99.00" beside
                    // "￥59.00". "59" and "59.00" differ as text, so both appear.
                    if (TextUtils.isEmpty(item.getO_price()) || item.getO_price().equals(item.getR_price()) || TextUtils.equals(item.getO_price(), "0") || TextUtils.equals(item.getO_price(), "0.00")){
                        originalPrice.setVisibility(View.GONE);
                        originalPriceContainer.setVisibility(View.GONE);
                    }else{
                        originalPrice.setVisibility(View.VISIBLE);
                        originalPriceContainer.setVisibility(View.VISIBLE);
                        originalPrice.setText("￥"+item.getO_price());
                    }

                        buyPriceOrFree.setVisibility(View.VISIBLE);
                        buyPriceOrFree.setText("￥"+item.getR_price());
                    }

                    break;
                // Integral only: the jifen container takes the place of the price container, and
                // every cash label is hidden so a recycled row shows no stale price.
                case price_type_two:
                    jifenContainerView.setVisibility(View.VISIBLE);
                    priceContainerView.setVisibility(View.GONE);
                    topBuyJifen.setVisibility(View.GONE);
                    topOriginalJifen.setVisibility(View.GONE);
                    topOriginalJifenContainer.setVisibility(View.GONE);

                    buyPriceOrFree.setVisibility(View.GONE);
                    originalPrice.setVisibility(View.GONE);
                    originalPriceContainer.setVisibility(View.GONE);

                    // integral is non-empty whenever type two is chosen, so the bottom labels are
                    // always filled for this type.
                    if (!TextUtils.isEmpty(item.getIntegral())){
                        // min_integral is the reference label beside the integral. It is hidden
                        // when it is empty, equals integral as text or is "0". Example: integral "300" with
                        // min_integral "500" shows "300积分" and "500".
                        if (TextUtils.isEmpty(item.getMin_integral()) || item.getIntegral().equals(item.getMin_integral()) || TextUtils.equals(item.getMin_integral(), "0")){
                            bottomOriginalJifen.setVisibility(View.GONE);
                            bottomOriginalJifenContainer.setVisibility(View.GONE);
                        }else{
                            bottomOriginalJifen.setVisibility(View.VISIBLE);
                            bottomOriginalJifenContainer.setVisibility(View.VISIBLE);
                            bottomOriginalJifen.setText(item.getMin_integral());
                        }

                        // The integral carries the 积分 suffix, while min_integral is shown as bare
                        // text.
                        bottomBuyJifen.setVisibility(View.VISIBLE);
                        bottomBuyJifen.setText(item.getIntegral()+"积分");
                    }

                    break;
                // Cash plus integral: the integral goes to the top labels and the bottom ones are
                // hidden, while the price labels follow the cash-only rules.
                case price_type_three:
                    jifenContainerView.setVisibility(View.GONE);
                    priceContainerView.setVisibility(View.VISIBLE);
                    bottomBuyJifen.setVisibility(View.GONE);
                    bottomOriginalJifen.setVisibility(View.GONE);
                    bottomOriginalJifenContainer.setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(item.getIntegral())){
                        // Same rule as the integral-only case. For example, integral "300" with
                        // min_integral "300" hides the reference and shows only "300积分", while
                        // min_integral "500" would show beside it.
                        if (TextUtils.isEmpty(item.getMin_integral()) || item.getIntegral().equals(item.getMin_integral()) || TextUtils.equals(item.getMin_integral(), "0")){
                            topOriginalJifen.setVisibility(View.GONE);
                            topOriginalJifenContainer.setVisibility(View.GONE);
                        }else{
                            topOriginalJifen.setVisibility(View.VISIBLE);
                            topOriginalJifenContainer.setVisibility(View.VISIBLE);
                            topOriginalJifen.setText(item.getMin_integral());
                        }

                        topBuyJifen.setVisibility(View.VISIBLE);
                        topBuyJifen.setText(item.getIntegral()+"积分");
                    }

                    if (!TextUtils.isEmpty(item.getR_price())){
                        // Same original-price rule as the cash-only case: o_price "99.00" with
                        // r_price "59.00" shows both, and o_price "0.00" leaves only "￥59.00".
                        if (TextUtils.isEmpty(item.getO_price()) || item.getO_price().equals(item.getR_price()) || TextUtils.equals(item.getO_price(), "0") || TextUtils.equals(item.getO_price(), "0.00")){
                            originalPrice.setVisibility(View.GONE);
                            originalPriceContainer.setVisibility(View.GONE);
                        }else{
                            originalPrice.setVisibility(View.VISIBLE);
                            originalPriceContainer.setVisibility(View.VISIBLE);
                            originalPrice.setText("￥"+item.getO_price());
                        }

                        buyPriceOrFree.setVisibility(View.VISIBLE);
                        buyPriceOrFree.setText("￥"+item.getR_price());
                    }

                    break;
            }

          //跳转
            scanListRoot.setOnClickListener(new View.OnClickListener() {
                // A new listener is set on each bind and replaces the one left from the row's
                // earlier item, so a tap always acts on the item bound last.
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    // course_type "1" opens EducationNewDetailsActivity with the id, description
                    // and share URL as extras. Any other value, including null, opens
                    // EducationWebViewActivity with only the share URL.
                    if (TextUtils.equals(item.getCourse_type(), "1")){
                        intent.setClass(mContext, EducationNewDetailsActivity.class);
                        intent.putExtra("course_id_new", item.getId());
                        intent.putExtra("course_DESC_new", item.getDescription());
                        intent.putExtra("course_share_url_new", item.getShare_url());
                    }else{
                        intent.setClass(mContext, EducationWebViewActivity.class);
                        intent.putExtra("web_view_address", item.getShare_url());
                    }

                    mContext.startActivity(intent);
                }
            });

        } catch (Exception e) {
            // Errors are only printed, so the row keeps whatever views were set before the
            // failure, which may come from a previous item.
            e.printStackTrace();
        }
    }
}
