/*
 * Shows user groups as an expandable tree with optional multi-selection. requestData asks
 * UserGroupPresenter for the root level, and the presenter answers through showGroupNodes or
 * showPersons, which build TreeNode objects whose levels string holds the index path from the root
 * list, such as "2,0". Tapping a parent opens or closes it and loads children on demand; selecting
 * flips a node and its subtree, recomputes ancestors and records the result in selectedNodes.
 * setPresetNodes supplies nodes to preselect once matching data loads, and getSelectedIds,
 * getSelectedCount and getSelectedNodes read selectedNodes together with the presets still left.
 */
package com.veldafen.usermanagerlib.usermanager.fragment;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldafen.baselib.data.TreeNode;
import com.veldafen.baselib.data.UserGroupNode;
import com.veldafen.baselib.data.UserNode;
import com.veldafen.baselib.ui.base.BaseListFragment;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.usermanagerlib.data.PersonNode;
import com.veldafen.usermanagerlib.usermanager.adapter.UserGroupAdapter;
import com.veldafen.usermanagerlib.usermanager.contract.PersonGroupContract;
import com.veldafen.usermanagerlib.usermanager.presenter.UserGroupPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 树形结构类
 */
@Route(path = "/usermanager/UserGroupFragment")
public class UserGroupFragment extends BaseListFragment
        implements PersonGroupContract.PersonGroupView {
    /**
     * Includes loaded children that are not displayed; syncPresetSelection and toggleSelectAll
     * walk this list.
     */
    private List<TreeNode> allNodes = new ArrayList();//所有已创建的节点（含各级子节点）
    /**
     * A node's levels string indexes first into this list, so findParent and the deselect walk
     * depend on its order.
     */
    private List<TreeNode> rootNodes = new ArrayList();//一级节点
    /**
     * With recursive selection a fully selected parent is recorded here in place of its children.
     */
    private List<TreeNode> selectedNodes = new ArrayList<>();//已选中节点
    private List<TreeNode> displayNodes = new ArrayList<>();//当前列表显示节点（含二级项目）
    /**
     * An entry is dropped once a loaded node with the same userId is selected, or when a node
     * covering it is deselected or collapsed.
     */
    private List<TreeNode> presetNodes = new ArrayList<>();  //预设选中列表

    @Autowired
    public String keyword;//关键词搜索

    @Autowired
    public int module;

    @Autowired
    public boolean isCustomGroup = false;//是否是自定义分组

    @Autowired
    public boolean isPolice = true;

    @Autowired
    public String taskCode;

    @Autowired
    public String groupId;

    @Autowired
    public int selectMode = 3;//选中模式  1不可选  2可选非递归  3可选开启递归

    public SelectListener selectListener;//全选状态变化回调
    private boolean clickSelectable = true;//是否可选中
    private boolean recursiveSelect = true;//是否递归选中
    /**
     * Set by setKeyword and cleared by expandOpenedNodes, so only the first showPersons after a
     * search expands nodes.
     */
    private boolean searchPending = false;//关键词搜索后展开已加载子节点的节点


    @Override
    public final BasePresenter createPresenter() {
        return new UserGroupPresenter();
    }

    @Override
    public final void bindViews(View view) {
        // Arguments are injected before the switch so selectMode comes from the route; a missing
        // selectMode arrives as 0, matches no case and leaves both flags true.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);
        switch (selectMode) {
            case 1:
                clickSelectable = false;
                recursiveSelect = false;
                break;
            case 2:
                clickSelectable = true;
                recursiveSelect = false;
                break;
            case 3:
                clickSelectable = true;
                recursiveSelect = true;
                break;
        }
        // The whole tree arrives at once, so footer and load-more are off; the two adapter flags
        // decide whether leaves and parents can be selected.
        setListAdapter(new UserGroupAdapter(getContext()));
        recycleView.hideFooter();
        recycleView.disableLoadMore();
        UserGroupAdapter groupAdapter = (UserGroupAdapter) this.adapter;
        groupAdapter.selectableLeaf = clickSelectable;
        groupAdapter.notifyDataSetChanged();
        groupAdapter.selectableParent = recursiveSelect;
        groupAdapter.notifyDataSetChanged();
        // Node clicks reported by the adapter go straight to toggleSelect, apart from the row
        // clicks handled in onAdapterUpdate.
        groupAdapter.listener = new UserGroupAdapter.OnNodeClickListener() {
            @Override
            public void onNodeClick(TreeNode node) {
                toggleSelect(node);
            }
        };
    }

    @Override
    public final void requestData(int pageNum, int pageSize) {
        // Any page after the first hands null to the list and returns without calling the
        // presenter.
        if (pageNum != 1) {
            recycleView.setData(null);
            return;
        }
        if (!isCustomGroup) {
            loadPage(-1, "");
        } else {
            if (module == 7) {
                ((PersonGroupContract.PersonGroupPresenter) presenter).loadPersonsByGroup(pageNum, keyword, 0, module, groupId);
            } else {
                // Police side with empty taskCode sends 0, police side with a taskCode sends -1,
                // and any non-police caller sends 1.
                int unitId = TextUtils.isEmpty(taskCode) ? 0 : -1;
                unitId = isPolice ? unitId : 1;
                ((PersonGroupContract.PersonGroupPresenter) presenter).loadPersonsByGroup(pageNum, keyword, unitId, 0, "");
            }
        }
    }

    @Override
    public final void onAdapterUpdate(BaseQuickAdapter adapter, int position) {
        super.onAdapterUpdate(adapter, position);
        TreeNode node = (TreeNode) this.adapter.getData().get(position);
        if (node.isParent()) {
            if (!isCustomGroup) {//管理分组
                // Closing removes every displayed descendant and, through removeSubtree, also
                // drops presets matching those descendants.
                if (node.isOpen()) {
                    removeSubtree(this.adapter.getData(), node);
                } else {
                    // Loaded children go right after the parent row; otherwise loadPage passes
                    // this position so showPersons can attach the response under this row.
                    if (node.getChildren().size() > 0) {
                        this.adapter.getData().addAll(position + 1, node.getChildren());
                    } else {
                        loadPage(position, node.getId());
                    }
                }
            } else {//自定义分组
                if (node.isOpen()) {
                    removeSubtree(this.adapter.getData(), node);
                } else {
                    this.adapter.getData().addAll(position + 1, node.getChildren());
                }
            }
            // The open flag flips even while a child load is pending, so the row counts as open
            // before its children arrive.
            node.setOpen(!node.isOpen());
            this.adapter.notifyDataSetChanged();
        } else if (clickSelectable) {
            toggleSelect(node);
        }
    }

    /**
     * Walks the levels path from rootNodes, stopping one step before the node itself. Example:
     * levels "2,0,3" takes rootNodes[2], then its children[0], and returns that; a root with
     * levels "1" takes no steps and gets null.
     */
    private TreeNode findParent(TreeNode node) {
        TreeNode parent = null;
        String levels = node.getLevels();
        String[] levelArr = levels.split(",");
        for (int i = 0; i < levelArr.length - 1; i++) {
            int j = Integer.parseInt(levelArr[i]);
            List<TreeNode> list = this.rootNodes;
            if (parent != null) {
                list = parent.getChildren();
            }
            parent = list.get(j);
        }
        return parent;
    }

    /**
     * 加载指定节点的子节点，position 小于 0 时加载一级节点
     */
    private void loadPage(int position, String id) {
        // Child loads clear the keyword so children are not filtered by the earlier search; the
        // cleared value also holds for later requests. The police flag is sent as 1, otherwise 0.
        if (position >= 0) {
            this.keyword = "";
        }
        ((PersonGroupContract.PersonGroupPresenter) presenter).loadPersons(position, module, taskCode, id, keyword, isPolice ? 1 : 0, groupId);
    }

    /**
     * 从列表中移除某节点的所有子孙节点
     */
    private void removeSubtree(List<TreeNode> treeNodes, TreeNode node) {
        // Runs on both the adapter rows and selectedNodes, removing one level of children and then
        // recursing into each.
        removeFromPreset(node.getChildren());
        treeNodes.removeAll(node.getChildren());
        for (TreeNode child : node.getChildren()) {
            removeSubtree(treeNodes, child);
        }
    }

    /**
     * 切换节点选中状态
     */
    private void toggleSelect(TreeNode node) {
        // After the flip the state is pushed to every loaded descendant, then ancestors are
        // recomputed bottom-up: each becomes selected only if all its children are.
        node.setSelect(!node.isSelect());
        propagateSelect(node);
        TreeNode parent = node;
        while ((parent = findParent(parent)) != null) {
            boolean allSelected = true;
            for (TreeNode childNode : parent.getChildren()) {
                if (!childNode.isSelect()) {
                    allSelected = false;
                    break;
                }
            }
            parent.setSelect(allSelected);
        }
        if (node.isSelect()) {
            // Custom groups record leaves only, and this path does not call the select-changed
            // listener.
            if (isCustomGroup) {//自定义分组，需要选中所有子数据
                addSelectedLeaves(node);
            } else {//管理分组
                if (recursiveSelect) {
                    // 父节点的子节点全部选中时，改为记录父节点
                    while ((parent = findParent(node)) != null) {
                        // Example: selecting child "1,2" when all of root 1's other children are
                        // selected records root 1 instead; the climb ends at a root because
                        // findParent returns null.
                        boolean allSelected = true;
                        for (TreeNode child : parent.getChildren()) {
                            if (!child.isSelect()) {
                                allSelected = false;
                                break;
                            }
                        }
                        if (allSelected) {
                            node = parent;
                        } else {
                            break;
                        }
                    }
                }
                // Before a parent is recorded its descendants leave selectedNodes, so it stands in
                // for them without double counting.
                if (!this.selectedNodes.contains(node)) {
                    if (recursiveSelect && node.isParent()) {
                        removeSubtree(this.selectedNodes, node);
                    }
                    this.selectedNodes.add(node);
                }
                notifySelectChanged(isAllSelected());
            }
        } else {
            // Deselecting under a recorded ancestor breaks that record: walking from the root,
            // each ancestor found in selectedNodes is replaced by its children. Example: root 1
            // recorded, child "1,2" deselected gives root 1 removed and its children added, then
            // child 2 removed below.
            if (recursiveSelect) {
                TreeNode targetNode = null;
                String levels = node.getLevels();
                String[] levelArr = levels.split(",");
                for (int i = 0; i < levelArr.length - 1; i++) {
                    int j = Integer.parseInt(levelArr[i]);
                    List<TreeNode> list = this.rootNodes;
                    if (targetNode != null) {
                        list = targetNode.getChildren();
                    }
                    targetNode = list.get(j);
                    if (this.selectedNodes.contains(targetNode)) {
                        this.selectedNodes.remove(targetNode);
                        removePresetMatches(targetNode);
                        this.selectedNodes.addAll(targetNode.getChildren());
                    }
                }
                removeSubtree(this.selectedNodes, node);
            }
            this.selectedNodes.remove(node);
            removePresetMatches(node);
            notifySelectChanged(isAllSelected());
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * 对子节点进行选中操作
     */
    private void propagateSelect(TreeNode node) {
        // Only loaded children are set; children loaded later take their parent's state in
        // buildTreeNode.
        if (node.isParent()) {
            for (TreeNode child : node.getChildren()) {
                child.setSelect(node.isSelect());
                propagateSelect(child);
            }
        }
    }

    /**
     * 从预设列表中移除与这些节点匹配的节点
     */
    private void removeFromPreset(List<TreeNode> treeNodes) {
        if (presetNodes == null || presetNodes.size() <= 0 || treeNodes == null || treeNodes.size() <= 0) {
            return;
        }
        for (TreeNode node : treeNodes) {
            removePresetMatches(node);
        }
    }

    /**
     * Counts the listed nodes plus every loaded descendant; two roots with three loaded children
     * each give 8.
     */
    private int countNodes(List<TreeNode> treeNodes) {
        int count = treeNodes.size();
        for (TreeNode node : treeNodes) {
            count += countNodes(node.getChildren());
        }
        return count;
    }

    /**
     * 将节点下的所有叶子节点加入已选列表
     */
    private void addSelectedLeaves(TreeNode node) {
        // Parents are skipped and a leaf already present is not added again, so overlapping
        // selections keep each leaf once.
        if (!selectedNodes.contains(node) && !node.isParent()) {
            selectedNodes.add(node);
        }
        List<TreeNode> childrens = node.getChildren();
        if (childrens == null || childrens.isEmpty()) {
            return;
        }
        for (TreeNode children : childrens) {
            addSelectedLeaves(children);
        }
    }

    /**
     * 移除预设选中节点
     */
    private void removePresetMatches(TreeNode node) {
        // A preset matches on equal id, which ends the scan, or on levels equal to the node's or
        // beginning with the node's levels plus a comma. Example: node levels "1" removes presets
        // "1" and "1,4" but not "10".
        List<TreeNode> removeList = new ArrayList<>();
        if (presetNodes == null || presetNodes.size() <= 0) {
            return;
        }
        for (TreeNode nodeTmp : presetNodes) {
            if (!TextUtils.isEmpty(nodeTmp.getId()) && nodeTmp.getId().equals(node.getId())) {
                removeList.add(nodeTmp);
                break;
            }
            if (!TextUtils.isEmpty(nodeTmp.getLevels())
                    && (nodeTmp.getLevels().equals(node.getLevels())
                    || nodeTmp.getLevels().startsWith(node.getLevels() + ","))) {
                removeList.add(nodeTmp);
            }
        }
        presetNodes.removeAll(removeList);
    }

    /**
     * 获取节点在当前显示列表中的位置
     */
    private int indexOfDisplayed(TreeNode node) {
        if (node == null) {
            return -1;
        }
        for (int i = 0; i < displayNodes.size(); i++) {
            // Matches by id rather than by reference.
            if (node.getId().equals(displayNodes.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 是否全部选中
     */
    private boolean isAllSelected() {
        //已选中节点
        int selectCount = countNodes(this.selectedNodes);
        //一级节点
        int rootCount = countNodes(this.rootNodes);
        // An empty selection never counts as all selected, even when no nodes are loaded.
        return selectCount != 0 && selectCount == rootCount;
    }

    /**
     * 关键词搜索后，展开已加载子节点但未展开的节点
     */
    private void expandOpenedNodes() {
        if (!searchPending) {
            return;
        }
        // The flag is cleared first, so this runs at most once per setKeyword.
        searchPending = false;
        // Looping over a copy means only nodes present at the start are visited; children inserted
        // here are not expanded in the same pass.
        List<TreeNode> data = new ArrayList<>(displayNodes);//当前列表显示节点（含二级项目）
        if (data.size() > 0) {
            for (TreeNode mNode : data) {
                if (mNode.isParent() && !mNode.isOpen()
                        && mNode.getChildren() != null && mNode.getChildren().size() > 0) {
                    int position = indexOfDisplayed(mNode);
                    this.adapter.getData().addAll(position + 1, mNode.getChildren());
                    mNode.setOpen(true);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 对之前加载过的项目，检查是否对应预设列表中的项目，若有则选中并从预设列表中移除
     */
    private void syncPresetSelection() {
        if (presetNodes == null || presetNodes.size() <= 0) {
            return;
        }
        for (int i = 0; i < allNodes.size(); i++) {
            TreeNode node = allNodes.get(i);
            List<TreeNode> removeList = new ArrayList<>();
            // The first preset with the same userId forces the node unselected and toggles it, so
            // toggleSelect selects it with all its bookkeeping; that preset is then dropped so it
            // matches once.
            for (TreeNode nodeTmp : presetNodes) {
                String nodeId = nodeTmp.getUserId();
                String nodeCurId = node.getUserId();
                if (nodeId != null && nodeCurId != null && nodeId.equals(nodeCurId)) {
                    node.setSelect(false);//先置为未选中，toggleSelect 会将其切换为选中
                    toggleSelect(node);
                    removeList.add(nodeTmp);
                    break;
                }
            }
            presetNodes.removeAll(removeList);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * @description 搜索关键词
     */
    public final void setKeyword(String keyword) {
        this.keyword = keyword;
        // Makes the next showPersons expand nodes whose children are already loaded.
        searchPending = true;
        recycleView.autoRefresh();
    }

    @Override
    public final void showGroupNodes(List<UserGroupNode> nodes) {
        if (nodes == null) {
            return;
        }
        // The first page replaces the whole tree and empties the selection, telling the listener
        // before presets are applied again.
        if (recycleView.getPageNo() == 1) {
            displayNodes.clear();
            allNodes.clear();
            rootNodes.clear();
            selectedNodes.clear();
            notifySelectChanged(isAllSelected());
        }
        // Each group becomes a displayed parent with levels "i"; its members become leaves "i,j",
        // attached but hidden until the parent opens. Example: the second group's third member
        // gets "1,2".
        for (int i = 0; i < nodes.size(); i++) {
            UserGroupNode userGroup = nodes.get(i);
            TreeNode rootNode = new TreeNode();
            rootNode.setId(userGroup.getId());
            rootNode.setName(userGroup.getName());
            rootNode.setLevels(String.valueOf(i));
            int num = userGroup.getChildren().size();
            rootNode.setNum(num);
            rootNode.setParent(true);
            rootNode.setUserId(String.valueOf(userGroup.getUserId()));
            allNodes.add(rootNode);
            displayNodes.add(rootNode);
            rootNodes.add(rootNode);
            for (int j = 0; j < userGroup.getChildren().size(); j++) {
                UserNode userNode = (UserNode) userGroup.getChildren().get(j);
                TreeNode itemNode = new TreeNode();
                itemNode.setId(String.valueOf(userNode.getUserId()));
                itemNode.setName(userNode.getRealName());
                itemNode.setUserId(String.valueOf(userNode.getUserId()));
                itemNode.setLevels(rootNode.getLevels() + "," + j);
                itemNode.setNum(itemNode.getChildren().size());
                itemNode.setParent(false);
                rootNode.getChildren().add(itemNode);
                allNodes.add(itemNode);
            }
        }
        syncPresetSelection();
        recycleView.setData(displayNodes);
    }

    @Override
    public final void showPersons(List<PersonNode> nodes, int position) {
        if (nodes == null) {
            return;
        }
        // A negative position means a root load and resets the tree; otherwise the nodes are
        // children of the adapter row at that position.
        if (position < 0) {
            displayNodes.clear();
            allNodes.clear();
            rootNodes.clear();
            selectedNodes.clear();
            notifySelectChanged(isAllSelected());
        }
        List<TreeNode> displayList = new ArrayList<>();
        for (int i = 0; i < nodes.size(); i++) {
            PersonNode dataItem = nodes.get(i);
            TreeNode parentNode = position < 0 ? null : (TreeNode) this.adapter.getData().get(position);
            TreeNode node = buildTreeNode(dataItem, parentNode, i);
            if (parentNode != null) {
                parentNode.getChildren().add(node);
            }
            displayList.add(node);
        }
        // Only root loads extend rootNodes; children are inserted right after their parent in
        // displayNodes.
        if (position < 0) {
            displayNodes.addAll(displayList);
            rootNodes.addAll(displayList);
        } else {
            displayNodes.addAll(position + 1, displayList);
        }
        // Deeper descendants were already added to allNodes inside buildTreeNode.
        allNodes.addAll(displayList);
        syncPresetSelection();
        recycleView.setData(displayNodes);
        expandOpenedNodes();
    }

    private TreeNode buildTreeNode(PersonNode nodeData, TreeNode parentNode, int position) {
        TreeNode node = new TreeNode();
        node.setId(nodeData.getKey());
        node.setName(nodeData.getName());
        // userId is the key's text after its first colon, or the whole key when there is none:
        // "0:123" gives "123", "abc" gives "abc".
        String key = nodeData.getKey();
        int index = key.indexOf(":");
        node.setUserId(key.substring(index + 1 <= key.length() ? index + 1 : index, key.length()));
        if (parentNode == null) {
            node.setLevels(String.valueOf(position));
        } else {
            node.setLevels(parentNode.getLevels() + "," + position);
            // A child loaded under a selected parent starts selected.
            node.setSelect(parentNode.isSelect());
        }
        // A positive count from the data is kept without building children, leaving them to a
        // later loadPage; otherwise any embedded children are built recursively and registered in
        // allNodes.
        if (nodeData.getNum() > 0) {
            node.setNum(nodeData.getNum());
        } else if (nodeData.getChildren() != null) {
            node.setNum(nodeData.getChildren().size());
            for (int i = 0; i < nodeData.getChildren().size(); i++) {
                TreeNode subNode = buildTreeNode((PersonNode) nodeData.getChildren().get(i), node, i);
                allNodes.add(subNode);
                node.getChildren().add(subNode);
            }
        }
        // Example: "0:123" with no count is a leaf, while "5:7" is a parent even without children.
        node.setParent(node.getNum() > 0 || !node.getId().startsWith("0:"));
        return node;
    }

    /**
     * @description 设置预设选中列表
     */
    public final void setPresetNodes(List<TreeNode> nodes) {
        // The list is kept, not copied, so removals as presets match also change the caller's
        // list; matching runs now only if a tree is already loaded.
        presetNodes = nodes;
        if (allNodes.size() > 0) {
            syncPresetSelection();
        }
    }

    public final String getSelectedIds() {
        // Ids are joined with "|", or with "," for module 7.
        String symbol = "|";
        if (module == 7) {
            symbol = ",";
        }
        List<String> selectedLevels = new ArrayList<>();
        StringBuilder idStr = new StringBuilder();
        List<String> appendedIds = new ArrayList<>();
        for (TreeNode node : this.selectedNodes) {
            if (!appendedIds.contains(node.getId())) {
                appendedIds.add(node.getId());
                idStr.append(node.getId()).append(symbol);
            }
            if (!selectedLevels.contains(node.getLevels())) {
                selectedLevels.add(node.getLevels());
            }
        }
        // A preset is appended unless its levels fall in a selected node's subtree; presets with
        // empty levels are always appended.
        if (presetNodes != null && presetNodes.size() > 0) {
            for (TreeNode node : presetNodes) {
                boolean selectable = true;
                if (!selectedLevels.isEmpty()) {//预设节点属于已选节点的子树时不再重复添加
                    boolean exists = false;
                    if (!TextUtils.isEmpty(node.getLevels())) {
                        for (String levels : selectedLevels) {
                            if (node.getLevels().equals(levels) || node.getLevels().startsWith(levels + ",")) {
                                exists = true;
                                break;
                            }
                        }
                    }
                    selectable = !exists;
                }
                if (selectable) {
                    idStr.append(node.getId()).append(symbol);
                }
            }
        }
        // Drops the trailing separator: module 7 with selected ids A and B gives "A,B".
        if (idStr.length() > 0) {
            idStr.deleteCharAt(idStr.length() - 1);
        }
        return idStr.toString();
    }

    public final boolean toggleSelectAll() {
        // Every loaded node takes the opposite of isAllSelected; when selecting, only roots are
        // recorded. The listener is not called; the new state is returned.
        boolean select = !isAllSelected();
        for (TreeNode node : allNodes) {
            node.setSelect(select);
        }
        selectedNodes.clear();
        if (select) {
            selectedNodes.addAll(rootNodes);
        }
        adapter.notifyDataSetChanged();
        return select;
    }

    public final int getSelectedCount() {
        int count = 0;
        List<String> selectedLevels = new ArrayList<>();
        // A selected parent adds its count, a leaf adds 1.
        for (TreeNode node : this.selectedNodes) {
            if (node.isParent()) {
                count += node.getNum();
            } else {
                count++;
            }
            if (!selectedLevels.contains(node.getLevels())) {
                selectedLevels.add(node.getLevels());
            }
        }
        if (presetNodes != null && presetNodes.size() > 0) {
            for (TreeNode node : presetNodes) {
                boolean selectable = true;
                if (!selectedLevels.isEmpty()) {
                    boolean exists = true;
                    for (String levels : selectedLevels) {
                        if (node.getLevels().equals(levels) || node.getLevels().startsWith(levels + ",")) {
                            exists = false;
                            break;
                        }
                    }
                    selectable = exists;
                }
                if (selectable) {
                    if (node.isParent()) {
                        count += node.getNum();
                    } else {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    public final List<TreeNode> getSelectedNodes() {
        // Presets are appended without filtering against the selection, unlike in getSelectedIds.
        List<TreeNode> list = new ArrayList<>();
        if (selectedNodes != null && selectedNodes.size() > 0) {
            list.addAll(selectedNodes);
        }
        if (presetNodes != null && presetNodes.size() > 0) {
            list.addAll(presetNodes);
        }
        return list;
    }

    private void notifySelectChanged(boolean all) {
        if (this.selectListener != null) {
            this.selectListener.onSelectChanged(all);
        }
    }

    public interface SelectListener {
        void onSelectChanged(boolean all);
    }
}
