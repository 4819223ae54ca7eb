/*
 * Bottom sheet that shows the full details of one earthquake picked on the map, read from the JSON
 * cached in SharedPrefManager. newInstance packs the array name and the item's index as string
 * arguments. onViewCreated looks up the item by that name and position, fills the text views,
 * starts DownloadImageTask for the image URL and wires up the share button. If the cached JSON
 * lacks the array, the index or any field that is read, the JSONException is printed and the
 * remaining views stay as the layout defines them.
 */
package com.norvadex.infogempa.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvadex.infogempa.BuildConfig;
import com.norvadex.infogempa.R;
import com.norvadex.infogempa.util.SharedPrefManager;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class ModalMap extends BottomSheetDialogFragment
{
    private TextView hwilayah;
    private TextView hdirasakan2;
    private TextView hdirasakan;
    private TextView hwaktu;
    private TextView hbujur;
    private TextView hmagnitudo;
    private TextView hkedalaman;

    /**
     * gempaType names a top-level array in the cached JSON, and index is the item's position in
     * that array as a decimal string; TabMAPS passes the two halves of a marker title such as
     * "dirasakan-3".
     */
    public static ModalMap newInstance(String gempaType, String index)
    {
        ModalMap frag = new ModalMap();
        Bundle args = new Bundle();
        args.putString("gempa", gempaType);
        args.putString("key", index);
        frag.setArguments(args);
        return frag;
    }

    private SharedPrefManager sharedPrefManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Created here because onViewCreated, which runs after this, reads the cached JSON through
        // it.
        sharedPrefManager = new SharedPrefManager(getContext());
        return inflater.inflate(R.layout.fragment_modal_map, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        hwilayah = view.findViewById(R.id.wilayah);
        hdirasakan2 = view.findViewById(R.id.dirasakan2);
        hdirasakan = view.findViewById(R.id.dirasakan);
        hwaktu = view.findViewById(R.id.date);
        hbujur = view.findViewById(R.id.bujur);
        hmagnitudo = view.findViewById(R.id.magnitudo);
        hkedalaman = view.findViewById(R.id.kedalaman);

        // The key must be a decimal integer string; parseInt rejects anything else with
        // NumberFormatException.
        int key = Integer.parseInt(getArguments().getString("key"));
        try {
            // With the arguments "terkini" and "0", for example, this is the first object of the
            // "terkini" array; an index past the end of the array throws JSONException.
            final JSONObject data = (new JSONObject(sharedPrefManager.getSpTxt())).getJSONArray(getArguments().getString("gempa")).getJSONObject(key);
            hwilayah.setText(data.getString("wilayah"));
            // Only the "dirasakan" type has a felt-areas array; other types hide that row and show
            // the magnitude with " SR".
            if (getArguments().getString("gempa").equals("dirasakan")){
                hdirasakan2.setVisibility(View.VISIBLE);
                hdirasakan.setVisibility(View.VISIBLE);
                // A JSONArray prints its strings quoted, so ["II Bogor","III Jakarta"] becomes "II
                // Bogor","III Jakarta" once the brackets are stripped, quotes kept.
                hdirasakan.setText(data.getJSONArray("dirasakan").toString().replace("[","").replace("]",""));
                hmagnitudo.setText("Gempa "+data.getString("magnitudo"));
            }
            else{
                hdirasakan2.setVisibility(View.GONE);
                hdirasakan.setVisibility(View.GONE);
                hmagnitudo.setText("Gempa "+data.getString("magnitudo")+" SR");
            }
            hwaktu.setText(data.getString("waktu"));
            hbujur.setText(data.getString("lintang_bujur"));
            hkedalaman.setText(data.getString("kedalaman"));

            // The download runs off the main thread, and the image view is filled later in
            // onPostExecute.
            new DownloadImageTask(view.findViewById(R.id.img)).execute(data.getString("img"));

            TextView share = view.findViewById(R.id.share);
            share.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Shares the raw JSON text of the item, framed by a heading line and the store
                    // link from BuildConfig.GP_URI.
                    String isi = data.toString();
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Info Gempa BMKG\n\n" + isi +"\n\n"+BuildConfig.GP_URI);
                    startActivity(Intent.createChooser(shareIntent, "Share link using"));
                }
            });
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;
        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        /**
         * Only the first URL is used. Any failure, from a bad URL to a read error, is logged and
         * yields null; try-with-resources closes the stream on both paths.
         */
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap bitmap = null;
            try (InputStream in = new URL(urldisplay).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return bitmap;
        }

        protected void onPostExecute(Bitmap result) {
            // Runs on the main thread; a null result leaves the view with no bitmap.
            bmImage.setImageBitmap(result);
        }
    }
}
