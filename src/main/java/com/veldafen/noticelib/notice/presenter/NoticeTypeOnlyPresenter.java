/*
 * Loads the notice type constants under the key notice_info_type and passes them to a ConstantView
 * through showConstants. No loading state is shown, and failures are ignored.
 */
package com.veldafen.noticelib.notice.presenter;

import com.veldafen.baselib.data.ConstantResult;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.noticelib.notice.contract.ConstantContract;

public final class NoticeTypeOnlyPresenter extends ConstantContract.ConstantPresenter {

	@Override
	public final void loadConstants() {
		// onSuccess casts the view to ConstantView, so the attached view must implement it or the
		// cast throws.
		BaseRequestObserver observer = noticeApiService.getSystemConstant("notice_info_type")
													   .compose(new ResponseTransformer<>())
													   .subscribeWith(new BaseRequestObserver<BaseResponse<ConstantResult>>(this) {

														   @Override
														   public final void showMessage(String message, boolean dialogPrompt) {

														   }

														   @Override
														   public final void onSuccess(BaseResponse<ConstantResult> response) {
															   ((ConstantContract.ConstantView) view).showConstants(response.getData().getConstants());
														   }
													   });
		disposables.add(observer);
	}

}
