/*
 * Loads, shows and deletes the user's footprint entries for fashion circle posts through the
 * presenter set in initData, which must run first because every load and delete call goes through
 * mPresenter. The first load, pull-to-refresh and load-more each call doLoadData with the same
 * URL, token and customer id, but with a different flag, tag and page. Results come back through
 * updataList with a mode code that picks between building, replacing or appending the adapter's
 * list. Deletion works in edit mode: the adapter supplies the selected ids, a confirm dialog sends
 * them, and success leaves edit mode and reloads from page 1.
 */
package com.talravel.app.android.ui.user.collfoot.circle_print;

import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.URLs;
import com.talravel.app.android.beans.BaseBean;
import com.talravel.app.android.beans.FashionCirclePrintBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.CustomDialogOnClickListenter;
import com.talravel.app.android.ui.user.collfoot.clothes_print.MyFootPrintBase;
import com.talravel.app.android.utils.DialogUtils;
import com.talravel.app.android.utils.LogUtils;

import java.util.List;

/**
 * Footprint list for fashion circle posts. `page` holds the last page loaded and is shared by
 * first load, refresh and load-more.
 */
public class MyFashionCircleFragment extends MyFootPrintBase implements ICirlceFootPrint.View<FashionCirclePrintBean.ResultBean> {

	/**
	 * Starts at 1 so the first load asks for page 1. Refresh and a successful delete set it back
	 * to 1, and only mode 2 in updataList moves it forward.
	 */
	private int page = 1;
	private FashionCirlcePrintAdapter mAdapter;
	private OnCirclePrintDeleteListener mListener;

	@Override
	protected void initData() {
		setPresenter(new FootCirclePresenter(getActivity(), this));
		onLoadData();
	}

	@Override
	public void onDataRefresh() {
		// Resetting before the request means a later load-more asks for page 2 again instead of
		// continuing from the old position.
		page = 1;
		String url = URLs.getCirclePrint();
		String token = AppManager.getInstance().getUserInfo().getToken();
		String user_id = AppManager.getInstance().getUserInfo().getCustomer_id();
		mPresenter.doLoadData(url, token, user_id, false, 200, page);
	}

	@Override
	protected void onDataLoadMore() {
		// Asks for the page after the last one loaded; page advances only when it arrives.
		String url = URLs.getCirclePrint();
		String token = AppManager.getInstance().getUserInfo().getToken();
		String user_id = AppManager.getInstance().getUserInfo().getCustomer_id();
		mPresenter.doLoadData(url, token, user_id, false, 300, page + 1);
	}

	@Override
	public void onLoadData() {
		String url = URLs.getCirclePrint();
		String token = AppManager.getInstance().getUserInfo().getToken();
		String user_id = AppManager.getInstance().getUserInfo().getCustomer_id();
		// Uses the current page rather than 1, with flag true and tag 100, so a reload after
		// scrolling asks for the last page loaded.
		mPresenter.doLoadData(url, token, user_id, true, 100, page);
	}

	@Override
	public void updataList(List<FashionCirclePrintBean.ResultBean> resultList, int isLoadMoreOrRefresh) {
		// Mode 0 always builds a new adapter, mode 1 replaces the existing adapter's list, and
		// mode 2 appends and advances page; e.g. page 3 becomes 4 once the page-4 request from
		// onDataLoadMore returns. Modes 1 and 2 build an adapter if none exists yet, and any other
		// mode changes nothing.
		if (isLoadMoreOrRefresh == 0) {
			initAdapter(resultList);
		} else if (isLoadMoreOrRefresh == 1) {
			if (mAdapter == null) {
				initAdapter(resultList);
			} else {
				mAdapter.upDateList(resultList);
			}
		} else if (isLoadMoreOrRefresh == 2) {
			page++;
			if (mAdapter == null) {
				initAdapter(resultList);
			} else {
				mAdapter.loadMoreList(resultList);
			}
		}
	}

	@Override
	public void deleteFootPrintSuccess(boolean success) {
		isShowBottomDelView(false);
		mAdapter.setEditFoot();
		mAdapter.resetPostionList();
		if (mListener != null) {
			mListener.onCirclePrintDeleted();
		}

		// The reload starts from page 1 with tag 200 and flag true. Refresh and load-more are
		// switched back on afterwards because setCondition switched them off on entering edit
		// mode.
		page = 1;
		String url = URLs.getCirclePrint();
		String token = AppManager.getInstance().getUserInfo().getToken();
		String user_id = AppManager.getInstance().getUserInfo().getCustomer_id();
		mPresenter.doLoadData(url, token, user_id, true, 200, page);

		maRefreshLayout.setCanRefresh(true);
		maRefreshLayout.setLoadMore(true);
	}

	private void initAdapter(List<FashionCirclePrintBean.ResultBean> resultList) {
		mAdapter = new FashionCirlcePrintAdapter(getActivity(), resultList);
		mAdapter.setOnCountNumChangedListener(new FashionCirlcePrintAdapter.onCountNumChangedListener() {
			@Override
			public void onCountNumChanged(int totalCount) {
				// The count written here is read back by deleteChooesedFoot to word the confirm
				// dialog.
				mDeleteCount.setText("" + totalCount);
			}
		});
		mRecycler.setAdapter(mAdapter);
	}

	@Override
	public void onDealNetError() {
	}

	@Override
	protected void deleteChooesedFoot() {
		if (mAdapter != null) {
			final String deleteFootId = mAdapter.getDeleteFootId();
			// With nothing selected, a prompt asks the user to pick footprints first and no
			// request is sent.
			if (isEmpty(deleteFootId)) {
				showMessage("请先选择删除的足迹");
			} else {
				LogUtils.e("deleter_id: " + deleteFootId);
				// The dialog text embeds mDeleteCount's current text, which the count listener set
				// in initAdapter keeps in step with the selection.
				DialogUtils.showDialog(getActivity(), "温馨提示", "确定要删除选中的" + mDeleteCount.getText() + "篇足迹吗？", false, true, new CustomDialogOnClickListenter() {
					@Override
					public void onCancel() {

					}

					@Override
					public void onConfirm() {
						// deleteFootId is final, so the confirm handler sends the ids chosen when
						// the dialog opened. customer_id and user_id both carry the customer id,
						// and info_id carries the adapter's id string.
						String url = URLs.deletefashionFootPrint();
						String user_id = AppManager.getInstance().getUserInfo().getCustomer_id();
						Params params = Params.createParams();
						params.add("customer_id", user_id);
						params.add("token", AppManager.getInstance().getUserInfo().getToken());
						params.add("user_id", user_id);
						params.add("version", AppManager.getInstance().getUserInfo().getAppVersion());
						params.add("type", "1");
						params.add("platform", "android");
						params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());
						params.add("device", AppManager.getInstance().getUserInfo().getDeviceId());
						params.add("info_id", deleteFootId);
						mPresenter.deleteFootPrint(url, params, BaseBean.class, 400, "1");
					}
				});
			}
		}
	}

	@Override
	public void onHideLoading() {
		// Both indicators are stopped because this callback does not say which load finished. The
		// null check covers calls made before the layout exists.
		if (maRefreshLayout != null) {
			maRefreshLayout.finishRefresh();
			maRefreshLayout.finishRefreshLoadMore();
		}
	}

	@Override
	public void showLoadNotice(int tag, String errorText, String statusCode) {
		showMessage(errorText);
	}

	@Override
	public void setPresenter(ICirlceFootPrint.Presenter presenter) {
		mPresenter=presenter;
	}

	public void setCondition(CharSequence text) {
		// Text equal to "取消" enters delete mode: refresh and load-more are blocked so the list
		// cannot reload under a selection, and the delete bar is shown. Any other text restores
		// both gestures, hides the bar and resets the adapter's selection.
		if (text.equals("取消")) {
			maRefreshLayout.setLoadMore(false);
			maRefreshLayout.setCanRefresh(false);
			isShowBottomDelView(true);
		} else {
			maRefreshLayout.setLoadMore(true);
			maRefreshLayout.setCanRefresh(true);
			isShowBottomDelView(false);
			if (mAdapter != null) {
				mAdapter.resetPostionList();
			}
		}
		if (mAdapter != null) {
			mAdapter.setEditFoot();
		}
	}

	/**
	 * Lets the host react after a delete succeeds. deleteFootPrintSuccess calls it only when one
	 * is registered.
	 */
	public interface OnCirclePrintDeleteListener {
		void onCirclePrintDeleted();
	}

	public void setOnCirclePrintDeleterListner(OnCirclePrintDeleteListener l) {
		this.mListener = l;
	}
}
