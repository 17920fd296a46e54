/*
 * Shows a popup with a year wheel, a month wheel and a CalendarView, keeps the three in step, and
 * reports tapped days. Moving either wheel scrolls the calendar to the wheels' year and month
 * through scroollToRelaPosition. When the calendar itself moves, onDataRefresh moves the wheels to
 * match and raises a one-shot flag, so their selection callbacks do not scroll the calendar again.
 * A tapped day goes first to onRangeDay, which pairs two taps into a range when a range listener
 * is set; otherwise it goes to the OnOptionSelectedListener. Wheel labels carry 年 or 月 suffixes,
 * while initYear, initMonth and calendar values are plain numbers, so each comparison strips the
 * suffix first.
 */
package com.talravel.app.android._av7.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.view.wheelview.adapter.ArrayWheelAdapter
import com.talravel.app.android._av7.view.wheelview.widget.WheelView
import com.talravel.app.android.view.library.CalendarView

import java.util.Calendar

/**
 * 年月筛选器
 */
class ShoesTimeFilterPopupWindow : PopupWindow {

    private lateinit var mContext: Context
    private var mViewContainer:LinearLayout ?= null
    private var optyionSelListener : OnOptionSelectedListener? = null

    private var mYearWheelView : WheelView<String>?= null
    private var mMonthView : WheelView<String>?= null

    private var mLeftKey : String = ""
    private var cacheName : String = "fitler_cache_shoes_brand"

    private var TAG : String = "ShoesTimeFilterPopupWindow"

    private var calendarView : CalendarView?= null

    private var initDate: String = ""

    /**
     * Selectable window handed to the calendar in setCalenderData, running from three to thirty
     * days after now.
     */
    private var activeStart  : Calendar ?= null
    private var activeEnd  : Calendar ?= null

    // Set when the wheel is moved programmatically, so its selection callback is skipped once
    private var hasIntecpterYear : Boolean = false
    private var hasIntecpterMonth : Boolean = false


    /**
     * On this path initYear stays empty, so no wheel is preselected and initView scrolls the
     * calendar to the current month instead.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView(context)
    }

    /**
     * Property initializers such as initYear and listYear run before this body, so the values
     * assigned here are not overwritten.
     */
    constructor(context: Context, date: String) : super(context) {
        initDate = date
        if(!TextUtils.isEmpty(initDate)){
            // For example, "2024-03-15" gives initYear "2024" and initMonth "3", because the round
            // trip through toIntOrNull drops the leading zero to match the unpadded wheel labels.
            val parts = initDate.split("-")
            if (parts.size >= 2) {
                initYear = parts[0].trim().toIntOrNull()?.toString() ?: ""
                initMonth = parts[1].trim().toIntOrNull()?.toString() ?: ""
            }
        }
        // An empty date, or a missing or unparseable part, falls back to the current year and
        // month; Calendar.MONTH is zero-based, hence the +1.
        if(TextUtils.isEmpty(initYear) || TextUtils.isEmpty(initMonth)){
            var instance = Calendar.getInstance()
            initYear = instance.get(Calendar.YEAR).toString() + ""
            initMonth = (instance.get(Calendar.MONTH) + 1).toString() + ""
        }
        initView(context)
    }

    /**
     * Range mode: the first day tapped in the calendar is the start, the second the end (swapped
     * if earlier); the pair goes to the listener as "yyyy-MM-dd" with msg -10, and the popup closes.
     */
    constructor(context: Context, listener: OnTimeChooeseclicked) : this(context, "") {
        chooeseListener = listener
        // This call comes after the one in setCalenderData, so the calendar ends up with these
        // nulls instead of the 3-to-30-day window.
        calendarView?.setEnableRange(null, null)
    }

    /**
     * Range mode for the brand page, shown at the bottom of parent at once. The range goes to the
     * cycle listener with this type; closing the popup without a range reports (-1, null, null).
     */
    constructor(context: Context, parent: View, type: Int) : this(context, "") {
        mType = type
        calendarView?.setEnableRange(null, null)
        // Runs on every dismissal; onRangeDay sets rangeReported before it dismisses, so only a
        // close without a finished range reports -1.
        setOnDismissListener {
            if (!rangeReported) cycleListener?.setTimeCycleData(-1, null, null)
        }
        // The popup is shown directly rather than through show(), so rangeStart and rangeReported
        // keep their initial null and false.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0)
    }

    companion object {
        /**
         * Default type passed to the cycle listener when no explicit type was given.
         */
        const val TYPE_TIME_DATA = 1
    }

    fun interface OnTimeChooeseclicked {
        fun onTimeChooese(msg: Int, startTime: String, endTime: String, monthList: ArrayList<String>)
    }

    interface OnCycleCallBackListener {
        fun setTimeCycleData(type: Int, dataLeft: String?, dataRight: String?)
    }

    private var chooeseListener: OnTimeChooeseclicked? = null
    private var cycleListener: OnCycleCallBackListener? = null
    private var mType = TYPE_TIME_DATA
    /**
     * First tapped day of a pending range; null while waiting for the first tap.
     */
    private var rangeStart: Calendar? = null
    /**
     * Becomes true once a range is delivered, which tells the dismiss listener not to report an
     * empty result.
     */
    private var rangeReported = false

    fun setOncallBackCycle(ll: OnCycleCallBackListener?) {
        cycleListener = ll
    }

    /** Full screen: the window covers the whole screen; otherwise it wraps its content. */
    fun setIsFullScreenModel(full: Boolean) {
        height = if (full) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
    }

    fun show(anchor: View, yOff: Int) {
        // Clears any half-picked range and the reported flag, so each showing starts a fresh pair
        // of taps.
        rangeStart = null
        rangeReported = false
        showAsDropDown(anchor, 0, yOff)
    }

    /** Takes a day "year-month-day" in range mode; returns false when no range listener is set. */
    private fun onRangeDay(date: String): Boolean {
        // Returning false lets onDataChoossed fall through to the single-date listener.
        if (chooeseListener == null && cycleListener == null) return false
        val parts = date.split("-")
        // A malformed date is consumed without effect: it neither starts a range nor reaches the
        // single-date listener.
        if (parts.size < 3) return true
        val day = Calendar.getInstance()
        // clear() zeroes the time fields, so before() compares dates only and two taps on the same
        // day are equal.
        day.clear()
        day.set(parts[0].toInt(), parts[1].toInt() - 1, parts[2].toInt())
        val start = rangeStart
        if (start == null) {
            rangeStart = day
            return true
        }
        // Taps may come in either order; when both taps are the same day, first and last are that
        // same day.
        val first = if (day.before(start)) day else start
        val last = if (day.before(start)) start else day
        val format = java.text.SimpleDateFormat("yyyy-MM-dd")
        val startTime = format.format(first.time)
        val endTime = format.format(last.time)
        val monthList = ArrayList<String>()
        // Walks month by month from the first day of first's month while not after last, so
        // 2024-01-20 to 2024-03-05 yields 2024-01, 2024-02 and 2024-03, and a one-day range yields
        // one month.
        val month = first.clone() as Calendar
        month.set(Calendar.DAY_OF_MONTH, 1)
        while (!month.after(last)) {
            monthList.add(java.text.SimpleDateFormat("yyyy-MM").format(month.time))
            month.add(Calendar.MONTH, 1)
        }
        // rangeReported must be set before dismiss(); otherwise the dismiss listener would report
        // (-1, null, null) after the real range.
        rangeStart = null
        rangeReported = true
        chooeseListener?.onTimeChooese(-10, startTime, endTime, monthList)
        cycleListener?.setTimeCycleData(mType, startTime, endTime)
        dismiss()
        return true
    }

    private fun initView(context:Context){
        mContext = context
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        var view = inflater.inflate(R.layout.v7_3_shoes_time_filter_popup_view, null)
        contentView = view
        isFocusable = true
        isOutsideTouchable = false
        setBackgroundDrawable(BitmapDrawable())
        // Starts full screen; setIsFullScreenModel can change the height afterwards.
        height = ViewGroup.LayoutParams.MATCH_PARENT
        width = ViewGroup.LayoutParams.MATCH_PARENT
        animationStyle = R.style.mypopStyle
        update()

        // The blank area around the filter content closes the popup when tapped.
        var blankClickView = view?.findViewById<View>(R.id.space_view)
        mViewContainer = view?.findViewById<LinearLayout>(R.id.filter_view_container)
        blankClickView?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
            }
        })

        mYearWheelView = view?.findViewById<View>(R.id.minute_wheelview) as WheelView<String>
        mYearWheelView?.setOnWheelItemSelectedListener(object : WheelView.OnWheelItemSelectedListener<String>{
            override fun onItemSelected(position: Int, t: String?) {
                // Swallows one callback caused by onDataRefresh moving this wheel, so the calendar
                // is not scrolled back while it is the one driving.
                if(hasIntecpterYear){
                    hasIntecpterYear = false
                    return
                }
                // Pairs the newly selected year with the month wheel's current item;
                // scroollToRelaPosition strips the 年 and 月 suffixes before scrolling.
                var curMonth = mMonthView?.getCurrentItem().toString()+""
                PrintlnUtils.pringLog("onItemSelected-->$position  $t$curMonth")
                scroollToRelaPosition(t?:"",curMonth)
            }
        })
        mMonthView = view?.findViewById<View>(R.id.second_wheelview) as WheelView<String>
        mMonthView?.setOnWheelItemSelectedListener(object : WheelView.OnWheelItemSelectedListener<String>{
            override fun onItemSelected(position: Int, t: String?) {
                // Same one-shot suppression as the year wheel, for month changes driven by the
                // calendar.
                if(hasIntecpterMonth){
                    hasIntecpterMonth = false
                    return
                }
                var curYear = mYearWheelView?.getCurrentItem().toString()+""
                PrintlnUtils.pringLog("onItemSelected-->$position    $curYear  $t")
                scroollToRelaPosition(curYear,t?:"")
            }
        })

        // Must run before the preselection loops, which search listYear and listMonth, the lists
        // this call fills.
        setWheelViewData()

        // calendarView is assigned only below, so if these selections fire the wheel listeners,
        // the calendar scroll they request does nothing yet.
        for(i in 0 until listYear.size){
            var year = listYear.get(i).replace("年","")
            if(TextUtils.equals(year,initYear)){
                mYearWheelView?.setSelection(i)
            }
        }
        for(i in 0 until listMonth.size){
            var month = listMonth.get(i).replace("月","")
            if(TextUtils.equals(month,initMonth)){
                mMonthView?.setSelection(i)
            }
        }

        calendarView = view?.findViewById<CalendarView>(R.id.calendarView)
        calendarView?.setOnDateRefreshListener(object : CalendarView.OnDateRefreshListener{
            // Receives the calendar's plain year and month; for example, "2019" matches "2019年" at
            // index 4 and "3" matches "3月" at index 2. A wheel moves only when the value is found
            // and differs, and its flag is raised just before the move.
            override fun onDataRefresh(year: String?, month: String?) {
                PrintlnUtils.pringLog("onDataRefresh 002 " + year + " " + month)
                if(!TextUtils.isEmpty(year)){
                    var yearIndex = -1
                    for(i in 0 until listYear.size){
                        var dbYear = listYear[i].replace("年","")
                        if(TextUtils.equals(year,dbYear)){
                            yearIndex = i
                            break
                        }
                    }
                    if(mYearWheelView?.selection != yearIndex && yearIndex != -1){
                        hasIntecpterYear = true
                        mYearWheelView?.selection = yearIndex
                    }
                }

                if(!TextUtils.isEmpty(month)){
                    var monthIndex = -1
                    for(i in 0 until listMonth.size){
                        var dbMonth = listMonth[i].replace("月","")
                        if(TextUtils.equals(month,dbMonth)){
                            monthIndex = i
                            break
                        }
                    }
                    if(mMonthView?.selection != monthIndex && monthIndex != -1){
                        hasIntecpterMonth = true
                        mMonthView?.selection = monthIndex
                    }
                }
            }

            override fun onDataChoossed(date: String?) {
                // Range mode consumes the tap, so the single-date listener hears taps only when
                // neither range listener is set.
                if (onRangeDay(date ?: "")) return
                if(optyionSelListener!= null){
                    optyionSelListener?.onOptionSelected(date?:"")
                }
            }
        })

        PrintlnUtils.pringLog("initINFO-->"+ initYear + "  " + initMonth)

        // Runs after the calendar listener is attached and before the initial scroll, giving the
        // calendar its initial date and selectable window first.
        setCalenderData()

        // initYear is empty only on the AttributeSet path; the date constructor always fills it.
        if(TextUtils.isEmpty(initYear)){
            var instance = Calendar.getInstance()
            scroollToRelaPosition(instance.get(Calendar.YEAR).toString() + "",(instance.get(Calendar.MONTH) + 1).toString() + "")
        }else{
            scroollToRelaPosition(initYear,initMonth)
        }
    }


    private fun scroollToRelaPosition(year:String,month:String){
        // If either part is empty there is nothing to scroll to, so the call is skipped.
        if(!TextUtils.isEmpty(year) && !TextUtils.isEmpty(month)){
            calendarView?.scrollToRealYearPosition(year.replace("年",""),month.replace("月",""))
        }

    }

    /**
     * Both wheels share one style object; each gets its own adapter and its own data list,
     * listYear or listMonth.
     */
    private fun setWheelViewData(){
        /** 创建并设置样式 */
        val style = WheelView.WheelViewStyle()
        style.selectedTextColor = Color.parseColor("#000000")
        style.textColor = Color.GRAY
        style.holoBorderColor =Color.parseColor("#C9CCCF")
        style.selectedTextSize = 16
        style.textSize = 12
        style.selectedTextBold = true
        if(mYearWheelView!= null){
            mYearWheelView!!.wheelAdapter = ArrayWheelAdapter<String>(mContext)
        }

        if(mYearWheelView!= null){
            mYearWheelView!!.skin = WheelView.Skin.Holo
        }

        if(mYearWheelView!= null){
            mYearWheelView!!.wheelData = createMinutes()
        }

        if(mYearWheelView!= null){
            mYearWheelView!!.style = style
        }

        /** 设置数据  */
        if(mMonthView!= null){
            mMonthView!!.wheelAdapter = ArrayWheelAdapter<String>(mContext)
        }

        if(mMonthView!= null){
            mMonthView!!.skin = WheelView.Skin.Holo
        }

        if(mMonthView!= null){
            mMonthView!!.wheelData = createMonths()
        }

        if(mMonthView!= null){
            mMonthView!!.style = style
        }
    }

    var listYear = arrayListOf<String>()

    /**
     * Appends labels from 2015 through the current year, capped at 2030; in 2024 that is ten
     * labels, 2015年 to 2024年. It adds to the existing list and is called once, from
     * setWheelViewData.
     */
    private fun createMinutes() : ArrayList<String>{
        var instance = Calendar.getInstance()
        var curYear = instance.get(Calendar.YEAR)
        for(i in 2015..2030){
            if(i <= curYear){
                listYear.add(i.toString()+"年")
            }
        }
        return listYear
    }

    val listMonth : ArrayList<String> = arrayListOf()
    /**
     * Appends the twelve labels 1月 to 12月; like createMinutes, it adds to the shared list and is
     * called once.
     */
    private fun createMonths() : ArrayList<String>{
        for(i in 1..12){
            listMonth.add(i.toString()+"月")
        }
        return listMonth
    }

    private fun setCalenderData(){
        activeStart = Calendar.getInstance()
        activeEnd = Calendar.getInstance()
        // Starting on January 1, for example, the window covers January 4 through January 31.
        activeStart?.add(Calendar.DATE,3)
        activeEnd?.add(Calendar.DATE,30)
        calendarView?.setInitData(initDate)
        calendarView?.setEnableRange(activeStart,activeEnd) //设置时间可选范围

    }

    fun setOnOptionSelectedListener(ll : OnOptionSelectedListener){
        optyionSelListener = ll
    }


    /**
     * Plain year and month numbers without suffix, compared against wheel labels after the 年 or 月
     * suffix is stripped.
     */
    private var initYear : String = ""
    private var initMonth : String = ""

    interface OnOptionSelectedListener{
        fun onOptionSelected(date:String)
    }


}
