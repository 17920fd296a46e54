/*
 * Shows a full-width, focusable popup with one flat list of strings grouped by letter under sticky
 * headers. A side index bar jumps to a letter's group, and a keyword search swaps the list for the
 * matching entries. setDataList flattens the grouped beans into mdataList and records where each
 * letter's group starts in realPosition. The side bar reads realPosition to scroll, and the search
 * filters mdataList, so both do nothing useful until setDataList has run with data. The search
 * action, the cancel control and the no-match case switch which of the normal and search
 * containers is visible.
 */
package com.talravel.app.android.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.adapter.BloggerFilterSpeciaAdapterV7
import com.talravel.app.android._av7.adapter.FilterRightTitleStringAdapterV7
import com.talravel.app.android._av7.view.SidebarV7
import com.talravel.app.android._av7.view.sticky.GroupListener
import com.talravel.app.android._av7.view.sticky.StickyDecoration
import com.talravel.app.android.entity.BloggerFilterAttrBean
import com.talravel.app.android.utils.KeyboardUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils

import java.util.ArrayList
import java.util.HashMap

class BloggerTypeThreeFilterPopupWindow : PopupWindow {
    private var mContext: Context? = null
    private var mTypeOneRecycler: RecyclerView? = null
    /**
     * Flattened copy of every displayed entry, which the search filters. It is refilled only when
     * setDataList produces a non-empty result.
     */
    private val mdataList = ArrayList<String>()
    private var mList_key = ""
    private var parentKey = ""
    private var optyionSelListener: OnOptionSelectedListener? = null
    private var mIsPictures: Boolean? = false
    private var mSideBar: SidebarV7? = null
    /**
     * Maps an upper-cased, trimmed letter to the index in the flattened list where that letter's
     * group begins. For example, group A with 3 entries and group B with 2 give A->0 and B->3. It
     * is cleared and refilled on each setDataList call that produces entries.
     */
    var realPosition = HashMap<String, Int>()
    private var mSearchText: EditText? = null
    private var mSeachListView: ListView? = null
    private var mSeachListViewContainer: LinearLayout? = null
    private var searchAdapter: FilterRightTitleStringAdapterV7? = null
    private var mNormalContaier: LinearLayout? = null
    private var cancleSearch: TextView? = null
    /**
     * Decoration currently attached to the recycler. The next setDataList removes it before adding
     * a new one, so sticky headers do not stack up over repeated calls.
     */
    private var mDecoration: RecyclerView.ItemDecoration? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView(context)
    }

    private fun initView(context: Context) {
        mContext = context
        val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater
            .inflate(R.layout.v7_4_4_blogger_type_three_popup_view, null)
        contentView = view
        // Focusable so the search field can take keyboard input, while touches outside the popup
        // are not used to dismiss it.
        isFocusable = true
        isOutsideTouchable = false
        setBackgroundDrawable(BitmapDrawable())
        width = ViewGroup.LayoutParams.MATCH_PARENT
        // Applies the width and flags just set to the popup in case it is already showing.
        update()
        mTypeOneRecycler =
            view.findViewById<View>(R.id.recycler_view) as RecyclerView?

        mSideBar = view.findViewById<View>(R.id.specia_side_bar_v7) as SidebarV7?
        mSearchText = view.findViewById<View>(R.id.filter_search) as EditText?
        mSeachListView = view.findViewById<View>(R.id.serarch_list) as ListView?
        mSeachListViewContainer =
            view.findViewById<View>(R.id.serarch_list_conteiner) as LinearLayout?
        mNormalContaier = view.findViewById<View>(R.id.nor_container) as LinearLayout?
        cancleSearch = view.findViewById<View>(R.id.cancle_search) as TextView?
        if (cancleSearch != null) {
            // Returns to the normal list: shows its container, hides the search list, clears the
            // typed text and hides this control. INVISIBLE keeps its layout space.
            cancleSearch!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mNormalContaier?.visibility = View.VISIBLE
                    mSeachListView?.visibility = View.GONE
                    mSeachListViewContainer?.visibility = View.GONE
                    mSearchText?.setText("")
                    cancleSearch?.visibility = View.INVISIBLE
                }
            })

        }
        if (mSearchText != null) {
            mSearchText!!.setOnEditorActionListener(object :
                TextView.OnEditorActionListener {
                // Only the keyboard search action is consumed; other actions return false so
                // default handling continues. Blank input after trimming shows a toast. A
                // non-blank keyword with no loaded data does nothing, leaving the normal list in
                // place.
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        val keyWords = mSearchText?.text.toString().trim();
                        if (!TextUtils.isEmpty(keyWords)) {
                            if (!mdataList.isEmpty()) {
                                mNormalContaier?.visibility = View.GONE
                                mSeachListView?.visibility = View.VISIBLE
                                mSeachListViewContainer?.visibility = View.VISIBLE

                                setSeachListData(mdataList, keyWords)
                                KeyboardUtils.hideSoftInput(mSeachListView)

                            }
                        } else {
                            ToastUtils.showShort("请输入搜索的关键字")
                        }
                        return true;
                    }
                    return false;
                }
            })
        }
        if (mSideBar != null) {
            // Looks up the touched letter in realPosition and ignores letters that have no group.
            // The -1 default plus the >= 0 check keep a missing value from scrolling the list.
            mSideBar!!.setOnTouchTextListener(object : SidebarV7.OnTouchTextPositionChangedListener {
                override fun onTouchTextPositionChanged(bText: String?) {
                    PrintlnUtils.pringLog("realPosition--->01*" + bText + "*" + "   ")
                    if (realPosition != null && realPosition.containsKey(bText)) {
                        val intValue = realPosition.get(bText) ?: -1
                        PrintlnUtils.pringLog("realPosition--->03  " + bText + "  " + intValue)
                        if (intValue >= 0) {
                            mTypeOneRecycler?.scrollToPosition(intValue)
                        }
                    }
                }
            })
        }
    }

    /**
     * Keeps non-empty entries that contain the keyword, ignoring case and preserving order; for
     * example "ab" matches both "Abc" and "cab". With no match it restores the normal view and
     * shows a toast. With matches it creates the adapter once and passes later results to
     * upDataList. If construction throws, searchAdapter stays null and the next search tries
     * again.
     */
    private fun setSeachListData(mdataList: ArrayList<String>, keyWords: String) {
        val seachList = ArrayList<String>()
        for (input in mdataList) {
            if (!TextUtils.isEmpty(input) && input.toLowerCase()
                    .contains(keyWords.toLowerCase())
            ) {
                seachList.add(input)
            }
        }
        if (seachList.isEmpty()) {
            mNormalContaier?.visibility = View.VISIBLE
            mSeachListView?.visibility = View.GONE
            mSeachListViewContainer?.visibility = View.GONE
            ToastUtils.showShort("没有搜索到相关内容!")
        } else {
            cancleSearch?.visibility = View.VISIBLE
            if (searchAdapter == null) {
                try {
                    searchAdapter = FilterRightTitleStringAdapterV7(mContext!!, seachList)
                    mSeachListView?.adapter = searchAdapter
                } catch (e: Exception) {
                }
            } else {
                searchAdapter?.upDataList(seachList)
            }
        }
    }

    /**
     * Groups whose child list is null or empty are skipped entirely. Groups with an empty letter
     * still add their entries but get no realPosition key, so the side bar cannot jump to them.
     * The method returns early on an empty input list or a missing context. If the flattened
     * result is empty, the old data, positions and decoration stay in place.
     */
    fun setDataList(
        list: ArrayList<BloggerFilterAttrBean.ResultBean.ChildBean>,
        name: String?,
        list_key: String?
    ) {
        if (list.isEmpty() || mContext == null) {
            return
        }
        var retList: java.util.ArrayList<String>? = ArrayList()
        val newPositions = HashMap<String, Int>()

        for (menu in list) {
            val key = menu.letter
            val mChilds = menu.list
            if (mChilds != null && !mChilds.isEmpty()
            ) {
                if (!TextUtils.isEmpty(key)) {
                    // The list size before this group's entries are appended is the index of the
                    // group's first entry.
                    newPositions.put(key.toUpperCase().trim(), retList!!.size);
                    PrintlnUtils.pringLog("realPosition--->#" + key.toUpperCase() + "#" + "  " + retList!!.size)
                    // Entries under the "#" letter get a marker prefix
                    if (TextUtils.equals("#", key) || TextUtils.equals("#", key)) {
                        val temp = ArrayList<String>()
                        for (sub in menu.list) {
                            // menu.list is replaced in place with prefixed copies, so the caller's
                            // beans are changed and another call on the same beans prefixes them
                            // again. Because each prefixed entry starts with "#", its sticky
                            // header is "#".
                            temp.add("#*#33" + sub)
                        }
                        if (!temp.isEmpty()) {
                            menu.list.clear()
                            menu.list.addAll(temp)
                        }

                    }
                }
                retList!!.addAll(menu.list)
            }
        }
        if (retList != null && retList!!.isNotEmpty()) {
            mdataList?.clear()
            mdataList?.addAll(retList!!)
            realPosition.clear()
            realPosition.putAll(newPositions)
            // A new vertical layout manager is installed on every call that has data.
            val layoutManager = LinearLayoutManager(mContext)
            layoutManager.orientation = RecyclerView.VERTICAL
            mTypeOneRecycler?.layoutManager = layoutManager
            val recyclerAdapter = BloggerFilterSpeciaAdapterV7(R.layout.v7_4_4_item_blogger_, retList!!)
            val decoration =
                StickyDecoration.Builder.init(object : GroupListener {
                    // The header is the entry's first character upper-cased; for example "apple"
                    // gives "A", and "$" is replaced by a fixed label. Any exception, such as an
                    // out-of-range position or an empty entry, yields "". The lookup reads this
                    // call's retList, the same list the adapter shows.
                    override fun getGroupName(position: Int): String {
                        return try {
                            var groupText = if (retList != null) retList!![position]?.substring(0, 1) ?: "" else ""
                            if (TextUtils.equals(groupText, "$")) {
                                groupText = "热门"
                            }
                            groupText.toUpperCase()
                        } catch (e: Exception) {
                            ""
                        }
                    }

                })
                    .setGroupBackground(mContext!!.resources.getColor(R.color.white))
                    .setGroupHeight(SizeUtils.dp2px(35f)).setDivideColor(Color.parseColor("#fff0f2f4"))
                    .setDivideHeight(SizeUtils.dp2px(0.5f)).setGroupTextColor(Color.BLACK)
                    .setGroupTextBold(Typeface.BOLD)
                    .setGroupTextSize(SizeUtils.sp2px(15f)).setTextSideMargin(SizeUtils.dp2px(10f))
                    .isAlignLeft(true)
                    .build()
            // The previous decoration has to be removed first, or the old and new headers would
            // both draw.
            mDecoration?.let { mTypeOneRecycler?.removeItemDecoration(it) }
            mTypeOneRecycler?.addItemDecoration(decoration)
            mDecoration = decoration
            mTypeOneRecycler?.adapter = recyclerAdapter
        }
    }

    fun setOnOptionSelectedListener(ll: OnOptionSelectedListener) {
        optyionSelListener = ll
    }

    fun setIsPicture(mIsPicture: Boolean?) {
        mIsPictures = mIsPicture
    }

    /**
     * Binds each ChildBean's tag_name to R.id.name. A null item or null tag_name shows the text
     * "null", because Kotlin's toString on null returns "null".
     */
    class TypeOneAdapter(resId: Int, dataList: java.util.ArrayList<BloggerFilterAttrBean.ResultBean.ChildBean>) :
        BaseQuickAdapter<BloggerFilterAttrBean.ResultBean.ChildBean, BaseViewHolder>(
            resId,
            dataList
        ) {

        override fun convert(helper: BaseViewHolder?, item: BloggerFilterAttrBean.ResultBean.ChildBean?) {
            helper?.setText(R.id.name, item?.tag_name.toString() + "")
        }

    }


    /**
     * Callback stored by setOnOptionSelectedListener. It takes a name, an id, a key and a nullable
     * Boolean of the same type as the flag kept by setIsPicture.
     */
    interface OnOptionSelectedListener {
        fun onOptionSelected(
            name: String,
            id: String,
            key: String,
            mIsPictures: Boolean?
        )
    }
}
