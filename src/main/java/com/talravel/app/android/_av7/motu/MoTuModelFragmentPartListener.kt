/*
 * Forwards model fragment events to the activity. A color click switches it to mode 0, and a back
 * click runs its back operation with any exception swallowed. A part load rebuilds the activity's
 * resource map, downloads every image in it and shows progress meanwhile.
 */
package com.talravel.app.android._av7.motu

import android.view.View
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.MoTuPartBean
import com.talravel.app.android._av7.domain.MotuMainBean
import com.talravel.app.android.http.download.DownMuiltPartIamge
import com.talravel.app.android.interf.MiluteIamgeDownListener
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.ToastUtils

class MoTuModelFragmentPartListener(private val activity: MoTuMainActivity) : MuTuModeFragmentParent.OnPartLoadFinishListener {

    override fun onColorClicked() {
        activity.showMode(mode = 0)
    }

    override fun onBackOperationClicked() {
        try {
            activity.dobackOperration()
        } catch (e: Exception) {
        }
    }

    /**
     * Builds the map from scratch. Key id gets one type-3 entry whose bg is img. Each part id
     * gets, for every layer, a type-1 layer image carrying the part's center and id, then a type-0
     * image of the part's bg. For example, a part with two layers yields layer, bg, layer, bg.
     */
    override fun onPartLoad(list: ArrayList<MotuMainBean.ResultBean.ListBean.ListPartBean>?, id: String?, img: String?) {
        if (activity.mPartFragmetn != null) {
            activity.mPartFragmetn?.setListData(list, id, img)
        }
        activity.mResourceMap.clear()
        val temp = ArrayList<MoTuPartBean>()
        var clothesBg = MoTuPartBean()
        clothesBg.bg_img = img
        clothesBg.type = 3
        temp.add(clothesBg)
        // A null id, like a null part id below, is stored under the empty-string key.
        activity.mResourceMap.put(id ?: "", temp)
        activity.partId = activity.TypeAll
        // The list must not be null. A null list throws after the fragment update and the map
        // clear.
        list!!.forEach { part ->
            val map = ArrayList<MoTuPartBean>()
            part.layers?.let {
                if (!it.isNullOrEmpty()) {
                    it.forEach {
                        val partBean = MoTuPartBean()
                        partBean.bg_img = "https://app.example" + it.bg_img
                        partBean.type = 1//与下面区分开来
                        partBean.centerX = part.centerX ?: 0
                        partBean.centerY = part.centerY ?: 0
                        partBean.id = part.id
                        map.add(partBean)
                        val partBean1 = MoTuPartBean()
                        partBean1.bg_img = "https://app.example" + part.bg
                        partBean1.type = 0
                        partBean1.id = part.id
                        map.add(partBean1)
                    }
                }
            }
            // A part with no layers still gets an empty list under its id.
            activity.mResourceMap.put(part.id ?: "", map)
        }
        if (!activity.mResourceMap.isNullOrEmpty()) {
            if(activity?.progressContainer !=null){
                activity?.progressContainer?.visibility = View.VISIBLE
            }
            // The flag stays "1" while images download, and both callbacks below set it back to
            // "0".
            SharedPrefsUtils.setString("MO_TU_IS_LOADING_RESOURCE","1")
            activity?.progressText?.text = "正在配置資源..."
            DownMuiltPartIamge.getInstance().downLoadIamge(activity.mResourceMap, object : MiluteIamgeDownListener {
                override fun onSuccess(path: HashMap<String, ArrayList<MoTuPartBean>>) {
                    PrintlnUtils.pringLog("okkkkkk     " + path.size)
                    // The downloaded map goes to the activity with the id before the progress view
                    // is hidden 200 ms later.
                    activity.setBgBitmap(id, path)
                    if(activity.mHandler != null){
                        activity.mHandler?.postDelayed(Runnable{
                            if(activity?.progressContainer !=null){
                                activity?.progressContainer?.visibility = View.GONE
                            }
                            SharedPrefsUtils.setString("MO_TU_IS_LOADING_RESOURCE","0")
                            PrintlnUtils.pringLog("okkkkkk     " + path.size)
                        },200)
                    }
                }

                // On failure the progress view and flag are reset at once and a toast reports the
                // setup failed.
                override fun onError() {
                    if(activity?.progressContainer !=null){
                        activity?.progressContainer?.visibility = View.GONE
                    }
                    SharedPrefsUtils.setString("MO_TU_IS_LOADING_RESOURCE","0")
                    ToastUtils.showShort("资源配置失败了~")
                }
            })
        }
    }

}
