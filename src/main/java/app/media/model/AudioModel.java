/*
 * Holds one audio track's store metadata as a Parcelable that can be passed between Android
 * components and sorted by title. The CREATOR rebuilds instances through the protected Parcel
 * constructor, which must read fields in exactly the order writeToParcel writes them. compareTo
 * orders tracks alphabetically while ignoring one leading English article. Every field except year
 * is final once constructed.
 */
package app.media.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public class AudioModel implements Parcelable, Comparable<AudioModel> {

    public static final Parcelable.Creator<AudioModel> CREATOR = new Creator<>() {
        public AudioModel createFromParcel(Parcel parcel) {
            return new AudioModel(parcel);
        }

        public AudioModel[] newArray(int size) {
            return new AudioModel[size];
        }
    };
    public final long albumId;
    public final String albumName;
    public final long artistId;
    public final String artistName;
    public final String composer;
    public final int duration;
    public final long id;
    public final String location;
    public final String title;
    public final int trackNumber;
    public int year;

    /**
     * Sentinel model with ids, duration, track and year at -1, empty strings and composer
     * "unknown". AudioQuery.readFirst returns it when the cursor is null or has no rows.
     */
    public AudioModel() {
        this.id = -1;
        this.albumId = -1;
        this.artistId = -1;
        this.title = "";
        this.artistName = "";
        this.albumName = "";
        this.duration = -1;
        this.trackNumber = -1;
        this.location = "";
        this.year = -1;
        this.composer = "unknown";
    }

    public AudioModel(long id, long albumId, long artistId, String title, String artistName, String albumName, int duration, int trackNumber, String location, int year, String composer) {
        this.id = id;
        this.albumId = albumId;
        this.artistId = artistId;
        this.title = title;
        this.artistName = artistName;
        this.albumName = albumName;
        this.duration = duration;
        this.trackNumber = trackNumber;
        this.location = location;
        this.year = year;
        this.composer = composer;
    }

    /**
     * Reads in the same sequence writeToParcel writes (albumId, albumName, artistId, artistName,
     * duration, id, ...). Changing one order without the other shifts values into the wrong
     * fields.
     */
    protected AudioModel(Parcel parcel) {
        this.albumId = parcel.readLong();
        this.albumName = parcel.readString();
        this.artistId = parcel.readLong();
        this.artistName = parcel.readString();
        this.duration = parcel.readInt();
        this.id = parcel.readLong();
        this.title = parcel.readString();
        this.location = parcel.readString();
        this.trackNumber = parcel.readInt();
        this.year = parcel.readInt();
        this.composer = parcel.readString();
    }

    /**
     * Compares lower-cased titles after dropping one leading "the " or "a ", while "an " stays in
     * place. For example, "The Wall" against "a Night" becomes "wall" against "night" and gives a
     * positive result. Both titles must be non-null.
     */
    @Override
    public int compareTo(AudioModel audioModel) {
        String title = this.title.toLowerCase(Locale.ENGLISH);
        String title2 = audioModel.title.toLowerCase(Locale.ENGLISH);

        if (title.startsWith("the ")) {
            title = title.substring(4);
        } else if (title.startsWith("a ")) {
            title = title.substring(2);
        }
        if (title2.startsWith("the ")) {
            title2 = title2.substring(4);
        } else if (title2.startsWith("a ")) {
            title2 = title2.substring(2);
        }
        return title.compareTo(title2);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.albumId);
        parcel.writeString(this.albumName);
        parcel.writeLong(this.artistId);
        parcel.writeString(this.artistName);
        parcel.writeInt(this.duration);
        parcel.writeLong(this.id);
        parcel.writeString(this.title);
        parcel.writeString(this.location);
        parcel.writeInt(this.trackNumber);
        parcel.writeInt(this.year);
        parcel.writeString(this.composer);
    }
}
