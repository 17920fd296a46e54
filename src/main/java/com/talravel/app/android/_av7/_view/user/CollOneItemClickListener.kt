/*
 * Click handler that hands the first list item of the bean it was built with to the collection
 * listener's goToCollectionShoes.
 */
package com.talravel.app.android._av7._view.user

import android.view.View

import com.talravel.app.android._av7.domain.InfomationImageListBean

class CollOneItemClickListener(private val collDataCallback: CollectionDataListener,private val entity: InfomationImageListBean) : View.OnClickListener{


    override fun onClick(v: View?) {
        // A null result, null list or empty list makes the click do nothing.
        if(entity.result != null){
            if(entity.result!!.list != null && !entity.result!!.list!!.isEmpty()){
                if(entity.result!!.list!!.size >= 1){
                    val bean1 = entity.result!!.list!![0]
                    collDataCallback.goToCollectionShoes(bean1)
                }
            }
        }
    }
}
