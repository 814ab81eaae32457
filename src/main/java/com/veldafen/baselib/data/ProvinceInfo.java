package com.veldafen.baselib.data;

import java.util.List;

/**
 * A province of the bundled area list (assets/area.json) with its cities.
 */
public class ProvinceInfo {
    private String name;
    private List<CityInfo> city;

    public String getName() {
        return name;
    }

    public List<CityInfo> getCity() {
        return city;
    }

    /** The picker shows the province by its name. */
    @Override
    public String toString() {
        return name;
    }
}
