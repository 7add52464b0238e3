/*
 * Shows a change-log screen with hard-coded version labels and notes built from string resources,
 * plus two links that open an email chooser for suggestions or reports. onCreate runs app-wide
 * setup, sets the layout, then calls initViews and setClickListeners in that order, because the
 * listeners are attached to views that initViews looks up. initViews also places a banner ad when
 * the network is up. The stored ad view is then paused, resumed and destroyed with the activity's
 * lifecycle, and each callback skips it when no ad was made.
 */
package com.app.videoeditor.videoallinone.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.app.videoeditor.videoallinone.R;
import com.app.videoeditor.videoallinone.utils.VideoAllInOneApplication;
import com.app.videoeditor.videoallinone.view.VideoAllInOneTextView;
import com.google.android.gms.ads.AdView;

public class VersionLogActivity extends AppCompatActivity {

    private ImageView backArrow;
    /**
     * All filled by initViews. The three version fields get hard-coded labels and the two text
     * fields get the joined notes.
     */
    private VideoAllInOneTextView versionName,versionName1,versionName2, suggestView, reportView, fullChangeLogText, changeLogText, appNameTextView;
    /**
     * Null until initAds creates a banner, and stays null offline or when creation returns null,
     * so every lifecycle callback checks it first.
     */
    private AdView adView;
    private FrameLayout adLayout;

    private void initViews() {
        reportView = (VideoAllInOneTextView) findViewById(R.id.report);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Installing the toolbar as the action bar is what makes the menu inflated in
        // onCreateOptionsMenu appear on it.
        setSupportActionBar(toolbar);
        suggestView = (VideoAllInOneTextView) findViewById(R.id.suggest);
        versionName = (VideoAllInOneTextView) findViewById(R.id.version_name);
        appNameTextView = (VideoAllInOneTextView) findViewById(R.id.app_name_changelog);
        backArrow = (ImageView) findViewById(R.id.back_arrow);
        versionName1 = (VideoAllInOneTextView) findViewById(R.id.version_name1);
        versionName2 = (VideoAllInOneTextView) findViewById(R.id.version_name2);
        fullChangeLogText = (VideoAllInOneTextView) findViewById(R.id.text1);
        changeLogText = (VideoAllInOneTextView) findViewById(R.id.text2);
        versionName.setText("2.0.22");
        versionName1.setText("V 2.0.22");
        versionName2.setText("V 2.0.21");
        // The newest entry joins three resource strings with blank lines between them. The older
        // entry below repeats only the last two.
        fullChangeLogText.setText(getResources().getString(R.string.text_3_version_10)
                + "\n\n"
                + getResources().getString(R.string.improved_performance)
                + "\n\n"
                + getResources().getString(R.string.fixed_issues));

        changeLogText.setText(getResources().getString(R.string.improved_performance)
                + "\n\n"
                + getResources().getString(R.string.fixed_issues));

        // Runs last, after every view lookup above.
        initAds();
    }
    private void initAds() {
        adLayout = (FrameLayout) findViewById(R.id.addlayout);
        // Being offline and getting a null banner both hide the whole ad container, so no empty
        // space is left on screen.
        if (VideoAllInOneApplication.isNetworkConnected(VersionLogActivity.this)) {
            adView = VideoAllInOneApplication.createBannerAd(VersionLogActivity.this);
            if (adView != null) {
                // Clearing the holder first means it never ends up with two banners.
                adLayout.removeAllViews();
                adLayout.addView(adView);
            } else {
                findViewById(R.id.add_linear).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.add_linear).setVisibility(View.GONE);
        }
    }
    private void setClickListeners() {
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        suggestView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a mailto Uri limits the chooser to email apps. The subject is
                // the app name plus a suggestions label.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "feedback@mail.example", null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " " + getResources().getString(R.string.suggestions));
                startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.choose_client)));
            }
        });
        reportView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same email intent as the suggest link, differing only in the subject label.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "feedback@mail.example", null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " " + getResources().getString(R.string.report_single));
                startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.choose_client)));
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // App-wide setup runs before setContentView and before any view lookup.
        VideoAllInOneApplication.setupActivity(VersionLogActivity.this);
        setContentView(R.layout.activity_change_log);
        initViews();
        setClickListeners();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.other_menu, menu);
        return true;
    }
    @Override
    protected void onDestroy() {
        // Releases the banner before the superclass tears the activity down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The home item is consumed with no action and returns true. Rate and share go to the
            // application class, and any other id goes to the superclass.
            case android.R.id.home:
                break;
            case R.id.action_rate:
                VideoAllInOneApplication.rateApp(this);
                break;
            case R.id.action_share:
                VideoAllInOneApplication.shareApp(this);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
    @Override
    public void onPause() {
        // Pauses the banner if one exists, then calls the superclass.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }
    @Override
    public void onResume() {
        // Resumes the banner before the superclass callback.
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
    }
}
