/*
 * Lets the user pick a fade range on a video: an ExoPlayer preview plays the clip, a range seekbar
 * spanning its duration selects start and end points, and the player seeks to a thumb as it moves.
 * The seekbar's final-value callback commits the range into fadeStartPoint and fadeEndPoint, and
 * the adjust button checks both before showing the save dialog that onCreate builds once.
 * Confirming a file name starts ProgressActivity with the path, name, duration, range and the FADE
 * source tag. The player asks for transient audio focus while it should play and is released on
 * back press or destruction.
 */
package com.app.videoeditor.videoallinone.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaExtractor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.media.listener.RangeListener;
import app.media.listener.SizeListener;
import app.media.model.VideoModel;

import com.app.videoeditor.videoallinone.R;
import com.app.videoeditor.videoallinone.utils.CommonUtils;
import com.app.videoeditor.videoallinone.utils.SourceTags;
import com.app.videoeditor.videoallinone.utils.VideoAllInOneApplication;
import com.app.videoeditor.videoallinone.view.VideoAllInOneEditText;
import com.app.videoeditor.videoallinone.view.VideoAllInOneRangeSeekbar;
import com.app.videoeditor.videoallinone.view.VideoAllInOneTextView;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdView;

public class FadeSettingActivity extends AppCompatActivity {


    private AdView adView;
    private FrameLayout adContainer;
    private SimpleExoPlayer player;
    private boolean playWhenReady;
    /**
     * Read from the "video" parcelable extra and null without extras; the seekbar then spans 0 to
     * 100 and the adjust button never shows the dialog.
     */
    private VideoModel videoInfo;
    private DataSource.Factory dataSourceFactory;
    private SimpleExoPlayerView playerView;
    private BandwidthMeter bandwidthMeter;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new FadeSettingActivity.AudioFocusListener();
    private VideoAllInOneRangeSeekbar rangeSeekbar;
    RelativeLayout adjustButton;
    private VideoAllInOneTextView minValueText, maxValueText;
    private ImageView backArrow;
    /**
     * Committed range ends, in the seekbar's units, which are also passed to seekTo; 0 means not
     * yet chosen, and both the adjust button and the seek comparisons in onRange rely on that.
     */
    long fadeStartPoint = 0;
    long fadeEndPoint = 0;
    Dialog saveDialog;

    /**
     * Builds the dialog and wires its buttons but does not show it; the adjust button shows it
     * later. The range fields are read when OK is tapped, not when the dialog is built, so a range
     * committed after onCreate still reaches the intent.
     */
    private void showSaveDialog() {
        saveDialog = new Dialog(this, R.style.Dialog);
        saveDialog.setContentView(R.layout.save_file_new_dialog);
        saveDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); //width,height
        final VideoAllInOneEditText fileNameEditText = (VideoAllInOneEditText) saveDialog.findViewById(R.id.file_name);
        final VideoAllInOneTextView okButton = (VideoAllInOneTextView) saveDialog.findViewById(R.id.ok_btn);
        final VideoAllInOneTextView cancelButton = (VideoAllInOneTextView) saveDialog.findViewById(R.id.cancel_btn);
        final VideoAllInOneTextView errorMessageText = (VideoAllInOneTextView) saveDialog.findViewById(R.id.error_message_text);
        // Prefills the name with the title passed through CommonUtils.toSafeFileName; any
        // exception, for example from a null videoInfo, leaves the field blank.
        try {
            fileNameEditText.setText(CommonUtils.toSafeFileName(videoInfo.getVideotitle()));
        } catch (Exception e) {
        }
        ImageView mergeImage = (ImageView) saveDialog.findViewById(R.id.convert_image);
        mergeImage.setImageResource(R.drawable.ic_fade_effect);

        ImageView cancelImage = (ImageView) saveDialog.findViewById(R.id.cancel_image);
        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDialog.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty name is rejected; a name made only of spaces passes this check.
                if (!fileNameEditText.getText().toString().isEmpty()) {
                    saveDialog.dismiss();
                    Intent progressIntent = new Intent(FadeSettingActivity.this, ProgressActivity.class);
                    progressIntent.putExtra("file_path", videoInfo.getVideopath());
                    progressIntent.putExtra("file_name", fileNameEditText.getText().toString());
                    progressIntent.putExtra("video_duration", videoInfo.getDuration());
                    progressIntent.putExtra("fade_start_point", fadeStartPoint);
                    progressIntent.putExtra("fade_end_point", fadeEndPoint);
                    progressIntent.putExtra(SourceTags.EXTRA_SOURCE, SourceTags.FADE);
                    startActivity(progressIntent);
                } else {
                    errorMessageText.setVisibility(View.VISIBLE);
                    CommonUtils.showError(fileNameEditText, errorMessageText);
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveDialog.dismiss();
            }
        });
    }

    /**
     * Prepares the audio manager, the data source factory the player uses and the seekbar;
     * initPlayer and setListeners read these fields, so this must run first. The seekbar spans 0
     * to the video duration, the same units later passed to seekTo and divided by 1000 for
     * display, or 0 to 100 with no video.
     */
    @SuppressLint("WrongConstant")
    private void initViews() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        playWhenReady = true;
        bandwidthMeter = new DefaultBandwidthMeter();
        dataSourceFactory = new DefaultDataSourceFactory(
                this, Util.getUserAgent(this, "mediaPlayerSample"), (TransferListener) bandwidthMeter);

        adjustButton = (RelativeLayout) findViewById(R.id.adjust_btn);

        VideoAllInOneTextView toolbarText = (VideoAllInOneTextView) findViewById(R.id.toolbar_title);

        minValueText = (VideoAllInOneTextView) findViewById(R.id.min_value);
        maxValueText = (VideoAllInOneTextView) findViewById(R.id.max_value);
        rangeSeekbar = (VideoAllInOneRangeSeekbar) findViewById(R.id.ranageseekbar);
        backArrow = (ImageView) findViewById(R.id.back_arrow);
        rangeSeekbar.setMinValue(0);
        if (videoInfo != null) {
            rangeSeekbar.setMaxValue((float) videoInfo.getDuration());
        } else {
            rangeSeekbar.setMaxValue(100);
        }

        initAdView();
    }

    /**
     * Builds and prepares the player only while none exists, so a repeated call does nothing.
     * Focus is requested before playback starts. Any exception, including a null videoInfo
     * reaching getVideopath after the player is created, ends in the no-preview toast and leaves
     * that player attached to the view but unprepared.
     */
    private void initPlayer() {

        if (player == null) {
            try {
                audioManager.requestAudioFocus(audioFocusListener,
                        AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                playerView = (SimpleExoPlayerView) findViewById(R.id.player_view);
                playerView.requestFocus();

                player = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector(), new DefaultLoadControl());
                player.addListener(new FadeSettingActivity.PlayerEventListener());
                playerView.setPlayer(player);
                player.setPlayWhenReady(playWhenReady);

                ExtractorMediaSource mediaSource = new ExtractorMediaSource(Uri.parse(videoInfo.getVideopath()),
                        dataSourceFactory, new DefaultExtractorsFactory(), null, null);

                player.prepare(mediaSource);
                MediaExtractor extractor = new MediaExtractor();
                try {
                    extractor.setDataSource(videoInfo.getVideopath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                extractor.release();
            } catch (Exception e) {
                CommonUtils.showToast(this, getResources().getString(R.string.no_preview));
            }
        }
    }

    private void initAdView() {

        adContainer = (FrameLayout) findViewById(R.id.addlayout);

        // check if internet is available then show banner ad
        if (VideoAllInOneApplication.isNetworkConnected(this)) {
            if ((adView = VideoAllInOneApplication.createBannerAd(this)) != null) {
                adContainer.removeAllViews();
                adContainer.addView(adView);
            } else {
                findViewById(R.id.add_linear).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.add_linear).setVisibility(View.GONE);
        }
    }

    /**
     * Pauses on both permanent and transient focus loss and stores false in playWhenReady; focus
     * gain is ignored, so playback does not resume by itself.
     */
    class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT ||
                    focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                if (player != null) {
                    player.setPlayWhenReady(false);
                    playWhenReady = false;
                }
            }
        }
    }


    /**
     * Only onPlayerStateChanged acts; every other callback is empty or falls through to the
     * interface default.
     */
    class PlayerEventListener implements Player.EventListener {
        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            Player.EventListener.super.onRepeatModeChanged(repeatMode);
        }

        @Override
        public void onPlaybackSuppressionReasonChanged(int reason) {

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Focus is requested again on every state change while play is wanted, so resuming
            // after a focus loss asks for focus once more.
            if (playWhenReady)
                audioManager.requestAudioFocus(audioFocusListener,
                        AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

            // rewind and pause once playback has ended
            if (playbackState == Player.STATE_ENDED) {
                player.seekTo(0);
                player.setPlayWhenReady(false);
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            Player.EventListener.super.onPositionDiscontinuity(reason);
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            Player.EventListener.super.onTimelineChanged(timeline, reason);
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {

        }

        @Override
        public void onSeekProcessed() {
            Player.EventListener.super.onSeekProcessed();
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            Player.EventListener.super.onIsPlayingChanged(isPlaying);
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            Player.EventListener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
        }
    }

    // Set listeners
    private void setListeners() {
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        rangeSeekbar.setOnRangePointChangeListener(new RangeListener() {
            @Override
            public void onRange(Number minValue, Number maxValue) {
                // Fires while a thumb moves. The casts require the seekbar to deliver Long values;
                // the labels show each value divided by 1000 with integer division, so 2500 is
                // passed as 2.
                long min = (Long) minValue;
                long max = (Long) maxValue;
                minValueText.setText(CommonUtils.formatTime(FadeSettingActivity.this, min / 1000));
                maxValueText.setText(CommonUtils.formatTime(FadeSettingActivity.this, max / 1000));

                // Comparing each value with the committed one tells which thumb moved: with a
                // committed range of 2000 to 8000, dragging the left thumb to 3000 seeks to 3000
                // and leaves the end alone, while dragging the right thumb to 9000 seeks to 9000
                // only. While both committed values are 0, moving the right thumb with the left
                // still at 0 seeks nowhere.
                if (player != null && fadeStartPoint != min)
                    player.seekTo(min);

                if (player != null && fadeEndPoint != 0 && fadeEndPoint != max)
                    player.seekTo(max);
            }
        });

        // The only writer of the committed range; the adjust button, the OK button and the seek
        // comparisons all read these values.
        rangeSeekbar.setOnRangeSeekbarFinalValueListener(new SizeListener() {
            @Override
            public void onSize(Number minValue, Number maxValue) {
                fadeStartPoint = (Long) minValue;
                fadeEndPoint = (Long) maxValue;
            }
        });

        adjustButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A committed start of 0 counts as unset, so a range beginning at the very start
                // of the video is refused with the min warning; the end is checked only after the
                // start passes.
                if (fadeStartPoint == 0) {
                    CommonUtils.showToast(FadeSettingActivity.this, getResources().getString(R.string.min_fade_point_warning));
                } else if (fadeEndPoint == 0) {
                    CommonUtils.showToast(FadeSettingActivity.this, getResources().getString(R.string.max_fade_point_warning));
                } else {
                    // Pauses the preview before the dialog appears.
                    if (player != null)
                        player.setPlayWhenReady(false);

                    // Without a video there is nothing to save.
                    if (videoInfo != null)
                        saveDialog.show();
                }
            }
        });
    }

    // Destroying Player
    private void releasePlayer() {
        // Saves the player's play-when-ready state into the field before releasing; setting player
        // to null makes a second call, as when onBackPressed is followed by onDestroy, do nothing.
        if (player != null) {
            playWhenReady = player.getPlayWhenReady();
            player.release();
            player = null;
        }
    }

    @Override
    public void onBackPressed() {
        releasePlayer();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fade_setting);
        // The video must be read before initViews, since the seekbar's maximum comes from its
        // duration; initPlayer in turn needs what initViews creates, and showSaveDialog must run
        // before the adjust button can be tapped.
        if (getIntent().getExtras() != null) {
            videoInfo = (VideoModel) getIntent().getParcelableExtra("video");
        }
        initViews();
        initPlayer();
        setListeners();
        showSaveDialog();

        // load interstitial when come on this activity
        if (VideoAllInOneApplication.isNetworkConnected(this)) {
            VideoAllInOneApplication.loadSecondInterstitial(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null)
            adView.destroy();
        // Also reached without a back press, e.g. on rotation.
        releasePlayer();
        // Gives up the focus requested in initPlayer and on each play state change.
        audioManager.abandonAudioFocus(audioFocusListener);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (adView != null)
            adView.pause();

        // Pauses playback without touching the playWhenReady field; onResume resumes only the ad,
        // so the video stays paused after returning.
        if (player != null)
            player.setPlayWhenReady(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (adView != null)
            adView.resume();
    }

}
