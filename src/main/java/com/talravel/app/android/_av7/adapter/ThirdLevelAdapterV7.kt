/*
 * Drives a one-column filter list of SecondChild entries and tracks two separate marks on it: an
 * "opened" entry, which picks the row background, and a single-choice selected entry, which makes
 * the title bold and black. Every method that changes either mark calls notifyDataSetChanged, so
 * builderData restyles all visible rows from the current state. The lookup methods scan the list
 * for the selected id and return its index, id, name or parent_id. They fall back to -1 or an
 * empty string when nothing is selected or the id is no longer in the list.
 */
package com.talravel.app.android._av7.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.FilterKtBean
import com.talravel.app.android.base.adapter.MyCommonAdapter
import com.talravel.app.android.base.adapter.ViewHolder
import com.talravel.app.android.utils.LogUtils

/**
 * Both id lists hold at most one entry, because every method that adds to them first clears them
 * or removes the only match.
 */
class ThirdLevelAdapterV7(context: Context,list: MutableList<FilterKtBean.ResultBean.ValueBean.SecondChild>) : MyCommonAdapter<FilterKtBean.ResultBean.ValueBean.SecondChild>(context,list){
    // id of the currently opened item
    private val positionSelectedList: ArrayList<String> = ArrayList()
    private val selectedOneKeyList: ArrayList<String> = ArrayList()// 所有列表里面 的 单选元素

    override fun builderView(inflater: LayoutInflater?): Int {
        return R.layout.v7_item_filter_left_title_layout
    }

    /**
     * The two checks run in order. The second one sets text color and weight again, so the title
     * style always follows the single-choice selection, and the opened mark only decides the
     * background.
     */
    override fun builderData(viewHolder: ViewHolder?, obj: Any?, position: Int) {
        val thirdLevelBean = obj as FilterKtBean.ResultBean.ValueBean.SecondChild

        val mLeftTitleName = viewHolder?.findViewById(R.id.filter_left_title) as TextView?
        val rootView = viewHolder?.findViewById(R.id.root_view_ss) as LinearLayout?

        mLeftTitleName?.text = thirdLevelBean.name


        // The id is turned into a string so it matches what getCurrentId stored through
        // addPosition.
        if (positionSelectedList.contains(thirdLevelBean.id.toString())){
            // The open drawable shows only when the opened entry has children. An opened leaf
            // entry keeps the closed background.
            if (getHasChild(position)){
                rootView?.background = context.resources.getDrawable(R.drawable.thrid_level_open)
            }else{
                rootView?.background = context.resources.getDrawable(R.drawable.thrid_level_close)
            }
            mLeftTitleName?.setTextColor(Color.parseColor("#000000"))
            mLeftTitleName?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        }else{
            mLeftTitleName?.setTextColor(Color.parseColor("#666666"))
            rootView?.background = context.resources.getDrawable(R.drawable.thrid_level_close)
            mLeftTitleName?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        }

        // For example, an entry that is opened but not selected ends up grey and normal weight
        // over the open background.
        if (selectedOneKeyList.contains(thirdLevelBean.id)){
            mLeftTitleName?.setTextColor(Color.parseColor("#000000"))
            mLeftTitleName?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        }else{
            mLeftTitleName?.setTextColor(Color.parseColor("#666666"))
            mLeftTitleName?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        }


    }





    /**
     * Returns true only when child is non-null and has at least one element.
     */
    fun getHasChild(positon: Int) : Boolean{
        val childBeanList = list[positon].child
        return childBeanList != null && childBeanList.size > 0
    }



    /**
     * Gives an empty list instead of null when there are no children, so callers can iterate
     * without a null check.
     */
    fun getChildBeanList(position: Int): ArrayList<FilterKtBean.ResultBean.ValueBean.SecondChild.thirdChild>{
        var result = list[position].child
        return if (result!=null&&result.size>0){
            result
        }else{
            ArrayList()
        }
    }

    fun getCurrentId(position: Int) : String{
        return list[position].id.toString()
    }

    fun getCurrentIdName(position: Int) : String{
        return list[position].name.toString()
    }

    /**
     * Replaces any earlier opened id, so only one row shows the opened state at a time.
     */
    fun addPosition(position: Int){
        val thirdId = getCurrentId(position)
        positionSelectedList.clear()
        positionSelectedList.add(thirdId)
        notifyDataSetChanged()
    }

    /**
     * Clears the opened mark, so every row falls back to the closed background.
     */
    fun removerPosition(){
        positionSelectedList.clear()
        notifyDataSetChanged()
    }



    // 添加单选元素
    fun addOnKey(position: Int): String{
        // Tapping works as a toggle. With "15" selected, tapping id "15" clears the selection and
        // returns "". Tapping id "20" makes "20" the only selection and returns its parent_id.
        val  thirdLevelBean = getItem(position) as FilterKtBean.ResultBean.ValueBean.SecondChild
        val thirdId = thirdLevelBean.id
        var result = ""
        if (selectedOneKeyList.contains(thirdId)){
            selectedOneKeyList.remove(thirdId)
        }else{
            selectedOneKeyList.clear()
            selectedOneKeyList.add(thirdId)
            result = thirdLevelBean.parent_id
        }
        notifyDataSetChanged()
        return result
    }

    /**
     * Sets the selection by id without toggling. The key is stored even when no entry has it, and
     * in that case the method returns "".
     */
    fun addOnKey(key: String): String{
        LogUtils.e("ThirdLevelAdapterV7--->"+key)
        selectedOneKeyList.clear()
        selectedOneKeyList.add(key)
        notifyDataSetChanged()
        // Returns the parent_id of the first entry whose id equals the key.
        for (i in list){
            if (TextUtils.equals(i.id, key)){
                return i.parent_id
            }
        }

        return ""
    }

    // 删除单选元素
    fun removewOneKey(){
        selectedOneKeyList.clear()
        notifyDataSetChanged()
    }

    // 判断是否有选择单选数据
    fun getOnekey(): Int{
        // Returns the list index of the selected entry. It returns -1 both when nothing is
        // selected and when the stored id is not among the current entries.
        if (selectedOneKeyList.isEmpty()){
            return -1
        }else{
            list.forEachIndexed { index, thirdLevelBean ->
                if (TextUtils.equals(thirdLevelBean.id, selectedOneKeyList[0])){
                   return index
                }
            }
            return -1
        }
    }

    /**
     * Unlike getFinalOnekey, this returns the id only while some entry in the current list still
     * carries it.
     */
    fun getOnekeyId(): String{
        if (selectedOneKeyList.isEmpty()){
            return ""
        }else{
            list.forEachIndexed { index, thirdLevelBean ->
                if (TextUtils.equals(thirdLevelBean.id, selectedOneKeyList[0])){
                    return thirdLevelBean.id
                }
            }
            return ""
        }
    }

    /**
     * Returns the stored id as is, without checking it against the list.
     */
    fun getFinalOnekey(): String{
        if (selectedOneKeyList.isEmpty()){
            return ""
        }else{
            return  selectedOneKeyList[0]
        }
    }

    fun getOneKeyName(): String{
        if (selectedOneKeyList.isEmpty()){
            return ""
        }else{
            list.forEachIndexed { index, thirdLevelBean ->
                if (TextUtils.equals(thirdLevelBean.id, selectedOneKeyList[0])){
                    // When the selected entry's name is this fixed label, realName is returned in
                    // its place.
                    if (TextUtils.equals(thirdLevelBean.name,"全部")){
                        return thirdLevelBean.realName
                    }
                    return  thirdLevelBean.name
                }
            }
        }
        return ""
    }

    /**
     * Returns the selected entry's name unchanged, including the fixed label that getOneKeyName
     * swaps out.
     */
    fun getOneKeyNameAll(): String{
        if (selectedOneKeyList.isEmpty()){
            return ""
        }else{
            list.forEachIndexed { index, thirdLevelBean ->
                if (TextUtils.equals(thirdLevelBean.id, selectedOneKeyList[0])){

                    return  thirdLevelBean.name
                }
            }
        }
        return ""
    }

    /**
     * Returns the parent_id of the selected entry, or "" when nothing is selected or it is not
     * found.
     */
    fun getOneKeyCoulumn(): String{
        if (selectedOneKeyList.isEmpty()){
            return ""
        }else{
            list.forEachIndexed { index, thirdLevelBean ->
                if (TextUtils.equals(thirdLevelBean.id, selectedOneKeyList[0])){
                    return  thirdLevelBean.parent_id
                }
            }
        }
        return ""
    }


    /**
     * Scans the list in order and returns the index of the first entry with this id, or -1 if
     * there is none.
     */
    fun getInitPosition(secondId: String) : Int{
        list.forEachIndexed { index, secondChild ->
            if (TextUtils.equals(secondChild.id, secondId)){
                return index
            }
        }
        return -1
    }


}
