// Stand-in for the map SDK: what a new marker looks like and where it stands.
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    private BitmapDescriptor icon;
    private String title;

    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
