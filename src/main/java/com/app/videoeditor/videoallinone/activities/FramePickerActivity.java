/*
 * Shows a grid of frame-layout tiles. Tapping a tile opens JoinVideoPreview with a "video_type"
 * string that names that layout and an EXTRA_FROM marker set to FROM_FRAME_PICKER. onCreate
 * inflates the layout, then initViews binds every tile to a field and installs the banner ad, and
 * then setClickListeners attaches one launcher per tile. That order must hold, or the listeners
 * would be set on null fields. The banner AdView is the only state kept beyond the views, and the
 * pause, resume and destroy overrides pass the activity lifecycle on to it when it exists.
 */
package com.app.videoeditor.videoallinone.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.app.videoeditor.videoallinone.R;
import com.app.videoeditor.videoallinone.utils.Constants;
import com.app.videoeditor.videoallinone.utils.VideoAllInOneApplication;
import com.google.android.gms.ads.AdView;

public class FramePickerActivity extends AppCompatActivity {
    /**
     * Banner slot, filled only when setupAdView manages to create a banner.
     */
    private FrameLayout adContainer;
    /**
     * Stays null when offline or when createBannerAd returns null, so every lifecycle override
     * checks it before use.
     */
    private AdView adView;
    private ImageView backArrow;
    /**
     * Each LinearLayout field from here down is a tappable tile, and setClickListeners gives each
     * one its own "video_type" value.
     */
    private LinearLayout fourFrameLayout;
    private LinearLayout fourFrameLayout1;
    private LinearLayout fourFrameLayout2;
    private LinearLayout fourFrameLayout3;
    private LinearLayout fourFrameLayout4;
    private LinearLayout fourFrameLayout5;
    private LinearLayout oneLeftTwoRightLayout;
    private LinearLayout threeFrameLayout;
    private LinearLayout twoHorizontalLayout;
    private LinearLayout twoLeftOneRightLayout;
    private LinearLayout twoTopOneBottomLayout;
    private LinearLayout twoVerticalLayout;

    /**
     * Puts a banner in the slot only when the device reports a network connection and
     * createBannerAd yields a view. Both failure cases hide the whole add_linear row instead, so
     * no empty ad space is left. removeAllViews keeps a repeated call from stacking two banners in
     * the container.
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

    /**
     * Must run after setContentView, because every findViewById here searches the inflated layout.
     * An id missing from that layout would leave its field null and make setClickListeners throw.
     * It ends by setting up the banner, so the ad is placed once per creation.
     */
    public void initViews() {
        this.backArrow = (ImageView) findViewById(R.id.back_arrow);
        this.twoVerticalLayout = (LinearLayout) findViewById(R.id.vertical_linear);
        this.twoHorizontalLayout = (LinearLayout) findViewById(R.id.horizontal_linear);
        this.fourFrameLayout = (LinearLayout) findViewById(R.id.four_linear);
        this.threeFrameLayout = (LinearLayout) findViewById(R.id.three_linear);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.twoTopOneBottomLayout = (LinearLayout) findViewById(R.id.three_linear_1);
        this.oneLeftTwoRightLayout = (LinearLayout) findViewById(R.id.fifth_linear);
        this.twoLeftOneRightLayout = (LinearLayout) findViewById(R.id.sixth_linear);
        this.fourFrameLayout1 = (LinearLayout) findViewById(R.id.four_linear1);
        this.fourFrameLayout2 = (LinearLayout) findViewById(R.id.four_linear2);
        this.fourFrameLayout3 = (LinearLayout) findViewById(R.id.four_linear3);
        this.fourFrameLayout4 = (LinearLayout) findViewById(R.id.four_linear4);
        this.fourFrameLayout5 = (LinearLayout) findViewById(R.id.four_linear5);
        // Registering the toolbar as the action bar is what routes its menu through
        // onCreateOptionsMenu and onOptionsItemSelected.
        setSupportActionBar(toolbar);
        setupAdView();
    }

    /**
     * Each tap builds a fresh Intent, and the tiles differ only in the "video_type" extra. Five
     * values come from the FOUR_FRAME_TYPE constants and seven are string literals, so whatever
     * reads "video_type" receives exactly these strings.
     */
    public void setClickListeners() {
        this.fourFrameLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FramePickerActivity.this, JoinVideoPreview.class);
                intent.putExtra(Constants.EXTRA_FROM, Constants.FROM_FRAME_PICKER);
                intent.putExtra("video_type", Constants.FOUR_FRAME_TYPE_1);
                startActivity(intent);
            }
        });
        this.fourFrameLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FramePickerActivity.this, JoinVideoPreview.class);
                intent.putExtra(Constants.EXTRA_FROM, Constants.FROM_FRAME_PICKER);
                intent.putExtra("video_type", Constants.FOUR_FRAME_TYPE_2);
                startActivity(intent);
            }
        });
        this.fourFrameLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FramePickerActivity.this, JoinVideoPreview.class);
                intent.putExtra(Constants.EXTRA_FROM, Constants.FROM_FRAME_PICKER);
                intent.putExtra("video_type", Constants.FOUR_FRAME_TYPE_3);
                startActivity(intent);
            }
        });
        this.fourFrameLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FramePickerActivity.this, JoinVideoPreview.class);
                intent.putExtra(Constants.EXTRA_FROM, Constants.FROM_FRAME_PICKER);
                intent.putExtra("video_type", Constants.FOUR_FRAME_TYPE_4);
                startActivity(intent);
            }
        });
        this.fourFrameLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FramePickerActivity.this, JoinVideoPreview.class);
                intent.putExtra(Constants.EXTRA_FROM, Constants.FROM_FRAME_PICKER);
                intent.putExtra("video_type", Constants.FOUR_FRAME_TYPE_5);
                startActivity(intent);
            }
        });
        this.twoTopOneBottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FramePickerActivity.this, JoinVideoPreview.class);
                intent.putExtra(Constants.EXTRA_FROM, Constants.FROM_FRAME_PICKER);
                intent.putExtra("video_type", "2_top_1_bottom");
                startActivity(intent);
            }
        });
        this.oneLeftTwoRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FramePickerActivity.this, JoinVideoPreview.class);
                intent.putExtra(Constants.EXTRA_FROM, Constants.FROM_FRAME_PICKER);
                intent.putExtra("video_type", "1_left_2_right");
                startActivity(intent);
            }
        });
        this.twoLeftOneRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FramePickerActivity.this, JoinVideoPreview.class);
                intent.putExtra(Constants.EXTRA_FROM, Constants.FROM_FRAME_PICKER);
                intent.putExtra("video_type", "2_left_1_right");
                startActivity(intent);
            }
        });
        // The back arrow goes through onBackPressed, so it behaves the same as the system back
        // button.
        this.backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The plain four-frame tile sends the literal "4", a value separate from the
        // FOUR_FRAME_TYPE constants used above.
        this.fourFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FramePickerActivity.this, JoinVideoPreview.class);
                intent.putExtra(Constants.EXTRA_FROM, Constants.FROM_FRAME_PICKER);
                intent.putExtra("video_type", "4");
                startActivity(intent);
            }
        });
        this.threeFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FramePickerActivity.this, JoinVideoPreview.class);
                intent.putExtra(Constants.EXTRA_FROM, Constants.FROM_FRAME_PICKER);
                intent.putExtra("video_type", "3");
                startActivity(intent);
            }
        });
        this.twoHorizontalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FramePickerActivity.this, JoinVideoPreview.class);
                intent.putExtra(Constants.EXTRA_FROM, Constants.FROM_FRAME_PICKER);
                intent.putExtra("video_type", "2horizontal");
                startActivity(intent);
            }
        });
        this.twoVerticalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FramePickerActivity.this, JoinVideoPreview.class);
                intent.putExtra(Constants.EXTRA_FROM, Constants.FROM_FRAME_PICKER);
                intent.putExtra("video_type", "2vertical");
                startActivity(intent);
            }
        });
    }

    /**
     * The first interstitial is requested before the content view is set. Views, listeners and
     * then, only when online, loadSecondInterstitial follow in that order. Calling
     * setClickListeners before initViews would dereference null tile fields.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        VideoAllInOneApplication.showFirstInterstitial(this);
        setContentView(R.layout.new_frame_selection_activity);
        if (getIntent().getExtras() != null) {
            getIntent().getStringExtra(Constants.EXTRA_FROM);
        }
        initViews();
        setClickListeners();
        if (VideoAllInOneApplication.isNetworkConnected(this)) {
            VideoAllInOneApplication.loadSecondInterstitial(this);
        }
    }

    /**
     * Inflates other_menu and returns true so that the menu is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.other_menu, menu);
        return true;
    }

    /**
     * Releases the banner; adView stays null when no banner was created, hence the check.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.adView != null) {
            this.adView.destroy();
        }
    }

    /**
     * Resolves the nested negated checks. Home returns true without doing anything. action_rate
     * calls rateApp and falls through to the final true. action_share calls shareApp and returns
     * true, and any other id goes to the superclass. For example, an id equal to R.id.action_rate
     * passes the first test, fails the second and reaches rateApp.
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
        // The banner is paused while the screen is not in front, and onResume restarts it.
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
