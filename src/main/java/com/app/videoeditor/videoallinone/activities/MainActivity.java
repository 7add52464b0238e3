/*
 * Home screen that wires each job button to its screen and adds the saved-frames grid once. It
 * also shows a banner ad when online and asks for permission to read media. The fade and wave
 * buttons first let the user pick a video through CommonUtils.chooseVideo and pass it on as the
 * "video" extra. The collage, refresh and version log buttons open their screens directly. The
 * banner's pause, resume and destroy calls follow the activity's own lifecycle.
 */
package com.app.videoeditor.videoallinone.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.media.listener.VideoListener;
import app.media.model.VideoModel;

import com.app.editor.core.fragment.SaveFileFragment;
import com.app.videoeditor.videoallinone.R;
import com.app.videoeditor.videoallinone.utils.CommonUtils;
import com.app.videoeditor.videoallinone.utils.SourceTags;
import com.app.videoeditor.videoallinone.utils.VideoAllInOneApplication;
import com.google.android.gms.ads.AdView;

/**
 * Home: a button for each job and the saved frames below them.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Null when there was no network at creation, and every lifecycle method checks for that.
     */
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        findViewById(R.id.back_arrow).setVisibility(View.GONE);
        // On re-creation the fragment manager restores the fragment itself. Adding it only on
        // first creation avoids a second copy stacked in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.save_file_container, new SaveFileFragment()).commit();
        }
        setClickListeners();
        setupAdView();
        // From API level 33, reading videos needs READ_MEDIA_VIDEO; older versions use
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.READ_EXTERNAL_STORAGE;
        // Asks only when the permission isn't granted yet, so once it is granted the user isn't
        // prompted again.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, 1);
        }
    }

    private void setClickListeners() {
        findViewById(R.id.fade_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.chooseVideo(MainActivity.this, new VideoListener() {
                    @Override
                    public void onVideo(VideoModel videoModel) {
                        startActivity(new Intent(MainActivity.this, FadeSettingActivity.class).putExtra("video", videoModel));
                    }
                });
            }
        });
        findViewById(R.id.wave_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.chooseVideo(MainActivity.this, new VideoListener() {
                    @Override
                    public void onVideo(VideoModel videoModel) {
                        // The wave screen also receives waveVideoTag under the source extra,
                        // naming the job it was opened for.
                        startActivity(new Intent(MainActivity.this, WaveVideoActivity.class).putExtra("video", videoModel)
                                .putExtra(SourceTags.fromWhereKey, SourceTags.waveVideoTag));
                    }
                });
            }
        });
        findViewById(R.id.collage_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, FramePickerActivity.class));
            }
        });
        findViewById(R.id.refresh_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, ShowPercentActivity.class));
            }
        });
        findViewById(R.id.version_log_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, VersionLogActivity.class));
            }
        });
    }

    private void setupAdView() {
        // The network is checked once, at creation. Without it the whole ad area is hidden and
        // adView stays null.
        if (VideoAllInOneApplication.isNetworkConnected(this)) {
            adView = VideoAllInOneApplication.createBannerAd(this);
            FrameLayout adContainer = (FrameLayout) findViewById(R.id.addlayout);
            // Clears the container first, so only this banner sits in it.
            adContainer.removeAllViews();
            adContainer.addView(adView);
        } else {
            findViewById(R.id.add_linear).setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.other_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            VideoAllInOneApplication.shareApp(this);
            return true;
        } else if (item.getItemId() == R.id.action_rate) {
            VideoAllInOneApplication.rateApp(this);
            return true;
        }
        // Items other than share and rate go to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // The ad is paused before the activity's own pause and resumed after super.onResume, so it
        // only runs while the screen is in front.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        // The banner is released before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
