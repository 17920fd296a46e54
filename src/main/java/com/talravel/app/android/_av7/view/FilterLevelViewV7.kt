/*
 * Shows a filter tree (FilterKtBean.ResultBean) as up to three side-by-side list columns: second,
 * third and fourth level. setAdapterData scans the tree to decide which columns exist and fills in
 * blank parent_id values. If a history id was set, it turns that id into the
 * secondId/thirdId/fourId path, builds the second-level adapter and replays clicks to restore the
 * selection. Each column's click handler pushes the chosen key up into the parent adapters and
 * reports it to OnImteSelectedListener. getSelectedIdAndKey and getIOSData read the current
 * selection back, so setHistoryId, setLeftKeyName and both listeners should be set before
 * setAdapterData.
 */
package com.talravel.app.android._av7.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import com.talravel.app.android.R
import com.talravel.app.android._av7.adapter.FourLevelAdapterV7
import com.talravel.app.android._av7.adapter.SecondLevelAdapterV7
import com.talravel.app.android._av7.adapter.ThirdLevelAdapterV7
import com.talravel.app.android._av7.domain.FilterKtBean
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.view.BaseFilterView

class FilterLevelViewV7 : BaseFilterView {
    override fun isLevelView(): Boolean = false

    private var mFourthListView: ListView? = null
    private var secondLevelAdapter: SecondLevelAdapterV7? = null
    private var thirdLevelAdapter: ThirdLevelAdapterV7? = null
    private var fourLevelAdapter: FourLevelAdapterV7? = null
    private var mSecondListView: ListView? = null
    private var mThirdListview: ListView? = null
    /**
     * Set to true only inside setAdapterData and never reset, so a later call with a flatter tree
     * keeps an earlier true; the same holds for hasFourLevel.
     */
    private var hasThirdLevel: Boolean = false//是否有三级树状菜单
    private var hasFourLevel: Boolean = false
    private var mListener: OnImteSelectedListener? = null
    private var mInitListener: OnImteSelectedInitListener? = null
    //    数据列表
    private var valueList: List<FilterKtBean.ResultBean.ValueBean>? = null
    override fun getKey(): String = leftKey //左边列表过滤的字段

    /**
     * secondId, thirdId and fourId are filled only by setLevlId. A non-empty secondId makes
     * initAdapter preselect by key and lets onSecondListItemClicked report a programmatic click.
     */
    private var secondId = ""
    private var thirdId = ""
    private var fourId = ""
    /**
     * When non-empty, setAdapterData searches the tree for this id to restore an earlier
     * selection.
     */
    private var mHistoryId = ""

    private var mKeyName: String? = null//加横向级联的key(ios 选择器用)

    private var leftKey = ""

    val TAG = "level 2 FilterLevelViewV7" + "--->"

    private var mContext: Context? = null

    /**
     * Both constructors inflate immediately, so the three list views exist before any setter or
     * setAdapterData runs; mContext is stored because the adapters are created from it later.
     */
    constructor(context: Context, key: String) : super(context) {
        leftKey = key
        mContext = context
        initView(mContext!!)
    }

    constructor(context: Context, attrs: AttributeSet, key: String) : super(context, attrs) {
        this.leftKey = key
        this.mContext = context
        initView(mContext!!)
    }

    fun setLeftKeyName(keyName: String) {
        this.mKeyName = keyName
    }

    /**
     * The context parameter is not read; the inflater comes from the View's own context. The
     * layout is attached to this view.
     */
    private fun initView(mContext: Context) {
        val inflater = context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        inflater.inflate(R.layout.v7_item_filter_level_layout, this, true)
        mSecondListView = findViewById(R.id.secondListView)//一级
        // Taps pass b = true, which marks the click as coming from the user; initAdapter calls the
        // same handler with false.
        mSecondListView!!.setOnItemClickListener { _, _, position, _ -> onSecondListItemClicked(position, true) }
        mThirdListview = findViewById(R.id.thirdListView)//二级
        mThirdListview!!.setOnItemClickListener { _, _, position, _ -> this.onThirdListItemClicked(position) }
        mFourthListView = findViewById(R.id.fourListView)
        mFourthListView!!.setOnItemClickListener { _, _, position, _ -> this.onFourLestItemClicked(position) }
    }

    fun setHistoryId(id: String) {
        // Prefixing with "" turns the value into a string, and every "all" substring is removed.
        // So "all" becomes "" (no restore) and "12all" becomes "12".
        this.mHistoryId = ("" + id).replace("all", "")
        LogUtils.e("mHistoryId-------------->$mHistoryId")
    }

    /**
     * addPosition returns the selected fourth-level key, or an empty value when the tap cleared
     * the row. The key is fed to thirdLevelAdapter.addOnKey, whose result goes to
     * secondLevelAdapter.addOnKey, so a selection propagates up the chain of columns.
     */
    private fun onFourLestItemClicked(position: Int) {
        if (fourLevelAdapter == null) return
        val selectedFourKey = fourLevelAdapter!!.addPosition(position)
        LogUtils.e("onFourLestItemClicked--->为空吗？   = $selectedFourKey")
        // Without a third-level adapter, the fourth-level pick is recorded but nothing is
        // propagated or reported.
        if (thirdLevelAdapter == null) return

        if (!TextUtils.isEmpty(selectedFourKey)) {
            val thirdKey = thirdLevelAdapter!!.addOnKey(selectedFourKey!!)

            if (!TextUtils.isEmpty(thirdKey) && secondLevelAdapter != null) {
                secondLevelAdapter!!.addOnKey(thirdKey!!)
            }

            if (mListener != null) {
                // thirdKey fills the secondParentId slot and the fourth-level key fills
                // thirdParentId.
                mListener!!.onItemSelected(true, leftKey, fourLevelAdapter!!.getOneKeyName() ?: "", fourLevelAdapter!!.getOneKeyId().toString(), fourLevelAdapter!!.getOneKeyColumnId()
                        ?: "", thirdKey ?: "", selectedFourKey)
            }
        } else {
            // An emptied fourth-level pick clears the marks above it and reports a deselection
            // with all strings empty.
            thirdLevelAdapter?.removewOneKey()
            secondLevelAdapter?.removewOneKey()
            if (mListener != null) {
                mListener!!.onItemSelected(false, leftKey, "", "", "", "", "")
            }
        }
    }

    /**
     * A row with children only opens the next column and reports nothing. A leaf row records the
     * selection, clears the highlighted positions in the third and fourth columns, and then
     * reports it.
     */
    private fun onThirdListItemClicked(position: Int) {
        if (thirdLevelAdapter == null) return
        if (thirdLevelAdapter!!.getHasChild(position)) {

            if (hasFourLevel) {
                findViewById<View>(R.id.fourListView).visibility = View.VISIBLE
            }

            if (thirdLevelAdapter != null) {
                thirdLevelAdapter!!.addPosition(position)
                upDateFourLevel(thirdLevelAdapter!!.getChildBeanList(position), thirdLevelAdapter!!.getCurrentId(position) ?: "", thirdLevelAdapter!!.getCurrentIdName(position) ?: "")

            }
        } else {
            if (hasFourLevel) {
                findViewById<View>(R.id.fourListView).visibility = View.INVISIBLE
            }

            if (thirdLevelAdapter != null) {

                // addOnKey(position) returns the key to push to the second level; an empty result
                // means the row was deselected.
                val selectedThirdKey = thirdLevelAdapter!!.addOnKey(position)
                thirdLevelAdapter!!.removerPosition()
                if (fourLevelAdapter != null) {
                    fourLevelAdapter!!.removerPosition()
                }
                if (!TextUtils.isEmpty(selectedThirdKey)) {
                    if (secondLevelAdapter != null) {
                        secondLevelAdapter!!.addOnKey(selectedThirdKey!!)
                    }

                    // thirdParentId is "" because no fourth-level item is part of this selection.
                    if (mListener != null) {
                        mListener!!.onItemSelected(true, leftKey, thirdLevelAdapter!!.getOneKeyName() ?: "",
                                thirdLevelAdapter!!.getOnekeyId() ?: "", thirdLevelAdapter!!.getOneKeyCoulumn() ?: "", selectedThirdKey ?: "", "")
                    }
                } else {
                    if (secondLevelAdapter != null) {
                        secondLevelAdapter!!.removewOneKey()
                    }
                    if (mListener != null) {
                        mListener!!.onItemSelected(false, leftKey, "", "", "", "", "")
                    }
                }
            }
        }
    }

    /**
     * getHasChild is read through a safe call, so a missing adapter gives null, which is handled
     * like a row without children.
     */
    private fun onSecondListItemClicked(position: Int, b: Boolean) {
        val hasThirdFour = secondLevelAdapter?.getHasChild(position)
        if (hasThirdFour != true) {
            if (hasThirdLevel) {
                mThirdListview!!.visibility = View.VISIBLE//如果没有第三级 就不改变第三级的状态
            }
            if (hasFourLevel) {

                mFourthListView!!.visibility = View.INVISIBLE
            }

        }

        LogUtils.e("onSecondListItemClicked--->$hasThirdFour")
        if (hasThirdFour != true){
            LogUtils.e("onSecondListItemClicked--->没有三级   $hasThirdFour")
            // Runs after the visibility changes above, so for a leaf row the third and fourth
            // columns end up INVISIBLE.
            hideThirdAndFourLevel()
            // The initial programmatic click from initAdapter (b = false) with no stored secondId
            // skips selection and reporting. A user tap or a restored history always goes through.
            if (secondLevelAdapter != null && (!TextUtils.isEmpty(secondId) || b)) { //原来就有点击，就填上id  或者你是手点点击的
                secondLevelAdapter!!.addPosition(position, "", false)
                // addOnOneKey returns true when the row is now selected and false when the tap
                // cleared it. On true, getOneKeyId is passed as both id and columnId.
                val mid = secondLevelAdapter!!.addOnOneKey(secondLevelAdapter!!.getCurrentOneKey(position) ?: "")
                if (mListener != null) {
                    if (mid) {
                        if (mListener != null) {
                            mListener!!.onItemSelected(true, leftKey, secondLevelAdapter!!.getOneKeyName() ?: ""
                                    , secondLevelAdapter!!.getOneKeyId() ?: "", secondLevelAdapter!!.getOneKeyId() ?: "", "", "")
                        }
                    } else {
                        if (mListener != null) {
                            mListener!!.onItemSelected(false, leftKey, "", "", "", "", "")
                        }
                    }
                }
            }

            // A leaf in the second level replaces any deeper choice, so the third-level key and
            // fourth-level position are cleared.
            if (thirdLevelAdapter != null) {
                thirdLevelAdapter!!.removewOneKey()
            }
            if (fourLevelAdapter != null) {
                fourLevelAdapter!!.removerPosition()
            }



        } else {
            // A row with children only gets its position marked; the third and fourth columns are
            // rebuilt from valueList[position], which requires setAdapterData to have run.
            secondLevelAdapter!!.addPosition(position, "", false)

            LogUtils.e("onSecondListItemClicked--->有三级  $hasThirdFour")
            upDateThirdAndFourLevel(valueList!!, position)
        }
    }

    //更新第三，四级树状菜单
    private fun upDateThirdAndFourLevel(valueList: List<FilterKtBean.ResultBean.ValueBean>?, position: Int) {
        // The child list is changed in place. A "全部" row is inserted at index 0 unless the first
        // child already has that name, so repeated calls add it only once. The inserted row
        // carries the parent's id as id and parent_id, and the parent's name as realName.
        if (valueList == null || valueList.isEmpty()) {
            return
        }
        val secondLevelBean = valueList[position]
        val secondBeanlist = secondLevelBean.child
        if (secondBeanlist == null || secondBeanlist.isEmpty()) {
            hideThirdAndFourLevel()
        } else {
            if (hasThirdLevel) {
                findViewById<View>(R.id.thirdListView).visibility = View.VISIBLE
            }
            if (hasFourLevel) {
                findViewById<View>(R.id.fourListView).visibility = View.VISIBLE
            }

            if (thirdLevelAdapter != null) {
                if (secondBeanlist[0].name != "全部") {
                    val sencondChild = FilterKtBean.ResultBean.ValueBean.SecondChild()
                    sencondChild.id = secondLevelBean.id
                    sencondChild.parent_id = secondLevelBean.id
                    sencondChild.name = "全部"
                    sencondChild.realName = secondLevelBean.name
                    secondBeanlist.add(0, sencondChild)
                }
                thirdLevelAdapter!!.refreshData(secondBeanlist)
            } else {
                if (secondBeanlist[0].name != "全部") { //有些给了全部，有些没给全部
                    val sencondChild = FilterKtBean.ResultBean.ValueBean.SecondChild()
                    sencondChild.id = secondLevelBean.id
                    sencondChild.parent_id = secondLevelBean.id
                    sencondChild.name = "全部"
                    sencondChild.realName = secondLevelBean.name
                    secondBeanlist.add(0, sencondChild)
                }
                thirdLevelAdapter = ThirdLevelAdapterV7(mContext!!, secondBeanlist)
                // Only the first build of the third-level adapter applies thirdId or defaults to
                // row 0; later calls only refresh the data.
                if (!TextUtils.isEmpty(thirdId)) {
                    thirdLevelAdapter!!.addOnKey(thirdId)
                } else {
                    thirdLevelAdapter!!.addPosition(0)
                }
                mThirdListview!!.adapter = thirdLevelAdapter
            }
            // Index 1 is the first row after the "全部" row. For example, children [A, B] become
            // [全部, A, B], and the fourth column shows A's children.
            if (thirdLevelAdapter != null && secondBeanlist.size > 1) {
                val thirdLevelBean = secondBeanlist[1]
                upDateFourLevel(thirdLevelBean.child, thirdLevelBean.id, thirdLevelBean.name)
            } else {
                // Only the "全部" row: no real child, so the fourth list is hidden.
                upDateFourLevel(null, "", "")
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps each column's width, so the layout does not shift when
     * levels are hidden.
     */
    private fun hideThirdAndFourLevel() {
        if (hasThirdLevel) {
            findViewById<View>(R.id.thirdListView).visibility = View.INVISIBLE
        }
        if (hasFourLevel) {
            findViewById<View>(R.id.fourListView).visibility = View.INVISIBLE
        }
    }

    //更新第四级树状菜单
    private fun upDateFourLevel(fourchild: ArrayList<FilterKtBean.ResultBean.ValueBean.SecondChild.thirdChild>?, id: String, realName: String) {
        // With no children, the fourth column is hidden but its adapter keeps its previous rows.
        if (fourchild == null || fourchild.isEmpty()) {
            if (hasFourLevel) {
                findViewById<View>(R.id.fourListView).visibility = View.INVISIBLE
            }
            return
        }
        if (hasFourLevel) {
            findViewById<View>(R.id.fourListView).visibility = View.VISIBLE
        }
        if (fourchild[0].name != "全部") {
            val threeChild = FilterKtBean.ResultBean.ValueBean.SecondChild.thirdChild()
            threeChild.id = id
            threeChild.parent_id = id
            threeChild.name = "全部"
            threeChild.realName = realName
            fourchild.add(0, threeChild)
        }
        // fourId is applied only when the fourth-level adapter is first created, so a stored
        // fourth-level id is restored just once.
        if (fourLevelAdapter != null) {
            fourLevelAdapter!!.refreshData(fourchild)
        } else {
            fourLevelAdapter = FourLevelAdapterV7(mContext!!, fourchild)
            if (!TextUtils.isEmpty(fourId)) {
                fourLevelAdapter!!.addOneKey(fourId)
            }
            findViewById<ListView>(R.id.fourListView).adapter = fourLevelAdapter
        }
    }

    /**
     * The order of steps matters. The level flags are set before visibility, history is resolved
     * before initAdapter reads secondId, and keys are re-applied after the replayed clicks.
     */
    fun setAdapterData(bean: FilterKtBean.ResultBean) {

        val list = bean.value
        if (list == null || list.size < 1) {
            LogUtils.e("${TAG}数据   为空！")
        } else {
            // Once any grandchild exists, both flags are true, so the labeled break ends the whole
            // scan.
            outer@ for (v in list) {
                if (v.child != null && v.child!!.size > 0) {
                    hasThirdLevel = true
                    for (s in v.child!!) {
                        if (s.child != null && s.child!!.size > 0) {
                            hasFourLevel = true
                            break@outer
                        }
                    }
                }
            }
            // A blank parent_id is filled from the enclosing item's id. Third-level items are
            // filled only under second-level items whose own parent_id was blank.
            for (one in list) {
                if (one.child != null && one.child!!.size > 0) {
                    for (two in one.child!!) {
                        if (TextUtils.isEmpty(two.parent_id)) {
                            two.parent_id = one.id
                            if (two.child != null && two.child!!.size > 0) {
                                for (three in two.child!!) {
                                    if (TextUtils.isEmpty(three.parent_id)) {
                                        three.parent_id = two.id
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (!hasThirdLevel) {
                mThirdListview!!.visibility = View.GONE
            } else {
                mThirdListview!!.visibility = View.VISIBLE
            }
            if (!hasFourLevel) {
                mFourthListView!!.visibility = View.GONE
                // Without a fourth column, the third column gets width 0 and weight 2, so its
                // width comes from the layout weights.
                val param = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2f)
                mThirdListview!!.layoutParams = param
            } else {
                mFourthListView!!.visibility = View.VISIBLE
            }

            valueList = bean.value
            if (!TextUtils.isEmpty(mHistoryId)) {
                setLevelCondition(bean.value, mHistoryId)
            }
            initAdapter(bean.value)

            // -1 means secondId was not found, and 0 was already handled by initAdapter's call.
            // Any other row gets a replayed click, which runs onSecondListItemClicked with b =
            // true.
            if (!TextUtils.isEmpty(secondId)) {
                val position = secondLevelAdapter!!.getInitPosition(secondId)
                if (position != -1 && position != 0) {
                    mSecondListView!!.performItemClick(mSecondListView, position, position.toLong())
                }
            }

            // getOnekey gives -1 when no third-level row is selected; otherwise that row's click
            // is replayed.
            if (thirdLevelAdapter != null) {
                val onekey = thirdLevelAdapter!!.getOnekey()
                if (onekey != -1) {
                    mThirdListview!!.performItemClick(mThirdListview, onekey, 1)
                }
            }
            // The replayed clicks can change the marks, so the stored ids are applied again last.
            if (!TextUtils.isEmpty(secondId)) {
                if (secondLevelAdapter != null) {
                    LogUtils.e("secondLevelAdapter--->$secondId")
                    secondLevelAdapter!!.addOnKey(secondId)
                }
            }
            if (!TextUtils.isEmpty(thirdId)) {
                if (thirdLevelAdapter != null) {
                    thirdLevelAdapter!!.addOnKey(thirdId)
                }
            }
        }
    }

    /**
     * Builds a "top+second+third" path, repeating the deepest matched id for missing levels. A
     * top-level match "5" gives "5+5+5"; a second-level "7" under "5" gives "5+7+7".
     */
    private fun setLevelCondition(value: ArrayList<FilterKtBean.ResultBean.ValueBean>?, mHistoryId: String) {
        if (value == null || value.isEmpty()) return
        for (aValue in value) {
            if (("" + aValue.id) == mHistoryId) {
                setLevlId(aValue.id + "+" + aValue.id + "+" + aValue.id)
                if (mInitListener != null) {
                    mInitListener!!.onItemLoadGetName(aValue.name, aValue.id)
                }
                // Each break leaves only its own loop. After a second- or third-level match, the
                // scan goes on over later items, and any later match calls setLevlId and the init
                // listener again.
                break
            } else {
                val child = aValue.child
                if (child != null && child.size > 0) {
                    for (secondChild in child) {
                        if (secondChild.id == mHistoryId) {
                            setLevlId(aValue.id + "+" + secondChild.id + "+" + secondChild.id)
                            if (mInitListener != null) {
                                mInitListener!!.onItemLoadGetName(secondChild.name, secondChild.id)
                            }
                            break
                        } else if (secondChild.child != null && secondChild.child!!.size > 0) {
                            for (thirdChild in secondChild.child!!) {
                                if (thirdChild.id == mHistoryId) {
                                    setLevlId(aValue.id + "+" + secondChild.id + "+" + thirdChild.id)
                                    if (mInitListener != null) {
                                        mInitListener!!.onItemLoadGetName(thirdChild.name, thirdChild.id)
                                    }
                                    break
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Public, so a path can also be set directly before setAdapterData.
     */
    fun setLevlId(ids: String) {
        LogUtils.e("ids------>$ids")
        if (!TextUtils.isEmpty(ids)) {
            // Splits on a literal "+"; dropLastWhile removes trailing empty parts, so "5+7+"
            // yields two parts.
            val strings = ids.split("\\+".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // A short path throws at the first missing index; the exception is swallowed, so
            // earlier fields keep their new values and later ones keep their old values. For
            // example, "5+7" sets secondId and thirdId and leaves fourId unchanged.
            try {
                secondId = strings[0]
                thirdId = strings[1]
                fourId = strings[2]
            } catch (e: Exception) {
            }

        }
        LogUtils.e("ids------>   $secondId   $thirdId   $fourId")
    }

    /**
     * A new second-level adapter is created on every call. It selects by secondId or defaults to
     * row 0, and the level-0 click logic always runs for position 0; setAdapterData then replays
     * the stored row.
     */
    private fun initAdapter(value: MutableList<FilterKtBean.ResultBean.ValueBean>) {
        secondLevelAdapter = SecondLevelAdapterV7(mContext!!, value)
        if (!TextUtils.isEmpty(secondId)) {
            LogUtils.e("secondLevelAdapter--->$secondId")
            secondLevelAdapter!!.addOnKey(secondId)
        } else {
            secondLevelAdapter!!.addPosition(0, "", false)
        }
        mSecondListView!!.adapter = secondLevelAdapter
        onSecondListItemClicked(0, false)

    }

    fun setOnImteSelectedInitListener(listener: OnImteSelectedInitListener) {
        this.mInitListener = listener
    }

    fun setOnItemSelectedListener(listener: OnImteSelectedListener) {
        this.mListener = listener
    }

    /**
     * Clears the marks in all three adapters but leaves secondId, thirdId, fourId and column
     * visibility as they are.
     */
    override fun cleanHistoryFilter() {
        thirdLevelAdapter?.removewOneKey()
        secondLevelAdapter?.cleanOnkey()
        fourLevelAdapter?.removerPosition()
    }


    /**
     * Returns "leftKey-id" for the deepest non-empty selection, checking fourth, then third, then
     * second, and returns "" when none exists. For example, with leftKey "area", an empty fourth
     * level and a third-level key "12", the result is "area-12".
     */
    override fun getSelectedIdAndKey(): String {
        if (fourLevelAdapter != null) {
            if (!TextUtils.isEmpty(fourLevelAdapter!!.getOneKeyId())) {

                return "$leftKey-${fourLevelAdapter!!.getOneKeyId()}"
            } else if (thirdLevelAdapter != null) {
                val finalOnekey = thirdLevelAdapter!!.getFinalOnekey()
                if (!TextUtils.isEmpty(finalOnekey)) {
                    return "$leftKey-$finalOnekey"
                } else
                    return if (secondLevelAdapter != null) {
                        val finalId = secondLevelAdapter!!.getFinalId()
                        if (!TextUtils.isEmpty(finalId)) {
                            "$leftKey-$finalId"
                        } else ""
                    } else ""
            } else {
                return if (secondLevelAdapter != null) {
                    val finalId = secondLevelAdapter!!.getFinalId()
                    if (!TextUtils.isEmpty(finalId)) {
                        "$leftKey-$finalId"
                    } else ""
                } else ""
            }
        } else if (thirdLevelAdapter != null) {
            val finalOnekey = thirdLevelAdapter!!.getFinalOnekey()
            if (!TextUtils.isEmpty(finalOnekey)) {

                return "$leftKey-$finalOnekey"
            } else
                return if (secondLevelAdapter != null) {
                    val finalId = secondLevelAdapter!!.getFinalId()
                    if (!TextUtils.isEmpty(finalId)) {
                        "$leftKey-$finalId"
                    } else ""
                } else ""
        } else {
            return if (secondLevelAdapter != null) {
                val finalId = secondLevelAdapter!!.getFinalId()
                if (!TextUtils.isEmpty(finalId)) {
                    "$leftKey-$finalId"
                } else ""
            } else ""
        }
    }

    /**
     * Builds a list of single-entry maps in level order. The second-level entry is preceded by a
     * {leftKey: mKeyName} header only when both are non-empty and a second-level selection exists.
     */
    override fun getIOSData(): ArrayList<LinkedHashMap<String, String>> {
        val list = ArrayList<LinkedHashMap<String, String>>()

        if (secondLevelAdapter != null) {
            val finalId = secondLevelAdapter?.getFinalId()
            val oneKeyName = secondLevelAdapter?.getOneKeyName()
            if (!TextUtils.isEmpty(finalId) && !TextUtils.isEmpty(oneKeyName)) {
                if (!TextUtils.isEmpty(leftKey) && !TextUtils.isEmpty(mKeyName)) {
                    val mesHost = LinkedHashMap<String, String>()
                    mesHost[leftKey] = mKeyName!!
                    list.add(mesHost)
                }
                val mesHost = LinkedHashMap<String, String>()
                mesHost[finalId!!] = oneKeyName!!
                list.add(mesHost)
            }
        }

        if (thirdLevelAdapter != null) {
            val finalOnekey = thirdLevelAdapter?.getFinalOnekey()
            val oneKeyNameAll = thirdLevelAdapter?.getOneKeyNameAll()
            LogUtils.e("thirdLevelAdapter--->$finalOnekey   $oneKeyNameAll")
            if (!TextUtils.isEmpty(finalOnekey) && !TextUtils.isEmpty(oneKeyNameAll)) {
                val mesHost = LinkedHashMap<String, String>()
                // A selected "全部" row is keyed "all" instead of by its id; the fourth level below
                // does the same.
                if (TextUtils.equals(oneKeyNameAll, "全部")) {
                    mesHost["all"] = oneKeyNameAll!!
                } else {
                    mesHost[finalOnekey!!] = oneKeyNameAll!!
                }
                list.add(mesHost)
            } else {
                // "[NONE]" marks an existing level with no selection, and is added only after an
                // earlier entry. The fourth-level check below also tests hasThirdLevel.
                if (hasThirdLevel && !list.isEmpty()) {
                    val mesHost = LinkedHashMap<String, String>()
                    mesHost["[NONE]"] = "[NONE]"
                    list.add(mesHost)
                }
            }
        }


        if (fourLevelAdapter != null) {
            LogUtils.e("fourLevelAdapter--->" + fourLevelAdapter!!.getOneKeyId() + "   " + fourLevelAdapter!!.getOneKeyName())
            if (!TextUtils.isEmpty(fourLevelAdapter!!.getOneKeyId())) {
                if (!TextUtils.isEmpty(fourLevelAdapter!!.getOneKeyName())) {
                    if (TextUtils.equals(fourLevelAdapter!!.getOneKeyName(), "全部")) {
                        val mesHost = LinkedHashMap<String, String>()
                        mesHost["all"] = fourLevelAdapter!!.getOneKeyName()!!
                        list.add(mesHost)
                    } else {
                        val mesHost = LinkedHashMap<String, String>()
                        mesHost[fourLevelAdapter!!.getOneKeyId()!!] = fourLevelAdapter!!.getOneKeyName()!!
                        list.add(mesHost)
                    }
                } else {
                    if (hasThirdLevel && !list.isEmpty()) {
                        val mesHost = LinkedHashMap<String, String>()
                        mesHost["[NONE]"] = "[NONE]"
                        list.add(mesHost)
                    }
                }
            } else {
                if (hasThirdLevel && !list.isEmpty()) {
                    val mesHost = LinkedHashMap<String, String>()
                    mesHost["[NONE]"] = "[NONE]"
                    list.add(mesHost)
                }
            }
        }
        return list


    }

    /**
     * Called from setLevelCondition with the name and id of the item that matched the history id.
     */
    interface OnImteSelectedInitListener {
        fun onItemLoadGetName(name: String, id: String)
    }

    /**
     * When selected is false, every other string is passed as "".
     */
    interface OnImteSelectedListener {
        /**
         * @param selected       选择或取消选择
         * @param key            左边列表过滤的字段
         * @param name           选中项的名字
         * @param id             选中项的id
         * @param columnId       选中项的columnId
         * @param secondParentId 第三级返回的key
         * @param thirdParentId  第四级返回的key（仅选中第四级时）
         */
        fun onItemSelected(selected: Boolean, key: String, name: String, id: String, columnId: String, secondParentId: String, thirdParentId: String)
    }
}
