/*
 * Drives the fade, wave and collage flows end to end under Robolectric with native graphics. Each
 * flow starts from a home-screen button, goes through a chooser or frame picker, the save dialog
 * and ProgressActivity, and then checks pixels of the saved file. Helpers make real short videos
 * with ffmpeg, list them in the test media store and give the shadow retriever their size,
 * duration and one frame. Each next screen is built from the intent the previous one actually
 * started. A last test covers an empty library, a missing file and a failed save.
 */
package com.app.videoeditor.videoallinone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.videoeditor.videoallinone.activities.FadeSettingActivity;
import com.app.videoeditor.videoallinone.activities.FramePickerActivity;
import com.app.videoeditor.videoallinone.activities.JoinVideoPreview;
import com.app.videoeditor.videoallinone.activities.MainActivity;
import com.app.videoeditor.videoallinone.activities.ProgressActivity;
import com.app.videoeditor.videoallinone.activities.WaveVideoActivity;
import com.app.videoeditor.videoallinone.utils.CommonUtils;
import com.app.videoeditor.videoallinone.utils.SourceTags;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Fade, wave and collage from the home screen, on short videos made with ffmpeg; the saved videos
 * are read back with ffmpeg.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditingTest {
    private TestMedia media;

    @Before
    public void setUp() {
        media = TestMedia.register();
    }

    /** Makes a video, lists it in the MediaStore, and lets the retriever give its middle frame as a device would. */
    private String addVideo(String title, String source) throws Exception {
        // The size and rate are appended to the lavfi source, so "color=c=white" becomes
        // "color=c=white:s=160x120:rate=10".
        String video = TestMedia.makeVideo(title + ".mp4", source + ":s=160x120:rate=10");
        // The row gets a nonzero size "1000" and a duration of 2000 ms. A size of "0" would keep
        // it out of the video queries.
        media.addVideo(video, title, "1000", 2000);
        File frame = new File(video + ".png");
        // The frame at 1 s is saved as a PNG beside the video. It is handed to addFrame at the
        // matching time of 1,000,000 µs.
        TestMedia.ffmpeg("-ss", "1", "-i", video, "-frames:v", "1", frame.getAbsolutePath());
        // The shadow retriever knows nothing about a file until it is given metadata. Width,
        // height and duration are set here so the screens can read them.
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "160");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "120");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addFrame(video, 1000000, BitmapFactory.decodeFile(frame.getAbsolutePath()));
        return video;
    }

    private static <T extends Activity> T startNext(Activity caller, Class<T> expected) {
        Intent next = shadowOf(caller).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // The activity is built from the very intent that was started, so its extras are what the
        // caller sent. Idling the looper then runs any work posted during setup.
        T activity = Robolectric.buildActivity(expected, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Picks the video at the position in the open chooser. */
    private static void choose(int position) {
        // Idling first lets the click that opened the chooser finish showing its dialog before the
        // list is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The click passes position as both the position and the id, with no row view.
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity homeClick(int button) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(button).performClick();
        return home;
    }

    /** Saves under the name through the open save dialog, first showing the empty-name error. */
    private static void save(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText fileName = dialog.findViewById(R.id.file_name);
        // Emptying the name first forces the empty-name error path before the real name is
        // entered.
        fileName.setText("");
        dialog.findViewById(R.id.ok_btn).performClick();
        TextView error = dialog.findViewById(R.id.error_message_text);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("Please enter a file name", error.getText().toString());
        fileName.setText(name);
        dialog.findViewById(R.id.ok_btn).performClick();
    }

    /** Runs the ProgressActivity that the caller started and returns the saved video. */
    private static String progress(Activity caller, String name) throws Exception {
        ProgressActivity progress = startNext(caller, ProgressActivity.class);
        TextView status = progress.findViewById(R.id.status_text);
        // Polls until the status leaves its "Saving" text, whether the save succeeded or failed.
        TestMedia.waitFor(() -> !status.getText().toString().startsWith("Saving"));
        // The expected output is the given name plus .mp4 inside CommonUtils.SAVE_FOLDER_PATH.
        String saved = new File(CommonUtils.SAVE_FOLDER_PATH, name + ".mp4").getAbsolutePath();
        assertEquals("Saved to " + saved, status.getText().toString());
        return saved;
    }

    private static int brightness(byte[] rgb) {
        // A long sum avoids overflow on large frames. The result is the mean of all channel bytes
        // in 0..255, so a white frame gives close to 255.
        long sum = 0;
        for (byte value : rgb) {
            // The mask turns a signed byte such as -1 into 255.
            sum += value & 0xff;
        }
        return (int) (sum / rgb.length);
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // getPixels returns ARGB ints. shiftedShare compares only the low 24 bits, so alpha never
        // counts.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    private static int[] pixels(byte[] rgb) {
        int[] pixels = new int[rgb.length / 3];
        for (int i = 0; i < pixels.length; i++) {
            // Assumes three bytes per pixel in R, G, B order and packs them as 0xRRGGBB. For
            // example, the bytes 255, 0, 0 give 0xFF0000.
            pixels[i] = (rgb[3 * i] & 0xff) << 16 | (rgb[3 * i + 1] & 0xff) << 8 | rgb[3 * i + 2] & 0xff;
        }
        return pixels;
    }

    /** The share of pixels whose colour moved far: a wave moves the pattern's edges, a re-encode doesn't. */
    private static double shiftedShare(int[] a, int[] b) {
        int changed = 0;
        for (int i = 0; i < a.length; i++) {
            // Shifts of 0, 8 and 16 select the blue, green and red channels.
            for (int shift = 0; shift < 24; shift += 8) {
                // One channel differing by more than 80 is enough to count the pixel. The break
                // keeps it from being counted twice. For example, 0x000000 against 0x00FF00
                // differs by 255 in green.
                if (Math.abs((a[i] >> shift & 0xff) - (b[i] >> shift & 0xff)) > 80) {
                    changed++;
                    break;
                }
            }
        }
        // Walks the length of a, so b must be at least as long.
        return (double) changed / a.length;
    }

    private static void touch(View view, int action, float share) {
        // Maps share into [10, width − 10], which matches the seek bar's 10 dp thumb inset at
        // density 1. A share of 0.25 then lands a quarter of the way along the range.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10 + share * (view.getWidth() - 20), 5, 0));
    }

    @Test
    public void fadeFromHomeWritesAFadedVideo() throws Exception {
        addVideo("white", "color=c=white");
        MainActivity home = homeClick(R.id.fade_btn);
        choose(0);
        FadeSettingActivity fade = startNext(home, FadeSettingActivity.class);

        // Pressing adjust before a fade-in point is chosen only shows a toast.
        fade.findViewById(R.id.adjust_btn).performClick();
        assertEquals("Please choose the fade in point", ShadowToast.getTextOfLatestToast());
        View seekbar = fade.findViewById(R.id.ranageseekbar);
        // At 0.25 the min thumb is nearer, so the fade-in point becomes a quarter of 2000 ms,
        // which is 500.
        touch(seekbar, MotionEvent.ACTION_DOWN, 0.25f);
        touch(seekbar, MotionEvent.ACTION_UP, 0.25f);
        // At 0.75 the max thumb is nearer (500 ms from 2000, against 1000 ms from 500). Moving to
        // 0.7 sets 1400 ms, shown as 00:01, and releasing at 0.75 gives 1500.
        touch(seekbar, MotionEvent.ACTION_DOWN, 0.75f);
        touch(seekbar, MotionEvent.ACTION_MOVE, 0.7f);
        assertEquals("00:01", ((TextView) fade.findViewById(R.id.max_value)).getText().toString());
        touch(seekbar, MotionEvent.ACTION_UP, 0.75f);
        fade.findViewById(R.id.adjust_btn).performClick();
        save("faded");
        // Peeking leaves the intent queued, so progress() can still take it and start the job.
        Intent job = shadowOf(fade).peekNextStartedActivity();
        assertEquals(500, job.getLongExtra("fade_start_point", 0));
        assertEquals(1500, job.getLongExtra("fade_end_point", 0));

        String faded = progress(fade, "faded");
        // At 0 s, before the 500 ms point, the frame is near black. At 1 s, between the points, it
        // is near white. At 1.8 s, past 1500 ms, it is partway down.
        assertTrue(brightness(TestMedia.frameAt(faded, 0)) < 40);
        assertTrue(brightness(TestMedia.frameAt(faded, 1)) > 200);
        int fadingOut = brightness(TestMedia.frameAt(faded, 1.8));
        assertTrue(fadingOut > 40 && fadingOut < 200);

        // The preview plays through the player library; destroyed without a back press, as on
        // rotation, the screen still releases its player.
        java.lang.reflect.Field player = FadeSettingActivity.class.getDeclaredField("player");
        player.setAccessible(true);
        assertNotNull(player.get(fade));
        assertSame(player.get(fade), ((PlayerView) fade.findViewById(R.id.player_view)).getPlayer());
        // A second screen is built from the same intent and taken through pause, stop and destroy.
        // Afterwards its player field must be null.
        FadeSettingActivity rotated = Robolectric.buildActivity(FadeSettingActivity.class, fade.getIntent())
                .setup().pause().stop().destroy().get();
        assertNull(player.get(rotated));
    }

    @Test
    public void waveFromHomePreviewsAndWritesAWavedVideo() throws Exception {
        // The test pattern has sharp edges, so a wave displaces many pixels, while a plain
        // re-encode barely changes them.
        String input = addVideo("pattern", "testsrc=d=2");
        MainActivity home = homeClick(R.id.wave_btn);
        choose(0);
        WaveVideoActivity wave = startNext(home, WaveVideoActivity.class);
        ImageView preview = wave.findViewById(R.id.preview_image);
        Bitmap thumbnail = BitmapFactory.decodeFile(input + ".png");
        // The preview updates later. The test waits until the shown bitmap is as wide as the
        // thumbnail and more than 5% of its pixels have moved.
        TestMedia.waitFor(() -> {
            Bitmap shown = ((BitmapDrawable) preview.getDrawable()).getBitmap();
            return shown.getWidth() == thumbnail.getWidth() && shiftedShare(pixels(shown), pixels(thumbnail)) > 0.05;
        });

        shadowOf(wave).clickMenuItem(R.id.action_done);
        save("waved");
        byte[] before = TestMedia.frameAt(input, 1);
        byte[] after = TestMedia.frameAt(progress(wave, "waved"), 1);
        // Equal byte lengths for the frames at 1 s show the waved video keeps the input's frame
        // size.
        assertEquals(before.length, after.length);
        assertTrue(shiftedShare(pixels(after), pixels(before)) > 0.05);
    }

    @Test
    public void collageFromHomeJoinsVideosIntoTheirSlots() throws Exception {
        addVideo("red", "color=c=red");
        addVideo("blue", "color=c=blue");
        MainActivity home = homeClick(R.id.collage_btn);
        FramePickerActivity picker = startNext(home, FramePickerActivity.class);
        // The horizontal layout produces two slots, which the following assertion checks.
        picker.findViewById(R.id.horizontal_linear).performClick();
        JoinVideoPreview join = startNext(picker, JoinVideoPreview.class);
        ViewGroup slots = join.findViewById(R.id.frame_container);
        assertEquals(2, slots.getChildCount());

        shadowOf(join).clickMenuItem(R.id.action_done);
        // Pressing done with empty slots only shows a toast, and no save dialog opens.
        assertEquals("Choose a video for every slot", ShadowToast.getTextOfLatestToast());
        slots.getChildAt(0).performClick();
        // The left slot takes chooser position 1 and the right slot takes position 0. The pixel
        // checks below expect red on the left and blue on the right.
        choose(1);
        slots.getChildAt(1).performClick();
        choose(0);
        assertTrue(((ImageView) slots.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
        shadowOf(join).clickMenuItem(R.id.action_done);
        save("collage");

        byte[] frame = TestMedia.frameAt(progress(join, "collage"), 0.5);
        // The offsets treat the frame as three bytes per pixel in 480-pixel rows, sampling row 240
        // at columns 120 and 360. The left index is (115200 + 120) × 3 = 345960.
        int left = (240 * 480 + 120) * 3;
        int right = (240 * 480 + 360) * 3;
        // The byte at the offset is red and the byte at offset + 2 is blue. The left sample must
        // be strongly red with little blue, and the right sample the reverse.
        assertTrue((frame[left] & 0xff) > 200 && (frame[left + 2] & 0xff) < 60);
        assertTrue((frame[right + 2] & 0xff) > 200 && (frame[right] & 0xff) < 60);

        JoinVideoPreview unknown = Robolectric.buildActivity(JoinVideoPreview.class,
                new Intent(RuntimeEnvironment.getApplication(), JoinVideoPreview.class).putExtra("video_type", "5")).setup().get();
        // The video_type "5" is handled without error and leaves the container with no slots.
        assertEquals(0, ((ViewGroup) unknown.findViewById(R.id.frame_container)).getChildCount());
    }

    @Test
    public void missingVideosThumbnailsAndFailedRunsAreShown() throws Exception {
        homeClick(R.id.wave_btn);
        // With no videos registered, the wave button shows a toast instead of a chooser.
        assertEquals("No videos found", ShadowToast.getTextOfLatestToast());
        WaveVideoActivity bare = Robolectric.buildActivity(WaveVideoActivity.class).setup().get();
        assertEquals(View.VISIBLE, bare.findViewById(R.id.no_preview_relative).getVisibility());
        // Without a loaded video, done opens no save dialog.
        shadowOf(bare).clickMenuItem(R.id.action_done);
        assertNull(ShadowDialog.getLatestDialog());

        android.content.Context app = RuntimeEnvironment.getApplication();
        // A model whose file does not exist also leads to the no-preview layout.
        WaveVideoActivity wave = Robolectric.buildActivity(WaveVideoActivity.class, new Intent(app, WaveVideoActivity.class)
                .putExtra("video", new app.media.model.VideoModel(1, "/missing.mp4", "missing", "1", 1000, "r"))
                .putExtra(SourceTags.fromWhereKey, SourceTags.waveVideoTag)).setup().get();
        assertEquals(View.VISIBLE, wave.findViewById(R.id.no_preview_relative).getVisibility());

        ProgressActivity progress = Robolectric.buildActivity(ProgressActivity.class, new Intent(app, ProgressActivity.class)
                .putExtra(SourceTags.EXTRA_SOURCE, SourceTags.waveVideoTag).putExtra("file_path", "/missing.mp4")
                .putExtra("file_name", "missing")).setup().get();
        TextView status = progress.findViewById(R.id.status_text);
        TestMedia.waitFor(() -> !status.getText().toString().startsWith("Saving"));
        // A run on a missing input ends with the failure text, not a "Saved to" path.
        assertEquals("Could not save the video", status.getText().toString());
    }
}
