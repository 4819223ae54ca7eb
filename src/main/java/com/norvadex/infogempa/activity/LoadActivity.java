/*
 * Shows a splash screen with a banner ad, makes sure earthquake JSON is cached, then shows a
 * full-screen interstitial before moving on to InfoGempaActivity. onCreate starts the banner load,
 * and either banner callback calls loadMain; the mainLoaded flag lets loadMain run only once. If
 * the cached text from SharedPrefManager is exactly "[]", loadMain first fetches the data with
 * ApiInterface.getGempa and stores it under "spTxt" before loading the interstitial. Otherwise it
 * goes straight to the interstitial. When the interstitial is closed or fails to load, the same
 * intent opens InfoGempaActivity, and each failed fetch shows a blocking dialog whose button
 * finishes the activity.
 */
package com.norvadex.infogempa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.norvadex.infogempa.R;
import com.norvadex.infogempa.retrofit.api.gempa.ApiInterface;
import com.norvadex.infogempa.retrofit.rest.ApiNorvadex;
import com.norvadex.infogempa.util.SharedPrefManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoadActivity extends AppCompatActivity {

    /**
     * Both loadMain branches use this; its listener decides when the app leaves this screen.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Built once in onCreate and reused for the banner request and the interstitial request.
     */
    private AdRequest adRequest;
    SharedPrefManager sharedPrefManager;
    private ApiInterface apiService;
    /**
     * Set on the first loadMain call so that later banner callbacks return early; each instance
     * has its own flag, so a recreated activity starts with false again.
     */
    private boolean mainLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load);
        // The SDK is initialised before any banner or interstitial request is loaded.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        AdView mAdView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        mInterstitialAd = new InterstitialAd(this);
        // loadMain runs from both banner callbacks, so the app moves on whether or not the banner
        // loads. A banner refresh calls back again, so loadMain goes on only the first time.
        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                loadMain();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                loadMain();
            }
        });

        // Both fields are assigned after the banner load starts, but before onCreate returns, and
        // loadMain needs both of them to be set.
        sharedPrefManager = new SharedPrefManager(this);
        apiService = ApiNorvadex.getClient().create(ApiInterface.class);
    }

    // Show Ads
    private void loadMain(){
        // The flag is set before any request starts, so a banner callback that arrives while the
        // fetch is in flight cannot start a second fetch.
        if (mainLoaded) {
            return;
        }
        mainLoaded = true;
        // Only the exact text "[]" triggers a network fetch; any other cached text is used as it
        // is, and the fetch is skipped.
        if (sharedPrefManager.getSpTxt().equals("[]")) {
            // The package name is the only request argument. Retrofit delivers the callback on the
            // main thread, so it can build dialogs and start activities directly.
            apiService.getGempa(getApplicationContext().getPackageName()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if(response.isSuccessful()) {
                        try {
                            // string() reads the whole body and can throw IOException, and a body
                            // that is not a JSON object throws JSONException; both lead to the
                            // dialog below.
                            JSONObject jsonRESULTS = new JSONObject(response.body().string());

                            // Stored before any ad work, so screens that read getSpTxt, such as
                            // TabMAPS and ModalMap, find the data even if the interstitial never
                            // shows.
                            sharedPrefManager.saveSPString("spTxt", jsonRESULTS.toString());

                            // The ad unit id, taken from a string resource, must be set before
                            // loadAd is called.
                            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                            mInterstitialAd.loadAd(adRequest);

                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    // Shows the ad only if the load really completed; navigation
                                    // then waits for the ad to be closed.
                                    if (mInterstitialAd.isLoaded()) {
                                        mInterstitialAd.show();
                                    }
                                }
                                @Override
                                public void onAdClosed() {
                                    // NEW_TASK with CLEAR_TASK starts InfoGempaActivity in a fresh
                                    // task, so Back cannot return to this loading screen.
                                    // NO_ANIMATION and overridePendingTransition(0, 0) remove the
                                    // switch animation.
                                    Intent launchNextActivity = new Intent(getApplicationContext(), InfoGempaActivity.class);
                                    launchNextActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    launchNextActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    launchNextActivity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    startActivity(launchNextActivity);
                                    overridePendingTransition(0, 0);
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    // A failed interstitial still has to lead on, or the user
                                    // would stay on this screen; this repeats the onAdClosed
                                    // navigation.
                                    Intent launchNextActivity = new Intent(getApplicationContext(), InfoGempaActivity.class);
                                    launchNextActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    launchNextActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    launchNextActivity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    startActivity(launchNextActivity);
                                    overridePendingTransition(0, 0);
                                }
                            });
                        }
                        catch (JSONException | IOException e) {
                            // The dialog cannot be cancelled, so Close, which finishes the
                            // activity, is the only way out; nothing is written to "spTxt" on this
                            // path.
                            e.printStackTrace(); new AlertDialog.Builder(LoadActivity.this)
                                .setMessage("Cek koneksi internet anda.")
                                .setCancelable(false)
                                .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    finish();
                                }
                            }).show();
                        }
                    } else {
                        // An HTTP status outside 200–299 gets the same blocking dialog as a parse
                        // failure.
                        new AlertDialog.Builder(LoadActivity.this)
                                .setMessage("Cek koneksi internet anda.")
                                .setCancelable(false)
                                .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        finish();
                                    }
                                }).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Network errors such as no connection or a timeout also end in this dialog,
                    // and the stored text stays unchanged.
                    new AlertDialog.Builder(LoadActivity.this)
                            .setMessage("Cek koneksi internet anda.")
                            .setCancelable(false)
                            .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    finish();
                                }
                            }).show();
                }
            });
        }
        else{
            // Cached data already exists, so no request is made; the interstitial flow and the
            // navigation match the fetch branch.
            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
            mInterstitialAd.loadAd(adRequest);

            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                }
                @Override
                public void onAdClosed() {
                    Intent launchNextActivity = new Intent(getApplicationContext(), InfoGempaActivity.class);
                    launchNextActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    launchNextActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    launchNextActivity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(launchNextActivity);
                    overridePendingTransition(0, 0);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // A load failure navigates exactly like a closed ad.
                    Intent launchNextActivity = new Intent(getApplicationContext(), InfoGempaActivity.class);
                    launchNextActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    launchNextActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    launchNextActivity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(launchNextActivity);
                    overridePendingTransition(0, 0);
                }
            });
        }
    }
}
