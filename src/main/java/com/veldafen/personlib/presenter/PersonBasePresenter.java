/*
 * Base presenter for person screens that takes its dependencies from the shared component while
 * being constructed, so PersonDagger.init must already have run.
 */
package com.veldafen.personlib.presenter;

import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.personlib.components.inject.PersonDagger;
import com.veldafen.personlib.network.api.PersonApiService;

public class PersonBasePresenter<V extends MvpView> extends BasePresenter<V> {
    public
    PersonApiService personApiService;

    public PersonBasePresenter() {
        // The raw cast lets any subtype pass to inject, which accepts only
        // PersonBasePresenter<MvpView>.
        PersonDagger.getDaggerComponent().inject((PersonBasePresenter<MvpView>) (PersonBasePresenter) this);
    }
}
