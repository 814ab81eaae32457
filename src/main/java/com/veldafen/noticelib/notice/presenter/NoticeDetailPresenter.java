/*
 * Issues the requests for the notice detail screen: it fetches one notice by id and fetches the
 * notice type constants. Each result goes to the view on success, while failures are dropped by
 * the empty showMessage overrides. Each subscription is added to disposables.
 */
package com.veldafen.noticelib.notice.presenter;

import com.veldafen.baselib.data.ConstantResult;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.noticelib.data.NoticeResult;
import com.veldafen.noticelib.notice.contract.NoticeDetailContract;

public final class NoticeDetailPresenter extends NoticeDetailContract.DetailPresenter {

	@Override
	public final void loadDetail(int id) {
		// The response passes through ResponseTransformer before subscribing; the observer is
		// bound to this presenter, and the response data goes straight to showNotice.
		BaseRequestObserver observer = noticeApiService.getNoticeDetail(id)
													   .compose(new ResponseTransformer<>())
													   .subscribeWith(new BaseRequestObserver<BaseResponse<NoticeResult>>(this) {

														   @Override
														   public final void showMessage(String message, boolean dialogPrompt) {

														   }

														   @Override
														   public final void onSuccess(BaseResponse<NoticeResult> response) {
															   view.showNotice(response.getData());
														   }
													   });
		disposables.add(observer);
	}

	@Override
	public final void loadTypes() {
		// Reads the constants under the key notice_info_type, the same key the type presenters
		// use, and casts the view to DetailView for showTypes.
		BaseRequestObserver observer = noticeApiService.getSystemConstant("notice_info_type")
													   .compose(new ResponseTransformer<>())
													   .subscribeWith(new BaseRequestObserver<BaseResponse<ConstantResult>>(this) {

														   @Override
														   public final void showMessage(String message, boolean dialogPrompt) {

														   }

														   @Override
														   public final void onSuccess(BaseResponse<ConstantResult> response) {
															   ((NoticeDetailContract.DetailView) view).showTypes(response.getData().getConstants());
														   }
													   });
		disposables.add(observer);
	}

}
