/*
 * Displays one image or GIF whose path arrives in the "file_path" extra, with Glide filling a
 * single ImageView, plus a back arrow and an optional banner ad. onCreate must read the extra
 * before calling initViews, because initViews starts the Glide load from filePath. The banner's
 * lifecycle follows the activity through the pause, resume and destroy overrides.
 */
package com.app.videoeditor.videoallinone.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

import com.app.videoeditor.videoallinone.R;
import com.app.videoeditor.videoallinone.utils.Constants;
import com.app.videoeditor.videoallinone.utils.VideoAllInOneApplication;
import com.google.android.gms.ads.AdView;

public class GifPreviewActivity extends AppCompatActivity {
    private FrameLayout adContainer;
    private AdView adView;
    private ImageView backArrow;
    private String filePath;
    private ImageView gifView;

    private void initViews() {
        this.gifView = (ImageView) findViewById(R.id.gifview);
        this.backArrow = (ImageView) findViewById(R.id.back_arrow);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Loading into a DrawableImageViewTarget gives Glide a Drawable target, so an animated GIF
        // decodes to an animatable drawable that Glide starts once it is set on the view.
        Glide.with(this).load(this.filePath).into(new DrawableImageViewTarget(this.gifView));
        setupAdView();
    }

    /**
     * Places the banner only when online and created; otherwise it hides the add_linear row so no
     * blank slot remains.
     */
    private void setupAdView() {
        this.adContainer = (FrameLayout) findViewById(R.id.addlayout);
        if (VideoAllInOneApplication.isNetworkConnected(this)) {
            this.adView = VideoAllInOneApplication.createBannerAd(this);
            if (this.adView != null) {
                this.adContainer.removeAllViews();
                this.adContainer.addView(this.adView);
                return;
            }
            findViewById(R.id.add_linear).setVisibility(View.GONE);
            return;
        }
        findViewById(R.id.add_linear).setVisibility(View.GONE);
    }

    private void setClickListeners() {
        this.backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // showSecondInterstitial runs before the layout is inflated, and a launch without extras
        // leaves filePath null when Glide loads it.
        super.onCreate(bundle);
        VideoAllInOneApplication.showSecondInterstitial(this);
        setContentView(R.layout.activity_play_gif);
        if (getIntent().getExtras() != null) {
            this.filePath = getIntent().getStringExtra("file_path");
            getIntent().getStringExtra(Constants.EXTRA_FROM);
        }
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
        super.onDestroy();
        if (this.adView != null) {
            this.adView.destroy();
        }
    }

    /**
     * Home and rate both end at the final return true, share returns inside its own branch, and
     * any unknown id goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId != android.R.id.home) {
            if (itemId != R.id.action_rate) {
                if (itemId != R.id.action_share) {
                    return super.onOptionsItemSelected(menuItem);
                }
                VideoAllInOneApplication.shareApp(this);
                return true;
            }
            VideoAllInOneApplication.rateApp(this);
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.adView != null) {
            this.adView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.adView != null) {
            this.adView.resume();
        }
    }
}
