/*
 * Describes a paged person list plus a group tree. The presenter loads persons either by filter
 * fields (id card, name, group id, phone) or by group node. The view receives a page of persons
 * with a total count, or the group nodes.
 */
package com.veldafen.usermanagerlib.usermanager.contract;

import com.veldafen.baselib.data.UserGroupNode;
import com.veldafen.baselib.ui.mvp.MvpView;
import com.veldafen.usermanagerlib.data.PersonNode;
import com.veldafen.usermanagerlib.presenter.UserManagerPresenter;

import java.util.List;

public interface PersonGroupContract {

    interface PersonGroupView extends MvpView {
        void showPersons(List<PersonNode> persons, int total);
        void showGroupNodes(List<UserGroupNode> groupNodes);
    }

    abstract class PersonGroupPresenter extends UserManagerPresenter<PersonGroupView> {
        public abstract void loadPersons(int pageNumber, int pageSize, String idCard, String name
                , String groupId, int flag, String phone);
        /**
         * The parameter order differs from loadPersons: pageSize comes after nodeId and flag, so
         * callers must not reuse loadPersons' argument positions.
         */
        public abstract void loadPersonsByGroup(int pageNumber, String nodeId, int flag, int pageSize, String groupCode);
    }
}
