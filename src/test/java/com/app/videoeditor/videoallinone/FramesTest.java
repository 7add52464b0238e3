/*
 * Checks the frame screens under Robolectric using small red PNGs written by ffmpeg. It covers the
 * extracted-frames grid and the pager preview it opens, with its arrows, share and delete, plus
 * the empty state for a missing folder, the saved-frames grid on the home screen and the GIF
 * preview. Each next screen is built from the intent the previous one sent. Work that loads later
 * is awaited with TestMedia.waitFor before anything is asserted.
 */
package com.app.videoeditor.videoallinone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.videoeditor.videoallinone.activities.ExtractedFrameActivity;
import com.app.videoeditor.videoallinone.activities.FramePreviewActivity;
import com.app.videoeditor.videoallinone.activities.GifPreviewActivity;
import com.app.videoeditor.videoallinone.activities.MainActivity;
import com.app.videoeditor.videoallinone.utils.CommonUtils;
import com.app.videoeditor.videoallinone.utils.SourceTags;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * Extracted frames, the frame preview, the saved frames on the home screen and the GIF preview,
 * on images the test writes.
 */
@RunWith(RobolectricTestRunner.class)
public class FramesTest {
    private static File[] writeImages(String folder, int count) throws Exception {
        // Creates the folder so ffmpeg can write into it on first use.
        new File(folder).mkdirs();
        File[] images = new File[count];
        for (int i = 0; i < count; i++) {
            images[i] = new File(folder, "frame_" + i + ".png");
            // Each image is a single 16×16 red frame, named frame_0.png, frame_1.png and so on.
            TestMedia.ffmpeg("-f", "lavfi", "-i", "color=c=red:s=16x16", "-frames:v", "1", images[i].getAbsolutePath());
        }
        return images;
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setClass points a blank intent, or one taken from another screen, at the screen being
        // started.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static RecyclerView grid(View root, int id) throws Exception {
        RecyclerView grid = root.findViewById(id);
        // Waits until the adapter is set and the first item is laid out, so view holders can be
        // looked up and clicked.
        TestMedia.waitFor(() -> grid.getAdapter() != null && grid.findViewHolderForAdapterPosition(0) != null);
        return grid;
    }

    private static FramePreviewActivity preview(Activity caller) throws Exception {
        // getNextStartedActivity removes the intent from the queue, so each started screen is
        // built once.
        FramePreviewActivity preview = start(FramePreviewActivity.class, shadowOf(caller).getNextStartedActivity());
        ViewPager pager = preview.findViewById(R.id.pager);
        TestMedia.waitFor(() -> pager.getAdapter() != null);
        return preview;
    }

    private static void confirmDelete(FramePreviewActivity preview, String name) {
        preview.findViewById(R.id.delete_layout).performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.message_text);
        // The message embeds the file name, with a space before the question mark.
        assertEquals("Are you sure you want to delete " + name + " ?", message.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_text).performClick();
    }

    @Test
    public void extractedFramesOpenAPreviewThatPagesSharesAndDeletes() throws Exception {
        String folder = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "extracted").getAbsolutePath();
        File[] images = writeImages(folder, 3);
        ExtractedFrameActivity frames = start(ExtractedFrameActivity.class,
                new Intent().putExtra("save_file_path", folder).putExtra(SourceTags.EXTRA_SOURCE, "video.mp4"));
        RecyclerView grid = grid(frames.getWindow().getDecorView(), R.id.frame_recycle);
        assertEquals(3, grid.getAdapter().getItemCount());
        // The extracted-frames grid uses two columns.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The first thumbnail is loaded later, so the test waits until its drawable appears.
        TestMedia.waitFor(() -> ((ImageView) grid.findViewHolderForAdapterPosition(0).itemView).getDrawable() != null);

        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        FramePreviewActivity preview = preview(frames);
        ViewPager pager = preview.findViewById(R.id.pager);
        // Clicking the item at position 1 opens the pager on that same page.
        assertEquals(1, pager.getCurrentItem());
        preview.findViewById(R.id.right_arrow).performClick();
        assertEquals(2, pager.getCurrentItem());
        preview.findViewById(R.id.left_arrow).performClick();
        // From page 2, two left presses reach page 0.
        preview.findViewById(R.id.left_arrow).performClick();
        assertEquals(0, pager.getCurrentItem());

        preview.findViewById(R.id.share_layout).performClick();
        // The started intent is a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT.
        Intent share = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        // The stream is a content URI under the provider authority, ending in extracted/ and the
        // file's name.
        assertEquals("content://com.app.videoeditor.videoallinone.provider/files/extracted/"
                + new File(preview.getIntent().getStringExtra("save_path")).listFiles()[0].getName(), image.toString());

        String shown = new File(folder).listFiles()[0].getName();
        confirmDelete(preview, shown);
        assertFalse(new File(folder, shown).exists());
        // The pager and the grid underneath it both shrink to 2, so a delete in the preview also
        // reaches the calling screen's list.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, grid.getAdapter().getItemCount());
        confirmDelete(preview, new File(folder).listFiles()[0].getName());
        confirmDelete(preview, new File(folder).listFiles()[0].getName());
        // After the third delete the folder is empty, and both screens switch to their empty
        // layout.
        assertEquals(0, images[0].getParentFile().listFiles().length);
        assertEquals(View.VISIBLE, preview.findViewById(R.id.no_data_layout).getVisibility());
        assertEquals(View.VISIBLE, frames.findViewById(R.id.no_data_layout).getVisibility());
    }

    @Test
    public void missingFolderShowsTheEmptyLayout() throws Exception {
        // A path that does not exist gives the empty state rather than an error.
        ExtractedFrameActivity frames = start(ExtractedFrameActivity.class, new Intent().putExtra("save_file_path", "/nowhere"));
        TestMedia.waitFor(() -> frames.findViewById(R.id.no_data_layout).getVisibility() == View.VISIBLE);
        assertEquals("No extracted frames found", ((TextView) frames.findViewById(R.id.no_data_text)).getText().toString());
        assertEquals(View.GONE, frames.findViewById(R.id.main_content_layout).getVisibility());
    }

    @Test
    @Config(qualifiers = "w400dp-h800dp")
    public void savedFramesOnHomeOpenThePreviewAndFollowItsDeletes() throws Exception {
        writeImages(CommonUtils.FRAMES_FOLDER_PATH, 2);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = grid(home.getWindow().getDecorView(), R.id.saved_frames_recycle);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, home.findViewById(R.id.no_saved_frames_text).getVisibility());

        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The extra key is used exactly as spelled, and it marks the preview as opened from the
        // home screen's saved frames.
        assertEquals("true", shadowOf(home).peekNextStartedActivity().getStringExtra("frome_save_file_fragment"));
        FramePreviewActivity preview = preview(home);
        confirmDelete(preview, new File(CommonUtils.FRAMES_FOLDER_PATH).listFiles()[1].getName());
        // The home grid drops to one item after a delete made in the preview.
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(1, new File(CommonUtils.FRAMES_FOLDER_PATH).listFiles().length);
    }

    @Test
    public void gifPreviewShowsTheGifAnimated() throws Exception {
        File gif = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.gif");
        // Five frames per second for one second gives the 5 frames checked below.
        TestMedia.ffmpeg("-f", "lavfi", "-i", "testsrc=size=32x32:rate=5", "-t", "1", gif.getAbsolutePath());
        GifPreviewActivity screen = start(GifPreviewActivity.class, new Intent().putExtra("file_path", gif.getAbsolutePath()));
        ImageView view = screen.findViewById(R.id.gifview);
        // The view is filled later, so the test waits until it holds a GifDrawable.
        TestMedia.waitFor(() -> view.getDrawable() instanceof GifDrawable);
        assertEquals(5, ((GifDrawable) view.getDrawable()).getFrameCount());
    }
}
