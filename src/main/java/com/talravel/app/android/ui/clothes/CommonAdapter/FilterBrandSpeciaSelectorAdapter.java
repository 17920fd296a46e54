/*
 * Backs a ListView with sticky letter headers and a section index over filter entries grouped by
 * firstLetter, and tracks one selected row. It keeps two section tables. mSectionIndices and
 * mSectionLetters are built in the constructor and in updataList and serve the SectionIndexer
 * calls. letterMap and letterList are filled lazily by getSectionss and give each header its id. A
 * row is highlighted when it is the selected position or when its id is in chooseIdList, the
 * remembered ids supplied through updataChoosefilterItem. addPosition moves between these states
 * and reports removed remembered ids to the delete listener.
 */
package com.talravel.app.android.ui.clothes.CommonAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.beans.FilterRightSpeicaBean;
import com.talravel.app.android.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * ListView Adapter
 */
public class FilterBrandSpeciaSelectorAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    private Context context;
    /**
     * Rows are expected in firstLetter order, because a section starts wherever the letter differs
     * from the row above.
     */
    private List<FilterRightSpeicaBean> contactList = new ArrayList<>();
    private Character[] mSectionLetters;
    private List<String> letterList;
    /**
     * Each letter appears only once as a value, so the HashMap's iteration order does not change
     * any lookup result.
     */
    private Map<Integer, String> letterMap = new HashMap<>();
    private ShoesFilterRightTitleAdapter.OnDeleteHistoryIdListener deleteListner;

    /**
     * Holds at most one index, because every method that adds to it clears it first.
     */
    private List<Integer> positionSecleted = new ArrayList<>();
    /**
     * Remembered ids; addPosition clears them as soon as the user picks a row or removes a
     * selection.
     */
    private List<String> chooseIdList = new ArrayList<>();

    public FilterBrandSpeciaSelectorAdapter(Context context, List<FilterRightSpeicaBean> list) {
        this.context = context;
        this.contactList = list;
        letterList = new ArrayList<>();
        // The section tables are built from the constructor list here; updataList rebuilds
        // them.
        mSectionIndices = getSectionIndices();
        // Must run after mSectionIndices is set, because the letters are read at those indices.
        mSectionLetters = getSectionLetters();

    }

    /**
     * Builds letterList while it is empty (first call, or after updataList). letterMap keeps
     * the first index of each letter, e.g. A, A, B gives {0: A, 2: B} and [A, B].
     */
    public String[] getSectionss() {
        LogUtils.e("------拿到数据了");
        if (letterList != null && letterList.size() > 0) {
            return letterList.toArray(new String[letterList.size()]);
        } else {
            for (int i = 0; i < contactList.size(); i++) {
                String letter = contactList.get(i).firstLetter;
                if (!letterMap.containsValue(letter)) {
                    letterMap.put(i, letter);//将首字母放在Map中
                    letterList.add(letter);
                }
            }
            return letterList.toArray(new String[letterList.size()]);
        }
    }

    @Override
    public int getCount() {
        if (contactList == null || contactList.size() == 0) {
            return 0;
        }
        return contactList.size();
    }

    @Override
    public Object getItem(int i) {
        return 0;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int i, View converView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (converView == null) {
            converView = View.inflate(context, R.layout.item_filter_specia_secltor_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) converView.findViewById(R.id.name);
            viewHolder.sectored = (ImageView) converView.findViewById(R.id.specia_secltor);
            viewHolder.container =(RelativeLayout)converView.findViewById(R.id.serctored_container);
            converView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) converView.getTag();
        }

        // Either source of selection gives the row the accent color and shows the check image.
        // Otherwise the row gets gray text with the image hidden, which also resets recycled
        // views.
        if (positionSecleted.contains(i) || chooseIdList.contains(contactList.get(i).id)) {
            viewHolder.name.setTextColor(Color.parseColor("#ff3c61"));
            viewHolder.sectored.setVisibility(View.VISIBLE);
        }else{
            viewHolder.name.setTextColor(Color.parseColor("#666666"));
            viewHolder.sectored.setVisibility(View.GONE);
        }
        viewHolder.name.setText(contactList.get(i).name);
        return converView;
    }


    /**
     * Selects one row and replaces any previous selection; chooseIdList is left unchanged.
     */
    public void initPisition(int position) {
        positionSecleted.clear();
        positionSecleted.add(position);
        notifyDataSetChanged();
    }

    /*添加和删除下标*/
    public boolean addPosition(int position) {
        boolean isDelete = false;
        if (positionSecleted.contains(position)) {
            positionSecleted.clear();
            notifyDataSetChanged();
            isDelete = true;
        } else {
            FilterRightSpeicaBean bean = contactList.get(position);
            if (chooseIdList.contains(bean.id)) {
                chooseIdList.clear();
                positionSecleted.clear();
                LogUtils.e("////删除记忆的选项了");
                if(deleteListner!=null){
                        deleteListner.onHistoryIdDeleted(bean.id);
                }
                notifyDataSetChanged();
                isDelete = true;
            } else {
                positionSecleted.clear();
                positionSecleted.add(position);
                chooseIdList.clear();
                notifyDataSetChanged();
            }
        }
        return isDelete;
    }

    /*获取当前被选择的项id*/
    public String getSelectedPositionId() {
        // Returns null when nothing is selected; ids remembered in chooseIdList are not reported
        // here.
        String id = null;
        if (!positionSecleted.isEmpty() && positionSecleted.size() > 0) {
            FilterRightSpeicaBean filterRightSpeicaBean = contactList.get(positionSecleted.get(0));
            id = filterRightSpeicaBean.id;
        }
        return id;
    }

    public Integer getSelectorPosition() {
        // Returns -1 when nothing is selected.
        return !positionSecleted.isEmpty() && positionSecleted.size() > 0 ? positionSecleted.get(0) : -1;
    }

    public void resetSelectedPo() {
        if (positionSecleted != null) {
            // Does not redraw, so rows keep their highlight until the adapter is next notified.
            positionSecleted.clear();
        }
    }

    public class ViewHolder {
        public TextView firstLitter;
        public TextView name;
        public ImageView sectored;
        public RelativeLayout container;
    }

    /**
     * Replaces the backing list and empties the lazy letter caches so they are rebuilt on next
     * use, then recomputes the section tables. Selection indices are kept and may now point at
     * different rows.
     */
    public void updataList(List<FilterRightSpeicaBean> rightSpecialList) {
            contactList = rightSpecialList;
            letterList.clear();
            letterMap.clear();
            mSectionIndices = getSectionIndices();
            mSectionLetters = getSectionLetters();
            notifyDataSetChanged();
    }


    public void updataChoosefilterItem(ArrayList<String> mFilterIdList) {
        // Ids accumulate across calls; nothing here removes earlier ones.
        chooseIdList.addAll(mFilterIdList);
        notifyDataSetChanged();
    }


    public int getPositionForSection(String s) {
        // letterMap is built on first use, so headers work even if getSectionss was never called.
        if (letterMap.isEmpty()) {
            getSectionss();
        }
        for (Map.Entry<Integer, String> entry : letterMap.entrySet()) {
            if (s.equals(entry.getValue())) {
                LogUtils.e("选中的位置是---" + String.valueOf(entry.getKey()));
                return entry.getKey();
            }
        }
        LogUtils.e("----没有合适的位置");
        // 0 is also returned for a letter that is not in the list.
        return 0;
    }


    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = View.inflate(context, R.layout.header, null);
            holder.text = (TextView) convertView.findViewById(
                    R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // An entry whose firstLetter contains $ shows its own name as the header instead of the
        // letter.
        if (contactList.get(position).firstLetter.contains("$")) {
            CharSequence headerChar = contactList.get(position).name;
            holder.text.setText(headerChar);
        } else {
            CharSequence headerChar = contactList.get(position).firstLetter;
            holder.text.setText(headerChar);
        }
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows that share a firstLetter get the same id, the index of that letter's first
        // occurrence. Letters A, A, B give ids 0, 0, 2, so the sticky list draws one header per
        // letter. Matching here is exact, while getSectionIndices ignores case.
        return getPositionForSection(contactList.get(position).firstLetter);
    }

    class HeaderViewHolder {
        TextView text;
    }


    // 拼音首字母集合的首字母的索引位置
    private int[] mSectionIndices;


    @Override
    public int getSectionForPosition(int position) {
        // Finds the first section start greater than position and returns the section before it.
        // With starts [0, 2, 5], position 3 gives 1 and position 7 falls through to 2. An empty
        // table gives -1.
        for (int i = 0; i < mSectionIndices.length; i++) {
            if (position < mSectionIndices[i]) {
                return i - 1;
            }
        }
        return mSectionIndices.length - 1;
    }


    @Override
    public Object[] getSections() {

        return mSectionLetters;
    }


    private int[] getSectionIndices() {
        ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
        // A section starts at row 0 and wherever the upper-cased letter differs from the row
        // above, so A, a, B gives [0, 2]. An empty list gives an empty array.
        for (int i = 0; i < contactList.size(); i++) {
            if (i == 0) {
                sectionIndices.add(0);
            } else {
                if (!contactList.get(i).firstLetter.toUpperCase().equals(
                        contactList.get(i - 1).firstLetter.toUpperCase())) {
                    sectionIndices.add(i);
                }
            }
        }
        int[] sections = new int[sectionIndices.size()];
        for (int i = 0; i < sectionIndices.size(); i++) {
            sections[i] = sectionIndices.get(i);
        }
        return sections;
    }

    private Character[] getSectionLetters() {
        Character[] letters = new Character[mSectionIndices.length];
        for (int i = 0; i < mSectionIndices.length; i++) {
            LogUtils.e("存放的letter ===   " + contactList.get(mSectionIndices[i]).firstLetter.charAt(0));
            // Each section takes the first character of its letter, so every firstLetter at a
            // section start must be non-empty.
            letters[i] = contactList.get(mSectionIndices[i]).firstLetter.charAt(0);
        }
        return letters;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Out-of-range indices are clamped: with 3 sections, 5 maps to the last start and -1 maps
        // to the first.
        if (mSectionIndices.length == 0) {
            return 0;
        }
        if (sectionIndex >= mSectionIndices.length) {
            sectionIndex = mSectionIndices.length - 1;
        } else if (sectionIndex < 0) {
            sectionIndex = 0;
        }
        return mSectionIndices[sectionIndex];
    }

    public interface OnDeleteHistoryIdListener {
        void onHistoryIdDeleted(String id);
    }

    /**
     * addPosition passes the id to this listener when it removes a remembered selection.
     */
    public void setOnDeleteHistoryIdListener(ShoesFilterRightTitleAdapter.OnDeleteHistoryIdListener l){
        this.deleteListner = l;
    }


}
