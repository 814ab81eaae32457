/*
 * Maps one access point sighting to a row with a mutable id and values fixed at construction. Only
 * id has a setter, so every other field is set through the full constructor.
 */
package com.veldafen.baselib.database.data;

/**
 * A Wi-Fi access point seen at a place (table wifi_table).
 */
public class WifiBean {

    private Long id;
    private String mac;
    private String name;
    private int level;
    /**
     * Longitude and latitude are text here, while radius is a float and PatrolPointInfo uses
     * doubles; callers must parse them before doing any arithmetic.
     */
    private String lon;
    private String lat;
    private String collAddr;
    private float radius;
    private String coordinate;
    private long createdTime;
    private String telephone;

    public WifiBean() {
    }

    /**
     * Assigns all fields in declaration order; the argument list gives lon before lat.
     */
    public WifiBean(Long id, String mac, String name, int level, String lon, String lat, String collAddr, float radius, String coordinate, long createdTime, String telephone) {
        this.id = id;
        this.mac = mac;
        this.name = name;
        this.level = level;
        this.lon = lon;
        this.lat = lat;
        this.collAddr = collAddr;
        this.radius = radius;
        this.coordinate = coordinate;
        this.createdTime = createdTime;
        this.telephone = telephone;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public String getLon() {
        return lon;
    }

    public String getLat() {
        return lat;
    }

    public String getCollAddr() {
        return collAddr;
    }

    public float getRadius() {
        return radius;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public String getTelephone() {
        return telephone;
    }
}
