package com.veldafen.baselib.data;

/**
 * A gas station under a police station (get_gas_station_list).
 */
public class GasStationInfo {
    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
