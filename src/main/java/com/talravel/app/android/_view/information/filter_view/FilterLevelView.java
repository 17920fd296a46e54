/*
 * Shows a nested filter as up to three linked ListViews (second, third and fourth level) plus a
 * search box, built from the value list of an InfomationClothesFilterBean.ResultBean. setData
 * decides which columns exist, and initAdapter builds the adapters and replays any saved path held
 * in secondId, thirdId and fourId. A click in one column rebuilds the columns to its right through
 * upDateThirdAndFourLevle and upDateFourLevel. The three adapter fields are state shared by every
 * handler and getter, and the getters report the deepest level that has a selection, as "key-id",
 * as a display name, or as "key*second+third+fourth". setKey, setOnItemSelectedListener and
 * setLevlId or setLevlIdCondition take effect only when they run before setData, because the key,
 * listener and saved ids are read while the adapters are being built.
 */
package com.talravel.app.android._view.information.filter_view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.talravel.app.android.R;
import com.talravel.app.android.adapter.LevelFourAdapter;
import com.talravel.app.android.adapter.LevelSecondAdapter;
import com.talravel.app.android.adapter.LevelThirdAdapter;
import com.talravel.app.android.entity.InfomationClothesFilterBean;
import com.talravel.app.android.utils.KeyboardUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.talravel.app.android.view.BaseFilterView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class FilterLevelView extends BaseFilterView {
  private Context mContext;
  private ListView secondListView;
  private ListView thirdListView;
  private ListView fourListView;
  private EditText mSearchEdit;

  private LevelSecondAdapter mSecondAdapter;
  private LevelThirdAdapter mThirdAdapter;
  private LevelFourAdapter mFourAdapter;

  /**
   * Empty until setKey runs; getSelectedIdAndKey and getLeverKeyAndParentId put it in front of
   * every non-empty result.
   */
  private String mKey = "";
  private String mKeyName;
  private String selectedFilterId = "";
  /**
   * Top-level beans from the last setData that passed its checks; the second-column click handler
   * indexes this list by the clicked position.
   */
  private List<InfomationClothesFilterBean.ResultBean.ValueBean> valueList;
  /**
   * setData only sets these two flags to true and never clears them. Visibility changes below are
   * guarded by them so that a column set to GONE is not switched to INVISIBLE, which would make it
   * take up layout space.
   */
  private boolean hasThirdlevel = false;
  private boolean hasFourLevel = false;
  /**
   * Sentinel with two roles: as the string "-2" it marks a level with no saved id, and as the long
   * id passed to performItemClick it marks a programmatic click, which the handlers treat as "open
   * this item" rather than "commit this leaf".
   */
  private static final int PERFORM_CODE = -2;
  private String secondId = PERFORM_CODE + "";
  private String thirdId = PERFORM_CODE + "";
  private String fourId = PERFORM_CODE + "";

  /**
   * Handed to the second adapter, together with mKey, only inside initAdapter, so a listener set
   * after setData does not reach the adapter that already exists.
   */
  public OnItemSelectedListener listener;
  public FilterLevelView(Context context) {
    super(context);
    initView(context);
  }

  public FilterLevelView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public void setKey(String key, String name) {
    mKey = key;
    mKeyName = name;
  }

  @Override
  public String getKey() {
    return mKey;
  }

  /**
   * Stores a saved path for later adapter construction; an empty argument leaves the previous ids
   * unchanged, and adapters that already exist are not updated.
   */
  public void setLevlId(String current) {
    LogUtils.e("ids------>" + current);
    if (!TextUtils.isEmpty(current)) {
      // The argument is "second+third+fourth", the format getLeverKeyAndParentId writes after the
      // "*". String.split drops trailing empty parts, so "12+" yields one element. "12+34" sets
      // secondId "12" and thirdId "34" and resets fourId to PERFORM_CODE.
      String[] split = current.split("\\+");
      try {
        secondId = split[0];
        thirdId = split.length > 1 ? split[1] : PERFORM_CODE + "";
        fourId = split.length > 2 ? split[2] : PERFORM_CODE + "";
      } catch (Exception e) {
        // missing levels are reset to PERFORM_CODE above
      }
    }

    LogUtils.e("ids------>   " + secondId + "   " + thirdId + "   " + fourId);
  }

  /**
   * Inflates the layout and wires the three columns and the search box; each column's handler
   * reads and updates the adapters of the columns on either side of it.
   */
  private void initView(final Context context) {
    mContext = context;
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.item_filter_level_layout, this);
    secondListView = findViewById(R.id.secondListView);
    secondListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long positionL) {
        LogUtils.e("onItemClick  -------------------------->secondListView  isPerformSecondClick =      isFirst =    position_L=    " + positionL);

        // The list can be clicked, or clicked through performItemClick, before setData has built
        // any adapter.
        if (mSecondAdapter == null)
          return;

        boolean hasChild = mSecondAdapter.getHasChild(position);
        // A leaf has no deeper data to show, so the deeper columns are hidden first; the branch
        // below may show them again for a programmatic click.
        if (!hasChild) {
          if (hasThirdlevel) {
            thirdListView.setVisibility(INVISIBLE);
          }

          if (hasFourLevel) {
            fourListView.setVisibility(INVISIBLE);
          }
        }

        LogUtils.e("onItemClick  OO 2----------------------------------------------hachild ：  " + hasChild + "  has third==" + hasThirdlevel);
        // For an item with children, or for any programmatic click, the item is highlighted and
        // columns three and four are rebuilt from valueList at this position. On a programmatic
        // click of a leaf, upDateThirdAndFourLevle hides the columns again because the leaf's
        // child list is empty.
        if (hasChild || positionL == PERFORM_CODE) {
          mSecondAdapter.addPosition(position, "", false);
          if (hasThirdlevel)
            thirdListView.setVisibility(VISIBLE);

          if (hasFourLevel)
            fourListView.setVisibility(VISIBLE);

          upDateThirdAndFourLevle(valueList, position);
        } else {

          // A tapped leaf is committed at this level and the deeper adapters are reset.
          // getSelectedIdAndKey reads the fourth level first and then the third, and falls back to
          // this level only when those return empty.
          mSecondAdapter.addOnKeyByPosition(position);
          mSecondAdapter.resetPositionList();

          if (mThirdAdapter != null) {
            mThirdAdapter.resetPosition();
            mThirdAdapter.removewOneKey();
          }
          if (mFourAdapter != null) {
            mFourAdapter.resetPosition();
          }
          if (hasThirdlevel)
            thirdListView.setVisibility(INVISIBLE);

          if (hasFourLevel)
            fourListView.setVisibility(INVISIBLE);
        }
      }
    });

    thirdListView = findViewById(R.id.thirdListView);
    thirdListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long positionL) {
        LogUtils.e("onItemClick  OO 3-------------------------->thirdListView    position-L  " + positionL);

        if (mThirdAdapter == null)
          return;

        // Same rule as the second column: a parent or a programmatic click opens the fourth
        // column, filled from the adapter's getChildBean and keyed by the clicked item's id.
        if (mThirdAdapter.getHasChild(position) || positionL == PERFORM_CODE) {
          mThirdAdapter.addPosition(position);
          if (hasFourLevel)
            fourListView.setVisibility(VISIBLE);
          upDateFourLevel(mThirdAdapter.getChildBean(), mThirdAdapter.getCurrentId(position));
        } else {
          // The string returned for the committed third-level item is passed up: an empty result
          // removes the second adapter's key, and a non-empty one is given to the second adapter
          // and clears the fourth column's position.
          String s = mThirdAdapter.addOnKeyByPosition(position);
          mThirdAdapter.resetPositionList();

          if (TextUtils.isEmpty(s)) {
            mSecondAdapter.removewOneKey();
          } else {
            mSecondAdapter.addOnKey(s);
            if (mFourAdapter != null) {
              mFourAdapter.resetPosition();
            }
          }
          if (hasFourLevel)
            fourListView.setVisibility(INVISIBLE);
        }
      }
    });

    fourListView = findViewById(R.id.fourListView);
    fourListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mFourAdapter == null)
          return;

        // Items in the fourth column are always leaves, so every click commits. The returned
        // string is handed to the third adapter, and that adapter's result is handed to the second
        // adapter. An empty string clears the keys of both upper adapters and ends the handler.
        String s = mFourAdapter.addPosition(position);

        if (mThirdAdapter != null) {
          if (!TextUtils.isEmpty(s)) {
            s = mThirdAdapter.addOnKey(s);
          } else {
            mThirdAdapter.removewOneKey();
            mSecondAdapter.removewOneKey();
            return;
          }

          if (!TextUtils.isEmpty(s)) {
            mSecondAdapter.addPosition(0, s, true);
          }

          mSecondAdapter.addOnKey(s);
        }
      }
    });

    mSearchEdit = findViewById(R.id.filter_search);
    mSearchEdit.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acts only on the key-up of Enter, so one press runs one search. Returning false at the
        // end leaves the key event to the EditText's own handling.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
          String key = mSearchEdit.getText().toString().trim();
          LogUtils.e("onTextChanged---------" + String.valueOf(mSearchEdit));
          // A blank query removes the search marking from every adapter that exists.
          if (TextUtils.isEmpty(key)) {
            if (mSecondAdapter != null)
              mSecondAdapter.removeSearch();
            if (mThirdAdapter != null)
              mThirdAdapter.removeSearch();
            if (mFourAdapter != null)
              mFourAdapter.removeSearch();
          } else {
            // An exception thrown while matching becomes a short toast instead of propagating out
            // of the key listener.
            try {
              startSearchText(key);
            } catch (Exception e) {
              ToastUtils.showShort("不好意思搜索出错了");
            }
          }
          try {
            KeyboardUtils.hideSoftInput(mSearchEdit);
          } catch (Exception e) {
          }
        }
        return false;
      }
    });
  }

  /**
   * Null data or an empty value list returns before anything changes, so earlier adapters and
   * flags stay in place. The first scan finds whether any top-level bean has children (third
   * column), and the second finds whether any second-level child has children (fourth column). A
   * column is GONE when no item at all has that depth; otherwise it starts VISIBLE and initAdapter
   * may hide it for the first item.
   */
  public void setData(InfomationClothesFilterBean.ResultBean data) {
    if (data == null) {
      LogUtils.e("filter-new :--------------FilterLevelView  data 数据为空了");
      return;
    }
    valueList = data.getValue();
    if (valueList == null || valueList.size() < 1) {
      LogUtils.e("filter-new :--------------FilterLevelView 数据为空了");
      return;
    }

    for (int i = 0; i < valueList.size(); i++) {
      InfomationClothesFilterBean.ResultBean.ValueBean bean = valueList.get(i);
      if (bean.child != null && bean.child.size() > 0) {
        hasThirdlevel = true;
      }
    }

    for (int i = 0; i < valueList.size(); i++) {
      InfomationClothesFilterBean.ResultBean.ValueBean bean = valueList.get(i);
      if (bean == null)
        continue;

      if (bean.child != null && bean.child.size() > 0) {
        for (int j = 0; j < bean.child.size(); j++) {
          InfomationClothesFilterBean.ResultBean.ValueBean.SecondChild bean1 = bean.child.get(j);
          if (bean1.child != null && bean1.child.size() > 0) {
            hasFourLevel = true;
          }
        }
      }
    }
    LogUtils.e("has_child------->3   " + hasThirdlevel);
    LogUtils.e("has_child------->4   " + hasFourLevel);

    if (!hasThirdlevel) {
      thirdListView.setVisibility(GONE);
    } else {
      thirdListView.setVisibility(VISIBLE);
    }

    if (!hasFourLevel) {
      fourListView.setVisibility(GONE);
    } else {
      fourListView.setVisibility(VISIBLE);
    }
    initAdapter(data.getValue());
  }

  /**
   * Runs the same checks, depth scans and visibility choices as setData(data) and then calls
   * initAdapter with the same list.
   */
  public void setData(InfomationClothesFilterBean.ResultBean data, String s) {
    if (data == null) {
      LogUtils.e("filter-new :--------------FilterLevelView  data 数据为空了");
      return;
    }
    valueList = data.getValue();
    if (valueList == null || valueList.size() < 1) {
      LogUtils.e("filter-new :--------------FilterLevelView 数据为空了");
      return;
    }

    for (int i = 0; i < valueList.size(); i++) {
      InfomationClothesFilterBean.ResultBean.ValueBean bean = valueList.get(i);
      if (bean.child != null && bean.child.size() > 0) {
        hasThirdlevel = true;
      }
    }

    for (int i = 0; i < valueList.size(); i++) {
      InfomationClothesFilterBean.ResultBean.ValueBean bean = valueList.get(i);
      if (bean == null)
        continue;

      if (bean.child != null && bean.child.size() > 0) {
        for (int j = 0; j < bean.child.size(); j++) {
          InfomationClothesFilterBean.ResultBean.ValueBean.SecondChild bean1 = bean.child.get(j);
          if (bean1.child != null && bean1.child.size() > 0) {
            hasFourLevel = true;
          }
        }
      }
    }
    LogUtils.e("has_child------->3   " + hasThirdlevel);
    LogUtils.e("has_child------->4   " + hasFourLevel);

    if (!hasThirdlevel) {
      thirdListView.setVisibility(GONE);
    } else {
      thirdListView.setVisibility(VISIBLE);
    }

    if (!hasFourLevel) {
      fourListView.setVisibility(GONE);
    } else {
      fourListView.setVisibility(VISIBLE);
    }
    initAdapter(data.getValue());
  }

  /**
   * Builds every adapter from scratch for the given list, which setData has already checked to be
   * non-empty. Columns three and four are first filled from the top-level item at index 0 whatever
   * secondId holds; the saved path is applied at the end by programmatic clicks, which rebuild
   * those columns for the saved item.
   */
  private void initAdapter(List<InfomationClothesFilterBean.ResultBean.ValueBean> data) {
    mSecondAdapter = new LevelSecondAdapter(mContext, data);
    if (listener != null)
      mSecondAdapter.setListener(listener, mKey);

    // With a saved id the second adapter takes that id as its key; with none, position 0 is
    // highlighted.
    if (!TextUtils.equals(secondId, PERFORM_CODE + ""))
      mSecondAdapter.addOnKey(secondId);
    else
      mSecondAdapter.addPosition(0,"",false);

    secondListView.setAdapter(mSecondAdapter);
    LogUtils.e("filter-new:FilterLevelView ----二级");
    InfomationClothesFilterBean.ResultBean.ValueBean secondBean = data.get(0);
    List<InfomationClothesFilterBean.ResultBean.ValueBean.SecondChild> child = secondBean.child;
    if (child == null || child.size() <= 0) {
      if (hasThirdlevel) {
        thirdListView.setVisibility(INVISIBLE);
      }
      if (hasFourLevel) {
        fourListView.setVisibility(INVISIBLE);
      }
    } else {
      if (hasThirdlevel) {
        thirdListView.setVisibility(VISIBLE);
      }
      // Puts a synthetic "全部" entry at index 0 that carries the parent's own id, so choosing it
      // selects the whole parent. The bean list is changed in place, and the name check keeps
      // repeated builds from inserting it twice. Example: children [A(11), B(12)] of parent 5
      // become [全部(5), A(11), B(12)].
      if (!TextUtils.equals(child.get(0).name, "全部")) {
        InfomationClothesFilterBean.ResultBean.ValueBean.SecondChild allLevelBean = new InfomationClothesFilterBean.ResultBean.ValueBean.SecondChild();
        allLevelBean.parent_id = "" + secondBean.getId();
        allLevelBean.id = "" + secondBean.getId();
        allLevelBean.name = "全部";
        allLevelBean.name_en = "全部";
        child.add(0, allLevelBean);
      }
      mThirdAdapter = new LevelThirdAdapter(mContext, child);
      if (!TextUtils.equals(thirdId, PERFORM_CODE + ""))
        mThirdAdapter.addOnKey(thirdId);
      else
        mThirdAdapter.addPosition(1);
      thirdListView.setAdapter(mThirdAdapter);
      // The fourth column is first filled from the first real child, the entry just after the
      // inserted one.
      InfomationClothesFilterBean.ResultBean.ValueBean.SecondChild id = child.get(1);
      List<InfomationClothesFilterBean.ResultBean.ValueBean.SecondChild.thirdChild> fourData = id.child;
      if (fourData == null || fourData.size() <= 0) {
        if (hasFourLevel) {
          fourListView.setVisibility(INVISIBLE);
        }
      } else {
        if (!TextUtils.equals(fourData.get(0).name, "全部")) {
          InfomationClothesFilterBean.ResultBean.ValueBean.SecondChild.thirdChild allLevelBean = new InfomationClothesFilterBean.ResultBean.ValueBean.SecondChild.thirdChild();
          allLevelBean.parent_id = id.id;
          allLevelBean.id = id.id;
          allLevelBean.name = "全部";
          allLevelBean.name_en = "全部";
          fourData.add(0, allLevelBean);
        }
        mFourAdapter = new LevelFourAdapter(mContext, fourData);
        // A saved fourth-level id is applied only here and when upDateFourLevel creates a new
        // adapter; adapters that are refreshed keep their own position.
        if (!TextUtils.equals(fourId, PERFORM_CODE + "")) {
          mFourAdapter.initPosition(fourId);
        }
        if (hasFourLevel)
          fourListView.setAdapter(mFourAdapter);
      }
    }

    // Replays the saved path with PERFORM_CODE clicks so the handlers open each level rather than
    // commit it. Example: secondId "12" and thirdId "34" click the row whose id is 12, which
    // rebuilds column three, and then click row 34 if it is not the synthetic entry.
    if (!TextUtils.equals(secondId, PERFORM_CODE + "") && mSecondAdapter != null) {
      int positionById = mSecondAdapter.getPositionById(secondId);
      secondListView.performItemClick(secondListView, positionById, PERFORM_CODE);
      // 同时加载进入第二级所对应的第三级 数据
      secondListView.setSelection(positionById);
      if (!TextUtils.equals(thirdId, PERFORM_CODE + "") && mThirdAdapter != null) {
        int thirdPosition = mThirdAdapter.getPositionById(thirdId);
        InfomationClothesFilterBean.ResultBean.ValueBean.SecondChild item = (InfomationClothesFilterBean.ResultBean.ValueBean.SecondChild) mThirdAdapter.getItem(thirdPosition);
        // The saved third-level id points at the synthetic entry, which has nothing below it, so
        // the fourth column is hidden instead of opened.
        if (TextUtils.equals(item.name, "全部")) {
          if (hasFourLevel) {
            fourListView.setVisibility(INVISIBLE);
          }
        } else {
          thirdListView.performItemClick(thirdListView, thirdPosition, PERFORM_CODE);
          thirdListView.setSelection(thirdPosition);
        }
      }
    }
  }

  /**
   * Rebuilds column three for the top-level item at position and then column four for its selected
   * or first real child. An empty child list only hides the deeper columns.
   */
  private void upDateThirdAndFourLevle(List<InfomationClothesFilterBean.ResultBean.ValueBean> valueList, int position) {
    InfomationClothesFilterBean.ResultBean.ValueBean id = valueList.get(position);
    List<InfomationClothesFilterBean.ResultBean.ValueBean.SecondChild> child = id.child;
    if (child == null || child.size() <= 0) {
      if (hasThirdlevel) {
        thirdListView.setVisibility(INVISIBLE);
      }
      if (hasFourLevel) {
        fourListView.setVisibility(INVISIBLE);
      }
    } else {
      if (hasThirdlevel)
        thirdListView.setVisibility(VISIBLE);
      if (hasFourLevel)
        fourListView.setVisibility(VISIBLE);

      if (mThirdAdapter != null) {
        if (!child.get(0).name.equals("全部")) {
          InfomationClothesFilterBean.ResultBean.ValueBean.SecondChild allLevelBean = new InfomationClothesFilterBean.ResultBean.ValueBean.SecondChild();
          allLevelBean.parent_id = "" + id.getId();
          allLevelBean.id = "" + id.getId();
          allLevelBean.name = "全部";
          allLevelBean.name_en = "全部";
          child.add(0, allLevelBean);
        }

        // An existing adapter gets the new children and its highlight moves back to the first real
        // child, index 1.
        mThirdAdapter.refreshData(child);
        mThirdAdapter.addPosition(1);
      } else {
        if (!child.get(0).name.equals("全部")) {
          InfomationClothesFilterBean.ResultBean.ValueBean.SecondChild allLevelBean = new InfomationClothesFilterBean.ResultBean.ValueBean.SecondChild();
          allLevelBean.parent_id = "" + id.getId();
          allLevelBean.id = "" + id.getId();
          allLevelBean.name = "全部";
          allLevelBean.name_en = "全部";
          child.add(0, allLevelBean);
        }
        // Only a newly created adapter takes the saved thirdId; a refreshed one ignores it.
        mThirdAdapter = new LevelThirdAdapter(mContext, child);
        if (!TextUtils.equals(thirdId, PERFORM_CODE + "")) {
          mThirdAdapter.addOnKey(thirdId);
        }

        thirdListView.setAdapter(mThirdAdapter);
      }

      // A selected id found above position 0, meaning a real child rather than the synthetic
      // entry, is replayed as a programmatic click so that its fourth column opens. Otherwise the
      // fourth column is filled from the first real child at index 1.
      if (mThirdAdapter != null) {
        String selectedId = mThirdAdapter.getSelectedId();
        int currentPosition = mThirdAdapter.getPositionById(selectedId);
        if (currentPosition > 0) {
          thirdListView.performItemClick(thirdListView, currentPosition, PERFORM_CODE);
          thirdListView.setSelection(currentPosition);
        } else {
          InfomationClothesFilterBean.ResultBean.ValueBean.SecondChild bean = child.get(1);
          upDateFourLevel(child.get(1).child, bean.id);
        }
      } else {
        InfomationClothesFilterBean.ResultBean.ValueBean.SecondChild bean = child.get(1);
        upDateFourLevel(child.get(1).child, bean.id);
      }
    }
  }

  /**
   * Fills the fourth column with data, after inserting a synthetic "全部" entry that carries id, the
   * id of the third-level parent. Null or empty data hides the column when it exists.
   */
  private void upDateFourLevel(List<InfomationClothesFilterBean.ResultBean.ValueBean.SecondChild.thirdChild> data, String id) {
    if (data != null && data.size() > 0) {
      if (!data.get(0).name.equals("全部")) {
        InfomationClothesFilterBean.ResultBean.ValueBean.SecondChild.thirdChild allLevelBean = new InfomationClothesFilterBean.ResultBean.ValueBean.SecondChild.thirdChild();
        allLevelBean.name = "全部";
        allLevelBean.id = id;
        allLevelBean.parent_id = id;
        allLevelBean.name_en = "全部";
        data.add(0, allLevelBean);
      }

      if (mFourAdapter != null) {
        mFourAdapter.refreshData(data);
      } else {
        mFourAdapter = new LevelFourAdapter(mContext, data);
        if (!TextUtils.equals(fourId, PERFORM_CODE + "")) {
          mFourAdapter.initPosition(fourId);
        }
        fourListView.setAdapter(mFourAdapter);
      }
      // Shown only when some item has a fourth level, so a column set to GONE by setData stays
      // GONE.
      if (hasFourLevel)
        fourListView.setVisibility(VISIBLE);
    } else {
      if (hasFourLevel)
        fourListView.setVisibility(INVISIBLE);
    }
  }

  /**
   * Returns mKey, "-" and the deepest non-empty selected id, checking the fourth adapter, then the
   * third, then the second adapter's final id, or "" when none is set. Example: with mKey "color",
   * an empty fourth id and third id "34", the result is "color-34". Choosing a synthetic entry
   * reports the parent's id, because that entry carries it.
   */
  @Override
  public String getSelectedIdAndKey() {
    if (mFourAdapter != null) {
      if (!TextUtils.isEmpty(mFourAdapter.getSelectedId())) {
        return mKey + "-" + mFourAdapter.getSelectedId();
      } else if (mThirdAdapter != null) {
        String s = mThirdAdapter.getSelectedId();
        if (!TextUtils.isEmpty(s)) {
          return mKey + "-" + s;
        } else if (mSecondAdapter != null) {
          s = mSecondAdapter.getFinalSelectedId();
          if (!TextUtils.isEmpty(s)) {
            return mKey + "-" + s;
          } else {
            return "";
          }
        } else {
          return "";
        }
      } else if (mSecondAdapter != null) {
        String s = mSecondAdapter.getFinalSelectedId();
        if (!TextUtils.isEmpty(s)) {
          return mKey + "-" + s;
        } else {
          return "";
        }
      } else {
        return "";
      }
    } else if (mThirdAdapter != null) {
      String s = mThirdAdapter.getSelectedId();
      if (!TextUtils.isEmpty(s)) {
        return mKey + "-" + s;
      } else if (mSecondAdapter != null) {
        s = mSecondAdapter.getFinalSelectedId();
        if (!TextUtils.isEmpty(s)) {
          return mKey + "-" + s;
        } else {
          return "";
        }
      } else {
        return "";
      }
    } else if (mSecondAdapter != null) {
      String s = mSecondAdapter.getFinalSelectedId();
      if (!TextUtils.isEmpty(s)) {
        return mKey + "-" + s;
      } else {
        return "";
      }
    } else {
      return "";
    }
  }

  @Override
  public String getSelectedIdAndKeyName() {
    if (mFourAdapter != null) {
      if (!TextUtils.isEmpty(mFourAdapter.getSelectedIdName())) {
        if (TextUtils.equals(mFourAdapter.getSelectedIdName(), "全部")) {
          return getThreeName();
        } else {
          return mFourAdapter.getSelectedIdName();
        }
      } else {
        return getThreeName();
      }
    } else if (mThirdAdapter != null) {
      String s = mThirdAdapter.getSelectedIdName();
      if (!TextUtils.isEmpty(s)) {
        if (TextUtils.equals(s, "全部")) {
          return getSecondName();
        } else {
          return s;
        }
      } else if (mSecondAdapter != null) {
        s = mSecondAdapter.getFinalSelectedIdName();
        if (!TextUtils.isEmpty(s)) {
          return s;
        } else {
          return "";
        }
      } else {
        return "";
      }
    } else if (mSecondAdapter != null) {
      String s = mSecondAdapter.getFinalSelectedIdName();
      if (!TextUtils.isEmpty(s)) {
        return s;
      } else {
        return "";
      }
    } else {
      return "";
    }
  }

  /**
   * Name at the third level: a synthetic or empty pick there falls back to getSecondName, and
   * without a third adapter the second adapter's final name is used directly.
   */
  private String getThreeName() {
    if (mThirdAdapter != null) {
      String s = mThirdAdapter.getSelectedIdName();
      if (!TextUtils.isEmpty(s)) {
        if (TextUtils.equals(s, "全部")) {
          return getSecondName();
        } else {
          return s;
        }
      } else {
        return getSecondName();
      }
    } else if (mSecondAdapter != null) {
      String s = mSecondAdapter.getFinalSelectedIdName();
      if (!TextUtils.isEmpty(s)) {
        return s;
      } else {
        return "";
      }
    } else {
      return "";
    }
  }

  private String getSecondName() {
    if (mSecondAdapter != null) {
      String s = mSecondAdapter.getFinalSelectedIdName();
      if (!TextUtils.isEmpty(s)) {
        return s;
      } else {
        return "";
      }
    } else {
      return "";
    }
  }

  @Override
  public String getLeverKeyAndParentId() {
    if (!TextUtils.isEmpty(getSelectedIdAndKey())) {
      String parentId = (mSecondAdapter == null ? PERFORM_CODE + "" : mSecondAdapter.getFinalSelectedId()) + "+" + (mThirdAdapter == null ? PERFORM_CODE + "" : mThirdAdapter.getSelectedId()) + "+" + (mFourAdapter == null ? PERFORM_CODE + "" : mFourAdapter.getSelectedId());
      LogUtils.e("ids-->" + mKey + "-" + parentId);
      return mKey + "*" + parentId;
    } else {
      return "";
    }
  }

  public interface OnItemSelectedListener {
    void onItemSelected(boolean b, String k, String n);
  }

  /**
   * Case-sensitive substring match over the names at all three levels. A match at a deeper level
   * also records its ancestors, each at most once. Afterwards the first matching top-level item,
   * and then the first matching second-level item, are opened with programmatic clicks so the
   * matches become visible.
   */
  private void startSearchText(String cs) {
    LogUtils.e("startSearchText : " + cs);

    if (mSecondAdapter == null)
      return;

    List<InfomationClothesFilterBean.ResultBean.ValueBean> infoClothesData = mSecondAdapter.getData();
    List<String> levelFirstId = new ArrayList<>();
    List<String> levelSecondId = new ArrayList<>();
    List<String> levelThirdId = new ArrayList<>();

    if (infoClothesData == null || infoClothesData.size() <= 0)
      return;

    for (int i = 0; i < infoClothesData.size(); i++) {
      InfomationClothesFilterBean.ResultBean.ValueBean valueBean = infoClothesData.get(i);
      if (!TextUtils.isEmpty(valueBean.getName()) && valueBean.getName().contains(cs)) {
        levelFirstId.add("" + valueBean.getId());
      }

      if (valueBean.child != null && valueBean.child.size() > 0) {
        for (int j = 0; j < valueBean.child.size(); j++) {
          InfomationClothesFilterBean.ResultBean.ValueBean.SecondChild secondChild = valueBean.child.get(j);
          if (secondChild != null && !TextUtils.isEmpty(secondChild.name) && secondChild.name.contains(cs)) {
            // Records the ancestor through the child's parent_id field rather than the id of the
            // bean being looped over.
            if (!levelFirstId.contains("" + secondChild.parent_id)) {
              levelFirstId.add("" + secondChild.parent_id);
            }
            levelSecondId.add("" + secondChild.id);
          }

          if (secondChild.child != null && secondChild.child.size() > 0) {
            List<InfomationClothesFilterBean.ResultBean.ValueBean.SecondChild.thirdChild> child = secondChild.child;
            for (int k = 0; k < child.size(); k++) {
              InfomationClothesFilterBean.ResultBean.ValueBean.SecondChild.thirdChild thirdChild = child.get(k);
              if (!TextUtils.isEmpty(thirdChild.name) && thirdChild.name.contains(cs)) {
                if (!levelFirstId.contains(valueBean.getId() + "")) {
                  levelFirstId.add(valueBean.getId() + "");
                }
                if (!levelSecondId.contains(valueBean.child.get(j).id + "")) {
                  levelSecondId.add(valueBean.child.get(j).id + "");
                }
                levelThirdId.add(thirdChild.id + "");
              }
            }
          }
        }
      }
    }
    if (levelFirstId.size() > 0) {
      if (mSecondAdapter != null) {
        mSecondAdapter.setSearchIdList(levelFirstId);
      }
      // The first matching top-level id, in list order, is the one opened.
      String s = levelFirstId.get(0);
      int positionById = mSecondAdapter.getPositionById(s);
      secondListView.performItemClick(secondListView, positionById, PERFORM_CODE);

      if (levelSecondId.size() > 0) {
        if (mThirdAdapter != null) {
          mThirdAdapter.setSearchIdList(levelSecondId);

          // This list includes the synthetic entry, so j is the row position to click.
          List<InfomationClothesFilterBean.ResultBean.ValueBean.SecondChild> data = mThirdAdapter.getData();
          for (int j = 0; j < data.size(); j++) {
            if (TextUtils.equals(data.get(j).id, levelSecondId.get(0))) {
              thirdListView.performItemClick(thirdListView, j, PERFORM_CODE);
              break;
            }
          }
        }
      }
    } else {
      if (mSecondAdapter != null) {
        mSecondAdapter.removeSearch();
      }

      if (mThirdAdapter != null) {
        mThirdAdapter.removeSearch();
      }
    }

    // The third column's marking is cleared whenever no second-level name matched, even if a
    // top-level name did.
    if (levelSecondId.size() <= 0 && mThirdAdapter != null) {
      mThirdAdapter.removeSearch();
    }

    // The fourth adapter is marked only with the matching fourth-level ids, and any earlier
    // marking is cleared when there are none.
    if (levelThirdId.size() > 0 && mFourAdapter != null) {
      mFourAdapter.setSearchIdList(levelThirdId);
    } else {
      if (mFourAdapter != null)
        mFourAdapter.removeSearch();
    }
  }

  /**
   * Searches the given tree for the single id in mFilterKeyList and stores the path to it through
   * setLevlId. It returns early on null or empty data or a blank id.
   */
  public void setLevlIdCondition(InfomationClothesFilterBean.ResultBean thirdLevelData, String mFilterKeyList) {
    LogUtils.e("mFilterKeyList---->  " + mFilterKeyList);
    if (thirdLevelData == null || thirdLevelData.getValue() == null || thirdLevelData.getValue().size() < 1 || TextUtils.isEmpty(mFilterKeyList))
      return;

    List<InfomationClothesFilterBean.ResultBean.ValueBean> existList = thirdLevelData.getValue();
    for (int i = 0; i < existList.size(); i++) {
      InfomationClothesFilterBean.ResultBean.ValueBean valueBean = existList.get(i);
      List<InfomationClothesFilterBean.ResultBean.ValueBean.SecondChild> valueBeanChild = valueBean.child;
      // Finds the id at whichever depth it sits and stores the path to it through setLevlId. A
      // top-level match ends the whole scan. For a top-level id "3", "3+" yields secondId "3" and
      // resets the other ids to PERFORM_CODE.
      if (TextUtils.equals(valueBean.getId() + "", mFilterKeyList)) {
        setLevlId(valueBean.getId() + "+");
        break;
      }
      if (valueBeanChild == null || valueBeanChild.size() <= 0)
        continue;

      for (int j = 0; j < valueBeanChild.size(); j++) {
        InfomationClothesFilterBean.ResultBean.ValueBean.SecondChild childValue = valueBeanChild.get(j);
        if (childValue == null)
          continue;

        // This break leaves only the j loop, so the outer loop goes on through later top-level
        // beans. Example: child 12 under parent 5 stores "5+12", setting thirdId "12" and
        // resetting fourId to PERFORM_CODE.
        if (TextUtils.equals(childValue.id, mFilterKeyList)) {
          setLevlId(valueBean.getId() + "+" + childValue.id);
          break;
        }
        List<InfomationClothesFilterBean.ResultBean.ValueBean.SecondChild.thirdChild> valueBeanChild1 = childValue.child;
        if (valueBeanChild1 == null || valueBeanChild1.size() <= 0)
          continue;

        for (int k = 0; k < valueBeanChild1.size(); k++) {
          InfomationClothesFilterBean.ResultBean.ValueBean.SecondChild.thirdChild childValue1 = valueBeanChild1.get(k);
          if (childValue1 == null)
            continue;

          // A fourth-level match stores the full path, for example "5+12+40" for item 40 under
          // child 12 under parent 5; this break leaves only the k loop.
          if (TextUtils.equals(childValue1.id, mFilterKeyList)) {
            setLevlId(valueBean.getId() + "+" + childValue.id + "+" + childValue1.id);
            break;
          }
        }
      }
    }
  }

  public void setOnItemSelectedListener(OnItemSelectedListener listener) {
    this.listener = listener;
  }

  /**
   * Clears the adapters' current keys and the fourth position, but not secondId, thirdId or
   * fourId, so a later initAdapter still replays the saved path.
   */
  @Override public void cleanHistoryFilter() {
    if (mThirdAdapter !=null)
      mThirdAdapter.removewOneKey();
    if (mSecondAdapter !=null)
      mSecondAdapter.removewOneKey();
    if (mFourAdapter !=null)
      mFourAdapter.resetPosition();
  }

  /**
   * Returns a new empty list on every call.
   */
  @Override public ArrayList<LinkedHashMap<String, String>> getIOSData() {
    return new ArrayList<>();
  }

  @Override public boolean isLevelView() {
    return true;
  }
}
