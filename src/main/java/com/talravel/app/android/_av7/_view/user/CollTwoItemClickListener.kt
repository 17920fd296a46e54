/*
 * Click handler that hands the second list item of the bean it was built with to
 * goToCollectionShoes.
 */
package com.talravel.app.android._av7._view.user

import android.view.View

import com.talravel.app.android._av7.domain.InfomationImageListBean

class CollTwoItemClickListener(private val collDataCallback: CollectionDataListener,private val entity: InfomationImageListBean) : View.OnClickListener {


    override fun onClick(v: View?) {
        if(entity.result != null){
            if(entity.result!!.list != null && !entity.result!!.list!!.isEmpty()){
                // A list with fewer than two items, like a null result or list, makes the click do
                // nothing; index 1 is the second item.
                if(entity.result!!.list!!.size >= 2){
                    val bean1 = entity.result!!.list!![1]
                    collDataCallback.goToCollectionShoes(bean1)
                }
            }
        }
    }
}
