/*
 * Serves the MediaStore authority from an in-memory SQLite database so the app's media queries
 * return rows added by tests. It is registered once with register(); tests then fill the video and
 * audio tables through addVideo and addAudio, and queries are routed to a table by the URI path.
 * Static helpers run the system ffmpeg program to make short test videos and read single frames as
 * raw RGB. waitFor pumps the main looper so results posted from worker threads are delivered.
 */
package com.app.videoeditor.videoallinone;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: a MediaStore provider over an in-memory database, videos made with ffmpeg, and
 * waits on the main looper.
 */
public class TestMedia extends ContentProvider {
    /**
     * Created in onCreate, so it is usable only after register() has set the provider up.
     */
    private SQLiteDatabase db;

    /**
     * Registering under MediaStore.AUTHORITY makes the content resolver send the app's MediaStore
     * URIs to this provider.
     */
    public static TestMedia register() {
        return Robolectric.setupContentProvider(TestMedia.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database that is lost with the provider.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, _display_name TEXT, _size TEXT, duration INTEGER, resolution TEXT)");
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, album TEXT, duration INTEGER, track INTEGER, artist_id INTEGER, album_id INTEGER, _data TEXT, year INTEGER, composer TEXT)");
        return true;
    }

    /** Adds a video row: path, title, size and duration in milliseconds. */
    public void addVideo(String path, String title, String size, int duration) {
        ContentValues row = new ContentValues();
        row.put("_data", path);
        row.put("title", title);
        row.put("_display_name", new File(path).getName());
        row.put("_size", size);
        row.put("duration", duration);
        // Every video row gets the same 160x120 resolution, which matches the size makeVideo's
        // examples use.
        row.put("resolution", "160x120");
        db.insert("video", null, row);
    }

    public void addAudio(ContentValues row) {
        db.insert("audio", null, row);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(uri.getPathSegments().get(1), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // The provider writes nothing through the resolver. Rows come only from addVideo and
        // addAudio.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /** Runs ffmpeg with the arguments and returns what it wrote to standard output. */
    public static byte[] ffmpeg(String... arguments) throws Exception {
        // -y overwrites existing output, -nostdin keeps ffmpeg from waiting on input, and -v error
        // limits logging.
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-nostdin", "-y"));
        command.addAll(Arrays.asList(arguments));
        // Standard error is discarded. Standard output is read to the end before waitFor, so a
        // full pipe cannot stall the process.
        Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = process.getInputStream()) {
            in.transferTo(out);
        }
        // A nonzero exit fails the test, and the message names the full command.
        assertTrue("ffmpeg " + command, process.waitFor() == 0);
        return out.toByteArray();
    }

    /** A two-second video of the lavfi source, e.g. "testsrc=size=160x120:rate=10" or "color=c=red:s=160x120". */
    public static String makeVideo(String name, String source) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Two lavfi inputs, a video source and a sine tone, give the file a video track and an
        // audio track. -t 2 and -shortest end it at two seconds, and yuv420p makes the frames
        // 4:2:0.
        ffmpeg("-f", "lavfi", "-i", source, "-f", "lavfi", "-i", "sine", "-t", "2", "-shortest", "-pix_fmt", "yuv420p", file.getAbsolutePath());
        return file.getAbsolutePath();
    }

    /** The frame at the time as rows of RGB bytes, width pixels a row. */
    public static byte[] frameAt(String video, double seconds) throws Exception {
        // Putting -ss before -i seeks the input. rgb24 gives 3 bytes a pixel, so a 160x120 frame
        // is 57,600 bytes.
        return ffmpeg("-ss", String.valueOf(seconds), "-i", video, "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-");
    }

    /** Idles the main looper until the condition holds, for at most a minute. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 1200 rounds of 50 ms make one minute. idleFor advances the looper's clock, and the real
        // sleep gives worker threads time to post their results.
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // This fails the test if the condition never held within the minute.
        assertTrue(condition.getAsBoolean());
    }
}
