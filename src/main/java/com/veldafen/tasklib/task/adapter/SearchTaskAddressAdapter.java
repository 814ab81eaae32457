/*
 * Binds Baidu map PoiInfo search results into layout_search_task_address_item rows, copying each
 * point's name and address into two text views.
 */
package com.veldafen.tasklib.task.adapter;

import android.content.Context;

import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldafen.tasklib.R;

public class SearchTaskAddressAdapter extends BaseQuickAdapter<PoiInfo, BaseViewHolder> {


    private Context context;

    public SearchTaskAddressAdapter(Context c) {
        super(R.layout.layout_search_task_address_item);
        this.context = c;
    }

    @Override
    public void convert(BaseViewHolder helper, PoiInfo item) {
        // name and address are public fields of PoiInfo and are read directly.
        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_address, item.address);
    }
}
