/*
 * Previews a wave effect on a video's thumbnail and passes a chosen output name on to
 * ProgressActivity. onCreate reads a source tag and a parcelable video from the intent extras.
 * initViews then takes a thumbnail, writes it to a temp file and starts an asynchronous FFmpeg
 * command, whose output image replaces the preview when it returns code 0. showSaveDialog builds
 * one save dialog, kept in saveDialog, which the done menu item shows only when a video was
 * passed. Banner ads follow the lifecycle through adView.
 */
package com.app.videoeditor.videoallinone.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.media.model.VideoModel;

import com.app.videoeditor.videoallinone.R;
import com.app.videoeditor.videoallinone.utils.CommonUtils;
import com.app.videoeditor.videoallinone.utils.FfmpegCommands;
import com.app.videoeditor.videoallinone.utils.SourceTags;
import com.app.videoeditor.videoallinone.utils.VideoAllInOneApplication;
import com.app.videoeditor.videoallinone.view.SelectableRoundedImageView;
import com.app.videoeditor.videoallinone.view.VideoAllInOneEditText;
import com.app.videoeditor.videoallinone.view.VideoAllInOneTextView;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;

public class WaveVideoActivity extends AppCompatActivity {

    /**
     * Shown when no video was passed or no thumbnail could be made.
     */
    RelativeLayout noPreviewLayout;
    /**
     * Shows the plain thumbnail first, then the effect output once FFmpeg succeeds.
     */
    SelectableRoundedImageView previewImage;
    Bundle extras;
    VideoModel videoInfo;
    /**
     * Source tag from the extras. It may be null, and initViews and showSaveDialog both tolerate
     * that.
     */
    private String effectType;
    /**
     * Built once in onCreate and reused on every done click.
     */
    private Dialog saveDialog;
    ImageView backArrow;
    VideoAllInOneTextView toolbarTitle;
    Toolbar toolbar;
    AdView adView;
    FrameLayout adLayout;

    /**
     * Uses the same temp folder as saveBackgroundBitmap and a fixed output name, so each run
     * replaces the previous result.
     */
    private void applyWaveEffect(String backgroundBitmapPath) {
        File tempFile = new File(CommonUtils.TEMP_FOLDER_PATH);
        // mkdirs also creates any missing parent folders.
        if (!tempFile.exists())
            tempFile.mkdirs();
        File dest = new File(tempFile, "applied_wave_effect.jpg");
        Log.v("temp", "dest: " + dest.getAbsolutePath());
        // Removing an earlier output ensures the file decoded after a successful run comes from
        // this command.
        if (dest.exists())
            dest.delete();

        String[] cmd = FfmpegCommands.waveEffectCommand(backgroundBitmapPath, dest.getAbsolutePath());
        // Returns at once; the result arrives later in the callback.
        executeFfmpeg(cmd, dest.getAbsolutePath());
    }
    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        backArrow = (ImageView) findViewById(R.id.back_arrow);
        previewImage = (SelectableRoundedImageView) findViewById(R.id.preview_image);
        noPreviewLayout = (RelativeLayout) findViewById(R.id.no_preview_relative);
        toolbarTitle = (VideoAllInOneTextView) findViewById(R.id.toolbar_title);
        if (videoInfo != null) {
            // ThumbnailUtils returns null for a video it cannot read, which falls through to the
            // no-preview layout.
            Bitmap myBitmap = getVideoThumbnail(videoInfo.getVideopath());
            if (myBitmap != null) {
                previewImage.setImageBitmap(myBitmap);
                // The plain frame is shown right away and then saved and fed to the effect, so it
                // stays visible until FFmpeg finishes.
                applyWaveEffect(saveBackgroundBitmap(myBitmap));
            } else
                noPreviewLayout.setVisibility(View.VISIBLE);
        } else
            noPreviewLayout.setVisibility(View.VISIBLE);
        try {
            // A null effectType throws here, and the empty catch leaves the layout's default
            // title.
            if (effectType.equals(SourceTags.waveVideoTag)) {
                toolbarTitle.setText(getResources().getString(R.string.wave_video));
            }
        } catch (Exception e) {
        }
        initAds();
    }
    private void initAds() {
        adLayout = (FrameLayout) findViewById(R.id.addlayout);
        // Being offline and getting a null banner both hide the ad container.
        if (VideoAllInOneApplication.isNetworkConnected(this)) {
            adView = VideoAllInOneApplication.createBannerAd(this);
            if (adView != null) {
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
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }
    /**
     * This guard is what lets the OK button in showSaveDialog read videoInfo without its own null
     * check.
     */
    private void showDialog() {
        // Without a video there is nothing to save.
        if (videoInfo != null)
            saveDialog.show();
    }
    /**
     * If starting the command throws, the catch leaves the preview showing the plain thumbnail.
     */
    private void executeFfmpeg(String[] cmd, final String outputPath) {
        try {
            FFmpeg.executeAsync(cmd, new ExecuteCallback() {
                @Override
                public void apply(long executionId, int returnCode) {
                    // return code 0 means the command succeeded
                    if (returnCode == 0) {
                        Log.v("temp", "returnCode == RETURN_CODE_SUCCESS");
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Decoding happens only on return code 0. Any other code leaves the plain
                        // thumbnail, and decodeFile returns null for a file it cannot decode.
                        Bitmap bitmap = BitmapFactory.decodeFile(outputPath, options);
                        previewImage.setImageBitmap(bitmap);
                    }
                }
            });
        } catch (Exception e) {
        }

    }
    /**
     * MINI_KIND requests the smaller thumbnail size. The method is static, so it needs no activity
     * instance.
     */
    public static Bitmap getVideoThumbnail(String path) {
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
    }
    /**
     * Returns the absolute path of the written file, or null if any step throws. applyWaveEffect
     * passes that value straight to the command builder.
     */
    private String saveBackgroundBitmap(Bitmap bitmap) {
        try {
            File f;
            File mediaStorageDir = new File(CommonUtils.TEMP_FOLDER_PATH);
            if (!mediaStorageDir.exists())
                mediaStorageDir.mkdirs();
            f = new File(mediaStorageDir, "background.jpg");
            if (f.exists()) {
                f.delete();
            }

            // try-with-resources closes the stream even if compress throws, and flush runs before
            // the path is returned.
            try (FileOutputStream fileOutputStream = new FileOutputStream(f)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
            }

            return f.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    public void showSaveDialog() {
        saveDialog = new Dialog(this,R.style.Dialog);

        saveDialog.setContentView(R.layout.save_file_new_dialog);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the full width and
        // wraps its height.
        saveDialog.getWindow().setLayout(-1, -2);
        final VideoAllInOneEditText fileNameEdit = (VideoAllInOneEditText) saveDialog.findViewById(R.id.file_name);
        TextView okBtn = (VideoAllInOneTextView) saveDialog.findViewById(R.id.ok_btn);
        TextView cancelBtn = (VideoAllInOneTextView) saveDialog.findViewById(R.id.cancel_btn);
        final VideoAllInOneTextView errorMessageText = (VideoAllInOneTextView) saveDialog.findViewById(R.id.error_message_text);
        // Without a video, as in initViews, the name stays blank.
        if (videoInfo != null)
            fileNameEdit.setText(CommonUtils.toSafeFileName(videoInfo.getVideotitle()));


        // Only the first matching branch below sets the icon.
        ImageView convertImage = (ImageView) saveDialog.findViewById(R.id.convert_image);

        // matches treats the tag as a regular expression, not a literal comparison. Without a
        // source tag the default image stays.
        if (effectType != null) {
            if (effectType.matches(SourceTags.cutVideoTag)) {

                convertImage.setImageResource(R.drawable.ic_cut);
            } else if (effectType.matches(SourceTags.omitVideoTag)) {
                convertImage.setImageResource(R.drawable.ic_omitvideo);
            } else if (effectType.matches(SourceTags.extractFrameTag)) {
                convertImage.setImageResource(R.drawable.ic_extractframe);

            }
        }
        ImageView cancelImage = (ImageView) saveDialog.findViewById(R.id.cancel_image);
        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveDialog.dismiss();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty name shows the error text and keeps the dialog open for another try. A
                // name of only spaces passes this check.
                if (!fileNameEdit.getText().toString().isEmpty()) {
                    saveDialog.dismiss();
                    Intent intent = new Intent(WaveVideoActivity.this, ProgressActivity.class);
                    intent.putExtra("file_name", fileNameEdit.getText().toString());
                    // videoInfo is non-null here because showDialog opens the dialog only when a
                    // video was passed.
                    intent.putExtra("file_path", videoInfo.getVideopath());
                    intent.putExtra("video_duration", videoInfo.getDuration());
                    // The source tag is forwarded unchanged, including when it is null.
                    intent.putExtra(SourceTags.fromWhereKey, effectType);
                    startActivity(intent);
                } else {
                    errorMessageText.setVisibility(View.VISIBLE);
                    CommonUtils.showError(fileNameEdit,errorMessageText);
                }

            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveDialog.dismiss();
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wave_video);
        // Without extras, effectType and videoInfo both stay null.
        extras = getIntent().getExtras();
        if (extras != null) {
            // The tag is read through the intent and the video from the extras bundle, and both
            // come from the same intent.
            effectType = getIntent().getStringExtra(SourceTags.fromWhereKey);
            videoInfo = extras.getParcelable("video");
        }
        initViews();
        // The dialog is built after initViews. Both allow effectType and videoInfo to be missing
        // from the extras.
        showSaveDialog();
        setClickListeners();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.video_effect_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Releases the banner if one was created.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the done item is handled here. It shows the prebuilt dialog through showDialog, and
        // every other item goes to the superclass.
        if (id == R.id.action_done) {
            showDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        if (adView != null) {
            // Pauses the banner before the superclass callback.
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resumes the banner if one was created.
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
    }


}
