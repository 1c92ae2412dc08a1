/*
 * Reads ImageHints from a SafeParcel-format parcel. The object header yields the end offset, and
 * each field id routes an int into width (2), height (3) or type (4) until that offset is reached.
 * Absent fields stay 0 and unknown ids are skipped. ensureAtEnd then checks that the position
 * landed exactly on the end.
 */
package app.cast.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ImageHintsCreator implements Parcelable.Creator<ImageHints> {
    @Override
    public final ImageHints createFromParcel(Parcel parcel) {
        // start holds the end offset of this object's data, which is the loop's stop point.
        int start = SafeParcelReader.validateObjectHeader(parcel);
        int widthInPixels = 0;
        int heightInPixels = 0;
        int type = 0;
        while (parcel.dataPosition() < start) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(readHeader);
            switch (fieldId) {
                case 2:
                    widthInPixels = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 3:
                    heightInPixels = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 4:
                    type = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, start);
        return new ImageHints(widthInPixels, heightInPixels, type);
    }

    @Override
    public final ImageHints[] newArray(int size) {
        return new ImageHints[size];
    }
}
