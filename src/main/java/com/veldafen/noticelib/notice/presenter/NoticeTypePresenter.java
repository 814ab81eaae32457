/*
 * Loads the notice type constants under the key notice_info_type for a TypeView. A loading
 * indicator stays up while the request runs, and some failures show a toast.
 */
package com.veldafen.noticelib.notice.presenter;

import com.veldafen.baselib.data.ConstantResult;
import com.veldafen.baselib.data.base.BaseResponse;
import com.veldafen.baselib.network.observer.BaseRequestObserver;
import com.veldafen.baselib.utils.ResponseTransformer;
import com.veldafen.noticelib.R;
import com.veldafen.noticelib.notice.contract.TypeContract;

public final class NoticeTypePresenter extends TypeContract.TypePresenter {

	@Override
	public final void loadTypes() {
		// Both callbacks hide loading, so the indicator clears however the request ends.
		view.showLoading();
		BaseRequestObserver observer = noticeApiService.getSystemConstant("notice_info_type")
														  .compose(new ResponseTransformer<>())
														  .subscribeWith(new BaseRequestObserver<BaseResponse<ConstantResult>>(this) {

														  	 @Override
														  	 public final void showMessage(String message, boolean dialogPrompt) {
														  	 	view.hideLoading();
														  	 	// Only failures flagged with dialogPrompt toast
														  	 	// get_notice_type_fail; others just clear the
														  	 	// loading state.
														  	 	if(dialogPrompt) {
														  	 		view.showToast(R.string.get_notice_type_fail);
														  	    }
														     }

														  	 @Override
														  	 public final void onSuccess(BaseResponse<ConstantResult> response) {
														  		view.hideLoading();
														  	 	((TypeContract.TypeView) view).showTypes(response.getData().getConstants());
														     }
													     });
		disposables.add(observer);
	}

}
