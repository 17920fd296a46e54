/*
 * Models filter groups parsed from a response. Each group has flags, a key and a list of values,
 * and each value may nest a second and a third level of children. ValueBean equality compares only
 * id and parent_id, so list lookups such as contains or indexOf find a value even when its
 * selected flag, name or category differ.
 */
package com.talravel.app.android._av7.domain

import android.text.TextUtils
import com.talravel.app.android.base.BaseResponse
import java.io.Serializable

class FilterKtBean : BaseResponse() {
    var result: List<ResultBean> = arrayListOf()

    class ResultBean : Serializable {
        var is_level = 0
        var is_more = false
        var is_multiple = false
        var is_pic = false
        var key = ""
        var id = ""
        var name = ""
        var value: ArrayList<ValueBean> = arrayListOf()

        class ValueBean : Serializable {

            var is_hot = 0
            var is_picture = false
            // selected holds UI state and is ignored by equals.
            var selected: Boolean = false
            var id = ""
            var name = ""
            var url = ""
            var parent_id = ""
            // Key of the filter group the value was chosen in (set by ShoesFilterView).
            var category = ""
            var child: ArrayList<SecondChild> = arrayListOf()

            override fun equals(other: Any?): Boolean {

                // A null or non-ValueBean argument makes the safe cast fail, so equals returns
                // false.
                var bean = other as? ValueBean ?: return false

                // TextUtils.equals compares contents and treats two nulls as equal. For example,
                // two values with id "12" and parent_id "3" are equal even if their names differ.
                return TextUtils.equals(id, bean.id) && TextUtils.equals(parent_id, bean.parent_id);
            }

            class SecondChild : Serializable {
                var id = ""
                var name = ""
                var realName = ""
                var parent_id = ""
                var child: java.util.ArrayList<thirdChild> = arrayListOf()
                var img_url = ""

                class thirdChild : Serializable {
                    var id = ""
                    var name = ""
                    var parent_id = ""
                    var realName = ""
                }
            }
        }
    }
}
