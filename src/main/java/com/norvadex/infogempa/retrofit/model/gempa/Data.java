/*
 * Holds one quake entry as strings plus the places where it was felt; Gson fills the private
 * fields by reflection from matching JSON keys, and only getters are exposed.
 */
package com.norvadex.infogempa.retrofit.model.gempa;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One quake entry of the feed, filled by Gson from its JSON names.
 */
public class Data {

    private String wilayah;
    private String magnitudo;
    private String waktu;
    /**
     * The JSON key has an underscore, so the field names it explicitly; without this the field
     * would stay null.
     */
    @SerializedName("lintang_bujur")
    private String lintangBujur;
    private String kedalaman;
    private String img;
    /**
     * Stays null when the entry's JSON has no such key.
     */
    private List<String> dirasakan;

    public String getWilayah() {
        return wilayah;
    }

    public String getMagnitudo() {
        return magnitudo;
    }

    public String getWaktu() {
        return waktu;
    }

    public String getLintangBujur() {
        return lintangBujur;
    }

    public String getKedalaman() {
        return kedalaman;
    }

    public String getImg() {
        return img;
    }

    public List<String> getDirasakan() {
        return dirasakan;
    }
}
