/* Stand-in for com.baidu.mapapi.map.MyLocationData of the Baidu map SDK: the user's position drawn on the map. */
package com.baidu.mapapi.map;

/**
 * Builder fields left unset stay 0. The stub's MapView draws latitude, longitude, direction and
 * accuracy, and never reads speed.
 */
public class MyLocationData {
    public final double latitude;
    public final double longitude;
    public final float speed;
    /** Degrees clockwise from north. */
    public final float direction;
    /** Accuracy radius in metres. */
    public final float accuracy;

    private MyLocationData(Builder b) {
        latitude = b.latitude;
        longitude = b.longitude;
        speed = b.speed;
        direction = b.direction;
        accuracy = b.accuracy;
    }

    public static class Builder {
        private double latitude, longitude;
        private float speed, direction, accuracy;

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder speed(float speed) {
            this.speed = speed;
            return this;
        }

        public Builder direction(float direction) {
            this.direction = direction;
            return this;
        }

        public Builder accuracy(float accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData(this);
        }
    }
}
