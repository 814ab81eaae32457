/*
 * Shows a paged list of notices filtered by isOwn, a type code and a read status, and reacts to
 * taps on rows. requestData passes the filters to NoticeListPresenter, whose callbacks feed
 * showNotices and showNotice. The type list arrives separately through showNoticeTypes and is
 * shared with NoticeAdapter for labelling.
 */
package com.veldafen.noticelib.notice.fragment;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldafen.baselib.data.ConstantInfo;
import com.veldafen.baselib.data.NoticeInfo;
import com.veldafen.baselib.ui.base.BaseListFragment;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.utils.DialogUtils;
import com.veldafen.baselib.widget.dialog.OptionDialog;
import com.veldafen.noticelib.R;
import com.veldafen.noticelib.notice.contract.NoticeListContract;
import com.veldafen.noticelib.notice.adapter.NoticeAdapter;
import com.veldafen.noticelib.notice.presenter.NoticeListPresenter;

import java.util.List;

@Route(path = "/notice/NoticeChildFragment")
public class NoticeChildFragment extends BaseListFragment implements NoticeListContract.NoticeListView {

	@Autowired
	public boolean isOwn;

	/**
	 * Filters sent with every list request; they go out as empty strings until setInfoType or
	 * setReadStatus change them.
	 */
	private String infoType = "";
	private String readStatus = "";
	private List<ConstantInfo> infoTypes;

	@Override
	public final void bindViews(View view) {
		// Must run first so isOwn holds its argument value before any request reads it.
		ARouter.getInstance().inject(this);

		NoticeAdapter noticeAdapter = new NoticeAdapter(getContext());
		noticeAdapter.infoTypes = infoTypes;
		setListAdapter(noticeAdapter);
	}

	@Override
	public final BasePresenter createPresenter() {
		return new NoticeListPresenter();
	}

	@Override
	public final void requestData(int pageNo, int pageSize) {
		((NoticeListContract.NoticeListPresenter) presenter).loadNotices(pageNo, pageSize, isOwn, infoType, readStatus);
	}

	@Override
	public final void onAdapterUpdate(BaseQuickAdapter adapter, int position) {
		super.onAdapterUpdate(adapter, position);

		// An unread notice is marked read and opened at once; a read one offers view or delete.
		final NoticeInfo info = (NoticeInfo) this.adapter.getData().get(position);
		if(info.getRead() == 0) {
			((NoticeInfo) this.adapter.getData().get(position)).setRead(1);
			this.adapter.notifyItemChanged(position);

			openNotice(info);
			((NoticeListContract.NoticeListPresenter) presenter).withdrawNotice(info);
		} else {
			String[] noticeTypes = new String[]{getString(R.string.dialog_look), getString(R.string.dialog_delete)};
			DialogUtils.showStringArrayDialog(getContext(), noticeTypes, new OptionDialog.ListDialogListener() {
				@Override
				public final void onItemSelected(int which) {
					// Option 0 views the notice; any other choice sends the delete, whose success
					// returns through showNotice.
					if(which == 0) {
						openNotice(info);
					} else {
						((NoticeListContract.NoticeListPresenter) presenter).publishNotice(info);
					}
				}
			});
		}
	}

	public final void showNoticeTypes(List<ConstantInfo> infoTypes) {
		// Types that arrive before this page's list exists are handed to its adapter in bindViews.
		this.infoTypes = infoTypes;
		if (adapter != null) {
			((NoticeAdapter) adapter).infoTypes = infoTypes;
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void showNotices(List<NoticeInfo> infos) {
		recycleView.setData(infos);
	}

	// removes a deleted notice from the list
	@Override
	public final void showNotice(NoticeInfo info) {
		// remove(Object) matches by equals; the info passed through publishNotice is the object
		// taken from this list.
		adapter.getData().remove(info);
		adapter.notifyDataSetChanged();
	}

	public static void openNotice(NoticeInfo info) {
		// contentType "0" opens the detail screen with the whole notice; any other value opens its
		// web URL with isNotice set.
		if(info.getContentType().equals("0")) {
			ARouter.getInstance().build("/notice/NoticeDetailActivity")
				   .withParcelable("noticeInfo", info)
				   .navigation();
		} else {
			ARouter.getInstance().build("/web/WebActivity")
				   .withString("url", info.getWebUrl())
				   .withBoolean("isNotice", true)
				   .navigation();
		}
	}

	public final void setInfoType(String infoType) {
		this.infoType = infoType;
		// Stores the filter that requestData reads, then asks the list to refresh.
		recycleView.autoRefresh();
	}

	public final void setReadStatus(String readStatus) {
		this.readStatus = readStatus;
		recycleView.autoRefresh();
	}

}
