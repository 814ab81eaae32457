/*
 * Binds each person-collection record to one list row as BaseQuickAdapter calls convert for that
 * position. The row shows the name with the telephone, an address parsed from the record's JSON
 * address field, and the creation time formatted through DateUtils. The status label is turned off
 * for every row.
 */
package com.veldafen.personlib.person.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.veldafen.baselib.data.AddressInfo;
import com.veldafen.baselib.utils.DateUtils;
import com.veldafen.personlib.R;
import com.veldafen.uploadlib.data.PersonCollectInfo;

/**
 * 人员采集列表适配器
 */
public class PersonCollectAdapter extends BaseQuickAdapter<PersonCollectInfo, BaseViewHolder> {
    private Context context;
    /**
     * One Gson instance is created in the constructor and reused for every row bind.
     */
    private Gson gson;

    public PersonCollectAdapter(Context context) {
        super(R.layout.layout_collect_item);
        this.context = context;
        gson = new Gson();
    }

    @Override
    public void convert(BaseViewHolder helper, PersonCollectInfo item) {

        // A name "Li" and telephone "123" give the title "Li(123)"; String.format prints a null
        // field as the text null.
        String titleFormat = "%s(%s)";
        String title = String.format(titleFormat, item.getReal_name(), item.getTelephone());
        helper.setText(R.id.tv_title, title);

        // The collection address is held as a JSON string and parsed into AddressInfo on every
        // bind; only its address text is shown.
        AddressInfo addressInfo = gson.fromJson(item.getColl_address(), AddressInfo.class);
        helper.setText(R.id.tv_label, String.format(context.getString(R.string.address_format), addressInfo.getAddress()));

        helper.setText(R.id.tv_time, String.format(context.getString(R.string.time_title_format), DateUtils.formatMillis(item.getCreated_time())));

        // Passing false hides the status label, so no row in this list shows a status.
        helper.setGone(R.id.tv_status, false);
    }
}
