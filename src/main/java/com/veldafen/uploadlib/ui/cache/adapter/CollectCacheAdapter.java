/*
 * Binds saved collect records to list rows, each showing subject, formatted save time, a thumbnail
 * and a selection checkbox. Every method casts data items to CollectRecordBean, so any other item
 * type fails with ClassCastException. selectAll turns edit mode on or off and sets every record's
 * select flag to match, and getSelectedRecords later reads those flags. Tapping a row's checkbox
 * flips one flag and posts an UploadOptions event carrying the new state.
 */
package com.veldafen.uploadlib.ui.cache.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldafen.baselib.components.bus.EventBus;
import com.veldafen.baselib.database.data.CollectRecordBean;
import com.veldafen.baselib.glide.GlideHelper;
import com.veldafen.baselib.glide.request.ImageRequest;
import com.veldafen.baselib.utils.DateUtils;
import com.veldafen.uploadlib.R;
import com.veldafen.uploadlib.components.options.UploadOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CollectCacheAdapter extends BaseQuickAdapter{


    private Context context;
    /**
     * Controls checkbox visibility in convert; it is public, and a direct change takes effect only
     * when rows are next rebound.
     */
    public boolean editMode;


    public CollectCacheAdapter(Context context) {
        super(R.layout.layout_collect_cache_item);
        this.context = context;
    }

    /**
     * Walks the current data in order, so the result keeps list order; an empty list or no
     * selected records gives an empty list, never null.
     */
    public final List<CollectRecordBean> getSelectedRecords(){

        List<CollectRecordBean> recordBeanList = new ArrayList<>();
        for (int i = 0; i < getData().size(); i++) {
            CollectRecordBean bean = (CollectRecordBean) getData().get(i);
            if (bean.isSelect()){
                recordBeanList.add(bean);
            }
        }
        return recordBeanList;
    }

    /**
     * Edit mode and the selection flag share one value: true shows the checkboxes with every row
     * checked, false hides them and clears every selection. The full refresh redraws all visible
     * rows.
     */
    public final void selectAll(boolean isAll){
        editMode = isAll;
        for (int i = 0; i < getData().size(); i++) {
            ((CollectRecordBean)getData().get(i)).setSelect(editMode);
        }
        notifyDataSetChanged();

    }

    @Override
    public void convert(final BaseViewHolder holder, Object item) {
        final CollectRecordBean bean = (CollectRecordBean) item;
        ImageView ivImage = holder.getView(R.id.iv_image);
        final ImageView ivSelcte = holder.getView(R.id.iv_select);
        holder.setText(R.id.tv_title, bean.getSubject());
        holder.setText(R.id.tv_time, String.format(context.getString(R.string.time_format), DateUtils.formatMillis(bean.getSaveTime())));

        ImageRequest request;
        // Filepaths is a comma-separated list and only its first entry becomes the thumbnail; for
        // example "a/clip.MP3,b/photo.jpg" lowercases to "a/clip.mp3", which matches mp3, so the
        // record icon shows even though a photo follows.
        if (!TextUtils.isEmpty(bean.getFilepaths())){
            List<String> paths = Arrays.asList(bean.getFilepaths().split(","));
            String path ="";
            if (paths.size()> 0) path = paths.get(0);
            // audio files have no preview image, so they show the record icon
            String lowerPath = path.toLowerCase();
            // The text is looked for anywhere in the lowercased path, not only at its end.
            if (lowerPath.contains("wma") || lowerPath.contains("wmv")
                    || lowerPath.contains("m4a") || lowerPath.contains("amr")
                    || lowerPath.contains("mp3") || lowerPath.contains("aac")){
                request = GlideHelper.with(context).load(R.drawable.ic_collect_record);
            }else {
                request = GlideHelper.with(context).load(path);
            }
        }else {
            // Records with no paths at all fall back to the same icon.
            request = GlideHelper.with(context).load(R.drawable.ic_collect_record);
        }

        request.into(ivImage);

        // Visibility is set on every bind because row views are recycled and may carry the
        // previous row's state.
        if (editMode)ivSelcte.setVisibility(View.VISIBLE);
        else ivSelcte.setVisibility(View.GONE);
        ivSelcte.setSelected(bean.isSelect());
        // The listener is reattached on each bind, so it always captures the bean for this row
        // rather than one from a recycled view.
        ivSelcte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.setSelect(!bean.isSelect());
                // Only this row is redrawn, so the checkbox's selected state catches up with the
                // flipped flag; the posted UploadOptions holds the value after the flip.
                notifyItemChanged(holder.getAdapterPosition());
                EventBus.getInstance().postSticky(new UploadOptions(bean.isSelect()));

            }
        });



    }
}
