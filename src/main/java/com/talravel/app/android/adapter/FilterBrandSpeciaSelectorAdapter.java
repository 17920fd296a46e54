/*
 * Backs a sticky-header list of filter options grouped by first letter, where each row shows a
 * name in the highlight color when it counts as chosen. A row is chosen if its position is in
 * positionSecleted, or its id is in chooseIdList (remembered ids) or selectedIdList (ids chosen
 * through the "New" methods). Each store is set by its own group of methods, and the tap handlers
 * clear the others as needed. Two section caches sit side by side: letterMap and letterList give
 * header ids and lookup by letter name, and mSectionIndices and mSectionLetters serve
 * SectionIndexer. When the rows change, updataList must be called so both caches are rebuilt.
 */
package com.talravel.app.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android._view.information.filter_view.FilterSpeciaLayoutView;
import com.talravel.app.android.entity.FilterRightSpeicaBean;
import com.talravel.app.android.utils.LogUtils;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 品牌管理的右边适配器
 */
public class FilterBrandSpeciaSelectorAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
	private Context context;
	/**
	 * Must be non-null when the constructor runs, because getSectionIndices calls size() on it
	 * there.
	 */
	private List<FilterRightSpeicaBean> contactList = new ArrayList<>();
	/**
	 * Maps the first position of each distinct firstLetter to that letter. getSectionss fills it
	 * on first use, and updataList empties it.
	 */
	private Map<Integer, String> letterMap = new HashMap<>();

	/**
	 * Holds at most one position, because every path that adds a position clears the list first.
	 */
	private List<Integer> positionSecleted = new ArrayList<>();

	private List<String> letterList;
	private List<String> chooseIdList = new ArrayList<>();  //选中的Id list集合
	/**
	 * addPositionIdNew(ArrayList) can leave several ids here, but the getters read only the first.
	 */
	private List<String> selectedIdList = new ArrayList<>();  //选中的Id list集合

	private FilterSpeciaLayoutView.OnItemSelectedListener mOnItemSelectedListener;
	/**
	 * Passed back unchanged to mOnItemSelectedListener so the receiver can tell which filter
	 * fired.
	 */
	private String mKey;

	public FilterBrandSpeciaSelectorAdapter(Context context, List<FilterRightSpeicaBean> contactList) {
		this.context = context;
		this.contactList = contactList;
		letterList = new ArrayList<>();
		// mSectionIndices must be built before mSectionLetters, which reads it. Both are computed
		// here from the initial list and rebuilt by updataList when the list is swapped.
		mSectionIndices = getSectionIndices();
		mSectionLetters = getSectionLetters();
	}

	/**
	 * 选择Item select
	 * @param listener
	 * @param key
	 */
	public void setListener(FilterSpeciaLayoutView.OnItemSelectedListener listener,String key){
		mOnItemSelectedListener = listener;
		mKey = key;
	}


	@Override
	public int getCount() {
		if(contactList==null||contactList.size()==0){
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
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_filter_specia_secltor_layout, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.sectored = (ImageView) convertView.findViewById(R.id.specia_secltor);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.serctored_container);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// One match in any of the three stores is enough. For example, a row at position 3 with id
		// "19" is highlighted if positionSecleted holds 3, or if either id list holds "19".
		if(positionSecleted.contains(position)||chooseIdList.contains(contactList.get(position).id)||selectedIdList.contains(contactList.get(position).id)){
			holder.name.setTextColor(Color.parseColor("#ff3c61"));
		}else {
			holder.name.setTextColor(Color.parseColor("#666666"));
		}
		
		// The selector image is hidden on every row; only the text color marks a choice.
		holder.sectored.setVisibility(View.GONE);
		holder.name.setText(contactList.get(position).name);
		return convertView;
	}

	public void initPisition(int position){
		positionSecleted.clear();
		positionSecleted.add(position);
		notifyDataSetChanged();
	}

	private OnDeleteHistoryIdListener deleteListner;

	/**
	 * 处理选中/非选中变化
	 */
	public boolean addPosition(int position) {
		// Returns true when the tap removes a selection and false when it makes one. Tapping the
		// selected position clears only positionSecleted and leaves selectedIdList as it is.
		if (positionSecleted.contains(position)) {
			positionSecleted.clear();
			notifyDataSetChanged();
			return true;
		}
		FilterRightSpeicaBean selectedPo = contactList.get(position);
		// The tapped row was remembered. Clearing it drops the whole remembered set and reports
		// the id to the delete listener, and the row is not selected.
		if (chooseIdList.contains(selectedPo.id)) {
			chooseIdList.clear();
			positionSecleted.clear();
			LogUtils.e("////删除记忆的选项了");
			if (deleteListner!=null){
				deleteListner.onHistoryIdDeleted(selectedPo.id);
			}
			notifyDataSetChanged();
			return true;
		}
		// The tapped row becomes the only selected position, and remembered ids are discarded so
		// that one choice shows.
		positionSecleted.clear();
		positionSecleted.add(position);
		chooseIdList.clear();
		notifyDataSetChanged();
		return false;
	}


	/**
	 * 请求到数据后更新筛选器的选择状态
	 * @param id            请求到对应的ID
	 * @param isSelectd     是否选中
	 */
	public void updateChooseList(String id, boolean isSelectd) {
		// When selecting, chooseIdList is reduced to this single id. In both branches the listener
		// gets the name from getNameById, which is "" for an id not in the rows.
		if (isSelectd) {
			chooseIdList.clear();
			chooseIdList.add(id);
			if (mOnItemSelectedListener!=null){
				mOnItemSelectedListener.onItemSelected(true,mKey,getNameById(id));
			}
		} else {
			if (mOnItemSelectedListener!=null){
				mOnItemSelectedListener.onItemSelected(false,mKey,getNameById(id));
			}
			chooseIdList.clear();
		}
		notifyDataSetChanged();
	}

	private String getNameById(String id) {
		// Does a linear scan and returns the name of the first bean with a matching id.
		// TextUtils.equals also handles null ids.
		for (FilterRightSpeicaBean bean : contactList) {
			if (TextUtils.equals(id, bean.id)) {
				return bean.name;
			}
		}
		return "";
	}


	public String getSelectedPositionId() {
		String id = null;
		// Returns null when no position is selected.
		if (!positionSecleted.isEmpty() &&positionSecleted.size()>0) {
			id = contactList.get(positionSecleted.get(0)).id;
		}
		return id;
	}

	public Integer getSelectorPosition() {
		if (!positionSecleted.isEmpty() &&positionSecleted.size()>0) {
			return positionSecleted.get(0);
		}
		return -1;
	}

	/**
	 * Does not call notifyDataSetChanged, so rows keep their old colors until something else
	 * refreshes them.
	 */
	public void resetSelectedPo() {
		if (positionSecleted!=null)
			positionSecleted.clear();
	}

	public void updataList(List<FilterRightSpeicaBean> contactList) {
		// Stored positions and cached section data are reset for the new list.
		this.contactList = contactList;
		positionSecleted.clear();
		letterMap.clear();
		letterList.clear();
		mSectionIndices = getSectionIndices();
		mSectionLetters = getSectionLetters();
		notifyDataSetChanged();
	}

	public void updataChoosefilterItem(ArrayList<String> tags) {
		// Appends to the ids already remembered without clearing them, so repeated calls
		// accumulate.
		chooseIdList.addAll(tags);
		notifyDataSetChanged();
	}



	/**
	 * 获取开头字母
	 */
	public String[] getSectionss() {
		LogUtils.e("------拿到数据了");
		// Built once and cached until updataList swaps the list. letterMap keeps the first
		// position of each distinct firstLetter, e.g. A,A,B gives {0:"A", 2:"B"} and [A, B]. The
		// match is case-sensitive.
		if (letterList != null && letterList.size() > 0)
			return letterList.toArray(new String[letterList.size()]);
		for (int i = 0; i < contactList.size(); i++) {
			String firstName = contactList.get(i).firstLetter;
			if (!letterMap.containsValue(firstName)) {
				letterMap.put(i, firstName);
				letterList.add(firstName);
			}
		}
		return letterList.toArray(new String[letterList.size()]);
	}

	/**
	 * 获取开头字母的位置
	 */
	public int getPositionForSection(String name) {
		// Builds letterMap on first use. Returns the first position that carries the name, or 0
		// when none does, so a missing letter maps to the first row. The name must be non-null.
		if (letterMap.isEmpty()) getSectionss();
		for (Map.Entry<Integer, String> entry : letterMap.entrySet()) {
			if (name.equals(entry.getValue())) {
				LogUtils.e("选中的位置是---" + entry.getKey());
				return entry.getKey();
			}
		}

		LogUtils.e("----没有合适的位置");
		return 0;
	}

	/**
	 * 获取head view
	 */
	@Override
	public View getHeaderView(final int position, View convertView, ViewGroup viewGroup) {
		HeaderViewHolder headerViewHolder;
		if (convertView == null) {
			headerViewHolder = new HeaderViewHolder();
			convertView = View.inflate(context, R.layout.header, null);
			headerViewHolder.text = (TextView) convertView.findViewById(R.id.text1);
			convertView.setTag(headerViewHolder);
		} else {
			headerViewHolder = (HeaderViewHolder) convertView.getTag();
		}

		// Rows whose firstLetter contains "$" show their full name as the header text instead of
		// the letter.
		if (contactList.get(position).firstLetter.contains("$")) {
			String name = contactList.get(position).name;
			headerViewHolder.text.setText(name);
		}else {
			String firstLetter = contactList.get(position).firstLetter;
			headerViewHolder.text.setText(firstLetter);
		}
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// Gives every row that shares a letter the same header id, namely the first position of
		// that letter. For example, letters A,A,B give ids 0,0,2.
		return getPositionForSection(contactList.get(position).firstLetter);
	}


	@Override
	public int getSectionForPosition(int i) {
		// Finds the first section start greater than i and returns the section before it. With
		// starts [0,2,5], i=3 stops at j=2 and returns 1, and i=7 falls through and returns 2.
		for (int j = 0; j < mSectionIndices.length; j++) {
			if (i < mSectionIndices[j]) {
				return j - 1;
			}
		}
		return mSectionIndices.length - 1;
	}

	private int[] mSectionIndices;
	private Character[] mSectionLetters;

	@Override
	public int getPositionForSection(int i) {
		// Clamps out-of-range sections to the ends. With starts [0,2,5], section 7 becomes 2 and
		// returns position 5, and -1 becomes 0.
		if (mSectionIndices.length == 0) return 0;
		int section = i;
		if (section >= mSectionIndices.length) section = mSectionIndices.length - 1;
		else if (section < 0) section = 0;
		return mSectionIndices[section];
	}

	@Override
	public Object[] getSections() {
		// Returns the cached array itself, rebuilt only by the constructor and updataList.
		return mSectionLetters;
	}


	private int[] getSectionIndices() {
		ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
		// Position 0 always starts a section when the list is non-empty. After that, a new section
		// starts wherever the uppercased firstLetter differs from the previous row's. Letters that
		// recur later start another section: A,B,A gives [0,1,2]. An empty list gives an empty
		// array.
		for (int i = 0; i < contactList.size(); i++) {
			if (i == 0) {
				sectionIndices.add(0);
				continue;
			}

			if (!contactList.get(i).firstLetter.toUpperCase().equals(contactList.get(i - 1).firstLetter.toUpperCase())) {
				sectionIndices.add(i);
			}
		}
		int[] sections = new int[sectionIndices.size()];
		for (int i = 0; i < sectionIndices.size(); i++) {
			sections[i] = sectionIndices.get(i);
		}
		return sections;
	}

	private Character[] getSectionLetters() {
		// Each section is labeled with the first character of its starting row's firstLetter in
		// its original case, so firstLetter must be non-empty there.
		Character[] letters = new Character[mSectionIndices.length];
		for (int i = 0; i < mSectionIndices.length; i++) {
			LogUtils.e("存放的letter ===   " + contactList.get(mSectionIndices[i]).firstLetter.charAt(0));

			letters[i] = contactList.get(mSectionIndices[i]).firstLetter.charAt(0);

		}
		return letters;
	}


	class HeaderViewHolder {
		TextView text;
	}


	public class ViewHolder {
		//一级标题
		public TextView firstLitter;
		//二级标题
		public TextView name;
		public RelativeLayout container;
		public ImageView sectored; //选择框
	}

	public interface OnDeleteHistoryIdListener{
		void onHistoryIdDeleted(String deleteId);
	}

	public void setOnDeleteHistoryIdListener(OnDeleteHistoryIdListener listner){
		deleteListner = listner;
	}

	/**
	 * 处理选中/非选中变化
	 */
	public boolean addPositionNew(int position) {
		// Works on selectedIdList instead of positionSecleted. Returns true when the tap deselects
		// and false when it selects.
		FilterRightSpeicaBean item = contactList.get(position);
		if (selectedIdList.contains(position)){
			//该选项已选中，取消勾选
			selectedIdList.clear();
			if (mOnItemSelectedListener!=null){
				mOnItemSelectedListener.onItemSelected(false,mKey,item.name);
			}
			notifyDataSetChanged();
			return true;
		}else {
			// The tapped id is the current choice, so both the ids and the positions are cleared.
			// The deletion and the deselect are reported, in that order.
			if (selectedIdList.contains(item.id)) {
				selectedIdList.clear();
				positionSecleted.clear();
				LogUtils.e("////删除记忆的选项了");
				if (deleteListner!=null){
					deleteListner.onHistoryIdDeleted(item.id);
				}
                if (mOnItemSelectedListener!=null){
                    mOnItemSelectedListener.onItemSelected(false,mKey,item.name);
                }
				notifyDataSetChanged();
				return true;
			}
			// The listener hears of the selection before the state changes. The item then becomes
			// the only selected id, and the remembered ids are dropped.
			if (mOnItemSelectedListener!=null){
				mOnItemSelectedListener.onItemSelected(true,mKey,item.name);
			}
			selectedIdList.clear();
			selectedIdList.add(item.id);
			chooseIdList.clear();
			notifyDataSetChanged();
		}
		return false;
	}

	/**
	 * 初始化添加选中
	 */
	public void addPositionIdNew(String selectedId) {
		// Replaces any earlier choice with this single id.
		selectedIdList.clear();
		selectedIdList.add(selectedId);
		notifyDataSetChanged();
	}

	/**
	 * 初始化添加选中组
	 */
	public void addPositionIdNew(ArrayList<String> selectedIds) {
		// Replaces any earlier choice with the whole group.
		selectedIdList.clear();
		selectedIdList.addAll(selectedIds);
		notifyDataSetChanged();
	}
	/**
	 * 选中
	 * @return
	 */
	public String getSelectedIdNew() {
		// Returns "" instead of null when nothing is selected.
		if (selectedIdList.size()>0){
			return selectedIdList.get(0);
		}
		return "";
	}

	/**
	 * 获取选中的的名字，比如：童装   id：19
	 * @return
	 */
	public String getSelectedIdNewName() {
		if (selectedIdList.size()>0){
			return getNameById(selectedIdList.get(0));
		}
		return "";
	}

	/**
	 * 点击底部重置按钮的时候
	 */
	public void removeAllHistory(){
		// Clears all three stores and refreshes the rows. No listener is told.
		positionSecleted.clear();
		selectedIdList.clear();
		chooseIdList.clear();
		notifyDataSetChanged();
	}
}
