/*
 * Loads videos from the external MediaStore into VideoModel lists, skipping GIF files and rows
 * whose size is missing or zero. queryInternal adds non-empty display-name and title filters and
 * sorts by title. readList then reads columns by name, while readFirst reads them by position in
 * that projection. The readers close the cursor and catch exceptions, returning what they
 * collected or a default model.
 */
package app.media.query;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.media.model.VideoModel;

import com.app.videoeditor.videoallinone.utils.CommonUtils;

import java.util.ArrayList;

public class VideoQuery {
    /**
     * Returns null, not an empty list, when the context is null or the store returns no cursor.
     */
    public static ArrayList<VideoModel> loadAll(Context context) {
        if (context != null) {
            Cursor cursor = query(context, null, null);
            if (cursor != null) {
                return readList(cursor);
            }
            return null;
        }
        return null;
    }

    /**
     * Columns are looked up by name, so this does not depend on the projection order. Any
     * exception ends the scan, closes the cursor and keeps the rows already added.
     */
    private static ArrayList<VideoModel> readList(Cursor cursor) {
        ArrayList<VideoModel> arrayList = new ArrayList<>();
        try {
            if (cursor == null || !cursor.moveToFirst()) {
                if (cursor != null) {
                    cursor.close();
                }
            } else {
                do {
                    String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                    String size = cursor.getString(cursor.getColumnIndexOrThrow("_size"));

                    // Skips paths whose extension regex-matches "gif" exactly, then rows whose
                    // size text is null or "0".
                    if (!CommonUtils.getFileExtension(path).matches("gif")) {
                        if (size != null && !size.equals("0")) {
                            arrayList.add(new VideoModel(cursor.getLong(cursor.getColumnIndexOrThrow("_id")), cursor.getString(cursor.getColumnIndexOrThrow("_data")), cursor.getString(cursor.getColumnIndexOrThrow("title")), cursor.getString(cursor.getColumnIndexOrThrow("_size")), cursor.getInt(cursor.getColumnIndexOrThrow("duration")), cursor.getString(cursor.getColumnIndexOrThrow("resolution"))));
                        }
                    }

                } while (cursor.moveToNext());

                if (cursor != null) {
                    cursor.close();
                }

            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
        }
        return arrayList;
    }

    /**
     * Positions 0 to 5 follow the projection in queryInternal. Each qualifying row replaces the
     * model, so the last non-GIF row wins. With a null or empty cursor the loop throws, and the
     * catch returns the default model.
     */
    public static VideoModel readFirst(Cursor cursor) {
        VideoModel videoModel = new VideoModel();
        try {
            if (cursor == null || !cursor.moveToFirst()) {
                if (cursor != null) {
                    cursor.close();
                }
            }
            do {
                String path = cursor.getString(1);
                if (path != null && !CommonUtils.getFileExtension(path).matches("gif")) {
                    videoModel = new VideoModel(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4), cursor.getString(5));
                }
            } while (cursor.moveToNext());
            cursor.close();
        } catch (Exception e) {
        }
        return videoModel;
    }

    /**
     * Prefix match on the file path, as in AudioQuery. A null cursor from queryInternal becomes an
     * empty list through readList.
     */
    public static ArrayList<VideoModel> loadByPath(Context context, String path) {
        return readList(queryInternal(context, "_data LIKE ?", new String[]{path + "%"}, null));
    }

    public static Cursor query(Context context, String selection, String[] selectionArgs) {
        return queryInternal(context, selection, selectionArgs, null);
    }

    /**
     * Results are ordered by title. Any exception, including one raised by a null context, returns
     * null.
     */
    private static Cursor queryInternal(Context context, String selection, String[] selectionArgs, String sortOrder) {
        try {
            if (!TextUtils.isEmpty(selection)) {
                // Caller conditions are appended after the display-name and title checks, giving
                // for example "_display_name != '' AND title != '' AND _data LIKE ?".
                selection = "_display_name != '' AND title != '' AND " + selection;
            } else {
                selection = "_display_name != '' AND title != ''";
            }
            System.gc();

            return context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_data", "title", "_size", "duration", "resolution"}, selection, selectionArgs, "title");
        } catch (Exception e) {
            return null;
        }
    }
}
