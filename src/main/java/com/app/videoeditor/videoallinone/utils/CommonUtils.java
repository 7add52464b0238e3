package com.app.videoeditor.videoallinone.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import app.media.listener.VideoListener;
import app.media.model.VideoModel;
import app.media.query.VideoQuery;

import com.app.videoeditor.videoallinone.R;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The app's folders and the small helpers that the screens share.
 */
public class CommonUtils {
    /**
     * Set by the application at start: scratch files, saved videos and saved frames, side by side
     * in the app's external files folder.
     */
    public static String TEMP_FOLDER_PATH;
    public static String SAVE_FOLDER_PATH;
    public static String FRAMES_FOLDER_PATH;

    static void setAppFolder(File folder) {
        TEMP_FOLDER_PATH = new File(folder, ".temp").getAbsolutePath();
        SAVE_FOLDER_PATH = new File(folder, "Videos").getAbsolutePath();
        FRAMES_FOLDER_PATH = new File(folder, "Frames").getAbsolutePath();
    }

    /**
     * The text after the last dot, or "" when the name has none, e.g. "a/b.mp4" gives "mp4".
     */
    public static String getFileExtension(String path) {
        int dot = path.lastIndexOf('.');
        return dot < 0 ? "" : path.substring(dot + 1);
    }

    /**
     * Seconds as "mm:ss", or "h:mm:ss" from an hour on.
     */
    public static String formatTime(Context context, long seconds) {
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * A title made fit for a file name: characters that no file system takes become "_".
     */
    public static String toSafeFileName(String title) {
        return title.replaceAll("[\\\\/:*?\"<>|]", "_").trim();
    }

    public static void showError(EditText input, TextView errorText) {
        errorText.setText(R.string.empty_file_name);
        input.requestFocus();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the file through a chooser, as a content URI from the app's FileProvider.
     */
    public static void shareFile(Context context, String path) {
        File file = new File(path);
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        String type = URLConnection.guessContentTypeFromName(file.getName());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type != null ? type : "*/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_via)));
    }

    /**
     * True when the file is gone afterwards.
     */
    public static boolean deleteFile(Context context, String path) {
        File file = new File(path);
        file.delete();
        return !file.exists();
    }

    /**
     * Lists the device's videos by title and hands the chosen one on; with none, says so.
     */
    public static void chooseVideo(final Context context, final VideoListener listener) {
        final ArrayList<VideoModel> videos = VideoQuery.loadAll(context);
        if (videos == null || videos.isEmpty()) {
            showToast(context, context.getString(R.string.no_video_found));
            return;
        }
        String[] titles = new String[videos.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = videos.get(i).getVideotitle();
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.choose_video)
                .setItems(titles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onVideo(videos.get(which));
                    }
                })
                .show();
    }
}
