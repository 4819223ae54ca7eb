/*
 * Binds a list of earthquake Data items to rows of the list_gempa_dirasakan layout in a
 * RecyclerView. Rows are inflated as GempaVH holders, and onBindViewHolder shows or hides the map
 * label and the felt-area text for each item. add, remove and clear change the list one item at a
 * time and send a matching fine-grained notification. setData swaps the list without any
 * notification.
 */
package com.norvadex.infogempa.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvadex.infogempa.R;
import com.norvadex.infogempa.retrofit.model.gempa.Data;

import java.util.ArrayList;
import java.util.List;

public class GempaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Starts as an empty ArrayList; setData may replace it with any list, and getItemCount counts
     * a null list as empty.
     */
    private List<Data> gempaData;

    public GempaAdapter(Context context) {
        this.context = context;
        this.gempaData = new ArrayList<>();
    }

    public List<Data> getData() {
        return gempaData;
    }

    /**
     * Stores the given reference, not a copy, and calls no notify method, so the caller must
     * refresh the view itself.
     */
    public void setData(List<Data> gempaData){
        this.gempaData = gempaData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return getViewHolder(parent, inflater);
    }

    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View view  = inflater.inflate(R.layout.list_gempa_dirasakan, parent,false);
        return new GempaVH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Data data = gempaData.get(position);
        // The cast holds because getViewHolder only ever creates GempaVH.
        GempaVH gempaVH = (GempaVH) holder;
        // The pop label is shown only when the item has an image.
        if (data.getImg() == null){
            gempaVH.hmap.setVisibility(View.GONE);
        }
        else{
            gempaVH.hmap.setVisibility(View.VISIBLE);
        }
        gempaVH.hwilayah.setText(data.getWilayah());
        if (data.getDirasakan() != null){
            gempaVH.hdirasakan2.setVisibility(View.VISIBLE);
            gempaVH.hdirasakan.setVisibility(View.VISIBLE);
            // The brackets are stripped from the text form, e.g. "[a, b]" becomes "a, b"; brackets
            // inside the values are removed as well.
            gempaVH.hdirasakan.setText(data.getDirasakan().toString().replace("[","").replace("]",""));
            gempaVH.hmagnitudo.setText("Gempa "+data.getMagnitudo());
        }
        else{
            gempaVH.hdirasakan2.setVisibility(View.GONE);
            gempaVH.hdirasakan.setVisibility(View.GONE);
            // Only items without felt data get the " SR" suffix.
            gempaVH.hmagnitudo.setText("Gempa "+data.getMagnitudo()+" SR");
        }
        gempaVH.hwaktu.setText(data.getWaktu());
        gempaVH.hbujur.setText(data.getLintangBujur());
        gempaVH.hkedalaman.setText(data.getKedalaman());
    }

    @Override
    public int getItemCount() {
        return (null != gempaData ? gempaData.size() : 0);
    }

    public void add(Data data) {
        gempaData.add(data);
        // The new item is always at the last index, so that position is the one reported.
        notifyItemInserted(gempaData.size() - 1);
    }

    public void addAll(List<Data> dataList) {
        for (Data data : dataList) {
            // Each item goes through add, so a list of n items sends n insert notifications.
            add(data);
        }
    }

    public void remove(Data data){
        // indexOf uses equals, so only the first matching item is removed; an item not in the list
        // leaves it unchanged.
        int position = gempaData.indexOf(data);
        if(position > -1){
            gempaData.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear(){
        // Removes from index 0 until the list is empty, sending one removal at position 0 for each
        // item.
        while(getItemCount() > 0){
            remove(getItem(0));
        }
    }

    public boolean isEmpty(){
        return getItemCount() == 0;
    }

    public Data getItem(int position){
        return gempaData.get(position);
    }

    protected class GempaVH extends RecyclerView.ViewHolder {
        private TextView hwilayah;
        private TextView hdirasakan2;
        private TextView hdirasakan;
        private TextView hwaktu;
        private TextView hbujur;
        private TextView hmagnitudo;
        private TextView hkedalaman;
        private TextView hmap;

        public GempaVH(View itemView) {
            super(itemView);
            hwilayah = itemView.findViewById(R.id.wilayah);
            hdirasakan2 = itemView.findViewById(R.id.dirasakan2);
            hdirasakan = itemView.findViewById(R.id.dirasakan);
            hwaktu = itemView.findViewById(R.id.waktu);
            hbujur = itemView.findViewById(R.id.bujur);
            hmagnitudo = itemView.findViewById(R.id.magnitudo);
            hkedalaman = itemView.findViewById(R.id.kedalaman);
            hmap = itemView.findViewById(R.id.pop);
        }
    }
}
