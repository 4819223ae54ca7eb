/*
 * Map tab that places one marker per earthquake from the cached JSON and opens ModalMap when a
 * marker is tapped. onCreateView asks the child SupportMapFragment for the map, and onMapReady
 * sets up the camera, calls load and installs the click listener. Each marker title encodes its
 * array name and index, e.g. "terkini-2", which is how a click finds the same item again.
 */
package com.norvadex.infogempa.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvadex.infogempa.R;
import com.norvadex.infogempa.util.SharedPrefManager;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabMAPS extends Fragment implements OnMapReadyCallback{
    /**
     * Null until onMapReady runs; createMarker and load use it, so they may only run after that
     * callback.
     */
    private GoogleMap mMap;
    JSONArray datas;
    private SharedPrefManager sharedPrefManager;

    public TabMAPS()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_maps, container, false);

        sharedPrefManager = new SharedPrefManager(getContext());

        // The map fragment is nested in this fragment's layout, so it is found through the child
        // fragment manager; onMapReady is called once the map is ready.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        datas = new JSONArray();

        return rootView;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Zoom level 4 is the furthest the user can zoom out.
        mMap.setMinZoomPreference(4);
        LatLng indo = new LatLng(-2.5489, 118.0149);
        mMap.moveCamera(CameraUpdateFactory.newLatLng(indo));
        // The cached text is read at this point, so markers show whatever was stored when the map
        // became ready.
        load();

        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener(){
            public boolean onMarkerClick(Marker marker){
                // Splitting on "-" gives the array name and the index, e.g. "dirasakan-3" gives
                // "dirasakan" and "3", which are the arguments ModalMap needs.
                String[] typeAndIndex = marker.getTitle().split("-");
                FragmentManager fm = getActivity().getSupportFragmentManager();
                ModalMap.newInstance(typeAndIndex[0], typeAndIndex[1]).show(fm, "fragment_bottomsheet3");
                // Returning true consumes the click, so the map's default action of opening an
                // info window and moving the camera does not run.
                return true;
            }
        });
    }

    protected void createMarker(double latitude, double longitude, String title, String key) {
        // "terkini" markers get the mapb icon; every other type gets mapk.
        if (title.equals("terkini")){
            mMap.addMarker(new MarkerOptions()
                    .position(new LatLng(latitude, longitude))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.mapb))
                    .title(title+"-"+key));
        }
        else{
            mMap.addMarker(new MarkerOptions()
                    .position(new LatLng(latitude, longitude))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.mapk))
                    .title(title+"-"+key));
        }
    }

    private void load(){
        try {
            int i;
            // Both lists come from the same cached JSON; lat and lon are stored as strings and
            // parsed to doubles.
            JSONArray terkini = (new JSONObject(sharedPrefManager.getSpTxt())).getJSONArray("terkini");
            for (i = 0; i < terkini.length(); i++) {
                JSONObject m = terkini.getJSONObject(i);
                // The loop index becomes the key, so it matches the position that ModalMap later
                // reads with getJSONObject.
                createMarker(Double.parseDouble(m.getString("lat")), Double.parseDouble(m.getString("lon")), "terkini", String.valueOf(i));
            }
            JSONArray dirasakan = (new JSONObject(sharedPrefManager.getSpTxt())).getJSONArray("dirasakan");
            for (i = 0; i < dirasakan.length(); i++) {
                JSONObject m = dirasakan.getJSONObject(i);
                createMarker(Double.parseDouble(m.getString("lat")), Double.parseDouble(m.getString("lon")), "dirasakan", String.valueOf(i));
            }
        }
        catch (JSONException e) {
            // A missing array or field stops loading at that point. Markers already added remain,
            // and if "terkini" is missing, no "dirasakan" markers are added.
            e.printStackTrace();
        }
    }
}
