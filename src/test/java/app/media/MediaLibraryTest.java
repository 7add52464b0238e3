/*
 * Checks VideoQuery and AudioQuery against rows registered through TestMedia under Robolectric. It
 * covers which rows are kept, how results are ordered and filtered by path prefix, and what
 * readFirst returns for a cursor with rows, an empty cursor or null. It also checks that both
 * models sort without leading articles and come back unchanged from a Parcel.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.MatrixCursor;
import android.os.Parcel;

import app.media.model.AudioModel;
import app.media.model.VideoModel;
import app.media.query.AudioQuery;
import app.media.query.VideoQuery;

import com.app.videoeditor.videoallinone.TestMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaLibraryTest {
    private Context context;
    private TestMedia media;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Each test adds its own rows through this media object before it queries.
        media = TestMedia.register();
    }

    /**
     * The helper keeps the list's order, so asserting on its result also checks sort order.
     */
    private static List<String> titles(List<VideoModel> videos) {
        List<String> titles = new ArrayList<>();
        for (VideoModel video : videos) {
            titles.add(video.getVideotitle());
        }
        return titles;
    }

    @Test
    public void videosSkipGifsEmptySizesAndBlankTitlesInTitleOrder() {
        // Rows are added out of title order, so the expected alpha-then-beta result shows that
        // loadAll sorts.
        media.addVideo("/m/b.mp4", "beta", "900", 2000);
        media.addVideo("/m/a.mp4", "alpha", "800", 1000);
        // The next three rows must be dropped: one for its .gif path, one for size "0" and one for
        // its empty title.
        media.addVideo("/m/c.gif", "gif", "700", 0);
        media.addVideo("/m/d.mp4", "zero", "0", 0);
        media.addVideo("/m/e.mp4", "", "500", 0);
        List<VideoModel> videos = VideoQuery.loadAll(context);
        assertEquals(Arrays.asList("alpha", "beta"), titles(videos));
        VideoModel alpha = videos.get(0);
        assertEquals("/m/a.mp4", alpha.getVideopath());
        assertEquals("800", alpha.getVideoSize());
        assertEquals(1000, alpha.getDuration());
        // The resolution is not among addVideo's arguments here, yet the model reports 160x120.
        assertEquals("160x120", alpha.getResolution());
    }

    @Test
    public void loadByPathMatchesThePrefixOnly() {
        media.addVideo("/movies/a.mp4", "a", "1", 0);
        media.addVideo("/music/b.mp4", "b", "1", 0);
        // Both rows start with "/m", but only the one whose path starts with the full "/movies/"
        // prefix is returned.
        assertEquals(Collections.singletonList("a"), titles(VideoQuery.loadByPath(context, "/movies/")));
    }

    @Test
    public void readFirstKeepsTheLastNonGifRowAndDefaultsWhenEmpty() {
        // A hand-built cursor tests readFirst directly, with no content provider involved.
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data", "title", "_size", "duration", "resolution"});
        cursor.addRow(new Object[]{1, "/m/a.mp4", "a", "1", 5, "r"});
        cursor.addRow(new Object[]{2, "/m/b.gif", "b", "1", 5, "r"});
        // The gif row comes after the "a" row, yet "a" is returned, so a gif row never replaces a
        // kept row.
        assertEquals("a", VideoQuery.readFirst(cursor).getVideotitle());
        // An empty video cursor and a null audio cursor both give a model with id -1 rather than
        // null.
        assertEquals(-1, VideoQuery.readFirst(new MatrixCursor(new String[]{"_id"})).getVideoId());
        assertEquals(-1, AudioQuery.readFirst(null).id);
    }

    @Test
    public void audioRowsBecomeModelsAndBlankTitlesAreSkipped() {
        // The two rows differ only in their title, so the blank one alone must be skipped.
        for (String title : new String[]{"song", ""}) {
            ContentValues row = new ContentValues();
            row.put("title", title);
            row.put("artist", "artist");
            row.put("album", "album");
            row.put("duration", 3000);
            row.put("track", 4);
            row.put("artist_id", 5);
            row.put("album_id", 6);
            row.put("_data", "/music/song.mp3");
            row.put("year", 2001);
            row.put("composer", "composer");
            media.addAudio(row);
        }
        List<AudioModel> songs = AudioQuery.loadAll(context);
        assertEquals(1, songs.size());
        AudioModel song = songs.get(0);
        assertEquals("song", song.title);
        assertEquals(5, song.artistId);
        assertEquals(6, song.albumId);
        assertEquals("/music/song.mp3", song.location);
        assertEquals(2001, song.year);
        assertEquals("composer", song.composer);
        // The single kept row's path starts with /music/, so that prefix finds it and /movies/
        // finds nothing.
        assertEquals(1, AudioQuery.loadByPath(context, "/music/").size());
        assertTrue(AudioQuery.loadByPath(context, "/movies/").isEmpty());
    }

    @Test
    public void modelsSortWithoutLeadingArticles() {
        List<VideoModel> videos = new ArrayList<>();
        for (String title : new String[]{"The Zoo", "A Cat", "bird"}) {
            videos.add(new VideoModel(1, "/p", title, "1", 1, "r"));
        }
        Collections.sort(videos);
        // Leading "A " and "The " are ignored, so the compared titles are bird, Cat and Zoo.
        // Lowercase "bird" sorting before "Cat" shows the comparison also ignores case.
        assertEquals(Arrays.asList("bird", "A Cat", "The Zoo"), titles(videos));
        AudioModel wall = new AudioModel(1, 2, 3, "The Wall", "", "", 1, 1, "", 1, "");
        AudioModel apple = new AudioModel(1, 2, 3, "A Apple", "", "", 1, 1, "", 1, "");
        // After the articles are dropped, "Wall" is compared with "Apple" and sorts after it.
        assertTrue(wall.compareTo(apple) > 0);
    }

    @Test
    public void modelsSurviveAParcel() {
        Parcel parcel = Parcel.obtain();
        new VideoModel(7, "/v.mp4", "v", "10", 20, "r").writeToParcel(parcel, 0);
        new AudioModel(1, 2, 3, "t", "ar", "al", 4, 5, "/a.mp3", 6, "c").writeToParcel(parcel, 0);
        // Writing leaves the parcel position at the end. Rewinding to 0 lets both models be read
        // back in the order they were written.
        parcel.setDataPosition(0);
        VideoModel video = VideoModel.CREATOR.createFromParcel(parcel);
        AudioModel audio = AudioModel.CREATOR.createFromParcel(parcel);
        assertEquals("/v.mp4", video.getVideopath());
        assertEquals(20, video.getDuration());
        assertEquals(3, audio.artistId);
        assertEquals("al", audio.albumName);
        assertEquals(6, audio.year);
        assertEquals("c", audio.composer);
        // A null context makes loadAll return null rather than throw.
        assertNull(VideoQuery.loadAll(null));
    }
}
