package com.veldafen.baselib.data;

import java.util.ArrayList;

/**
 * A city of the bundled area list with the names of its districts.
 */
public class CityInfo {
    private String name;
    private ArrayList<String> district;

    public String getName() {
        return name;
    }

    public ArrayList<String> getDistrict() {
        return district;
    }
}
