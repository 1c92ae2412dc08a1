/*
 * An immutable key and string value pair that can be passed through a Parcel and read back as an
 * int or a boolean.
 */
package one.video.pixels.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PixelParam implements Parcelable {
    /**
     * Rebuilds instances through the Parcel constructor, which reads the fields in the same order
     * writeToParcel writes them.
     */
    public static final Parcelable.Creator<PixelParam> CREATOR = new Parcelable.Creator<PixelParam>() {

        @Override // android.os.Parcelable.Creator
        public PixelParam createFromParcel(Parcel parcel) {
            return new PixelParam(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public PixelParam[] newArray(int size) {
            return new PixelParam[size];
        }
    };
    public final String key;
    public final String value;

    public int describeContents() {
        return 0;
    }

    public PixelParam(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return this.key;
    }

    /**
     * "42" gives 42, while "4.2", an empty string or a null value all raise NumberFormatException
     * inside parseInt and return defaultValue.
     */
    public int getIntValueOrDefault(int defaultValue) {
        try {
            return Integer.parseInt(this.value);
        } catch (NumberFormatException unused) {
            return defaultValue;
        }
    }

    public boolean getBooleanValue() {
        // True only for "true" in any letter case; any other text, or null, gives false.
        return Boolean.parseBoolean(this.value);
    }

    public PixelParam(Parcel parcel) {
        this.key = parcel.readString();
        this.value = parcel.readString();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.key);
        parcel.writeString(this.value);
    }
}
