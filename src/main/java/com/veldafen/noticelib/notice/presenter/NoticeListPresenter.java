/*
 * Serves the notice list page: loads one page with the page's filters, deletes a notice, and marks
 * a notice read on the server. Each call builds an observable from noticeApiService and passes it
 * through ResponseTransformer. The result is reported to the view, and every subscription is kept
 * in disposables.
 */
package com.veldafen.noticelib.notice.presenter;

import android.text.TextUtils;

import com.veldafen.baselib.data.ListInfo;
import com.veldafen.baselib.data.NoticeInfo;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.noticelib.R;
import com.veldafen.noticelib.notice.contract.NoticeListContract;

import java.util.HashMap;
import java.util.Map;

public final class NoticeListPresenter extends NoticeListContract.NoticeListPresenter {

	@Override
	public final void loadNotices(int pageNo, int pageSize, boolean isOwn, String infoType, String read) {
		// Keys are the names getNoticeList receives; page 2 of size 10 becomes page_no 2 and
		// page_size 10, and empty infoType or read strings are sent unchanged.
		Map<String, Object> params = new HashMap<>();
		params.put("page_no", pageNo);
		params.put("page_size", pageSize);
		params.put("is_own", isOwn);
		params.put("info_type", infoType);
		params.put("read", read);

		// Loading is shown first, and both showMessage and onSuccess hide it, so the indicator
		// ends on failure as well as success.
		view.showLoading();
		BaseRequestObserver observer = noticeApiService.getNoticeList(params)
													   .compose(new ResponseTransformer<>())
													   .subscribeWith(new BaseRequestObserver<BaseResponse<ListInfo<NoticeInfo>>>(this) {

														   @Override
														   public final void showMessage(String message, boolean dialogPrompt) {
															   view.hideLoading();
														   }

														   @Override
														   public final void onSuccess(BaseResponse<ListInfo<NoticeInfo>> response) {
															   view.hideLoading();
															   ((NoticeListContract.NoticeListView) view).showNotices(response.getData().getResults());
														   }
													   });
		disposables.add(observer);
	}

	@Override
	public final void publishNotice(NoticeInfo info) {
		// Sends deleteNotice for the notice id; on success showNotice lets the view drop the row,
		// and a failure toasts delete_fail only when its message is non-empty.
		BaseRequestObserver observer = noticeApiService.deleteNotice(info.getId())
													   .compose(new ResponseTransformer<>())
													   .subscribeWith(new BaseRequestObserver<BaseResponse<Object>>(this) {

														   @Override
														   public final void showMessage(String message, boolean dialogPrompt) {
															   if(!TextUtils.isEmpty(message)) {
																   view.showToast(R.string.delete_fail);
															   }
														   }

														   @Override
														   public final void onSuccess(BaseResponse<Object> response) {
															   view.showNotice(info);
														   }
													   });
		disposables.add(observer);
	}

	@Override
	public final void withdrawNotice(NoticeInfo info) {
		// Sends readNotice for the notice id; both callbacks do nothing, so the read flag the
		// fragment set locally stays even if this request fails.
		BaseRequestObserver observer = noticeApiService.readNotice(info.getId())
													   .compose(new ResponseTransformer<>())
													   .subscribeWith(new BaseRequestObserver<BaseResponse<Object>>(this) {

														   @Override
														   public final void showMessage(String message, boolean dialogPrompt) {

														   }

														   @Override
														   public final void onSuccess(BaseResponse<Object> response) {

														   }
													   });
		disposables.add(observer);
	}

}
