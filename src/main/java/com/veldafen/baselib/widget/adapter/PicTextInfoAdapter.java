/*
 * Binds a list of PicTextInfo items to rows of the given layout, putting each item's text and
 * image resource into the views with ids text and image.
 */
package com.veldafen.baselib.widget.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldafen.baselib.R;
import com.veldafen.baselib.data.PicTextInfo;

import java.util.List;

/**
 * 图文自定义 Adapter
 */
public class PicTextInfoAdapter extends BaseQuickAdapter {

    public PicTextInfoAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        // Items are cast unchecked, so any entry in the list that is not a PicTextInfo throws
        // ClassCastException here.
        PicTextInfo info = (PicTextInfo) item;
        helper.setText(R.id.text, info.getText());
        helper.setImageResource(R.id.image, info.getImgRes());
    }
}
