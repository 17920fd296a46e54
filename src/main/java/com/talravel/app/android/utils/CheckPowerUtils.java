/*
 * Decides whether the signed-in user may see a channel, column or list and, when not, shows the
 * matching prompt: a login dialog, a dialog to buy membership, or a dialog offering a call to
 * authorise the device. The power code usually arrives as a string ("1", "-1", "-2", "-3") or as
 * an int from the older list pages. The V7 checks instead combine two flags read from
 * SharedPrefsUtils with the channel list and right list held by AppManager. A refusal returns a
 * message or "NO", and notice bars get button labels that toBuyOrLogin later maps to login, call,
 * contact or buy. The remaining methods open login, search-result and detail screens with the
 * extras those screens read.
 */
package com.talravel.app.android.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talravel.app.android.R;
import com.talravel.app.android._av7._view.LoginCodeActivity;
import com.talravel.app.android._av7._view.utils.PrintUtilsJava;
import com.talravel.app.android._av7.domain.V7RightBean;
import com.talravel.app.android.view.FontIconView;
import com.talravel.app.android._view.common.LoginActivity;
import com.talravel.app.android._view.information.detail.DtDetailActivity;
import com.talravel.app.android._view.information.detail.PjDetailActivity;
import com.talravel.app.android._view.information.detail.SjDetailActivity;
import com.talravel.app.android._view.mine.settings.ContactUsActivity;
import com.talravel.app.android._view.mine.vip.VipWebViewActivity;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.interf.CustomDialogOnClickListenter;
import com.talravel.app.android.interf.DialogOnClickListener;
import com.talravel.app.android.interf.PermissionListener;
import com.talravel.app.android.view.SkipTextView;
import com.talravel.app.android.z_oldver_code.VideoDetailActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 检查权限
 */

public class CheckPowerUtils {


    /**
     * 检查当前栏目是否有权限做操作
     * @param is_power
     * @return true, 是有权限, false, 是无权限.
     */
    public static boolean checkRight(String is_power){
        // Login is checked first, so a guest is refused whatever is_power says. Only -1, -2 and -3
        // are refused; any other value counts as a right, null included. For example, "1", "2" and
        // "" all return true for a signed-in user.
        if(!AppManager.getInstance().getUserInfo().isLogin()){
            return false;
        }

        if(TextUtils.equals(is_power, "-1")||TextUtils.equals(is_power, "-2")||TextUtils.equals(is_power, "-3")){
            return false;
        }

        return true;
    }

    /**
     * Used for short notices such as the unknown-theme case in fromSearchToDetailPic. The text is
     * set once when the toast is made and once more before it shows.
     */
    private static void showRightToast(String text, Context activity){
        Toast toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
        toast.setText(text);
        toast.show();
    }

    /**
     * Fills a notice bar from the same codes checkRight(String) uses. Guests get the login prompt,
     * -1 a buy prompt, and -2 or -3 a contact prompt. Every other value hides the bar with GONE,
     * so it takes no space. The action labels are the words toBuyOrLogin switches on: "登录" opens
     * login, "联系我们" opens the contact page, and "购买", which matches no case there, falls through
     * to the VIP page.
     */
    public static void showNoticeText(LinearLayout noticeContainer, TextView noticeText, TextView noticeAction, String is_power){
        if(!AppManager.getInstance().getUserInfo().isLogin()){
            noticeText.setText("为了您能查看更多资讯和更好的体验 请及时登录~");
            noticeAction.setText("登录");
            noticeContainer.setVisibility(View.VISIBLE);
        } else {
            if(TextUtils.equals(is_power, "-1")){
                noticeText.setText("您暂无权限浏览当前内容,请点击购买~");
                noticeAction.setText("购买");
                noticeContainer.setVisibility(View.VISIBLE);
            } else if(TextUtils.equals(is_power, "-2")||TextUtils.equals(is_power, "-3")){
                noticeText.setText("此设备尚未授权,请联系我们~");
                noticeAction.setText("联系我们");
                noticeContainer.setVisibility(View.VISIBLE);
            } else {
                noticeContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 检查登录和权限
     * @param noticeMsg
     * @return NO 未登录或无权限, null 有权限（无需提示）
     */
    public static String checkEnterRight(String noticeMsg, Context activity){
        // Keeps the same order as checkRight(String): login is checked before the code is read,
        // and each refusal shows its dialog before returning "NO". Any code other than -1, -2 or
        // -3, null included, returns null with no dialog, so callers go on when they get null. The
        // guest dialog's confirm passes 1 to startLoginActivity, which adds no register-source
        // extra because only 8 and 9 are passed on.
        if(!AppManager.getInstance().getUserInfo().isLogin()){
            DialogUtils.showDialogLoginNow(activity, null, "您当前是游客身份，需要登录账号\n才能继续操作!", false, true, new CustomDialogOnClickListenter() {
                @Override
                public void onConfirm() {
                    startLoginActivity(1, activity, null);
                }

                @Override
                public void onCancel() {

                }
            }, "登录/注册");
            LogUtils.e("checkEnterRight:---->请先登录");
            return "NO";
        } else {
            // -2 and -3 share the device dialog. Its confirm tries a direct call, and ACTION_CALL
            // places the call without a dialer step, so it needs CALL_PHONE.
            if(TextUtils.equals(noticeMsg, "-2")||TextUtils.equals(noticeMsg, "-3")){
                DialogUtils.showDialogLoginNow(activity, "提示", "即将拨打电话：0755-55501234给设备授权！开通后请重启APP方可正常使用。是否拨打?", false, false, new CustomDialogOnClickListenter() {
                    @Override
                    public void onConfirm() {
                        // A call is placed only when CALL_PHONE is granted, before or after the request;
                        // "去授权" without it opens the app's settings page. A refusal places no call.
                        if(AndPermission.hasPermissions(activity, Manifest.permission.CALL_PHONE)){
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:0755-55501234"));
                            activity.startActivity(intent);
                        } else {
                            CheckPowerUtils.checkPermission(activity, Manifest.permission.CALL_PHONE, "电话权限", new PermissionListener() {
                                @Override
                                public void onPermissionAllow(boolean isAllow) {
                                    // checkPermission also reports true when its denial dialog is
                                    // confirmed, which is why the real grant is read once more
                                    // here before calling.
                                    if(isAllow && AndPermission.hasPermissions(activity, Manifest.permission.CALL_PHONE)){
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_CALL);
                                        intent.setData(Uri.parse("tel:0755-55501234"));
                                        activity.startActivity(intent);
                                    } else if(isAllow){
                                        openAppSettings(activity);
                                    }
                                }
                            });
                        }

                    }

                    @Override
                    public void onCancel() {

                    }
                }, "去授权");

                LogUtils.e("checkEnterRight:---->0755-55501234给设备授权");
                return "NO";
            } else if(TextUtils.equals(noticeMsg, "-1")){
                // -1 shows the no-right string resource; its confirm opens the membership purchase
                // web page with no extras.
                DialogUtils.showDialogLoginNow(activity, null, activity.getResources().getString(R.string.has_no_right_count), false, true, new CustomDialogOnClickListenter() {
                    @Override
                    public void onConfirm() {
                        //购买
                        Intent intent = new Intent(activity, VipWebViewActivity.class);
                        activity.startActivity(intent);
                    }

                    @Override
                    public void onCancel() {

                    }
                }, "去购买");
                LogUtils.e("checkEnterRight:---->55501234-您的账号权限不足");
                return "NO";
            } else {
                return null;
            }
        }
    }

    /**
     * 运行时权限检查
     * @param permission  Manifest.permission.CALL_PHONE
     * @param permissionMsg 电话权限
     */
    public static void checkPermission(Context mContext, String permission, String permissionMsg, PermissionListener listener){
        // Asks for one runtime permission through AndPermission. A grant calls the listener with
        // true at once. A denial first shows a dialog: its cancel reports false, and its confirm
        // reports true even though nothing was granted. So true means either granted or the user
        // agreed to go and grant it, and a caller that needs the real grant reads it again, as
        // checkEnterRight does with hasPermissions.
        AndPermission.with(mContext)
                .runtime()
                .permission(permission)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        LogUtils.e("checkPermission----------------已授予权限-----------------");
                        listener.onPermissionAllow(true);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {

                        // permissionMsg is put in front of the fixed text; for example, "电话权限"
                        // gives "电话权限权限已被您禁止,是否去授权中心给与授权?".
                        DialogUtils.showDialogCanSetOptions(mContext, "授权提示",
                                permissionMsg + "权限已被您禁止,是否去授权中心给与授权?",
                                false, false, "", "取消", "去授权", new DialogOnClickListener() {
                                    @Override
                                    public void onCancel() {
                                        LogUtils.e("checkPermission----------------沒有授予权限-----------------");
                                        listener.onPermissionAllow(false);
                                    }

                                    @Override
                                    public void onConfirm() {
                                        LogUtils.e("checkPermission----------------已授予权限-----------------");
                                        listener.onPermissionAllow(true);
                                    }
                                });
                    }
                })
                .start();
    }

    /**
     * Opens the app's page in the system settings, where the user can grant a permission that
     * checkPermission's "去授权" could not.
     */
    public static void openAppSettings(Context context){
        // The package name comes from AppManager. Uri.fromParts("package", name, null) builds the
        // package:name form that ACTION_APPLICATION_DETAILS_SETTINGS needs in order to open that
        // app's own page.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", AppManager.getInstance().getPackageName(), null));
        context.startActivity(intent);
    }

    /**
     * 从搜索跳转到指定界面
     * @param activity
     * @param channel
     * @param column
     * @param tag_id
     */
    private static void fromSearchGoToActivity(final Context activity, String channel, String column, String tag_id, String category_id, Class jumpToActivity, boolean isShoesList){

        // Channel, column, sub-column (category_id) and tag id travel as string extras under the
        // keys the detail pages read. A shoes-pin search adds detail type 4, page 1 and the shoes
        // flags. Every other search only marks the page as opened from a push, so neither entry
        // mode carries the other's flags.
        Intent i = new Intent();
        i.putExtra("channel", channel);
        i.putExtra("column" , column);
        i.putExtra("subcolumn", category_id);
        i.putExtra("tid", tag_id);
        if(isShoesList){
            i.putExtra("detail_type",4);
            i.putExtra("is_from_shoes_list",true);
            i.putExtra("page", 1);
            i.putExtra("is_from_clothes", false);
            i.putExtra("is_show_pin_jie", true);
        } else {
            i.putExtra("is_from_push", true);
        }
        i.setClass(activity, jumpToActivity);
        activity.startActivity(i);
    }

    /**
     * V7.2栏目权限检查
     * @param channelId
     * @param columnId
     * @return
     */
    public static String check72RightNow(Context activity, String channelId, String columnId){
        // The version flag and the user's buy flag pick the path, and both are compared with "1"
        // by TextUtils.equals, so any other value counts as not set. The method returns "" when
        // the user may enter; otherwise it returns a message after showing a dialog.
        SharedPrefsUtils.getString("is_v7_devices_has_right");
        String isUserBuyRight = SharedPrefsUtils.getString("IS_V7_HAS_BUY_VIP_VIP_7.0");
        String currentVersionHasBuy = SharedPrefsUtils.getString("IS_V7_HAS_BUY_VIP_NOW330sfa");

        PrintUtilsJava.pringtLog("check72RightNow *"+ channelId +"*   *"+columnId+"*");

        // Guests are stopped with the login dialog before any channel or right is looked at.
        if(!AppManager.getInstance().getUserInfo().isLogin()){
            CheckPowerUtils.showCheckLoginDialog(activity);
            return "请先登录!";
        }

        // With both flags "1", a channel missing from AppManager's channel list gets the buy
        // dialog, column "0" passes on channel membership alone, and any other column is decided
        // by the right list. With the version flag "1" but the buy flag not "1", the device dialog
        // is shown through "-2".
        if(TextUtils.equals(currentVersionHasBuy, "1")){
            if(TextUtils.equals(isUserBuyRight, "1")){
                if(!AppManager.getInstance().getChannelList().contains(channelId)){
                    CheckPowerUtils.checkEnterRight("-1", activity);
                    return "对不起,您当前还没有购买会员!";
                } else {
                    if(TextUtils.equals(columnId, "0")){
                        return "";
                    }
                    // An empty right list refuses every column other than "0" before any lookup.
                    ArrayList<V7RightBean> list = AppManager.getInstance().getRightList();
                    if(list.isEmpty()){
                        CheckPowerUtils.checkEnterRight("-1", activity);
                        return "对不起,您当前还没有购买会员!";
                    } else {
                        // The probe bean carries only the channel and column ids, and indexOf
                        // finds an entry through V7RightBean's equals, so the match depends on how
                        // that equals compares these ids. indexOf gives -1 when nothing matches,
                        // which takes the else branch.
                        V7RightBean bean = new V7RightBean();
                        bean.setChannel_id(channelId);
                        bean.setColumn_id(columnId);
                        int index = list.indexOf(bean);
                        if(!(index < 0 || index > list.size() - 1)){
                            V7RightBean bean2 = list.get(index);
                            PrintUtilsJava.pringtLog("check72RightNow  003 "+bean2.toString());

                            // An entry passes when is_power is "1" or it is a trial entry; for
                            // example, is_power "0" with is_try true is let in.
                            if(TextUtils.equals(bean2.is_power(), "1") || bean2.is_try()) {
                                return "";
                            } else {
                                CheckPowerUtils.checkEnterRight("-1", activity);
                                return "对不起,您还没有当前栏目的权限~~";
                            }
                        } else {
                            CheckPowerUtils.checkEnterRight("-1", activity);
                            return "对不起,您还没有当前栏目的权限~~";
                        }
                    }
                }
            } else {
                CheckPowerUtils.checkEnterRight("-2", activity);
                return "对不起,您的设备还没有授权!";
            }
        } else {
            // Without the version flag only channel membership is checked, with no column or
            // right-list lookup.
            if(!AppManager.getInstance().getChannelList().contains(channelId)){
                CheckPowerUtils.checkEnterRight("-1", activity);
                return "对不起,您当前还没有购买会员!";
            }
            return "";
        }
    }
    /**
     * Makes the same decision as check72RightNow, with no dialog and no login check. It returns
     * true where that method returns "" and false where it returns a refusal message, so a guest
     * can get true here.
     */
    public static Boolean check72Right(String channelId, String columnId){
        SharedPrefsUtils.getString("is_v7_devices_has_right");
        String isUserBuyRight = SharedPrefsUtils.getString("IS_V7_HAS_BUY_VIP_VIP_7.0");
        String currentVersionHasBuy = SharedPrefsUtils.getString("IS_V7_HAS_BUY_VIP_NOW330sfa");
        if(TextUtils.equals(currentVersionHasBuy, "1")){
            if(TextUtils.equals(isUserBuyRight, "1")){
                if(!AppManager.getInstance().getChannelList().contains(channelId)){
                    return false;
                } else {
                    if(TextUtils.equals(columnId, "0")){
                        return true;
                    }
                    ArrayList<V7RightBean> list = AppManager.getInstance().getRightList();
                    if(list.isEmpty()){
                        return  false;
                    } else {
                        V7RightBean bean = new V7RightBean();
                        bean.setChannel_id(channelId);
                        bean.setColumn_id(columnId);
                        int index = list.indexOf(bean);
                        if(!(index < 0 || index > list.size() - 1)){
                            V7RightBean bean2 = list.get(index);
                            PrintUtilsJava.pringtLog("check72RightNow  003 "+bean2.toString());

                            if(TextUtils.equals(bean2.is_power(), "1") || bean2.is_try()) {
                                return true;
                            } else {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    }
                }
            } else {
                return false;
            }
        } else {
            if(!AppManager.getInstance().getChannelList().contains(channelId)){
                return false;
            }
            return true;
        }
    }

    /**
     * V7.2栏目权限检查 ,对外提供显示权限信息
     * @param channelId
     * @param columnId
     * @return
     * @code
     *  1 有权限。
     *  -2 表示设备未授权。请提示 ---请联系我们
     *  -3 表示没有权限。请提示 ---请购买
     *  -4 表示用户为试用权限。提示 ---请购买正式权限
     */
    public static int check72RightNotice(String channelId, String columnId){
        // Gives codes instead of a yes or no, along the same branches. Under the version flag it
        // returns -2 when the buy flag is not "1", and -3 for a missing channel, an empty right
        // list, no match or no power. It returns 1 for column "0" or a powered entry, and -4 for a
        // trial entry.
        SharedPrefsUtils.getString("is_v7_devices_has_right");
        String isUserBuyRight = SharedPrefsUtils.getString("IS_V7_HAS_BUY_VIP_VIP_7.0");
        String currentVersionHasBuy = SharedPrefsUtils.getString("IS_V7_HAS_BUY_VIP_NOW330sfa");
        if(TextUtils.equals(currentVersionHasBuy, "1")){
            if(TextUtils.equals(isUserBuyRight, "1")){
                if(!AppManager.getInstance().getChannelList().contains(channelId)){
                    // 第一步。
                    return -3;
                } else {
                    if(TextUtils.equals(columnId, "0")){
                        return 1;
                    }
                    // 第二步。
                    ArrayList<V7RightBean> list = AppManager.getInstance().getRightList();
                    if(list.isEmpty()){
                        return -3;
                    } else {
                        V7RightBean bean = new V7RightBean();
                        bean.setChannel_id(channelId);
                        bean.setColumn_id(columnId);
                        int index = list.indexOf(bean);
                        if(!(index < 0 || index > list.size() - 1)){
                            V7RightBean bean2 = list.get(index);
                            PrintUtilsJava.pringtLog("check72RightNow  003 "+bean2.toString());

                            if(TextUtils.equals(bean2.is_power(), "1") || bean2.is_try()) {
                                // is_try is tested first, so an entry with is_power "1" that is
                                // also a trial still gives -4.
                                if(bean2.is_try()){
                                    return -4;
                                }
                                return 1;
                            } else {
                                return -3;
                            }
                        } else {
                            return -3;
                        }
                    }
                }
            } else {
                return -2;
            }
        } else {
            if(!AppManager.getInstance().getChannelList().contains(channelId)){
                return -3;
            }
            // With the version flag not "1", a channel in the list yields the trial code -4, while
            // check72Right answers true for the same ids.
            return -4;
        }
    }

    /**
     * 检查权限,ui上对应的逻辑显示
     * @param channelId
     * @param columnId
     * @param text
     * @param button
     * @param bg
     */
    public static void checkRight(String channelId, String columnId, TextView text, TextView button, View bg,  View callView){
        // When bg, text or button is missing there is nothing to fill, so bg is hidden if it
        // exists and the method stops. callView is shown only next to the "拨打" button.
        LogUtils.e("InfomationFragmentV7_2: checkRight?"+channelId, columnId);
        if(bg==null||text==null||button==null){
            if(bg!=null){
                bg.setVisibility(View.GONE);
            }
            return;
        }
        if(!AppManager.getInstance().getUserInfo().isLogin()){
            text.setText("您当前是游客身份,请先登录/注册~");
            button.setText("登录");
            callView.setVisibility(View.GONE);
            bg.setVisibility(View.VISIBLE);
            return;
        }

        // flag comes from check72RightNotice. Any value without a branch here, 1 included, hides
        // the bar. The button texts are the labels toBuyOrLogin handles: "拨打" starts the call
        // dialog, while "购买" and "去购买" open the VIP page.
        int flag = CheckPowerUtils.check72RightNotice(channelId, columnId);
        if(flag==-1){
            text.setText("您暂无权限浏览当前内容,请点击购买~");
            button.setText("购买");
            callView.setVisibility(View.GONE);
            bg.setVisibility(View.VISIBLE);
        } else if(flag==-2){
            text.setText("此设备尚未授权，请联系我们~");
            button.setText("拨打");
            callView.setVisibility(View.VISIBLE);
            bg.setVisibility(View.VISIBLE);
        }else if(flag==-3){
            text.setText("您暂无权限浏览当前内容,请点击购买~");
            button.setText("去购买");
            callView.setVisibility(View.GONE);
            bg.setVisibility(View.VISIBLE);
        }else if(flag==-4){
            text.setText("您当前内容的浏览权限为\"试用\",请购买正式权限~");
            button.setText("去购买");
            callView.setVisibility(View.GONE);
            bg.setVisibility(View.VISIBLE);
        } else {
            bg.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the guest dialog on its own. Its confirm opens login with source 1, which adds no
     * register-source extra.
     */
    public static void showCheckLoginDialog(final Context activity){
        DialogUtils.showDialogLoginNow(activity, null, "您当前是游客身份，需要登录账号\n才能继续操作!", false, true, new CustomDialogOnClickListenter() {
            @Override
            public void onConfirm() {
                startLoginActivity(1, activity, null);
            }

            @Override
            public void onCancel() {

            }
        }, "登录/注册");
    }

    /**
     * Like showCheckLoginDialog, but passes the caller's source on: 8 or 9 reach the login screen
     * as the "regeister_resource" extra, and every other value is dropped.
     */
    public static void showCheckLoginDialogAndType(final Context activity, final int loginRegeisterResource){
        DialogUtils.showDialogLoginNow(activity, null, "您当前是游客身份，需要登录账号\n才能继续操作!", false, true, new CustomDialogOnClickListenter() {
            @Override
            public void onConfirm() {
                startLoginActivity(loginRegeisterResource, activity, null);
            }

            @Override
            public void onCancel() {

            }
        }, "登录/注册");
    }

    /**
     * Picks the login screen by the user's login type: 1 opens LoginActivity and any other type
     * opens LoginCodeActivity. Both get the source only when it is 8 or 9; for example,
     * toBuyOrLogin passes -1 and so sends no extra.
     */
    public static void startLoginActivity(int loginRegeisterResource, Context activity, Bundle b){
        if(AppManager.getInstance().getUserInfo().getLoginType()==1){
            Intent intent2 = new Intent(activity, LoginActivity.class);
            if(loginRegeisterResource==8||loginRegeisterResource==9){
                intent2.putExtra("regeister_resource", loginRegeisterResource);
            }
            activity.startActivity(intent2);
        }else {
            Intent i = new Intent(activity, LoginCodeActivity.class);
            if(loginRegeisterResource == 8 || loginRegeisterResource == 9){
                i.putExtra("regeister_resource", loginRegeisterResource);
            }
            activity.startActivity(i);
        }
    }

    /**
     * Acts on a notice button's label as checkRight, showNoticeText and setShoesRightText set it,
     * and does nothing for an empty or null label. "登录" opens login, "拨打" asks before calling, and
     * "联系我们" opens the contact page. Any other label, such as "去购买" or "自动授权", opens the VIP web
     * page.
     */
    public static void toBuyOrLogin(String which, Context activity){
        if(TextUtils.isEmpty(which)){
            return;
        }
        if(TextUtils.equals("登录", which)){
            CheckPowerUtils.startLoginActivity(-1, activity, null);
        } else if(TextUtils.equals("拨打", which)){
            DialogUtils.showDialogLoginNow(activity, "提示", "即将拨打电话：0755-55501234(1000)给设备授权！开通后请重启APP方可正常使用。是否拨打？", false, false, new CustomDialogOnClickListenter() {
                @Override
                public void onConfirm() {
                    // Any exception from starting the call, such as the SecurityException that
                    // ACTION_CALL raises without the CALL_PHONE grant, leads to a dialog whose
                    // confirm goes through checkPermission.
                    try{
                        Intent intent2 = new Intent();
                        intent2.setAction(Intent.ACTION_CALL);
                        intent2.setData(Uri.parse("tel:0755-55501234"));
                        activity.startActivity(intent2);
                    } catch (Exception e){
                        DialogUtils.showDialog(activity, null, "拨打电话权限已被禁止，请在应用设置中打开相关权限。", true, true, new DialogOnClickListener() {
                            @Override
                            public void onConfirm() {
                                checkPermission(
                                        activity,
                                        Manifest.permission.CALL_PHONE,
                                        "电话权限",
                                        new PermissionListener() {
                                            @Override
                                            public void onPermissionAllow(boolean isAllow) {
                                                if(isAllow){
                                                    Intent i2 = new Intent();
                                                    i2.setAction(Intent.ACTION_CALL);
                                                    i2.setData(Uri.parse("tel:0755-55501234"));
                                                    activity.startActivity(i2);
                                                }
                                            }
                                        });
                            }

                            @Override
                            public void onCancel() {

                            }
                        });

                    }
                }

                @Override
                public void onCancel() {

                }
            }, "拨打");
        } else if(TextUtils.equals(which, "联系我们")){
            Intent intent2 = new Intent();
            intent2.setClass(activity, ContactUsActivity.class);
            activity.startActivity(intent2);
        } else {
            activity.startActivity(new Intent(activity, VipWebViewActivity.class));
        }


    }

    /**
     * Used by the shoes and bags pages, and guests get the login text first. The trial flag wins
     * over which, so isShoesListTry "1" shows the trial bar even when which is "1". which "-2"
     * offers the call, "-3" shows the same device text with "自动授权", "2" means trial, "-1" means
     * buy, and "1" hides the tip. Any other value leaves the tip as it was, neither shown nor
     * hidden.
     */
    public static void checkShoesRight(String which, String isShoesListTry, String isShoesTryThisProduct, LinearLayout shoes_list_no_right_tip, SkipTextView shoes_list_no_right_text, TextView shoes_list_button, FontIconView icon_phone){
        if(!AppManager.getInstance().getUserInfo().isLogin()){
            setShoesRightText(shoes_list_no_right_tip, shoes_list_no_right_text, shoes_list_button, icon_phone, "您当前是游客身份,请先登录/注册~", "登录");
            return;
        }
        if(TextUtils.equals(isShoesListTry, "1")){
            setShoesRightText(shoes_list_no_right_tip, shoes_list_no_right_text, shoes_list_button, icon_phone, "您当前内容的浏览权限为\"试用\",请购买正式权限~", "去购买");
        } else if(TextUtils.equals(which, "1")){
            if(shoes_list_no_right_tip!=null){
                shoes_list_no_right_tip.setVisibility(View.GONE);
            }
        } else if(TextUtils.equals(which, "-2")){
            setShoesRightText(shoes_list_no_right_tip, shoes_list_no_right_text, shoes_list_button, icon_phone, "此设备尚未授权，请联系我们~", "拨打");
        } else if(TextUtils.equals(which, "-3")){
            setShoesRightText(shoes_list_no_right_tip, shoes_list_no_right_text, shoes_list_button, icon_phone, "此设备尚未授权，请联系我们~", "自动授权");
        } else if(TextUtils.equals(which, "2")){
            setShoesRightText(shoes_list_no_right_tip, shoes_list_no_right_text, shoes_list_button, icon_phone, "您当前内容的浏览权限为\"试用\",请购买正式权限~", "去购买");
        } else if(TextUtils.equals(which, "-1")){
            setShoesRightText(shoes_list_no_right_tip, shoes_list_no_right_text, shoes_list_button, icon_phone, "您暂无权限浏览当前内容,请点击购买~~", "去购买");
        }
    }

    /**
     * Each view may be null and is then skipped. The phone icon is visible only when the button
     * reads "拨打" and is gone for every other label, so the icon always matches the action. Both
     * strings are joined with "" before setText.
     */
    public static void setShoesRightText(LinearLayout shoes_list_no_right_tip, SkipTextView shoes_list_no_right_text, TextView shoes_list_button, FontIconView icon_phone, String text, String buttonText){
        if(shoes_list_no_right_tip!=null){
            shoes_list_no_right_tip.setVisibility(View.VISIBLE);
        }
        if(shoes_list_no_right_text!=null){
            shoes_list_no_right_text.setText(""+text);
        }
        if(TextUtils.equals(buttonText, "拨打")){
            if(icon_phone!=null){
                icon_phone.setVisibility(View.VISIBLE);
            }
        } else {
            if(icon_phone!=null){
                icon_phone.setVisibility(View.GONE);
            }
        }
        if(shoes_list_button!=null){
            shoes_list_button.setText(""+buttonText);
        }
    }

    /**
     * Stops on an empty label or a null context, then hands over to toBuyOrLogin.
     */
    public static void shoesToBuyOrLogin(@NotNull String which, @Nullable Context activity){
        if(TextUtils.isEmpty(which)){
            return;
        }
        if(activity==null){
            return;
        }
        toBuyOrLogin(which, activity);
    }

    /**
     * Never grants: every branch shows a dialog and returns a non-empty message, so it suits
     * callers that already know the user is refused, as checkHasRight does. Guests get the login
     * dialog, -1 and any unknown value get the buy dialog, and -2 and -3 both get the device
     * dialog, passed to checkEnterRight as "-2".
     */
    public static String shoesCheckRightNow(String which, Context activity){
        if(!AppManager.getInstance().getUserInfo().isLogin()){
            CheckPowerUtils.showCheckLoginDialog(activity);
            return "请先登录!";
        } else {
            if(TextUtils.equals(which, "-1")){
                CheckPowerUtils.checkEnterRight("-1", activity);
                return "对不起,您当前还没有购买会员!";
            } else if(TextUtils.equals(which, "-2")){
                CheckPowerUtils.checkEnterRight("-2", activity);
                return "对不起,您的设备还没有授权!";
            } else if(TextUtils.equals(which, "-3")){
                CheckPowerUtils.checkEnterRight("-2", activity);
                return "对不起,您的设备还没有授权!";
            } else {
                CheckPowerUtils.checkEnterRight("-1", activity);
                return "对不起,您当前还没有购买会员!";
            }
        }
    }

    /**
     * The old list pages' (ui/) form of showNoticeText: is_power as the list's answer gives it, a number.
     */
    public static void showNoticeText(LinearLayout noticeContainer, TextView noticeText, TextView noticeAction, int is_power){
        // For example, 0 becomes "0", which showNoticeText treats as a right and hides the bar.
        showNoticeText(noticeContainer, noticeText, noticeAction, String.valueOf(is_power));
    }

    /**
     * The old list rows' (ui/) form of checkRight: is_power as a number; only a signed-in user with
     * 1 (bought) or 2 (trial) has the right.
     */
    public static boolean checkRight(int is_power, Context activity){
        // For example, a signed-in user with 0 gets false here, while checkRight(String) lets "0"
        // pass.
        return AppManager.getInstance().getUserInfo().isLogin() && (is_power == 1 || is_power == 2);
    }

    /**
     * Entry check of the old clothes list pages (ui/): is_power is the list's answer for the user
     * (1 bought, 2 trial, -1 not bought, -2/-3 device not authorised). Only a signed-in user with
     * 1 or 2 may enter; everything else is refused with the matching dialog (login, device, buy).
     * @return "" when the user may enter, else the reason (the dialog is already shown).
     */
    public static String checkHasRight(int is_power, Context activity){
        // Granted cases return "" with no dialog. Everything else, including a guest with 1, goes
        // to shoesCheckRightNow, whose login check shows the login dialog first. For example, a
        // signed-in user with 0 becomes "0" there, which gives the buy dialog and
        // "对不起,您当前还没有购买会员!".
        if(AppManager.getInstance().getUserInfo().isLogin() && (is_power == 1 || is_power == 2)){
            return "";
        }
        return shoesCheckRightNow(String.valueOf(is_power), activity);
    }

    /**
     * The same entry check for the old shoes and bags list pages (ui/shoesbag).
     */
    public static String checkHasRightShoes(int is_power, Context activity){
        return checkHasRight(is_power, activity);
    }

    /**
     * The extras every detail page opened from an old clothes list page reads: channel, column,
     * sub-column (left out when unset, -2, or 0), share picture and address, the active filter keys.
     */
    public static Intent getCommemtIntent(String channelId, String columnId, int subColumnId, String sharePic, String sharePath, ArrayList<String> keyList, ArrayList<String> idList){
        Intent commonIntent = new Intent();
        commonIntent.putExtra("details_channel_id", "" + channelId);
        commonIntent.putExtra("details_column_id", "" + columnId);
        commonIntent.putExtra("", 1);
        commonIntent.putExtra("share_ur;", sharePic);
        commonIntent.putExtra("share_path", sharePath);
        // -2 and 0 leave the sub-column out; for example, 12 is sent as "12".
        if(subColumnId != -2 && subColumnId != 0){
            commonIntent.putExtra("detials_subcolumn_id", "" + subColumnId);
        }
        // The id list goes only with the key list and only when the key list has entries; a null
        // or empty key list sends neither.
        if(keyList != null && keyList.size() > 0){
            commonIntent.putStringArrayListExtra("filter_list_key_name", keyList);
            commonIntent.putStringArrayListExtra("filter_list_key_id", idList);
        }
        return commonIntent;
    }

    /**
     * Opens the detail page of an item of an old clothes list page (after checkHasRight let the user in).
     * viewType is what the item's adapter reports: 0 and 11 pictures (the picture viewer, with the
     * page's list), 1 a subject, opened by the sub-column's view type (1 articles, 2 magazines,
     * 3 outfit reports), 4 a video, 5 a colour of the colour analysis, 6 a Pantone card.
     * The old screens are named by class name, so this class keeps no compile link to them.
     */
    public static void starActivity(int viewType, int subcolumnViewType, Intent commonIntent, List<?> result, Context context, String id, int pictureCount, int position, int currentPage, String itemName, int favType, String ptAllId, String isTry, List<?> pantongList, int isPower){
        // Each screen sits under a package prefix and is set by name with setClassName, so a wrong
        // name shows up only when startActivity runs.
        String ui = "com.talravel.app.android.ui.details.";
        // Page and favourite type are added as strings for every view type, before the switch.
        commonIntent.putExtra("details_current_page", "" + currentPage);
        commonIntent.putExtra("fav_type", "" + favType);
        switch (viewType){
            case 0:
            case 11:
                // The cast needs result to be Serializable at run time, as an ArrayList is; any
                // other List type throws ClassCastException here, while null passes.
                commonIntent.putExtra("SingleList", (java.io.Serializable) result);
                commonIntent.putExtra("pic_count", pictureCount);
                commonIntent.putExtra("details_tids", id);
                commonIntent.putExtra("pic_position", "" + position);
                commonIntent.putExtra("entrance", 5);
                commonIntent.putExtra("isTry", "" + isTry);
                commonIntent.putExtra("isPower", isPower);
                commonIntent.setClassName(context, ui + "PicScanActivityNew");
                break;
            case 1:
                commonIntent.putExtra("details_tids", id);
                commonIntent.putExtra("themename", itemName);
                if(subcolumnViewType == 1){
                    commonIntent.setClassName(context, "com.talravel.app.android.ui.newdetails.SubSubjectListActivityNew");
                } else if(subcolumnViewType == 2){
                    commonIntent.putExtra("is_book", "Y");
                    commonIntent.setClassName(context, ui + "BooksSubSubjectListActivityNew");
                } else if(subcolumnViewType == 3){
                    commonIntent.setClassName(context, ui + "ClothesRelativeThemeActivity");
                } else {
                    // Any other sub-column view type returns without starting anything, as does an
                    // unknown viewType below.
                    return;
                }
                break;
            case 4:
                commonIntent.putExtra("detaisl_url_video", "" + id);
                commonIntent.putExtra("details_title_video", "" + itemName);
                commonIntent.setClassName(context, ui + "video.VideoPlayActivity");
                break;
            case 5:
                commonIntent.putExtra("details_tids", id);
                commonIntent.putExtra("themename", itemName);
                commonIntent.setClassName(context, ui + "FashionColorAnalysisActivityNew");
                break;
            case 6:
                // pantongList follows the same Serializable rule; the filter colour goes in only
                // when ptAllId is non-empty.
                commonIntent.putExtra("pantong_list", (java.io.Serializable) pantongList);
                commonIntent.putExtra("pic_position", "" + position);
                if(!TextUtils.isEmpty(ptAllId)){
                    commonIntent.putExtra("PANTONG_TONG_FOLTER_COLOR", "" + ptAllId);
                }
                commonIntent.putExtra("VIEW_TYPE", "6");
                commonIntent.setClassName(context, ui + "PantoneThemeActivityNew");
                break;
            default:
                return;
        }
        context.startActivity(commonIntent);
    }

    /**
     * Lets go of an old clothes list page's views when it is destroyed: closes its dialog and
     * takes the adapter off the list.
     */
    public static void reset(RecyclerView.Adapter bigAdapter, RecyclerView.Adapter smallAdapter, RecyclerView.Adapter inspirationAdapter, RecyclerView.Adapter listAdapter, RecyclerView.Adapter streetAdapter, RecyclerView recyclerView, android.support.v7.app.AlertDialog alertDialog, List<?> result, View subLayout, Object dataBean){
        // Dismissing a showing dialog keeps it from outliving the page's window; removing the
        // adapter lets the RecyclerView detach its views from it.
        if(alertDialog != null && alertDialog.isShowing()){
            alertDialog.dismiss();
        }
        if(recyclerView != null){
            recyclerView.setAdapter(null);
        }
    }

    /**
     * Opens the theme a searched or collected picture belongs to, by the theme's view type (isTry):
     * 1 a montage, 2 a book, 3 single pictures, 4 a video; with the picture's channel, column,
     * sub-column (category_id) and the theme's id (tag_id).
     */
    public static void fromSearchToDetailPic(final Context activity, final boolean isShoesPin, final int isTry, final String channel, final String column, final String tag_id, final String category_id){
        // isTry indexes this array from 1: 1 opens PjDetailActivity, 2 SjDetailActivity, 3
        // DtDetailActivity and 4 VideoDetailActivity. Any value below 1 or above 4, such as 0 or
        // 5, shows a toast and opens nothing.
        Class[] screens = {PjDetailActivity.class, SjDetailActivity.class, DtDetailActivity.class, VideoDetailActivity.class};
        if (isTry < 1 || isTry > screens.length) {
            showRightToast("暂时无法访问该主题!", activity);
            return;
        }
        fromSearchGoToActivity(activity, channel, column, tag_id, category_id, screens[isTry - 1], isShoesPin);
    }
}
