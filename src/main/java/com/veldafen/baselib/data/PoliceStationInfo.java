package com.veldafen.baselib.data;

import java.util.List;

/**
 * One node of the police station tree (get_police_stations): an area code as key with its name
 * as value, and the police stations of that area as children.
 */
public class PoliceStationInfo {
    private String key;
    private String value;
    private List<PoliceStationInfo> children;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public List<PoliceStationInfo> getChildren() {
        return children;
    }
}
