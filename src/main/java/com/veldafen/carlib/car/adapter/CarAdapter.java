/*
 * Shows each CarInfo as one row of the R.layout.layout_collect_item list layout. The plate number
 * becomes the title. The collection address is decoded from a JSON string field into an
 * AddressInfo and placed into a localized format string. The creation time is formatted by
 * DateUtils into another format string.
 */
package com.veldafen.carlib.car.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.veldafen.baselib.data.AddressInfo;
import com.veldafen.baselib.utils.DateUtils;
import com.veldafen.carlib.R;
import com.veldafen.uploadlib.data.CarInfo;

public class CarAdapter extends BaseQuickAdapter<CarInfo, BaseViewHolder> {

    private Context mContext;
    /**
     * One Gson instance is built with the adapter and reused for every row bind.
     */
    private Gson gson;

    public CarAdapter(Context context) {
        super(R.layout.layout_collect_item);
        this.mContext = context;
        this.gson = new Gson();
    }

    @Override
    public void convert(BaseViewHolder holder, CarInfo info) {
        String plateNum = info.getPlate_num();
        holder.setText(R.id.tv_title, plateNum);
        //采集地点
        AddressInfo addressInfo = gson.fromJson(info.getColl_address(), AddressInfo.class);
        // The AddressInfo decoded from getColl_address() just above supplies the text for the
        // placeholder in R.string.address_format.
        String addressFormat = mContext.getString(R.string.address_format);
        String address = String.format(addressFormat, addressInfo.getAddress());
        holder.setText(R.id.tv_label, address);
        //采集时间
        String timeTitle = mContext.getString(R.string.time_title_format);
        // getCreated_time() goes through DateUtils.formatMillis before filling
        // R.string.time_title_format.
        String time = String.format(timeTitle, DateUtils.formatMillis(info.getCreated_time()));
        holder.setText(R.id.tv_time, time);

        holder.setGone(R.id.tv_status, false);
    }

}
