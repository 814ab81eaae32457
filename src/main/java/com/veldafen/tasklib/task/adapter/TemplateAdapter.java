/*
 * Binds TemplateInfo items into the template list layout, filling the template name, the task
 * subject, the category and a combined address line. The subject, category and address text pass
 * through format strings from the Context kept by the constructor.
 */
package com.veldafen.tasklib.task.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldafen.tasklib.R;
import com.veldafen.tasklib.data.TemplateInfo;
import com.veldafen.uploadlib.data.LocationInfo;

/**
 * 模板Adapter
 */
public class TemplateAdapter extends BaseQuickAdapter {

    private Context context;

    public TemplateAdapter(Context context) {
        super(R.layout.layout_template_list_item);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        TemplateInfo templateInfo = (TemplateInfo) item;
        helper.setText(R.id.tv_template_name, templateInfo.getTplName());
        helper.setText(R.id.tv_task_name, String.format(context.getString(R.string.task_name_format), templateInfo.getSubject()));
        helper.setText(R.id.tv_task_category, String.format(context.getString(R.string.task_category_format), templateInfo.getCategoryName()));
        String address = "";
        // Addresses are joined with "|": A, B, C gives "A|B|C". The join tests the text built so
        // far, so an empty first address adds no leading separator, while an empty later one
        // leaves a doubled separator, as in "A||C". An empty location list yields "".
        for (LocationInfo locationInfo : templateInfo.getLocationList()) {
            if (!TextUtils.isEmpty(address)) {
                address += ("|" + locationInfo.getAddress());
            } else {
                address = locationInfo.getAddress();
            }
        }
        helper.setText(R.id.tv_task_address, String.format(context.getString(R.string.task_address_format), address));
    }
}
