package com.norvadex.infogempa.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences. The quake feed is cached under "spTxt"; "[]" means nothing is
 * cached yet.
 */
public class SharedPrefManager {

    private static final String SP_INFO_GEMPA = "spInfoGempa";
    private static final String SP_TXT = "spTxt";

    private SharedPreferences sp;

    public SharedPrefManager(Context context) {
        sp = context.getSharedPreferences(SP_INFO_GEMPA, Context.MODE_PRIVATE);
    }

    public void saveSPString(String keySP, String value) {
        sp.edit().putString(keySP, value).apply();
    }

    public String getSpTxt() {
        return sp.getString(SP_TXT, "[]");
    }
}
