/*
 * Runs one ffmpeg job and reports its outcome. The output path is the file_name extra plus ".mp4"
 * in the save folder, and buildCommand picks the argument list by the source extra.
 * FFmpeg.executeAsync runs that list off the main thread and calls back with a return code. A zero
 * code shows where the video was saved. Any other code, or a source that no branch matches, shows
 * the failure text.
 */
package com.app.videoeditor.videoallinone.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.app.videoeditor.videoallinone.R;
import com.app.videoeditor.videoallinone.utils.CommonUtils;
import com.app.videoeditor.videoallinone.utils.Constants;
import com.app.videoeditor.videoallinone.utils.FfmpegCommands;
import com.app.videoeditor.videoallinone.utils.SourceTags;
import com.app.videoeditor.videoallinone.view.VideoAllInOneTextView;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.File;

/**
 * Writes the edited video named "file_name" into the save folder: a fade, a wave or a collage,
 * as the source extra says. Shows that it is working, then where the video went or that it failed.
 */
public class ProgressActivity extends AppCompatActivity {
    private VideoAllInOneTextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress);
        statusText = (VideoAllInOneTextView) findViewById(R.id.status_text);
        File saveFolder = new File(CommonUtils.SAVE_FOLDER_PATH);
        // Makes the save folder and any missing parents before ffmpeg writes into it; an existing
        // folder is left as it is.
        saveFolder.mkdirs();
        // For example, the file_name "trip" gives trip.mp4 inside the save folder.
        final String outputPath = new File(saveFolder, getIntent().getStringExtra("file_name") + ".mp4").getAbsolutePath();
        String[] command = buildCommand(getIntent(), outputPath);
        if (command == null) {
            showResult(false, outputPath);
            return;
        }
        FFmpeg.executeAsync(command, new ExecuteCallback() {
            @Override
            public void apply(long executionId, int returnCode) {
                showResult(returnCode == 0, outputPath);
            }
        });
    }

    private String[] buildCommand(Intent intent, String outputPath) {
        String source = intent.getStringExtra(SourceTags.EXTRA_SOURCE);
        String inputPath = intent.getStringExtra("file_path");
        if (SourceTags.FADE.equals(source)) {
            // The fade points are read in milliseconds and the duration as an int; any missing
            // extra defaults to 0.
            return FfmpegCommands.fadeCommand(inputPath, outputPath, intent.getLongExtra("fade_start_point", 0),
                    intent.getLongExtra("fade_end_point", 0), intent.getIntExtra("video_duration", 0));
        } else if (SourceTags.waveVideoTag.equals(source)) {
            return FfmpegCommands.waveEffectCommand(inputPath, outputPath);
        } else if (Constants.FROM_FRAME_PICKER.equals(source)) {
            // The slots come from the same table the preview used, so paths and slots line up by
            // index.
            return FfmpegCommands.joinCommand(intent.getStringArrayListExtra("video_paths"),
                    JoinVideoPreview.slotsFor(intent.getStringExtra("video_type")), outputPath);
        }
        // An unknown or missing source gives no command, and onCreate then shows the failure at
        // once.
        return null;
    }

    private void showResult(boolean saved, String outputPath) {
        // The spinner is hidden whether the save worked or not.
        findViewById(R.id.progress_bar).setVisibility(View.GONE);
        statusText.setText(saved ? getString(R.string.saved_to, outputPath) : getString(R.string.save_failed));
    }
}
