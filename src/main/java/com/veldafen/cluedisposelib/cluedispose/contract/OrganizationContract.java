/*
 * Links the organization picker view to its presenter. loadOrganizations carries the parent node
 * and the insert position with the request, and showOrganizations receives them back with the
 * response, so the view can place children under the node that asked for them.
 */
package com.veldafen.cluedisposelib.cluedispose.contract;

import com.veldafen.cluedisposelib.presenter.ClueDisposePresenter;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.cluedisposelib.data.ClueOrganizationInfo;
import com.veldafen.cluedisposelib.data.OrganizationInfo;

/**
 * desc   : 机构树
 */
public interface OrganizationContract {

    interface OrganizationView extends MvpView {
        void showOrganizations(ClueOrganizationInfo organizations, OrganizationInfo parent, int position);
    }

    abstract class OrganizationPresenter extends ClueDisposePresenter<OrganizationView> {
        public abstract void loadOrganizations(int clueId, int parentId, OrganizationInfo parent, int position);
    }

}
