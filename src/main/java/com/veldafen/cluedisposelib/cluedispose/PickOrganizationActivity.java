/*
 * Lets the user pick units from an organization tree for a clue and returns their codes to the
 * caller. The tree is loaded one level at a time through the presenter. Each expand request
 * carries the node and its row position, and showOrganizations inserts the returned children into
 * the flat list of shown rows below that node. Selection flags live on the nodes: they are pushed
 * down to cached children and re-evaluated up to the root, while a separate result list holds the
 * nodes to report. Units the server lists as already assigned are drawn as selected and ignore
 * taps.
 */
package com.veldafen.cluedisposelib.cluedispose;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.widget.pulltorefrsh.RecyclerListView;
import com.veldafen.cluedisposelib.R;
import com.veldafen.cluedisposelib.cluedispose.adapter.ClueOrganizationAdapter;
import com.veldafen.cluedisposelib.cluedispose.contract.OrganizationContract;
import com.veldafen.cluedisposelib.cluedispose.presenter.ClueOrganizationPresenter;
import com.veldafen.cluedisposelib.data.ClueOrganizationInfo;
import com.veldafen.cluedisposelib.data.OrganizationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 选择单位页面
 */
@Route(path = "/cluedispose/PickOrganizationActivity")
public class PickOrganizationActivity extends BaseActivity implements OrganizationContract.OrganizationView {
    ClueOrganizationAdapter adapter;
    /**
     * Filled from the launch intent by the ARouter injection in onCreate, and sent with every load
     * request.
     */
    @Autowired
    public int clueId;
    @Autowired
    public String codes;

    //已分派的单位编码
    List<String> assignedCodes = new ArrayList<>();

    //单位信息列表
    List<OrganizationInfo> organizations = new ArrayList<>();
    /**
     * Nodes whose codes are returned on confirm. A group of siblings that are all selected is
     * replaced here by their parent.
     */
    private List<OrganizationInfo> selectedOrganizations = new ArrayList<>();

    private RecyclerListView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_organization);
        // Must run before the first load at the end of onCreate, because that load sends clueId to
        // the presenter.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);

        //列表
        recyclerView = findViewById(R.id.mRecyclerListView);

        findViewById(R.id.tv_confirm).setOnClickListener(this);

        //适配器
        adapter = new ClueOrganizationAdapter(this);
        recyclerView.setAdapter(adapter);
        // Later row changes are made by editing organizations directly and then calling
        // notifyDataSetChanged, not by setting new data.
        adapter.setNewData(organizations);
        //条目点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrganizationInfo info = (OrganizationInfo) PickOrganizationActivity.this.adapter.getItem(position);
                if (info != null) {
                    // Already assigned units cannot be expanded, collapsed or toggled.
                    if(assignedCodes.contains(info.getCode())){
                        return;
                    }
                    // Rows for parent nodes expand or collapse, and rows for leaves toggle
                    // selection.
                    if (info.isParent()) {
                        if (info.isOpen()) {
                            // Collapsing removes the shown descendants, matched by equality.
                            // The children stay cached on the node and are reinserted on the next
                            // expand.
                            removeShownDescendants(info);
                        } else {
                            // A node whose earlier load came back empty still has an empty child
                            // list, so it is fetched again on every expand.
                            if (info.getChildren() == null || info.getChildren().isEmpty()) {
                                // Children are fetched the first time a node is expanded. They are
                                // inserted below the node, if it is still open, when
                                // showOrganizations runs, and the node is marked open before they
                                // arrive.
                                loadOrganizations(info.getId(), info, position + 1);
                            } else {
                                // Cached children go directly below the node. Their open flags
                                // were cleared on collapse, so deeper levels stay hidden until
                                // they are expanded again.
                                organizations.addAll(position + 1, info.getChildren());
                            }
                        }
                        info.setOpen(!info.isOpen());
                        PickOrganizationActivity.this.adapter.notifyDataSetChanged();
                    } else {
                        info.setSelect(!info.isSelect());
                        updateChildrenSelection(info);
                        updateParentSelection(info);
                    }
                }
            }
        });

        //子条目选中事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_select) {
                    OrganizationInfo info = (OrganizationInfo) PickOrganizationActivity.this.adapter.getItem(position);
                    if (info != null) {
                        // Same guard as for row taps: the select icon of an assigned unit does
                        // nothing.
                        if(assignedCodes.contains(info.getCode())){
                            return;
                        }
                        // Unlike a row tap, the icon also toggles parent nodes.
                        // updateChildrenSelection copies the new flag to every cached descendant
                        // before updateParentSelection re-evaluates the ancestors.
                        info.setSelect(!info.isSelect());
                        updateChildrenSelection(info);
                        updateParentSelection(info);
                    }
                }
            }
        });
        // Root level: a null parent and position 0 put the first level at the top of the list.
        loadOrganizations(0, null, 0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_confirm) {
            StringBuilder names = new StringBuilder();
            StringBuilder ids = new StringBuilder();
            // Codes are joined with a single '|' between entries, so codes 11 and 12 give "11|12",
            // and an empty selection gives an empty string.
            for (int i = 0; i < selectedOrganizations.size(); i++) {
                OrganizationInfo info = selectedOrganizations.get(i);
                if (i == 0) {
                    names.append(info.getName());
                } else {
                    names.append("|").append(info.getName());
                    ids.append("|");
                }
                ids.append(info.getCode());
            }

            Intent data = new Intent();
            // Counts entries in the result list, so a parent that replaced its fully selected
            // children counts once.
            data.putExtra("count", selectedOrganizations.size());
            data.putExtra("codes", ids.toString());
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * 获取单位树
     */
    private void loadOrganizations(int parentId, OrganizationInfo parent, int position) {
        ((OrganizationContract.OrganizationPresenter) presenter).loadOrganizations(clueId, parentId, parent, position);
    }

    /**
     * loadOrganizations casts the inherited presenter to
     * OrganizationContract.OrganizationPresenter, so the object returned here has to be of that
     * type.
     */
    @Override
    public final BasePresenter createPresenter() {
        return new ClueOrganizationPresenter();
    }

    @Override
    public final void showOrganizations(ClueOrganizationInfo info, OrganizationInfo parent, int position) {
        // A null response adds no rows, and a node expanded for it stays marked open with no
        // children.
        if (info != null) {
            // Each response replaces the assigned list, and the adapter gets this same list. A
            // null list becomes empty so that the contains checks in the click handlers and the
            // adapter can run.
            assignedCodes = info.getAssigned_org_codes();
            if(assignedCodes == null){
                assignedCodes = new ArrayList<>();
            }
            adapter.assignedCodes = assignedCodes;
            adapter.notifyDataSetChanged();
            addOrganizations(info, parent, position);
        }
    }

    /**
     * Stores the children on the parent, labels each child with its path of sibling indexes, and
     * inserts the children into the shown rows.
     */
    private void addOrganizations(ClueOrganizationInfo info, OrganizationInfo parent, int position) {
        List<OrganizationInfo> children;
        if (info.getOrg_list() != null) {
            children = info.getOrg_list();
        } else {
            children = new ArrayList<>();
        }
        if (parent != null) {
            parent.setChildren(children);
            // The row index is looked up again because rows may have moved since the request. If
            // the parent is no longer shown, indexOf gives -1, position becomes 0, and the check
            // below skips the insert while the children stay cached.
            position = organizations.indexOf(parent) + 1;
        }

        for (int i = 0; i < children.size(); i++) {
            OrganizationInfo child = children.get(i);
            if (parent == null) {
                // Levels hold the index path. Root children get "0", "1" and so on, and the second
                // child of node "2" gets "2,1". The adapter indents rows by the number of parts.
                child.setLevels(String.valueOf(i));
            } else {
                child.setLevels(parent.getLevels() + "," + i);
                child.setParent(parent);
            }
        }
        // A root load always inserts at the given position. A child load inserts only while the
        // parent is still open, so a node collapsed before the reply gets cached children but no
        // rows.
        if (parent == null || (position > 0 && parent.isOpen())) {
            organizations.addAll(position, children);
        }
        // New children take the parent's selection flag. For a root load, both calls get null and
        // return at once.
        updateChildrenSelection(parent);
        updateParentSelection(parent);
    }

    /**
     * Walks up from a node to the root. When all siblings are selected, the parent replaces them
     * in the result. When only some are, each selected sibling is kept and the parent is dropped.
     * An unselected node leaves the result.
     */
    private void updateParentSelection(OrganizationInfo info) {
        if (info == null) {
            return;
        }
        if (!info.isSelect()) {
            selectedOrganizations.remove(info);
        }
        OrganizationInfo parent = info.getParent();
        if (parent != null) {
            if (info.isSelect()) {
                // Example with parent A and children B and C. Selecting B while C is unselected
                // adds B and leaves A unflagged. Selecting C then makes all children selected:
                // addSelected(A) adds A and drops B and C, and A is flagged.
                boolean allSelect = true;
                List<OrganizationInfo> selectedAllChildren = new ArrayList<>();
                for (OrganizationInfo organization : parent.getChildren()) {
                    if (!organization.isSelect()) {
                        allSelect = false;
                    } else {
                        selectedAllChildren.add(organization);
                    }
                }
                if (allSelect) {//所有子节点都已选中
                    addSelected(parent);
                } else {
                    if (selectedAllChildren.isEmpty()) {//所有子节点都未选中
                        selectedOrganizations.remove(parent);
                        selectedOrganizations.removeAll(parent.getChildren());
                    } else {//部分子节点选中
                        selectOrganizations(selectedAllChildren);
                    }
                }
                // The parent's flag follows its children and is true only when every child is
                // selected.
                parent.setSelect(allSelect);
            } else {
                parent.setSelect(false);
                // The parent leaves the result; its still selected children stand in its place.
                for (OrganizationInfo organization : parent.getChildren()) {
                    if (organization.isSelect()) {
                        addSelected(organization);
                    }
                }
            }
            // The parent's flag may have changed, so its own parent is checked next. The recursion
            // stops at a node with no parent.
            updateParentSelection(parent);
        } else {
            if (info.isSelect()) {//顶层节点选中
                addSelected(info);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Copies a node's flag onto every cached descendant, depth first, without touching the result
     * list. Children not yet loaded take the flag later, when addOrganizations receives them.
     */
    private void updateChildrenSelection(OrganizationInfo parent) {
        if ((parent != null) && (parent.getChildren() != null) && !parent.getChildren().isEmpty()) {
            for (OrganizationInfo child : parent.getChildren()) {
                child.setSelect(parent.isSelect());
                updateChildrenSelection(child);
            }
        }
    }

    /**
     * Each node goes through addSelected, so duplicates are skipped and each addition drops that
     * node's direct parent.
     */
    private void selectOrganizations(List<OrganizationInfo> children) {
        if (!children.isEmpty()) {
            for (OrganizationInfo info : children) {
                addSelected(info);
            }
        }
    }

    /**
     * Duplicates are skipped. Adding a node removes its direct parent and all its descendants, so
     * a unit never appears alongside its immediate parent or any unit below it.
     */
    private void addSelected(OrganizationInfo info) {
        if ((info != null) && !selectedOrganizations.contains(info)) {
            selectedOrganizations.add(info);
            if (info.getParent() != null) {
                selectedOrganizations.remove(info.getParent());
            }
            removeSelectedDescendants(info);
        }
    }

    /**
     * Only cached children are visited. A node that was never expanded has none, so nothing below
     * it is reached.
     */
    private void removeSelectedDescendants(OrganizationInfo info) {
        if (info.getChildren() != null) {
            for (OrganizationInfo child : info.getChildren()) {
                selectedOrganizations.remove(child);
                removeSelectedDescendants(child);
            }
        }
    }

    /**
     * Open children are closed first so that their own descendants' rows are removed too. Their
     * open flags are reset so that the next expand shows them collapsed.
     */
    private void removeShownDescendants(OrganizationInfo info) {
        if (info.getChildren() != null) {
            for (OrganizationInfo child : info.getChildren()) {
                if (child.isOpen()) {
                    removeShownDescendants(child);
                    child.setOpen(false);
                }
            }
            organizations.removeAll(info.getChildren());
        }
    }

}
