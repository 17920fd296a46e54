/*
 * Filter option compared by value: two instances are equal when parent_name, id and list_key all
 * match, nulls included. hashCode hashes the same three fields, so equal options land together in
 * hash-based sets and maps. Fields inherited from BaseResponse take no part in either.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

import java.util.Objects;

public class BloggerFilterBean extends BaseResponse{
        public String parent_name;
        public String id;
        public String list_key;

        @Override
        public boolean equals(Object o) {
                if (this == o) {
                        return true;
                }
                // Comparing getClass means a subclass instance never equals a BloggerFilterBean,
                // even with matching fields.
                if (o == null || getClass() != o.getClass()) {
                        return false;
                }
                BloggerFilterBean textBean = (BloggerFilterBean) o;
                return Objects.equals(parent_name, textBean.parent_name)
                        && Objects.equals(id, textBean.id)
                    && Objects.equals(list_key, textBean.list_key);
        }

        @Override
        public int hashCode() {
                return Objects.hash(parent_name, id, list_key);
        }
}
