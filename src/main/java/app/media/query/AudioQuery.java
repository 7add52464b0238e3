/*
 * Reads audio tracks from the device's external MediaStore into AudioModel objects. queryInternal
 * builds the cursor with a fixed eleven-column projection and a non-empty-title filter. readList
 * and readFirst then map columns by position, so their indices depend on that projection order.
 * Both readers close the cursor they are given, so callers must not reuse it.
 */
package app.media.query;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.media.model.AudioModel;

import java.util.ArrayList;

public class AudioQuery {
    /**
     * Returns every titled track; any exception while querying or reading yields an empty list
     * rather than null.
     */
    public static ArrayList<AudioModel> loadAll(Context context) {
        try {
            return readList(query(context, null, null));
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Walks every row and rebuilds the model each time, so the returned model holds the last row's
     * values, not the first. The cursor is closed before returning.
     */
    public static AudioModel readFirst(Cursor cursor) {
        AudioModel audioModel = new AudioModel();
        // A missing or empty cursor yields the default model
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
            }
            return audioModel;
        }
        do {
            long id = cursor.getLong(0);
            String title = cursor.getString(1);
            String artist = cursor.getString(2);
            String album = cursor.getString(3);
            int duration = cursor.getInt(4);
            int track = cursor.getInt(5);
            // artist_id is read with getInt and widened to long, unlike the other ids, which use
            // getLong.
            long artistId = cursor.getInt(6);
            long albumId = cursor.getLong(7);
            String location = cursor.getString(8);
            int year = cursor.getInt(9);
            String composer = cursor.getString(10);

            audioModel = new AudioModel(id, albumId, artistId, title, artist, album, duration, track, location, year, composer);
        } while (cursor.moveToNext());
        cursor.close();
        return audioModel;

    }

    /**
     * Prefix match on the file path: "/music" becomes "/music%", which matches "/music/a.mp3" and
     * also "/music2/b.mp3". Unlike loadAll, an exception here returns null.
     */
    public static ArrayList<AudioModel> loadByPath(Context context, String path) {
        try {
            return readList(queryInternal(context, "_data LIKE ?", new String[]{path + "%"}, null));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Maps columns 0 to 10 by position to AudioModel fields. A null or empty cursor gives an empty
     * list, and a non-null cursor is closed after reading.
     */
    public static ArrayList<AudioModel> readList(Cursor cursor) {
        ArrayList<AudioModel> arrayList = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                long id = cursor.getLong(0);
                String title = cursor.getString(1);
                String artist = cursor.getString(2);
                String album = cursor.getString(3);
                int duration = cursor.getInt(4);
                int track = cursor.getInt(5);
                long artistId = cursor.getInt(6);
                long albumId = cursor.getLong(7);
                String location = cursor.getString(8);
                int year = cursor.getInt(9);
                String composer = cursor.getString(10);

                arrayList.add(new AudioModel(id, albumId, artistId, title, artist, album, duration, track, location, year, composer));
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return arrayList;
    }

    public static Cursor query(Context context, String selection, String[] selectionArgs) {
        return queryInternal(context, selection, selectionArgs, "");
    }

    /**
     * Every query excludes empty titles, and a caller's selection is ANDed after that filter; for
     * example, "_data LIKE ?" becomes "title != ''  AND _data LIKE ?".
     */
    private static Cursor queryInternal(Context context, String selection, String[] selectionArgs, String sortOrder) {
        if (!TextUtils.isEmpty(selection)) {
            selection = "title != ''  AND " + selection;
        } else {
            selection = "title != '' ";
        }
        // The order of this projection defines the column indices that readList and readFirst use.
        return context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "title", "artist", "album", "duration", "track", "artist_id", "album_id", "_data", "year", "composer"}, selection, selectionArgs, sortOrder);
    }
}
