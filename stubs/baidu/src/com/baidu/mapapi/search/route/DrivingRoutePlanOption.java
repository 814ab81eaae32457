/* Stand-in for com.baidu.mapapi.search.route.DrivingRoutePlanOption of the Baidu search SDK. */
package com.baidu.mapapi.search.route;

import java.util.ArrayList;
import java.util.List;

public class DrivingRoutePlanOption {
    public enum DrivingTrafficPolicy {
        ROUTE_PATH
    }

    PlanNode from;
    PlanNode to;
    List<PlanNode> passBy = new ArrayList<>();

    public DrivingRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public DrivingRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }

    /** Points the route passes, in order. */
    public DrivingRoutePlanOption passBy(List<PlanNode> passBy) {
        this.passBy = new ArrayList<>(passBy);
        return this;
    }

    /** There is no traffic data here, so every policy gives the same route. */
    public DrivingRoutePlanOption trafficPolicy(DrivingTrafficPolicy policy) {
        return this;
    }
}
