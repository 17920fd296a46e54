/*
 * Drives a model-customisation screen: a base picture in mo_tu_container with one PartView layer
 * per part stacked in part_container, which the user recolours with an HSV picker, retextures with
 * downloaded or photographed images, rescales and resets. The four fragments behind the bottom
 * tabs report choices through listeners into this activity. The activity holds the current
 * selection in partId (TypeAll means every layer) and the working colour in hsv and mCurrentColor.
 * setBgBitmap builds the layers from a map of part beans, and it must run after initView has set
 * mMotuWhdth and mMotuHeight, which size every layer and mask. mHandler runs the mask animation
 * (message 100) and, once a photo has been Base64-encoded off the main thread, the upload chain
 * postClothesForColor then setHistory (message 1030).
 */
package com.talravel.app.android._av7.motu

import android.Manifest
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.app.FragmentTransaction
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.MaterialBean
import com.talravel.app.android._av7.domain.MoTuPartBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.http.download.DownMuiltPartIamge
import com.talravel.app.android.interf.OnHeightAndWidthBackListener
import com.talravel.app.android.interf.OnMuiltCompress
import com.talravel.app.android.interf.SingleIamgeDownListener
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.AndPermissionUtils
import com.talravel.app.android.utils.AsynDownLoagPic
import com.talravel.app.android.utils.Base64utils
import com.talravel.app.android.utils.ColorUtils
import com.talravel.app.android.utils.CompressorImageUtil
import com.talravel.app.android.utils.ImageUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.Md5Util
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ThreadManager
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.view.GradientColorSeekBar
import com.talravel.app.android.view.LoadingDialog
import com.google.gson.Gson
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MoTuMainActivity : BaseActivity() {
    var dialog: LoadingDialog? = null
    private var mFragmentTransaction: FragmentTransaction? = null
    /**
     * Shows the model tab, and is also asked for the account's rights: checkPageRightDown gates
     * saving, and checkPageRight decides which notice the material and colour tabs show.
     */
    private var mModelfragment: MuTuModeFragmentParent? = null
    var mPartFragmetn: MoTuPartlFragment? = null
    private var mMaterialFragment: MoTuMaterialFragment? = null
    private var mDesignFragment: MoTuShapeColorFragment? = null
    /**
     * Colour last applied to all layers while partId is TypeAll. It is -1 when no uniform colour
     * is known, and any per-part colour change or new part selection resets it to -1. showMode
     * reads it to seed the current-colour swatch.
     */
    private var mAllcolor = -1
    /**
     * The chooseType passed by the material or colour fragment when the user picks a photo. It is
     * sent as params.type in both the upload and the history request.
     */
    private var mImageType = "0"
    /**
     * Selected bottom tab: 1 model, 2 part, 3 material, 4 colour. After an upload, the material
     * fragment is refreshed when this is 3; in every other case the colour fragment is.
     */
    private var mType = 1
    /**
     * Base64 text of the last compressed photo. saveUserHistory writes it on a pool thread,
     * message 1030 reads it on the main thread, and a successful upload clears it. Empty means
     * nothing is waiting to be uploaded.
     */
    private var fileData = ""
    /**
     * Read from the "channel" intent extra, with a default when it is missing or empty. It is
     * passed to the model fragment's arguments and also decides in message 1030 whether an upload
     * happens.
     */
    private var mChannelId: String? = ""
    /**
     * Base picture view. setBgBitmap does nothing while this is null, so no layers are built
     * without it.
     */
    private var mMoTuPartView: MoTuAreaPartView?=null
    /**
     * Drawing height for the base view, every PartView and every mask, computed once in initView
     * from the screen height.
     */
    private var mMotuHeight: Int? = 0
    private var mMotuWhdth: Int? = 0
    var progressContainer: LinearLayout?=null
    var progressText:TextView?=null
    private var page=1
    private var mCurrentColor=-1
    private var mColorPicked=false

    /**
     * Part id to beans, replaced as a whole by setBgBitmap. Type-1 beans become PartView layers in
     * initPartView; onPartClicked uses a type-0 bean's bg_img as that part's highlight mask.
     */
    var mResourceMap=HashMap<String,ArrayList<MoTuPartBean>>()
    internal val TypeAll="All"
    /**
     * Current selection. TypeAll makes colour, scale, texture and reset act on every layer; any
     * other value acts only on layers whose partId matches.
     */
    internal var partId=TypeAll
    /**
     * 361 fully saturated, full-value colours for hues 0 to 360. The index is the hue, and the hue
     * seek bar's progress is used directly as that index.
     */
    private var colorList=ArrayList<Int>()
    /**
     * Working HSV triple. Index 0 comes from the hue bar, 1 from the saturation bar and 2 from the
     * brightness bar; updateColor replaces one part at a time and rebuilds mCurrentColor from all
     * three.
     */
    private val hsv = FloatArray(3)
    /**
     * Beans of the layers initPartView created, in creation order. dobackOperration in TypeAll
     * mode rebuilds the whole stack from this list.
     */
    var listOrgice=ArrayList<MoTuPartBean>()

    override fun setLayout(): Int {
        return R.layout.v7_4_1_mo_tu_main_activity
    }

    /**
     * Returns true; scanModeMessage below is an EventBus subscriber and only receives MessageBean
     * events while this activity is registered.
     */
    override fun needRegisterEvent(): Boolean {
        return true
    }

    /**
     * Builds the whole screen in a fixed order. It resolves the channel first because
     * setModelFragment puts it into the model fragment's arguments, and it computes mMotuHeight
     * and mMotuWhdth before the fragments exist because layers built later read them. It then
     * wires the tab, save and reset buttons, fills the hue strip and colorList, attaches the three
     * sliders, and seeds the picker with the hue-0 colour so the saturation and brightness
     * gradients are filled before the first touch.
     */
    override fun initView() {

        val intent = this.intent
        if (intent != null) {
            mChannelId = intent.getStringExtra("channel")
        }

        // TextUtils.isEmpty treats both null and "" as missing, so either one falls back to the
        // fixed default channel.
        if (TextUtils.isEmpty(mChannelId)) {
            mChannelId = "32802"
        }
        val folder = findViewById<FontIconView>(R.id.folder_back)
        folder?.setOnClickListener({
            this@MoTuMainActivity.finish()
        })


        // Saving renders mo_tu_container, the base picture with every layer and mask inside it, to
        // a bitmap and stores it in the gallery. It is refused while resources are loading and
        // when checkPageRightDown returns 0. A null result, which happens when the model fragment
        // is missing, is let through.
        val mo_tu_save=findViewById<FontIconView>(R.id.mo_tu_save)
        mo_tu_save?.setOnClickListener({
            if (TextUtils.equals(SharedPrefsUtils.getString("MO_TU_IS_LOADING_RESOURCE"),"1")) {
                ToastUtils.showShort("正在加载配置....")
                return@setOnClickListener
            }
            var position=mModelfragment?.checkPageRightDown()
            if (position != null) {
                if(position==0){
                    ToastUtils.showShort("您的账号权限不足~")
                    return@setOnClickListener
                }
            }

            // When the storage check returns false nothing is saved in this click, and the user
            // has to press save again.
            if (AndPermissionUtils.checkStorgePermission(this@MoTuMainActivity, true, this@MoTuMainActivity)) {

                val tempBitmap = ImageUtils.view2Bitmap(findViewById(R.id.mo_tu_container))
                if (tempBitmap != null) {
                    PrintlnUtils.pringLog("Handler---1020");
                    val asynDownLoagPic = AsynDownLoagPic(this@MoTuMainActivity)
                    asynDownLoagPic.saveImageToGallery(this@MoTuMainActivity, tempBitmap)
                }
            }
        })

        val motu_tv_model = findViewById<TextView>(R.id.mo_tu_model)
        motu_tv_model?.setOnClickListener({

            // Same guard on every tab: while the shared flag is "1" the tab does not switch and
            // mType keeps its old value.
            if (TextUtils.equals(SharedPrefsUtils.getString("MO_TU_IS_LOADING_RESOURCE"),"1")) {
                ToastUtils.showShort("正在加载配置....")
                return@setOnClickListener
            }

            if (mModelfragment != null) {
                mType = 1
                showFragment(mModelfragment!!)
                setTextColorBottom(R.drawable.v7_mo_tu_model)
             }
        })

        val motu_tv_part = findViewById<TextView>(R.id.mo_tu_part)
        motu_tv_part?.setOnClickListener({

            if (TextUtils.equals(SharedPrefsUtils.getString("MO_TU_IS_LOADING_RESOURCE"),"1")) {
                ToastUtils.showShort("正在加载配置....")
                return@setOnClickListener
            }

            if (mPartFragmetn != null) {
                mType = 2
                showFragment(mPartFragmetn!!)
                setTextColorBottom(R.drawable.v7_mo_tu_part)
             }
        })

        val motu_tv_merteria = findViewById<TextView>(R.id.mo_tu_merteria)
        motu_tv_merteria?.setOnClickListener({

            if (TextUtils.equals(SharedPrefsUtils.getString("MO_TU_IS_LOADING_RESOURCE"),"1")) {
                ToastUtils.showShort("正在加载配置....")
                return@setOnClickListener
            }

            if (mMaterialFragment != null) {

                // Only the results 1 and 0 are passed to hideNotice; null or any other value
                // leaves the material fragment's notice as it was. The colour tab below applies
                // the same rule.
                var position=mModelfragment?.checkPageRight()
                if (position != null&&position==1) {
                    mMaterialFragment?.hideNotice(1)
                }else if (position != null&&position==0) {
                    mMaterialFragment?.hideNotice(0)
                }
                mType = 3
                showFragment(mMaterialFragment!!)
                setTextColorBottom(R.drawable.v7_mo_tu_merteria)
            }
        })

        val motu_tv_design = findViewById<TextView>(R.id.mo_tu_color)
        motu_tv_design?.setOnClickListener({

            if (TextUtils.equals(SharedPrefsUtils.getString("MO_TU_IS_LOADING_RESOURCE"),"1")) {
                ToastUtils.showShort("正在加载配置....")
                return@setOnClickListener
            }

            if (mDesignFragment != null) {
                mType = 4
                var position=mModelfragment?.checkPageRight()
                if (position != null&&position==1) {
                    mDesignFragment?.hideNotice(1)
                }else if (position != null&&position==0) {
                    mDesignFragment?.hideNotice(0)
                }
                showFragment(mDesignFragment!!)
                setTextColorBottom(R.drawable.v7_mo_tu_color)
            }
        })

        // Undoes colouring for the current selection; an exception thrown while rebuilding layers
        // is swallowed, so a failed reset leaves the layers as they were at that point.
        val color_reset=findViewById<FontIconView>(R.id.color_reset)
        color_reset?.setOnClickListener({
            try {
                dobackOperrationColor()
            }catch (ex:Exception){}
        })



        // Marks resources as loading before the fragments are created, so the tabs and save stay
        // blocked until something sets the flag back to "0".
        SharedPrefsUtils.setString("MO_TU_IS_LOADING_RESOURCE","1")
        mMoTuPartView=findViewById(R.id.motu_part_view)
        progressContainer=findViewById(R.id.progress_dialog)
        progressText=findViewById(R.id.progressBar_text)
        // Integer arithmetic on a height that leaves room for a 44 dp bar. For example, a 2000 px
        // screen with 44 dp at 132 px gives 1868 / 5 = 373, times 3 = 1119, minus 30 = 1089 px.
        mMotuHeight = (ScreenUtils.getScreenHeight() - SizeUtils.dp2px(44F)) / 5 * 3 - 30
        mMotuWhdth = ScreenUtils.getScreenWidth()
        // The model fragment and the other three fragments are created here, which needs
        // mChannelId and the sizes above to be set already.
        initBottomModelFragment(100)
        dialog=LoadingDialog(this)

        colorList.clear()
        var firstColor = -1
        // 0..360 is inclusive, so 361 swatches are added, each with weight 1 in container_rgbh.
        // The list index of each swatch equals its hue, which lets a hue-bar progress of 120 pick
        // colorList[120].
        for (i in 0..360) {
            val color = ColorUtils.HSVToRGB(i, 1f, 1f)
            if (i == 0)
                firstColor = color
            colorList.add(color)
            PrintlnUtils.pringLog("color-->$color");


            val childView = View(this)
            childView.tag = color
            childView.setBackgroundColor(color)

            val params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
            val container: LinearLayout? = findViewById(R.id.container_rgbh)
            container?.addView(childView, params)
        }

        // Hue bar: a progress above 360 finds no entry and is ignored. For a valid progress, the
        // gradients are rebuilt for the new hue first and then only hsv[0] is replaced, so the
        // chosen saturation and brightness carry over to the new hue.
        findViewById<SeekBar>(R.id.seek_bar)?.setOnSeekBarChangeListener(object:SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                PrintlnUtils.pringLog("onProgressChanged--->" + progress)
                if (colorList.isNotEmpty() && colorList.size > progress) {
                    val color = colorList[progress]
                    try {
                        calculateSaturation(color)
                        calculateBrightness(color)
                        updateColor(color)
                    } catch (e: Exception) {
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })
        findViewById<SeekBar>(R.id.seek_bar_s)?.setOnSeekBarChangeListener(object:SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                PrintlnUtils.pringLog("onProgressChanged---> seek_bar_s  " + progress)

                // progress / 100f maps a 0..100 bar onto a 0..1 position along the saturation
                // gradient, for example 50 to 0.5f. Only the saturation of the returned colour
                // goes into hsv[1], and a missing gradient view passes null, which leaves hsv
                // unchanged.
                val saturationColor: Int? = findViewById<GradientColorSeekBar>(R.id.saturation_color_progressBar)?.calculateCurrentColor(progress / 100f)
                updateColor(s = saturationColor)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })
        findViewById<SeekBar>(R.id.seek_bar_v)?.setOnSeekBarChangeListener(object:SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                PrintlnUtils.pringLog("onProgressChanged---> seek_bar_v  " + progress);

                // Same mapping for brightness; only the value part of the gradient colour replaces
                // hsv[2].
                val brightnessColor: Int? = findViewById<GradientColorSeekBar>(R.id.brightness_color_progressBar)?.calculateCurrentColor(progress / 100f)
                updateColor(v = brightnessColor)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })
        // 初始启动颜色
        if (firstColor != -1) {
            // Seeds the picker with the hue-0 colour. hsv is filled from it so later slider moves
            // start from this colour rather than from zeros, and mColorPicked lets confirm apply
            // it at once.
            try{
                mCurrentColor=firstColor
                mColorPicked=true
                findViewById<View>(R.id.new_color)?.setBackgroundColor(firstColor)
                calculateSaturation(firstColor)
                calculateBrightness(firstColor)
                Color.colorToHSV(mCurrentColor, hsv)
            }catch (ex:Exception){}
         }

        // Closing the picker only swaps the panels back; colour already applied with confirm stays
        // on the layers.
        val colorClose = findViewById<ImageView>(R.id.color_close)
        colorClose?.setOnClickListener {
            showMode(1)
        }
        val color_confirm = findViewById<ImageView>(R.id.color_confirm)
        color_confirm?.setOnClickListener {

            // mColorPicked tells whether a colour has been chosen, so a picked pure white
            // (0xFFFFFFFF) is applied like any other colour.
            if(mColorPicked){

                val frameLayout_1 = findViewById<FrameLayout>(R.id.part_container);
                if (frameLayout_1 != null&&frameLayout_1.childCount>0) {
                    val count = frameLayout_1?.getChildCount();
                    if (count != null) {
                        var i=0
                        while (i<=count-1){

                            PrintlnUtils.pringLog("PartView(this@MoTuMainActivity) +    " + i);
                            // In TypeAll mode every layer gets the colour and mAllcolor remembers
                            // it for showMode. A per-part colour sets mAllcolor to -1 because the
                            // layers are no longer known to share one colour.
                            if(TextUtils.equals(partId,TypeAll)){
                                var partView = frameLayout_1?.getChildAt(i) as PartView
                                partView?.let {
                                    it.setColorFilter(mCurrentColor);
                                }
                                mAllcolor=mCurrentColor


                                partView?.let {
                                    it.invalidate();
                                }
                            }else{
                                val partView2= frameLayout_1?.getChildAt(i) as PartView
                                if (TextUtils.equals(partId, partView2.partId)) {
                                    partView2.setColorFilter(mCurrentColor);
                                    mAllcolor=-1
                                    partView2?.let {
                                        it.invalidate();
                                    }
                                }
                            }
                            // The loop visits indices 0 to count - 1 exactly once; the explicit
                            // break at the last index ends it.
                            if(i==count-1){
                                break;
                            }else{
                                i++
                            }
                        }
                    }
                }
                // The current-colour swatch shows the colour just applied, so reopening the picker
                // starts from it.
                val current_color = findViewById<View>(R.id.current_color)
                current_color.setBackgroundColor(mCurrentColor)
            }
        }
    }

    /**
     * Mode 1 shows the model panel and hides the colour panel. Any other value opens the colour
     * panel and first sets the current-colour swatch from the selection: mAllcolor in TypeAll
     * mode, otherwise the colour filter of the first matching layer that has one. When no colour
     * is found, or the container is empty, the swatch turns black.
     */
    internal fun showMode(mode: Int) {
        if (mode == 1) {


            val frameLayout_1 = findViewById<LinearLayout>(R.id.model_container_parent)
            frameLayout_1?.let {
                it.visibility = View.VISIBLE
            }

            val frameLayout_2 = findViewById<LinearLayout>(R.id.color_contaier)


            frameLayout_2?.let {
                it.visibility = View.GONE
            }

        } else {
            var maxMode: Int? = -1

            val frameLayout = findViewById<FrameLayout>(R.id.part_container);
            if (frameLayout != null&&frameLayout.childCount>0) {
                val count = frameLayout?.getChildCount();
                if (count != null) {
                    var i=0
                    while (i<=count-1){
                        if(TextUtils.equals(partId,TypeAll)){
                            val partView = frameLayout?.getChildAt(i) as PartView
                            maxMode = partView?.let {
                                if (mAllcolor != -1) {
                                    return@let mAllcolor;
                                } else {
                                    return@let -1
                                }
                            }
                        }else{
                            val partView= frameLayout?.getChildAt(i) as PartView
                            if (TextUtils.equals(partId, partView.partId)) {
                                maxMode = partView?.let {
                                    if (it.mColorFilter != -1) {
                                        return@let it.mColorFilter;
                                    } else {
                                        return@let -1
                                    }
                                }
                            }
                        }

                        // The loop stops at the first colour that is not -1. For example, with
                        // partId "3" and layers [a, 3 coloured green], the search ends at index 1
                        // with green; if no layer matches, maxMode stays -1 and the swatch turns
                        // black.
                        if (maxMode != null) {
                            if (maxMode!=-1) {
                                break;
                            }
                        }

                        if(i==count-1){
                            break;
                        }else{
                            i++
                        }
                    }
                }
            }

            try {
                maxMode?.let{
                    if (it==-1) {
                        findViewById<View>(R.id.current_color).setBackgroundColor(Color.BLACK)
                    } else {
                        findViewById<View>(R.id.current_color).setBackgroundColor(it)
                    } }
            }catch (ex:Exception){}
            val frameLayout_1 = findViewById<LinearLayout>(R.id.model_container_parent)
            frameLayout_1?.let {
                it.visibility = View.GONE
            }

            val frameLayout_2 = findViewById<LinearLayout>(R.id.color_contaier)
            frameLayout_2?.let {
                it.visibility = View.VISIBLE
            }
        }
    }


    private fun initBottomModelFragment(tag: Int) {
        setModelFragment()
    }

    fun getPage(): Int {
        return page
    }

    fun setPage(page: Int) {
        this.page = page
    }

    private fun updateColor(h: Int? = null, s: Int? = null, v: Int? = null) {
        val hsv2 = FloatArray(3)
        if (h != null) {
            Color.colorToHSV(h, hsv2)
            hsv[0] = hsv2[0]
         }

        if (s != null) {
            Color.colorToHSV(s, hsv2)
            hsv[1] = hsv2[1]
         }

        if (v != null) {
            Color.colorToHSV(v, hsv2)
            hsv[2] = hsv2[2]
         }
        mCurrentColor=Color.HSVToColor(hsv)
        mColorPicked=true
        findViewById<View>(R.id.new_color).setBackgroundColor(Color.HSVToColor(hsv))
    }

    /**
     * Creates all four tab fragments once and wires their listeners to this activity's shared
     * methods, so the material and colour tabs act on the same layers and the same selection. The
     * model fragment gets the channel and a MoTuModelFragmentPartListener holding this activity.
     * At the end the model tab is shown and highlighted.
     */
    private fun setModelFragment() {
        mModelfragment = MuTuModeFragmentParent()
        val bundle = Bundle()
        bundle.putString("channel", mChannelId)
        mModelfragment?.arguments = bundle
        mModelfragment?.setOnPartLoadListener(MoTuModelFragmentPartListener(this))

        mPartFragmetn = MoTuPartlFragment()
        mPartFragmetn?.setOnPartClickedListener(object : MoTuPartlFragment.OnPartClickedListener {
            override fun onBackOperationClicked() {
                dobackOperration()
            }

            // Selecting a part shows a highlight mask over it. Pending message 100 callbacks are
            // dropped first, so a mask animation started for the previous part stops advancing.
            // The id "-1" switches to TypeAll. Any other id becomes partId, and that part's type-0
            // bean supplies the mask image. An empty id or an empty resource map hides the mask
            // container and leaves partId unchanged.
            override fun onPartClicked(partId: String) {
                mHandler?.removeCallbacksAndMessages(null)
                var mask_view: RelativeLayout? = findViewById<RelativeLayout?>(R.id.maks_view_conati)
                mask_view?.let {
                    it.visibility = View.VISIBLE
                }
                if (!TextUtils.isEmpty(partId)) {
                    if (!mResourceMap.isEmpty()) {
                        if (TextUtils.equals(partId, "-1")) {
                            this@MoTuMainActivity.partId = TypeAll
                            mAllcolor = -1
                            return
                        } else {
                            this@MoTuMainActivity.partId = partId
                            mAllcolor = -1
                            var bitmap: String = ""
                            if (mResourceMap.containsKey(partId)) {
                                var value = mResourceMap[partId]
                                if (null != value && value.isNotEmpty()) {
                                    // When a part has several type-0 beans, the last one in the
                                    // list supplies the mask image.
                                    for (bean: MoTuPartBean in value) {
                                        if (0 == bean?.type) {
                                            bitmap = bean?.bg_img ?: ""
                                        }
                                    }
                                }
                            }
                            PrintlnUtils.pringLog("mMaskView--view  069     " + bitmap)
                            if (!TextUtils.isEmpty(bitmap)) {
                                val mMaskView = MoTuMaskView(this@MoTuMainActivity)
                                val mMaskBitmap: String? = bitmap
                                mMaskView?.setBitmapResource(mMaskBitmap, mMotuWhdth
                                        ?: 0, mMotuHeight ?: 0)
                                mMaskView?.invalidate()
                                // The new mask is appended to the container, and message 100 is
                                // sent after 250 ms; the handler always animates the container's
                                // last child, which is this mask.
                                mask_view?.addView(mMaskView)
                                sendEmptyMsg(100, 250)
                                return
                            } else {
                                mask_view = findViewById<RelativeLayout?>(R.id.maks_view_conati)
                                mask_view?.let {
                                    it.visibility = View.GONE
                                }
                                return
                            }
                        }
                    } else {
                        mask_view = findViewById<RelativeLayout?>(R.id.maks_view_conati)
                        mask_view?.let {
                            it.visibility = View.GONE
                        }
                    }
                } else {
                    mask_view = findViewById<RelativeLayout?>(R.id.maks_view_conati)
                    mask_view?.let {
                        it.visibility = View.GONE
                    }
                }
            }

            override fun onColorClicked() {
                showMode(0)
            }
        })

        mMaterialFragment = MoTuMaterialFragment()
        mMaterialFragment?.setOnMaterialChooesedListener(object : MoTuMaterialFragment.OnSingleMaterialChooesedListener {
            override fun onBackOperationClicked() {
                dobackOperration()
            }

            override fun onColorClicked() {
                showMode(0)
            }

            override fun onChooeseIamgeClicked(chooeseType: String) {
                chooeseMaterialformPhone(chooeseType)
            }

            // Scale applies to every layer in TypeAll mode, or only to layers with the selected
            // partId; each changed layer is redrawn right away.
            override fun onSeekBarScaleChanged(scaleFloat: Float) {
                PrintlnUtils.pringLog("onSeekBarScaleChanged(this@MoTuMainActivity) +    " + scaleFloat);
                val frameLayout_1 = findViewById<FrameLayout>(R.id.part_container);
                if (frameLayout_1 != null&&frameLayout_1.childCount>0) {
                    val count = frameLayout_1?.getChildCount();
                    if (count != null) {
                        var i=0
                        while (i<=count-1){
                            if(TextUtils.equals(partId,TypeAll)){
                                val partView: PartView? = frameLayout_1?.getChildAt(i) as PartView
                                partView?.let {
                                    it.setScaleFloat(scaleFloat)
                                }
                                partView?.let {
                                    it.invalidate();
                                }
                            }else{
                                val partView2: PartView? = frameLayout_1?.getChildAt(i) as PartView
                                partView2?.let {
                                    if (TextUtils.equals(partId, it.partId)) {
                                        it?.setScaleFloat(scaleFloat);
                                        it?.let {
                                            it.invalidate();
                                        }
                                    }
                                }
                            }
                            if(i==count-1){
                                break;
                            }else{
                                i++
                            }
                        }
                    }
                }
            }


            // An empty selection shows an error toast; otherwise the image is fetched, or taken
            // from the local cache, and then applied as the texture of the selected layers.
            override fun onMaterialchooesed(userImageSelect: String?) {
                if (TextUtils.isEmpty(userImageSelect)) {
                    ToastUtils.showShort("资源出错了哦~")
                    return
                }
                downLoadMaterialImage(userImageSelect)
            }
        })

        mDesignFragment = MoTuShapeColorFragment()
        // Wired the same way as the material fragment, so both tabs share dobackOperration, the
        // picker, the photo flow and texture loading.
        mDesignFragment?.setOnMaterialChooesedListener(object : MoTuShapeColorFragment.OnSingleMaterialChooesedListener {
            override fun onBackOperationClicked() {
                dobackOperration()
            }

            override fun onColorClicked() {
                showMode(0)
            }

            override fun onChooeseIamgeClicked(chooeseType: String) {
                chooeseMaterialformPhone(chooeseType)
            }

            override fun onSeekBarScaleChanged(scaleFloat: Float) {
                PrintlnUtils.pringLog("onSeekBarScaleChanged(this@MoTuMainActivity) +    " + scaleFloat);
                val frameLayout_1 = findViewById<FrameLayout>(R.id.part_container);
                if (frameLayout_1 != null&&frameLayout_1.childCount>0) {
                    val count = frameLayout_1?.getChildCount();
                    if (count != null) {
                        var i=0
                        while (i<=count-1){
                            if(TextUtils.equals(partId,TypeAll)){
                                val partView: PartView? = frameLayout_1?.getChildAt(i) as PartView
                                partView?.let {
                                    it.setScaleFloat(scaleFloat)
                                }
                                partView?.let {
                                    it.invalidate();
                                }
                            }else{
                                var partView2: PartView? = frameLayout_1?.getChildAt(i) as PartView
                                partView2?.let {
                                    if(TextUtils.equals(partId,it.partId)){
                                        it?.setScaleFloat(scaleFloat);
                                        it?.let {
                                            it.invalidate();
                                        }
                                    }
                                }
                            }
                            if(i==count-1){
                                break;
                            }else{
                                i++
                            }
                        }
                    }
                }
            }

            override fun onMaterialchooesed(userImageSelect: String?) {
                if (TextUtils.isEmpty(userImageSelect)) {
                    ToastUtils.showShort("资源出错了哦~")
                    return
                }
                downLoadMaterialImage(userImageSelect)
            }
        })

        if (mModelfragment != null) {
            showFragment(mModelfragment!!)
            setTextColorBottom(R.drawable.v7_mo_tu_model)
        }
    }

    /**
     * mImageType is recorded only when the photo screen is actually started, either right away
     * when CAMERA is already held or after a grant is confirmed by a second check. A denial does
     * nothing, and mImageType keeps its previous value.
     */
    private fun chooeseMaterialformPhone(chooeseType: String) {

        if (checkCameraPermission()) {
            mImageType = chooeseType;
            startActivity(Intent(this@MoTuMainActivity,
                    MoTuImageCameraPhotoActivity::class.java))
        } else {
            val permissions: Array<String> = arrayOf(Manifest.permission.CAMERA)
            AndPermission.with(this)
                    .runtime()
                    .permission(permissions)
                    .onGranted(object : Action<MutableList<String>> {
                        override fun onAction(permissions: MutableList<String>?) {
                            if (checkCameraPermission()) {
                                mImageType = chooeseType;
                                startActivity(Intent(this@MoTuMainActivity,
                                        MoTuImageCameraPhotoActivity::class.java))
                            }
                        }
                    })
                    .onDenied(Action<MutableList<String>> { })
                    .start()
        }
    }

    /**
     * Undo for the current selection. In TypeAll mode every layer is dropped and rebuilt from
     * listOrgice with each bean's own centre, which removes all colours, textures and scales. For
     * a single part, only the first matching layer is removed and a fresh one with the same id and
     * image is appended at the end of the stack. The appended layer receives mMotuWhdth and
     * mMotuHeight in the two centre arguments.
     */
    internal fun dobackOperration() {
        if(TextUtils.equals(partId,TypeAll)){

            val frameLayout_1 = findViewById<FrameLayout>(R.id.part_container);
            if (frameLayout_1 != null) {
                // The container is hidden during the rebuild and shown again after all layers are
                // re-added.
                frameLayout_1?.visibility = View.GONE
             }

            frameLayout_1?.removeAllViews()
            frameLayout_1?.invalidate()

            if (null != listOrgice && listOrgice.isNotEmpty()) {
                for (item: MoTuPartBean in listOrgice) {

                    var partView: MoTuPartBean = item

                    if (!TextUtils.isEmpty(partView?.bg_img)) {
                        val imageView = PartView(this@MoTuMainActivity)
                        imageView.setBitmapInfo(partView?.bg_img, partView?.id, mMotuWhdth
                                ?: 0, mMotuHeight ?: 0, partView.centerX, partView.centerY)
                        frameLayout_1?.addView(imageView)
                        PrintlnUtils.pringLog("dobackOperration(this@MoTuMainActivity)===============删除所有")
                    }
                }
            }
            frameLayout_1?.visibility = View.VISIBLE
        }else{
            // The bean stays empty when no layer matches, and the emptiness check below then
            // re-adds nothing.
            var item=MoTuPartBean()
            val frameLayout_1 = findViewById<FrameLayout>(R.id.part_container);
            if (frameLayout_1 != null&&frameLayout_1.childCount>0) {
                val count = frameLayout_1?.getChildCount();
                if (count != null) {
                    var i=0
                    while (i<=count-1){
                        if(!TextUtils.equals(partId,TypeAll)){
                            val partView2: PartView = frameLayout_1?.getChildAt(i) as PartView
                            if (TextUtils.equals(partId, partView2.partId)) {
                                item.id = partView2.partId
                                item.bg_img = partView2.mBgImagePath
                                frameLayout_1?.removeView(partView2)
                                break
                            }
                        }
                        if(i==count-1){
                            break;
                        }else{
                            i++
                        }
                    }
                }
            }


            if (!TextUtils.isEmpty(item?.bg_img)&&!TextUtils.isEmpty(item?.id)) {
                var imageView = PartView(this@MoTuMainActivity)
                imageView?.let {
                    it.setBitmapInfo(item?.bg_img, item?.id, mMotuWhdth
                            ?: 0, mMotuHeight ?: 0, mMotuWhdth ?: 0, mMotuHeight ?: 0)
                }

                frameLayout_1?.addView(imageView)
                PrintlnUtils.pringLog("PartView(this@MoTuMainActivity)============删除单个")
            }
        }
    }
    /**
     * Clears colour from the selection, with two cases per layer. A coloured layer with no bottom
     * texture (mBottmonResource empty) is replaced by a fresh PartView built from its id and
     * image. A coloured layer that has a texture keeps the texture and only has its filter reset
     * in place. Uncoloured layers are not touched. In single-part mode, only the first matching
     * layer is handled.
     */
    private fun dobackOperrationColor() {
        if(TextUtils.equals(partId,TypeAll)){
            val frameLayout_1 = findViewById<FrameLayout>(R.id.part_container);
            if (frameLayout_1 != null&&frameLayout_1.childCount>0) {
                val count = frameLayout_1?.getChildCount();
                if (count != null) {
                    val items=ArrayList<MoTuPartBean>()
                    val itemsview=ArrayList<PartView>()
                    var i=0
                    while (i<= count-1){
                        // Layers to replace are only collected during the scan; removing them
                        // inside the loop would shift the child indices that the loop is still
                        // walking.
                        val partView2: PartView = frameLayout_1?.getChildAt(i) as PartView
                        if(-1!=partView2.mColorFilter){
                            if(TextUtils.isEmpty(partView2.mBottmonResource)){
                                PrintlnUtils.pringLog("MoTuMainActivity dobackOperrationColor----------->0001");
                                val item=MoTuPartBean()
                                item.id = partView2.partId
                                item.bg_img = partView2.mBgImagePath
                                items.add(item)
                                itemsview.add(partView2)
                            }else{
                                PrintlnUtils.pringLog("MoTuMainActivity dobackOperrationColor----------->0002");
                                partView2.mColorFilter = -1
                                partView2.resetColorFilter()
                                partView2?.let {
                                    it.invalidate();
                                }
                            }
                        }else{
                            PrintlnUtils.pringLog("MoTuMainActivity dobackOperrationColor----------->0003");
                        }

                        if(i==count-1){
                            break;
                        }else{
                            i++
                        }
                    }
                    // Replacements are appended after all removals, so rebuilt layers end up at
                    // the top of the stack.
                    for (item: PartView in itemsview) {
                        frameLayout_1?.removeView(item)

                        PrintlnUtils.pringLog("dobackOperrationColor--- 清空了--item ");
                    }

                    for (item: MoTuPartBean in items) {
                        if (!TextUtils.isEmpty(item?.bg_img)&&!TextUtils.isEmpty(item?.id)) {
                            var imageView = PartView(this@MoTuMainActivity)
                            imageView?.let {
                                it.setBitmapInfo(item?.bg_img, item?.id, mMotuWhdth
                                        ?: 0, mMotuHeight ?: 0, mMotuWhdth ?: 0, mMotuHeight ?: 0)
                            }

                            frameLayout_1?.addView(imageView)
                            PrintlnUtils.pringLog("dobackOperrationColor(this@MoTuMainActivity)============删除单个")
                        }
                    }
                }
            }
        }else{
            var item=MoTuPartBean()
            val frameLayout_1 = findViewById<FrameLayout>(R.id.part_container);
            if (frameLayout_1 != null&&frameLayout_1.childCount>0) {
                val count = frameLayout_1?.getChildCount();
                if (count != null) {
                    var i=0
                    while (i<=count-1){
                        val partView2: PartView = frameLayout_1?.getChildAt(i) as PartView
                        if (TextUtils.equals(partId, partView2.partId)) {
                            if (-1 != partView2.mColorFilter) {
                                PrintlnUtils.pringLog("")
                                if(TextUtils.isEmpty(partView2.mBottmonResource)){
                                    PrintlnUtils.pringLog("MoTuMainActivity dobackOperrationColor----------->01");
                                    item.id = partView2.partId
                                    item.bg_img = partView2.mBgImagePath
                                    frameLayout_1?.removeView(partView2)
                                    break;
                                }else{
                                    PrintlnUtils.pringLog("MoTuMainActivity dobackOperrationColor----------->02");
                                    partView2.mColorFilter = -1
                                    partView2.resetColorFilter()
                                    partView2?.let {
                                        it.invalidate();
                                    }
                                    break;
                                }

                            }else{
                                PrintlnUtils.pringLog("MoTuMainActivity dobackOperrationColor----------->03");
                            }

                        }
                        if(i==count-1){
                            break;
                        }else{
                            i++
                        }
                    }
                }
            }


            if (!TextUtils.isEmpty(item?.bg_img)&&!TextUtils.isEmpty(item?.id)) {
                var imageView = PartView(this@MoTuMainActivity)
                imageView?.let {
                    it.setBitmapInfo(item?.bg_img, item?.id, mMotuWhdth
                            ?: 0, mMotuHeight ?: 0, mMotuWhdth ?: 0, mMotuHeight ?: 0)
                }

                frameLayout_1?.addView(imageView)
                PrintlnUtils.pringLog("PartView(this@MoTuMainActivity)============删除单个")
            }
        }
    }
    override fun initData() {
     }

    override fun initPresenter() {
     }



    /**
     * Runs on the main thread for MessageBean events whose type is
     * "motu_chones_material_form_pinc" and whose message is a local image path. A missing path or
     * a missing file shows an error toast. Otherwise the file is compressed with the loading flag
     * set. The first compressed file becomes the selection's texture and is then uploaded through
     * saveUserHistory. A compression error clears the overlay and the flag without showing a
     * toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {
        if (TextUtils.equals(bean.messageType, "motu_chones_material_form_pinc")) {
            if (TextUtils.isEmpty(bean.message)) {
                ToastUtils.showShort("出错了")
                return
            } else {
                val readyComPress = File(bean.message);
                if (readyComPress.exists()) {
                    progressContainer?.let {
                        it.visibility= View.VISIBLE
                    }
                    SharedPrefsUtils.setString("MO_TU_IS_LOADING_RESOURCE","1")
                    progressText?.let {
                        it.text="正在渲染资源..."
                    }
                    CompressorImageUtil.builder(this@MoTuMainActivity, readyComPress)
                            .lunch(object : OnMuiltCompress {
                        override fun onCompressError() {
                            progressContainer?.let {
                                it.visibility= View.GONE
                            }
                            SharedPrefsUtils.setString("MO_TU_IS_LOADING_RESOURCE","0")
                        }

                        override fun onCompressDone(fileList: List<File>) {
                            progressContainer?.let {
                                it.visibility= View.GONE
                            }
                            SharedPrefsUtils.setString("MO_TU_IS_LOADING_RESOURCE","0")
                            if(fileList.size>0){
                                PrintlnUtils.pringLog("handleMessage--7->")
                                val file = fileList[0]
                                PrintlnUtils.pringLog("handleMessage--8->")
                                if (!TextUtils.isEmpty(file.getAbsolutePath())) {
                                    setPartIamgeFile(file.absolutePath)
                                    saveUserHistory(file)
                                } else {
                                    ToastUtils.showShort("出错了")
                                }
                            }else{
                                ToastUtils.showShort("出错了")
                            }
                         }

                        override fun onCompressStart() {
                         }
                    })
                } else {
                    ToastUtils.showShort("出错了")
                    return
                }
            }
        }
    }

    /**
     * File reading and Base64 encoding happen on a pool thread. Message 1030 then hands the result
     * back to the main-thread handler, which decides whether to upload it.
     */
    private fun saveUserHistory(file: File) {

        ThreadManager.getNormalPool().execute(object : Runnable {
            override fun run() {
                fileData= String(Base64utils.encode(File2byte(file?.getAbsolutePath())))
                mHandler.sendEmptyMessage(1030)
            }
        })
    }

    /**
     * inJustDecodeBounds makes the decoder read only the image header, so no pixels are allocated;
     * outMimeType is null when the file cannot be decoded.
     */
    fun getImgMimeType(imgFile: File): String? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(imgFile.path, options)
        return options.outMimeType
    }

    /**
     * Downloaded images are cached under a fixed folder, named by the MD5 of their URL. When that
     * file exists it is applied immediately with no overlay or loading flag. Otherwise the
     * download runs with the overlay shown and the flag set to "1"; both are cleared on success
     * and on error, and on success the path the downloader returns is applied.
     */
    private fun downLoadMaterialImage(userImageSelect: String?) {

        var materialPath = "/storage/emulated/0/taotecent/temppicture/" +  Md5Util.getMD5Str(userImageSelect);
        val readyComPress = File(materialPath);
        if (readyComPress.exists()) {
            setPartIamgeFile(materialPath)
        } else {
            progressContainer?.let {
                it.visibility= View.VISIBLE
            }
            SharedPrefsUtils.setString("MO_TU_IS_LOADING_RESOURCE","1")
            progressText?.let {
                it.text="正在下载面料..."
            }
            DownMuiltPartIamge.getInstance().downLoadIamgeSingle(userImageSelect, object : SingleIamgeDownListener {
                override fun onSuccess(path: String) {
                    progressContainer?.let {
                        it.visibility= View.GONE
                    }
                    SharedPrefsUtils.setString("MO_TU_IS_LOADING_RESOURCE","0")
                    setPartIamgeFile(path)
                }

                override fun onError() {
                    progressContainer?.let {
                        it.visibility= View.GONE
                    }
                    SharedPrefsUtils.setString("MO_TU_IS_LOADING_RESOURCE","0")
                    ToastUtils.showShort("出错了哦~")
                }
            })
        }
    }
    /**
     * Sets the bottom texture on every layer in TypeAll mode, or on layers whose partId equals the
     * selection; when nothing matches, nothing changes.
     */
    internal fun setPartIamgeFile(absolutePath: String) {
        val frameLayout_1 = findViewById<FrameLayout>(R.id.part_container);
        if (frameLayout_1 != null&&frameLayout_1.childCount>0) {
            val count = frameLayout_1?.getChildCount();
            if (count != null) {
                var i=0
                while (i<=count-1){
                    PrintlnUtils.pringLog("PartView(this@MoTuMainActivity) +    " + i);
                    if(TextUtils.equals(partId,TypeAll)){
                        val partView: PartView? = frameLayout_1?.getChildAt(i) as PartView
                        partView?.let {
                            it.setBottomImage(absolutePath);
                        }
                        partView?.let {
                            it.invalidate();
                        }
                    }else{
                        val partView2: PartView? = frameLayout_1?.getChildAt(i) as PartView
                        partView2?.let {
                            if (TextUtils.equals(partId, it.partId)) {
                                    it?.setBottomImage(absolutePath);
                                it?.let {
                                    it.invalidate();
                                }
                            }
                        }
                    }
                    if(i==count-1){
                        break;
                    }else{
                        i++
                    }
                }
            }
        }
    }

    /**
     * Posts an empty message to mHandler after time milliseconds; onPartClicked uses it with 100
     * and 250 to start the mask animation.
     */
    internal fun sendEmptyMsg(wat:Int,time:Long) {
        if(null!=mHandler){
            mHandler?.sendEmptyMessageDelayed(wat,time)
        }
    }

    /**
     * Takes a new model: it replaces mResourceMap, has the base view load the background at the
     * screen-derived size, and rebuilds all layers. When the base view reports a positive size,
     * mo_tu_container is resized to match, so the saved bitmap covers exactly the picture. The
     * container's parent must be a LinearLayout because LinearLayout params are used.
     */
    internal fun setBgBitmap(mask_bgimag:String?,mResourceMap_Out:HashMap<String, ArrayList<MoTuPartBean>>){
        PrintlnUtils.pringLog("setBgBitmap----->" + mMoTuPartView);
        if(null!=mMoTuPartView){
            mResourceMap=mResourceMap_Out
            mMoTuPartView?.let {
                it.setBitmapResource(mask_bgimag,mResourceMap_Out,mMotuWhdth?:0,mMotuHeight?:0,object: OnHeightAndWidthBackListener {
                    override fun onHeigthAndWidthBack(height: Int, width: Int) {
                        if(height>0&&width>0){
                            val params = LinearLayout.LayoutParams(width, height)
                            val mo_tu_container=findViewById<RelativeLayout>(R.id.mo_tu_container)
                            mo_tu_container?.let {
                                it.setLayoutParams(params)
                            }
                        }
                    }
                })
            }
            initPartView(mResourceMap_Out,mask_bgimag?:"");
        }
    }
    /**
     * Rebuilds the layer stack and listOrgice from scratch. Entries whose key equals the mask
     * image string are skipped. Of the rest, only type-1 beans with a non-empty bg_img become
     * layers, each placed at its bean's centre. Because a HashMap is iterated, the stacking order
     * of parts is not the insertion order of the map.
     */
    private fun initPartView( mResourceMap: HashMap<String, ArrayList<MoTuPartBean>>,mask_bgimag: String) {
        val frameLayout_1 = findViewById<FrameLayout>(R.id.part_container);
        frameLayout_1?.removeAllViews()
        val frameLayout_2 = findViewById<FrameLayout>(R.id.part_container);
        frameLayout_2?.removeAllViews()
        listOrgice.clear()
        for (map:Map.Entry<String, ArrayList<MoTuPartBean>> in mResourceMap) {
            val key=map.key
            val value=map.value
            if(!TextUtils.equals(key,mask_bgimag)){
                for (item:MoTuPartBean in value) {
                    if(1==item?.type){

                        if (!TextUtils.isEmpty(item?.bg_img)) {
                            var imageView = PartView(this@MoTuMainActivity)
                            imageView?.let {
                                it.setBitmapInfo(item?.bg_img, item?.id, mMotuWhdth ?: 0, mMotuHeight ?: 0,item.centerX,item.centerY)
                            }
                            frameLayout_1?.addView(imageView)
                            listOrgice.add(item)
                            PrintlnUtils.pringLog("PartView(this@MoTuMainActivity)")
                        }
                    }
                }
            }
        }
    }
    /**
     * A drawable id stands for the tab: the matching label turns white and the other three turn
     * #cccccc. Any other id changes no label.
     */
    private fun setTextColorBottom(position: Int) {
        when (position) {
            R.drawable.v7_mo_tu_model -> {
                findViewById<TextView>(R.id.mo_tu_model)?.let {
                    it.setTextColor(Color.WHITE)
                }
                findViewById<TextView>(R.id.mo_tu_part)?.let {
                    it.setTextColor(Color.parseColor("#cccccc"))
                }
                findViewById<TextView>(R.id.mo_tu_merteria)?.let {
                    it.setTextColor(Color.parseColor("#cccccc"))
                }
                findViewById<TextView>(R.id.mo_tu_color)?.let {
                    it.setTextColor(Color.parseColor("#cccccc"))
                }
            }
            R.drawable.v7_mo_tu_color -> {
                findViewById<TextView>(R.id.mo_tu_model)?.let {
                    it.setTextColor(Color.parseColor("#cccccc"))
                }
                findViewById<TextView>(R.id.mo_tu_part)?.let {
                    it.setTextColor(Color.parseColor("#cccccc"))
                }
                findViewById<TextView>(R.id.mo_tu_merteria)?.let {
                    it.setTextColor(Color.parseColor("#cccccc"))
                }
                findViewById<TextView>(R.id.mo_tu_color)?.let {
                    it.setTextColor(Color.WHITE)
                }
            }
            R.drawable.v7_mo_tu_merteria -> {
                findViewById<TextView>(R.id.mo_tu_model)?.let {
                    it.setTextColor(Color.parseColor("#cccccc"))
                }
                findViewById<TextView>(R.id.mo_tu_part)?.let {
                    it.setTextColor(Color.parseColor("#cccccc"))
                }
                findViewById<TextView>(R.id.mo_tu_merteria)?.let {
                    it.setTextColor(Color.WHITE)
                }
                findViewById<TextView>(R.id.mo_tu_color)?.let {
                    it.setTextColor(Color.parseColor("#cccccc"))
                }
            }
            R.drawable.v7_mo_tu_part -> {
                findViewById<TextView>(R.id.mo_tu_model)?.let {
                    it.setTextColor(Color.parseColor("#cccccc"))
                }
                findViewById<TextView>(R.id.mo_tu_part)?.let {
                    it.setTextColor(Color.WHITE)
                }
                findViewById<TextView>(R.id.mo_tu_merteria)?.let {
                    it.setTextColor(Color.parseColor("#cccccc"))
                }
                findViewById<TextView>(R.id.mo_tu_color)?.let {
                    it.setTextColor(Color.parseColor("#cccccc"))
                }
            }
        }
    }

    /**
     * Each call starts a new transaction, which hideAllFragment then uses, so the order of these
     * two lines matters. A fragment is added to model_container on its first show and only shown
     * after that. commitAllowingStateLoss avoids the exception thrown when committing after the
     * state has been saved.
     */
    private fun showFragment(fragment: BaseFragment) {
        mFragmentTransaction = supportFragmentManager.beginTransaction()
        hideAllFragment()
        if (!fragment.isAdded) {
            mFragmentTransaction?.add(R.id.model_container, fragment)
        }
        mFragmentTransaction?.show(fragment)
        mFragmentTransaction?.commitAllowingStateLoss()
    }

    private fun hideAllFragment() {
        if (mModelfragment != null && mModelfragment!!.isAdded) {
            mFragmentTransaction?.hide(mModelfragment!!)
        }

        if (mPartFragmetn != null && mPartFragmetn!!.isAdded) {
            mFragmentTransaction?.hide(mPartFragmetn!!)
        }

        if (mMaterialFragment != null && mMaterialFragment!!.isAdded) {
            mFragmentTransaction?.hide(mMaterialFragment!!)
        }

        if (mDesignFragment != null && mDesignFragment!!.isAdded) {
            mFragmentTransaction?.hide(mDesignFragment!!)
        }

    }

    /**
     * Records that the uploaded image was used: a UserCenter/useImg request with the new picture
     * id, mImageType and ctype "1". On success it refreshes the history list of the material
     * fragment when mType is 3, otherwise that of the colour fragment. Network and server errors
     * are ignored.
     */
    private fun setHistory(picture_id:String) {

        val reqParams = ReqParams()
        val params = ReqParams.Params()
        reqParams.setParams(params)
        reqParams.controller = "UserCenter"
        reqParams.func = "useImg"

        reqParams.params.type = mImageType
        reqParams.params.picture_id= picture_id
        reqParams.params.ctype= "1"
        var json = Gson().toJson(reqParams)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val apiStores = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        val call = apiStores.getInfoMationV7ShoesBase(requestBody)

        ProxyRetrefit.getInstance().postParamsNoToast(mContext, call, BaseResponse::class.java, 10067, "1", object : StringCallBackListener<BaseResponse> {
            override fun onNetError(tag: Int, desc: String) {

            }

            override fun onSuccess(entity: BaseResponse?, result: String?) {

                if (mType == 3) {
                    mMaterialFragment?.needRefreshUserHis()
                } else {
                    mDesignFragment?.needRefreshUserHis()
                }
            }

            override fun onServerError(tag: Int, desc: String) {

            }
        })
    }

    /**
     * Uploads fileData as a UserCenter/addUserImg request and does nothing when fileData is empty.
     * On success fileData is cleared, so the same photo is not sent twice, and the user's material
     * list is refreshed. The response is parsed as a MaterialBean, and its result id, when
     * present, is passed to setHistory.
     */
    internal fun postClothesForColor() {
        if (TextUtils.isEmpty(fileData)) {
            return
        }


        val reqParams = ReqParams()
        val params = ReqParams.Params()
        reqParams.setParams(params)
        reqParams.controller = "UserCenter"
        reqParams.func = "addUserImg"

        reqParams.params.type = mImageType
        reqParams.params.file=fileData
        var json = Gson().toJson(reqParams)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val apiStores = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        val call = apiStores.getInfoMationV7ShoesBase(requestBody)

        ProxyRetrefit.getInstance().postParamsNoToast(this@MoTuMainActivity, call, MaterialBean::class.java, 10067, "1", object : StringCallBackListener<BaseResponse> {
            override fun onNetError(tag: Int, desc: String) {
             }

            override fun onSuccess(entity: BaseResponse?, result: String?) {
                fileData=""
                if (mType == 3) {
                    mMaterialFragment?.needRefreshUserMater()

                } else {
                    mDesignFragment?.needRefreshUserMater()

                }
                var response = entity as MaterialBean
                if (null != response.result && !TextUtils.isEmpty(response.result.id)) {
                    setHistory(response.result.id)
                }
            }

            override fun onServerError(tag: Int, desc: String) {

            }
        })
    }




    /**
     * Created during construction on the main thread, so its messages run on the main looper and
     * may touch views.
     */
    var mHandler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            when(msg?.what){
                100->{
                    val myView: RelativeLayout? = findViewById<RelativeLayout?>(R.id.maks_view_conati)
                    // the mask view added last in onPartClicked
                    val maskView: MoTuMaskView? = if (myView != null && myView.childCount > 0) myView.getChildAt(myView.childCount - 1) as? MoTuMaskView else null
                    // With no mask in the container there is nothing to animate, so the container
                    // is hidden and the cycle ends.
                    if (maskView == null) {
                        myView?.let {
                            it.visibility = View.GONE
                        }
                        return
                    }
                    // Two-step cycle: the first message starts the mask animation and, when that
                    // leaves isStart set, comes back after 250 ms. The next message hides the
                    // container and stops the animation, and the cycle ends there unless isStart
                    // is still true.
                    if (!maskView.isStart) {
                        maskView.startAnimMask()
                    } else {
                        myView?.let {
                            it.visibility = View.GONE
                        }
                        maskView.stopAnimolotpart()
                    }
                    if (maskView.isStart) {
                        sendEmptyMessageDelayed(100, 250)
                    } else {
                        myView?.let {
                            it.visibility = View.GONE
                        }
                    }
                }
                // Uploads only when encoded data is waiting and the channel is one of the two
                // listed ids; for any other channel the data stays in fileData and is not sent.
                1030->{
                    if (!TextUtils.isEmpty(fileData) && (!TextUtils.isEmpty(mChannelId) &&( TextUtils.equals(mChannelId , "49153")||TextUtils.equals(mChannelId , "32802")))) {
                        postClothesForColor()
                    }
                }
            }
        }
    }
    /**
     * Copies the file into memory in 1 KB chunks until read returns -1. It returns null when the
     * file is missing or an IOException occurs.
     */
    fun File2byte(filePath: String?): ByteArray? {
        var buffer: ByteArray? = null
        try {
            val file = File(filePath)
            val fis = FileInputStream(file)
            val bos = ByteArrayOutputStream()
            val b = ByteArray(1024)
            var n: Int = fis.read(b)
            while (n != -1) {
                bos.write(b, 0, n)
                n = fis.read(b)
            }
            fis.close()
            bos.close()
            buffer = bos.toByteArray()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return buffer
    }


    /**
     * Fills the brightness bar with a gradient from value 0 to value 1 at the colour's hue and
     * saturation. For example, HSV (120, 1, 0.5) gives black to (120, 1, 1).
     */
    private fun calculateBrightness(color: Int) {
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)

        hsv[2] = 0f
        val blackColor = Color.HSVToColor(hsv)

        hsv[2] = 1f
        val whiteColor = Color.HSVToColor(hsv)

        val brightnessColorGradientSeekBar = findViewById<GradientColorSeekBar>(R.id.brightness_color_progressBar)
        brightnessColorGradientSeekBar.setColorArray(intArrayOf(blackColor, whiteColor))
    }

    /**
     * Fills the saturation bar with a gradient from saturation 0 to 1 at the colour's hue and
     * value. The first stop is white only when the value is 1, and grey otherwise; for example,
     * (120, 1, 1) gives white to the full hue-120 colour.
     */
    private fun calculateSaturation(color: Int) {
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)

        hsv[1] = 0f
        val whiteColor = Color.HSVToColor(hsv)

        hsv[1] = 1f
        val colorfulColor = Color.HSVToColor(hsv)

        val saturationColorGradientSeekBar = findViewById<GradientColorSeekBar>(R.id.saturation_color_progressBar)

        saturationColorGradientSeekBar.setColorArray(intArrayOf(whiteColor, colorfulColor))
    }

    override fun setActivityPageName(): String {
        return "鞋包-魔兔"
    }
    /**
     * True only when CAMERA is already granted; it never asks for the permission itself.
     */
    private fun checkCameraPermission(): Boolean {
        val permissions: Array<String> = arrayOf(Manifest.permission.CAMERA)
        if (AndPermission.hasPermissions(this@MoTuMainActivity, permissions)) {
            LogUtils.e("----------------已授予" + permissions + "权限-----------------")
            return true
        } else {
            return false
        }
    }
}
