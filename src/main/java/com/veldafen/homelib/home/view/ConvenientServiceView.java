/*
 * Shows a grid of convenience service shortcuts under a HomeItemTitleView header. The constructor
 * wires the header's more button to the /home/AllServiceActivity route and then calls
 * loadServices, which builds the shortcut list from ServiceStore or a default set, writes it back
 * and feeds the adapter. Item clicks resolve through the same items list and open via
 * HomeRouter.openPicText.
 */
package com.veldafen.homelib.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldafen.baselib.data.PicTextInfo;
import com.veldafen.baselib.user.UserRoles;
import com.veldafen.baselib.utils.ServiceStore;
import com.veldafen.baselib.widget.adapter.PicTextInfoAdapter;
import com.veldafen.baselib.widget.pulltorefrsh.RecyclerListView;
import com.veldafen.homelib.R;
import com.veldafen.homelib.helper.HomeRouter;

import java.util.ArrayList;
import java.util.List;

public class ConvenientServiceView extends FrameLayout implements BaseQuickAdapter.OnItemClickListener {

    private HomeItemTitleView titleView;

    private Context context;

    private RecyclerListView recyclerView;

    private PicTextInfoAdapter adapter;

    private ServiceStore infoHelper;

    /**
     * Current shortcut list; loadServices replaces it wholesale and onItemClick indexes into it,
     * so it must mirror the adapter's data.
     */
    private ArrayList<PicTextInfo> items;

    /**
     * True when UserRoles.isNormalUser reports a normal user; it only decides whether the more
     * route carries the isPoliceCommonServer extra.
     */
    private boolean policeCommon;

    public ConvenientServiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        infoHelper = ServiceStore.getInstance(context);
        inflate(context, R.layout.layout_convenient_service, this);

        titleView = findViewById(R.id.mItemTitleView);
        policeCommon = UserRoles.isNormalUser(context);
        recyclerView = findViewById(com.veldafen.baselib.R.id.mRecyclerListView);
        adapter = new PicTextInfoAdapter(R.layout.item_convenience_service, items);
        recyclerView.setAdapter(adapter);
        recyclerView.setListDivider(false);
        recyclerView.setHasFixedSize(true);
        adapter.setOnItemClickListener(this);

        // Both branches set the same more icon and route; normal users additionally pass
        // isPoliceCommonServer as true.
        if (policeCommon) {
            titleView.setMoreIcon(R.drawable.icon_more);
            titleView.setMoreClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.alibaba.android.arouter.launcher.ARouter.getInstance();
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/home/AllServiceActivity")
                            .withBoolean("isPoliceCommonServer", true)
                            .navigation();
                }
            });
        } else {
            titleView.setMoreIcon(R.drawable.icon_more);
            titleView.setMoreClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.alibaba.android.arouter.launcher.ARouter.getInstance();
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/home/AllServiceActivity")
                            .navigation();
                }
            });
        }

        loadServices();
    }

    public final void loadServices() {
        items = new ArrayList<>(14);
        List<PicTextInfo> dbList = infoHelper.getServices();
        // Each stored entry contributes only its type, which HomeRouter.getPicTextInfo turns back
        // into a full PicTextInfo; with nothing stored, types 0 through 8 give nine defaults.
        if (dbList != null && dbList.size() > 0) {
            for (PicTextInfo info : dbList) {
                PicTextInfo p = HomeRouter.getPicTextInfo(info.getType());
                items.add(p);
            }
        } else
        {
            items.add(HomeRouter.getPicTextInfo(0));
            items.add(HomeRouter.getPicTextInfo(1));
            items.add(HomeRouter.getPicTextInfo(2));
            items.add(HomeRouter.getPicTextInfo(3));
            items.add(HomeRouter.getPicTextInfo(4));
            items.add(HomeRouter.getPicTextInfo(5));
            items.add(HomeRouter.getPicTextInfo(6));
            items.add(HomeRouter.getPicTextInfo(7));
            items.add(HomeRouter.getPicTextInfo(8));
        }
        // The rebuilt list is saved back so the next load finds stored entries, then pushed to the
        // adapter in one replaceData call.
        ServiceStore.saveServices(items);
        adapter.replaceData(items);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Position maps straight into items; a null entry is ignored instead of routed.
        PicTextInfo info = items.get(position);
        if (info != null)
            HomeRouter.openPicText(info);
    }
}
