// Stand-in for the map SDK's map: takes the camera and zoom calls without drawing, and shows
// each marker as its icon in the map fragment's view; a click on it is a tap on the marker.
package com.google.android.gms.maps;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {

    private final ViewGroup mapView;
    private OnMarkerClickListener onMarkerClickListener;

    GoogleMap(ViewGroup mapView) {
        this.mapView = mapView;
    }

    public void setMinZoomPreference(float minZoomPreference) {
    }

    public void moveCamera(CameraUpdate update) {
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(options.getTitle());
        ImageView icon = new ImageView(mapView.getContext());
        icon.setImageResource(options.getIcon().getResourceId());
        icon.setContentDescription(marker.getTitle());
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMarkerClickListener != null) {
                    onMarkerClickListener.onMarkerClick(marker);
                }
            }
        });
        mapView.addView(icon);
        return marker;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public interface OnMarkerClickListener {

        boolean onMarkerClick(Marker marker);
    }
}
