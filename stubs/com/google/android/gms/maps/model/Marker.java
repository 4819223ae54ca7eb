// Stand-in for the map SDK: a marker on the map.
package com.google.android.gms.maps.model;

public final class Marker {

    private final String title;

    public Marker(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
