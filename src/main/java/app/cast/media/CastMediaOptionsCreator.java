/*
 * Rebuilds CastMediaOptions from a parcel in SafeParcel format. The object header gives the offset
 * where this object's data ends. The loop then reads one field header at a time, and the field id
 * picks which local to fill, until the data position reaches that offset. Fields the parcel lacks
 * keep their defaults of null or false. newArray supplies typed arrays as the Parcelable.Creator
 * contract requires.
 */
package app.cast.media;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class CastMediaOptionsCreator implements Parcelable.Creator<CastMediaOptions> {
    @Override
    public final CastMediaOptions createFromParcel(Parcel in) {
        String mediaIntentReceiverClassName = null;
        String expandedControllerActivityClassName = null;
        IBinder imagePickerBinder = null;
        NotificationOptions notificationOptions = null;
        boolean enableReconnectionService = false;
        boolean disableRouteControllerDialog = false;
        // Despite the name, size is the end offset of this object's data rather than a count of
        // fields.
        int size = SafeParcelReader.validateObjectHeader(in);
        while (in.dataPosition() < size) {
            int fieldId = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(fieldId)) {
                case 2:
                    mediaIntentReceiverClassName = SafeParcelReader.createString(in, fieldId);
                    break;
                case 3:
                    expandedControllerActivityClassName = SafeParcelReader.createString(in, fieldId);
                    break;
                case 4:
                    imagePickerBinder = SafeParcelReader.readIBinder(in, fieldId);
                    break;
                case 5:
                    notificationOptions = SafeParcelReader.createParcelable(in, fieldId, NotificationOptions.CREATOR);
                    break;
                case 6:
                    enableReconnectionService = SafeParcelReader.readBoolean(in, fieldId);
                    break;
                case 7:
                    disableRouteControllerDialog = SafeParcelReader.readBoolean(in, fieldId);
                    break;
                default:
                    // An unrecognised id is skipped by the length in its header, so the next
                    // header is still read from the right position.
                    SafeParcelReader.skipUnknownField(in, fieldId);
                    break;
            }
        }
        // Throws a parse exception if the reads did not finish exactly on the end offset.
        SafeParcelReader.ensureAtEnd(in, size);
        return new CastMediaOptions(mediaIntentReceiverClassName, expandedControllerActivityClassName, imagePickerBinder, notificationOptions, enableReconnectionService, disableRouteControllerDialog);
    }

    @Override
    public final CastMediaOptions[] newArray(int size) {
        return new CastMediaOptions[size];
    }
}
