/*
 * Binds TaskInfo rows for a task list whose layout depends on two flags derived once from the
 * user's role in the constructor. When both flags are false, tv_status shows the distance in
 * kilometres from the device's stored position to the task's first location, and the category line
 * includes the required head count. When either flag is true, no distance is computed: tv_status
 * becomes a colored status badge and a completed-count view is filled. Subject, sub-category,
 * address and time slot are bound the same way in both cases.
 */
package com.veldafen.tasklib.task.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldafen.baselib.user.UserRoles;
import com.veldafen.baselib.utils.DateUtils;
import com.veldafen.baselib.utils.MapUtils;
import com.veldafen.tasklib.R;
import com.veldafen.uploadlib.data.LocationInfo;
import com.veldafen.uploadlib.data.TaskInfo;
import com.preference.ImageLoader;

import java.util.List;

public class TaskListAdapter extends BaseQuickAdapter<TaskInfo, BaseViewHolder> {
    private Context context;

    /**
     * Read only at construction, so a role change takes effect only in a new adapter.
     */
    private boolean isOfflineMode = false;

    private boolean isLocalMode = false;

    public TaskListAdapter(Context c) {
        super(R.layout.layout_task_list_item);
        this.context = c;
        // isOfflineMode comes from UserRoles.isNormalUser, and isLocalMode from
        // UserRoles.isSpecialSourceUser.
        isOfflineMode = UserRoles.isNormalUser(c);
        isLocalMode = UserRoles.isSpecialSourceUser(c);
    }

    @Override
    public void convert(BaseViewHolder helper, TaskInfo item) {
        helper.setText(R.id.tv_subject, item.getSubject());
        helper.setText(R.id.tv_sub_category, item.getSubCategoryName());

        List<LocationInfo> locationInfoList = item.getLocationInfoList();
        if (locationInfoList == null || locationInfoList.isEmpty() || locationInfoList.get(0) == null
                || TextUtils.isEmpty(locationInfoList.get(0).getAddress())) {
            helper.setText(R.id.tv_address, R.string.address_empty);
            // Clears any distance a recycled row was showing. In the flag modes the badge
            // overwrites tv_status later anyway.
            helper.setText(R.id.tv_status, "");
        } else {
            helper.setText(R.id.tv_address, locationInfoList.get(0).getAddress());

            if (!isOfflineMode && !isLocalMode) {
                // The first location's latitude and longitude, passed in that order, go through
                // MapUtils.createLatLngAlt. The resulting point is one end of the distance
                // measurement.
                LatLng sourceLatLng = MapUtils.createLatLngAlt(locationInfoList.get(0).getLat(), locationInfoList.get(0).getLon());
                double lat = sourceLatLng.latitude;
                double lon = sourceLatLng.longitude;

                // The device position is read as strings from ImageLoader and parsed. A null or
                // non-numeric value throws here, for parseDouble throws on either.
                double my_lat = Double.parseDouble(ImageLoader.getInstance(context).getLatitude());
                double my_lon = Double.parseDouble(ImageLoader.getInstance(context).getLongitude());

                String distanceStr;
                // A position of exactly 0,0 counts as unknown, and location_empty_info is shown
                // instead of a distance.
                if (my_lat == 0 && my_lon == 0) {
                    distanceStr = context.getString(R.string.location_empty_info);
                } else {
                    LatLng startLatLng = new LatLng(lat, lon);
                    LatLng endLatLng = new LatLng(my_lat, my_lon);
                    // DistanceUtil returns metres, and dividing by 1000 gives kilometres. For
                    // example, 2345.6 m becomes 2.3456, which "%.2f" renders as "2.35" using the
                    // default locale's decimal separator.
                    double distance = DistanceUtil.getDistance(startLatLng, endLatLng) / 1000;
                    distanceStr = String.format(context.getString(R.string.distance_format), String.format("%.2f", distance));
                }
                helper.setText(R.id.tv_status, distanceStr);
            }
        }

        String beginTime = DateUtils.formatMillisWithPattern(item.getBeginTime(), "yyyy-MM-dd HH:mm");
        String endTime = DateUtils.formatMillisWithPattern(item.getEndTime(), "yyyy-MM-dd HH:mm");
        String time = String.format(context.getString(R.string.time_slot_format), beginTime, endTime);
        helper.setText(R.id.tv_time, time);
        // In the flag modes only the category name is shown. Otherwise need_person_format receives
        // the category name and then the number of people.
        if (isOfflineMode || isLocalMode) {
            helper.setText(R.id.tv_category, item.getCategoryName());
        } else {
            helper.setText(R.id.tv_category, String.format(context.getString(R.string.need_person_format), item.getCategoryName(), item.getNumOfPeople()));
        }

        // With neither flag set, binding stops here. tv_status keeps the distance (or is cleared
        // when there is no address), and the completed count is not touched.
        if (!isOfflineMode && !isLocalMode) {
            return;
        }

        TextView tvStatus = helper.getView(R.id.tv_status);
        String status;
        int fontColor;
        int background;
        // The task status must be non-null or the switch throws. Unknown values fall to default
        // and look exactly like "created".
        switch (item.getTaskStatus()) {
            case "created":
                status = context.getString(R.string.created);
                fontColor = context.getResources().getColor(R.color.main_color);
                background = R.drawable.shape_main_color_stroke_round;
                break;
            // "waiting" and "published" share yellow, "created" and "started" use the main color,
            // and "ended" and "aborted" are gray.
            case "waiting":
                status = context.getString(R.string.waiting);
                fontColor = context.getResources().getColor(R.color.yellow);
                background = R.drawable.shape_yellow_stroke_round;
                break;
            case "published":
                status = context.getString(R.string.published);
                fontColor = context.getResources().getColor(R.color.yellow);
                background = R.drawable.shape_yellow_stroke_round;
                break;
            case "started":
                status = context.getString(R.string.started);
                fontColor = context.getResources().getColor(R.color.main_color);
                background = R.drawable.shape_main_color_stroke_round;
                break;
            case "ended":
                status = context.getString(R.string.ended);
                fontColor = context.getResources().getColor(R.color.text_gray);
                background = R.drawable.shape_gray_stroke_round;
                break;
            case "aborted":
                status = context.getString(R.string.aborted);
                fontColor = context.getResources().getColor(R.color.text_gray);
                background = R.drawable.shape_gray_stroke_round;
                break;
            default:
                status = context.getString(R.string.created);
                fontColor = context.getResources().getColor(R.color.main_color);
                background = R.drawable.shape_main_color_stroke_round;
                break;
        }

        tvStatus.setText(status);
        tvStatus.setTextColor(fontColor);
        tvStatus.setBackgroundResource(background);

        // The count text is always written, but BaseViewHolder.setVisible shows it only when it is
        // above zero. For zero it is made INVISIBLE, so the view keeps its space.
        helper.setText(R.id.tv_complete_count, String.valueOf(item.getCompletedCount()));
        helper.setVisible(R.id.tv_complete_count, item.getCompletedCount() > 0);
    }
}
