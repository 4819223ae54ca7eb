/*
 * Shows one cached array as a list. newInstance stores the array's key as the "gempa" argument.
 * onCreateView reads the whole cached feed from SharedPrefManager, takes that key's JSON array,
 * maps it with Gson to Data objects and passes them to GempaAdapter in one addAll. The cache is
 * read only while the view is built, so a feed cached later shows only in a view built after it.
 */
package com.norvadex.infogempa.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvadex.infogempa.R;
import com.norvadex.infogempa.adapter.GempaAdapter;
import com.norvadex.infogempa.retrofit.model.gempa.Data;
import com.norvadex.infogempa.util.SharedPrefManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * List tab: the cached entries of one array, "terkini" or "dirasakan", through GempaAdapter.
 */
public class TabGempa extends Fragment {

    public static TabGempa newInstance(String gempaType) {
        TabGempa frag = new TabGempa();
        Bundle args = new Bundle();
        // The key must name a top-level array of the cached feed object, as "terkini" and
        // "dirasakan" from InfoGempaActivity do.
        args.putString("gempa", gempaType);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_tab_gempa, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        GempaAdapter adapter = new GempaAdapter(getContext());
        recyclerView.setAdapter(adapter);

        SharedPrefManager sharedPrefManager = new SharedPrefManager(getContext());
        // With nothing cached, getSpTxt gives "[]", which is an array and not an object, so the
        // JSONObject constructor throws and the catch leaves the adapter empty.
        try {
            // A cache without this array leaves the list empty, as on the map tab.
            String array = (new JSONObject(sharedPrefManager.getSpTxt())).getJSONArray(getArguments().getString("gempa")).toString();
            // The anonymous TypeToken subclass keeps the List<Data> element type at runtime; with
            // a raw List type, Gson would build maps instead of Data.
            List<Data> data = new Gson().fromJson(array, new TypeToken<List<Data>>(){}.getType());
            adapter.addAll(data);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        // Returned even when parsing failed, so the tab still shows a list, just an empty one.
        return recyclerView;
    }
}
