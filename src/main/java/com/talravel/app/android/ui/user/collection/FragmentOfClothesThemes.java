/*
 * Shows the user's saved clothing themes as a two-column staggered grid, with pull-to-refresh,
 * paging and a batch delete bar. getCollectionList posts the current page and the fixed type "1"
 * with the user's account fields. Its callback stops the refresh or load-more spinner, then
 * replaces or appends adapter data depending on isFirst. The adapter reports checked items through
 * a listener that keeps mIdsList and the count label in step. The delete button joins those
 * entries into id and type strings, posts them, and reloads page 1 when the response code checks
 * out. Bus events 6 and 7 toggle the adapter's edit mode and slide the delete bar, and 17 forces a
 * reload.
 */
package com.talravel.app.android.ui.user.collection;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apkfuns.logutils.LogUtils;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.R;
import com.talravel.app.android.ui.user.collfoot.ClothesCollectionAdapter;
import com.talravel.app.android.URLs;
import com.talravel.app.android.beans.CollectionItemBean;
import com.talravel.app.android.beans.HttpBean;
import com.talravel.app.android.entity.AnyEventType;
import com.talravel.app.android.utils.EventTools;
import com.talravel.app.android.interf.CustomDialogOnClickListenter;
import com.talravel.app.android.interf.OkResponseInterface;
import com.talravel.app.android.interf.OnColItemCheckedStatusChangedListener;
import com.talravel.app.android.request.ClothesCollectionRequest;
import com.talravel.app.android.request.DeleteFavRequest;
import com.talravel.app.android.utils.CodeCheckUtils;
import com.talravel.app.android.utils.DensityUtils;
import com.talravel.app.android.utils.DialogUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.talravel.app.android.view.WrapContentStaggeredGridLayoutManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class FragmentOfClothesThemes extends Fragment {

	private Context mContext;

	private View viewRoot;
	private LinearLayout mDeleteView;
	private TextView mDeleteCount;
	private ImageView mDeleteBtn;
	private RecyclerView mRecyclerView;
	private MaterialRefreshLayout mRefreshLayout;

	/**
	 * Page number sent as p, starting at 1. Load-more raises it before the request, and a failed
	 * load-more lowers it again.
	 */
	private int page = 1;
	/**
	 * isOnRefresh picks which spinner the response stops. isFirst decides whether results replace
	 * the adapter's list or are appended to it.
	 */
	private boolean isOnRefresh = true;
	private boolean isFirst = true;

	// 用户的收藏服饰数据
	private final String TYPE = "1";
	// 用户需要对那些数据进行操作，格式为：ID，TYPE
	private List<String> mIdsList;

	private ClothesCollectionAdapter mAdapter;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		viewRoot = inflater.inflate(setLayoutId(), null);
		initView();
		initData();
		// Registered only after the adapter and count label exist, because the event handler
		// touches both; unregistered in onDestroyView.
		EventTools.getInstance().register(this);
		return viewRoot;
	}

	@Override
	public void onDestroyView() {
		EventTools.getInstance().unregister(this);
		super.onDestroyView();
	}

	protected int setLayoutId() {
		return R.layout.fragment_collection_clothes_pictures;
	}

	protected void initView() {
		mContext = getActivity();
		mIdsList = new ArrayList<>();

		TextView mClothesPicOrTheme = (TextView) viewRoot.findViewById(R.id.pictures_or_themes);
		mClothesPicOrTheme.setText(" 个主题");
		mDeleteView = (LinearLayout) viewRoot.findViewById(R.id.bottom_delete_view);
		mDeleteCount = (TextView) viewRoot.findViewById(R.id.clothes_collection_pictures_delete_count);
		mDeleteBtn = (ImageView) viewRoot.findViewById(R.id.clothes_collection_pictures_delete_btn);
		mRecyclerView = (RecyclerView) viewRoot.findViewById(R.id.collection_clothes_pictures_listview);
		mAdapter = new ClothesCollectionAdapter(mContext, false, new OnColItemCheckedStatusChangedListener() {
			@Override
			public void OnColItemCheckedStatusChanged(String id, boolean isAdd) {
				// On uncheck, the first matching entry is removed and the loop breaks at once, so
				// the for-each never continues over the modified list. On check, the entry is
				// appended without a duplicate check, and the label always shows the list size.
				if (!isAdd) {
					for (String tempID : mIdsList) {
						if (id.equals(tempID)) {
							mIdsList.remove(id);
							break;
						}
					}
					mDeleteCount.setText(mIdsList.size() + "");
				} else {
					mIdsList.add(id);
					mDeleteCount.setText(mIdsList.size() + "");
				}
			}
		});
		// Two columns, scrolling vertically.
		mRecyclerView.setLayoutManager(new WrapContentStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
		// 关闭RecyclerView的默认动画效果
		closeDefaultAnimator(mRecyclerView);
		MyItemDecorator myItemDecorator = new MyItemDecorator(DensityUtils.dp2px(mContext, 5));
		mRecyclerView.addItemDecoration(myItemDecorator);
		mRecyclerView.setAdapter(mAdapter);

		mRefreshLayout = (MaterialRefreshLayout) viewRoot.findViewById(R.id.collection_clothes_pictures_refresh);
		mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
			@Override
			public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
				// Pull-down goes back to page 1 and drops the selection, since the visible items
				// are about to be replaced.
				page = 1;
				isFirst = true;
				isOnRefresh = true;
				mIdsList.clear();
				mDeleteCount.setText(mIdsList.size() + "");
				getCollectionList();
			}

			@Override
			public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
				// Page is advanced before the request; onError rolls it back, so the next
				// load-more asks for the same page again.
				page++;
				isFirst = false;
				isOnRefresh = false;
				getCollectionList();
			}
		});

		// 底部删除按钮
		mDeleteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty selection only shows a toast and never opens the confirm dialog.
				if (mIdsList.size() == 0) {
					Toast.makeText(mContext, "请选择要删除的收藏", Toast.LENGTH_SHORT).show();
					return;
				}

				DialogUtils.showDialog(mContext, "温馨提示", "确定要删除选中的" + mIdsList.size() + "条收藏吗？", false, true, new CustomDialogOnClickListenter() {
					@Override
					public void onClickCancelBtn() {

					}

					@Override
					public void onClickConfirmBtn() {
						StringBuffer ids = new StringBuffer();
						StringBuffer types = new StringBuffer();
						// Each entry is expected as "id,type", and only the last pair gets no
						// trailing comma. For example, "12,1" and "30,1" yield ids "12,30" and
						// types "1,1". An entry that does not split into exactly two parts shows a
						// toast and is skipped, but the request still goes out with the other
						// pairs.
						for (int i = 0; i < mIdsList.size(); i++) {
							if (i == mIdsList.size() - 1) {
								String[] mSplit = mIdsList.get(i).split(",");
								if (mSplit.length == 2) {
									ids.append(mSplit[0]);
									types.append(mSplit[1]);
								} else {
									ToastUtils.showShort(mContext, "出错啦，请稍后重试");
								}
							} else {
								String[] mSplit = mIdsList.get(i).split(",");
								if (mSplit.length == 2) {
									ids.append(mSplit[0] + ",");
									types.append(mSplit[1] + ",");
								} else {
									ToastUtils.showShort(mContext, "出错啦，请稍后重试");
								}
							}
						}

						DeleteFavRequest mRequest = new DeleteFavRequest();
						mRequest.params.id = ids.toString();
						mRequest.params.type = types.toString();
						mRequest.params.user_id = AppManager.getInstance().getUserInfo().getCustomer_id();
						mRequest.params.version = AppManager.getInstance().getUserInfo().getAppVersion();
						HttpManager.getInstance().doPost(mContext, URLs.getDelClothesFavorite(), mRequest, new OkResponseInterface() {
							@Override
							public void onSuccess(HttpBean bean, int id) {
								// On success, reloads page 1 with isFirst set so the adapter's
								// list is replaced, then empties the selection and resets the
								// count.
								if (CodeCheckUtils.checkCode(bean.response)) {
									ToastUtils.showShort(mContext, "删除成功");
									page = 1;
									isFirst = true;
									isOnRefresh = true;
									getCollectionList();
									mIdsList.clear();
									mDeleteCount.setText(mIdsList.size() + "");
								}
							}

							@Override
							public void onError(Exception e) {
								// A network error only shows a toast, and the selection is kept so
								// the user can confirm again.
								ToastUtils.showShort(mContext, "当前网络不可用");
							}
						});
					}
				});
			}
		});
	}

	/**
	 * 通过订阅方法来动态的更新adapter里的状态以及底部删除视图的状态
	 *
	 * @param event 事件
	 */
	@Subscribe
	public void onEventMainThread(AnyEventType event) {
		// Event 6 enters edit mode: the adapter switches state, the bar slides up, and the
		// selection restarts at zero. Event 7 leaves edit mode and slides the bar down without
		// clearing the selection. Event 17 reloads page 1 the same way pull-down does.
		if (event.getMessageType() == 6) {
			mAdapter.showOrHideView(6);
			isShowBottomDelView(true);
			mIdsList.clear();
			mDeleteCount.setText(mIdsList.size() + "");
		} else if (event.getMessageType() == 7) {
			mAdapter.showOrHideView(7);
			isShowBottomDelView(false);
		} else if (event.getMessageType() == 17) {
			LogUtils.e("clothes theme receive message = " + event.getMessageType());
			page = 1;
			isFirst = true;
			isOnRefresh = true;
			mIdsList.clear();
			mDeleteCount.setText(mIdsList.size() + "");
			getCollectionList();
		}
	}

	/**
	 * 动态控制删除View的状态
	 *
	 * @param isShowDeleteView 是否显示删除View
	 */
	private void isShowBottomDelView(boolean isShowDeleteView) {
		// Each animation starts from the current translation, so switching direction mid-animation
		// does not jump. Showing moves to -40dp and hiding to +40dp; for example, hiding right
		// after a show travels from -40dp to +40dp, a full 80dp.
		float mTranslationY = mDeleteView.getTranslationY();
		if (isShowDeleteView) {
			ObjectAnimator mAnimator = ObjectAnimator.ofFloat(mDeleteView, "translationY", mTranslationY, -DensityUtils.dp2px(mContext, 40));
			mAnimator.setDuration(300);
			mAnimator.start();
		} else {
			ObjectAnimator mAnimator = ObjectAnimator.ofFloat(mDeleteView, "translationY", mTranslationY, DensityUtils.dp2px(mContext, 40));
			mAnimator.setDuration(300);
			mAnimator.start();
		}
	}

	protected void initData() {
		getCollectionList();
	}

	/**
	 * Reads page, isFirst and isOnRefresh when the response arrives, so callers must set them
	 * before calling.
	 */
	private void getCollectionList() {
		ClothesCollectionRequest mRequest = new ClothesCollectionRequest();
		mRequest.params.type = TYPE;
		mRequest.params.p = page + "";
		mRequest.params.user_id = AppManager.getInstance().getUserInfo().getCustomer_id();
		mRequest.params.version = AppManager.getInstance().getUserInfo().getAppVersion();
		mRequest.params.device = AppManager.getInstance().getUserInfo().getDeviceId();
		mRequest.params.mobile = AppManager.getInstance().getUserInfo().getPhone();
		HttpManager.getInstance().doPost(mContext, URLs.getClothesCollectionList(), mRequest, false, 0, new OkResponseInterface() {
			@Override
			public void onSuccess(HttpBean bean, int id) {
				// The spinner is stopped before the code check, so a response whose code fails
				// still ends it.
				if (isOnRefresh) {
					mRefreshLayout.finishRefresh();
				} else {
					mRefreshLayout.finishRefreshLoadMore();
				}
				if (CodeCheckUtils.checkCode(bean.response)) {
					Gson mGson = new Gson();
					CollectionItemBean mBean = mGson.fromJson(bean.response, CollectionItemBean.class);
					List<CollectionItemBean.ResultBean> mResult = mBean.getResult();
					// An empty result on the first page clears the list and turns load-more off.
					// On a later page it only shows a toast, leaving load-more on and the page
					// already advanced.
					if (mResult == null || mResult.isEmpty()) {
						if (isFirst) {
							mAdapter.clearAllData();
							mRefreshLayout.setLoadMore(false);
						}
						ToastUtils.showShort(mContext, "没有数据哦！");
						return;
					}
					// A non-empty first page turns load-more back on after an earlier empty result
					// turned it off.
					if (isFirst) {
						mRefreshLayout.setLoadMore(true);
					}
					mAdapter.addData(mResult, isFirst);
				}
			}

			@Override
			public void onError(Exception e) {
				if (isOnRefresh) {
					mRefreshLayout.finishRefresh();
				} else {
					mRefreshLayout.finishRefreshLoadMore();
					// Only a failed load-more rolls the page back; a failed refresh stays on page
					// 1.
					page--;
				}
				ToastUtils.showShort(mContext, "当前网络不可用");
			}
		});
	}

	/**
	 * 用以关闭RecyclerView的默认刷新动画
	 *
	 * @param rl 目标RecyclerView
	 */
	public void closeDefaultAnimator(RecyclerView rl) {
		// Zero durations make adds, changes, moves and removes apply instantly. The cast assumes
		// the RecyclerView still has a SimpleItemAnimator, which holds for the default animator.
		rl.getItemAnimator().setAddDuration(0);
		rl.getItemAnimator().setChangeDuration(0);
		rl.getItemAnimator().setMoveDuration(0);
		rl.getItemAnimator().setRemoveDuration(0);
		((SimpleItemAnimator) rl.getItemAnimator()).setSupportsChangeAnimations(false);
	}

	/**
	 * Item上，下，右，左的间距，除第一个Item外都有顶部间距
	 */
	private static class MyItemDecorator extends RecyclerView.ItemDecoration {
		/**
		 * Spacing in pixels; the caller converts 5dp before passing it.
		 */
		private int space;

		public MyItemDecorator(int space) {
			this.space = space;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			outRect.bottom = space;
			outRect.right = space;
			outRect.left = space;
			// Only the item at adapter position 0 skips the top gap. In a two-column grid, the
			// first item of the other column still gets it.
			if (parent.getChildPosition(view) != 0) {
				outRect.top = space;
			}
		}
	}
}
