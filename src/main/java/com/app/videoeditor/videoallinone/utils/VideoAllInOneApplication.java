/*
 * At process start, sets the app folders and loads the first interstitial if online. The folders
 * go in the external files folder, or in internal storage when that is unavailable. Static helpers
 * serve the screens: a network check, banner creation, and two interstitials that show only once
 * loaded. There are also a keyboard setting and share and rate intents pointing at the app's store
 * page. The second interstitial is loaded only by loadSecondInterstitial, so
 * showSecondInterstitial shows nothing until that has run.
 */
package com.app.videoeditor.videoallinone.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.WindowManager;

import com.app.videoeditor.videoallinone.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

/**
 * Sets up the app's folders at start and serves the ads, sharing and rating to every screen.
 */
public class VideoAllInOneApplication extends Application {
    /**
     * Static, so any screen can show them; each stays null until it is created, and
     * showInterstitial checks for that.
     */
    private static InterstitialAd firstInterstitial;
    private static InterstitialAd secondInterstitial;

    @Override
    public void onCreate() {
        super.onCreate();
        File folder = getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage isn't available, and the internal
        // folder is used instead. This runs before any screen, so CommonUtils' paths are set
        // before the fragment or ProgressActivity reads them.
        CommonUtils.setAppFolder(folder != null ? folder : getFilesDir());
        if (isNetworkConnected(this)) {
            firstInterstitial = new InterstitialAd();
            // Loaded only when online at start; otherwise firstInterstitial stays null and
            // showFirstInterstitial does nothing.
            firstInterstitial.loadAd();
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as offline.
        NetworkInfo network = manager != null ? manager.getActiveNetworkInfo() : null;
        return network != null && network.isConnected();
    }

    public static AdView createBannerAd(Context context) {
        return new AdView(context);
    }

    public static void loadSecondInterstitial(Context context) {
        // Each call replaces the previous ad object with a fresh one.
        secondInterstitial = new InterstitialAd();
        secondInterstitial.loadAd();
    }

    public static void showFirstInterstitial(Activity activity) {
        showInterstitial(firstInterstitial);
    }

    public static void showSecondInterstitial(Activity activity) {
        showInterstitial(secondInterstitial);
    }

    private static void showInterstitial(InterstitialAd interstitial) {
        // Skips silently when the ad is missing or not yet loaded, so callers need no checks of
        // their own.
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * Keeps the keyboard hidden until a field is touched; runs before the layout inflates.
     */
    public static void setupActivity(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    private static String storePage(Context context) {
        // The store's web page for this package, used both in the share text and as the fallback
        // for rating.
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The share text comes from a string resource filled with the app name and the store page.
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_app_text, activity.getString(R.string.app_name), storePage(activity)));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_via)));
    }

    /**
     * Opens the app's page in the store app, or on the web when no store app takes the link.
     */
    public static void rateApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        // resolveActivity gives null when no installed app handles the market link, e.g. on a
        // device without the store app.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storePage(activity)));
        }
        activity.startActivity(intent);
    }
}
