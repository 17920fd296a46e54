/*
 * Binds a category header row whose expand state lives in a caller-owned list of section numbers
 * kept as strings. loadData sets the title, arrow glyph and fixed label from that list. It also
 * installs a click handler that toggles the section's entry and then reports the section to the
 * onExpandClose listener.
 */
package com.talravel.app.android._av7.view.section_recycler_adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android._av7.domain.FocusSessionBean;
import com.talravel.app.android.view.FontIconView;

import java.util.ArrayList;

public class FocusTagHeaderViewHolder extends RecyclerView.ViewHolder {
    private TextView title;
    private View    rootView;
    private TextView expandTag;
    private FontIconView focusExpandArr;
    /**
     * Registered through setonExpandClose; may stay null.
     */
    private onExpandClose listener;

    public FocusTagHeaderViewHolder(View view) {
        super(view);
        title = view.findViewById(R.id.focus_tag_title);
        rootView = view.findViewById(R.id.focus_tag_root_view);
        expandTag = view.findViewById(R.id.focus_tag_title_expand);
        focusExpandArr = view.findViewById(R.id.focus_expand_arr);
    }

    /**
     * The same expandSession reference is captured by the click handler, so clicks change the
     * caller's list rather than a copy.
     */
    public void loadData(FocusSessionBean.ResultBean r, ArrayList<String> expandSession, int section, Context context) {
        title.setText(r.getCategoryName() + "");

        // Membership uses the decimal string of section, e.g. section 3 matches the entry "3" but
        // not "03".
        if(expandSession.contains(section+"")){
            focusExpandArr.setText(context.getResources().getString(R.string.v7_arrow_down));
            expandTag.setText("展开");
        }else{
            focusExpandArr.setText(context.getResources().getString(R.string.v7_arrow_up));
            expandTag.setText("收起");
        }
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Present entries are removed and absent ones added, so repeated clicks alternate;
                // remove drops only one copy if "3" appears twice.
                if(expandSession.contains(section+"")){
                    expandSession.remove(section+"");
                }else{
                    expandSession.add(section+"");
                }
                // The field is read at click time, so a listener set after loadData is still
                // called; with none, only the list changes.
                if(listener != null)
                    listener.onSessionClose(section);
            }
        });

    }

    public void setonExpandClose(onExpandClose listener){
        this.listener = listener;
    }

    public interface onExpandClose {
        void onSessionClose(int section);
    }
}
