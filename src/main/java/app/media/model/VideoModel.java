/*
 * Holds one video's store metadata (id, path, title, size text, duration and resolution) as a
 * Parcelable that sorts by title. The CREATOR rebuilds instances through the protected Parcel
 * constructor, whose read order mirrors writeToParcel. compareTo ignores case and one leading
 * English article. VideoQuery builds these from store cursors and falls back to the no-argument
 * placeholder.
 */
package app.media.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public class VideoModel implements Parcelable, Comparable<VideoModel> {

    public static final Parcelable.Creator<VideoModel> CREATOR = new Creator<>() {
        public VideoModel createFromParcel(Parcel parcel) {
            return new VideoModel(parcel);
        }

        public VideoModel[] newArray(int size) {
            return new VideoModel[size];
        }
    };
    public final int duration;
    public final String resolution;
    public final long videoId;
    /**
     * Kept as the store's text value; VideoQuery drops rows where this is null or "0".
     */
    public final String videoSize;
    public final String videopath;
    public final String videotitle;

    /**
     * Placeholder that VideoQuery.readFirst returns when no row qualifies: id -1 and empty
     * strings, with duration 0 rather than -1.
     */
    public VideoModel() {
        this.videoId = -1;
        this.videopath = "";
        this.videotitle = "";
        this.videoSize = "";
        this.duration = 0;
        this.resolution = "";
    }

    public VideoModel(long videoId, String videopath, String videotitle, String videoSize, int duration, String resolution) {
        this.videoId = videoId;
        this.videopath = videopath;
        this.videotitle = videotitle;
        this.videoSize = videoSize;
        this.duration = duration;
        this.resolution = resolution;
    }

    /**
     * Read order must match writeToParcel exactly: videoId, path, title, size, duration,
     * resolution. A mismatch silently puts values into the wrong fields.
     */
    protected VideoModel(Parcel parcel) {
        this.videoId = parcel.readLong();
        this.videopath = parcel.readString();
        this.videotitle = parcel.readString();
        this.videoSize = parcel.readString();
        this.duration = parcel.readInt();
        this.resolution = parcel.readString();
    }

    /**
     * Lower-cases both titles in the English locale, strips one leading "the " or "a ", then
     * compares them lexically. So "A Movie" and "movie" both become "movie" and compare equal (0).
     * Both titles must be non-null.
     */
    @Override
    public int compareTo(VideoModel videoModel) {
        String videotitle = this.videotitle.toLowerCase(Locale.ENGLISH);
        String videotitle2 = videoModel.videotitle.toLowerCase(Locale.ENGLISH);

        if (videotitle.startsWith("the ")) {
            videotitle = videotitle.substring(4);
        } else if (videotitle.startsWith("a ")) {
            videotitle = videotitle.substring(2);
        }
        if (videotitle2.startsWith("the ")) {
            videotitle2 = videotitle2.substring(4);
        } else if (videotitle2.startsWith("a ")) {
            videotitle2 = videotitle2.substring(2);
        }
        return videotitle.compareTo(videotitle2);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getDuration() {
        return this.duration;
    }

    public String getResolution() {
        return this.resolution;
    }

    public long getVideoId() {
        return this.videoId;
    }

    public String getVideoSize() {
        return this.videoSize;
    }

    public String getVideopath() {
        return this.videopath;
    }

    public String getVideotitle() {
        return this.videotitle;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.videoId);
        parcel.writeString(this.videopath);
        parcel.writeString(this.videotitle);
        parcel.writeString(this.videoSize);
        parcel.writeInt(this.duration);
        parcel.writeString(this.resolution);
    }
}
