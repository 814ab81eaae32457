/*
 * Stand-in for com.baidu.mapapi.search.route.RoutePlanSearch of the Baidu search SDK, which asks
 * Baidu's servers. There is no road data here: a driving search answers on the main looper with
 * one route whose steps run straight from each node to the next (from, the pass-by nodes, to).
 */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RoutePlanSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        List<PlanNode> nodes = new ArrayList<>();
        nodes.add(option.from);
        nodes.addAll(option.passBy);
        nodes.add(option.to);
        handler.post(() -> {
            List<DrivingRouteLine.DrivingStep> steps = new ArrayList<>();
            for (int i = 0; i + 1 < nodes.size(); i++) {
                List<LatLng> leg = Arrays.asList(nodes.get(i).getLocation(), nodes.get(i + 1).getLocation());
                steps.add(new DrivingRouteLine.DrivingStep(leg));
            }
            if (listener != null) {
                listener.onGetDrivingRouteResult(new DrivingRouteResult(Collections.singletonList(new DrivingRouteLine(steps))));
            }
        });
        return true;
    }

    /** No more results are delivered. */
    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
