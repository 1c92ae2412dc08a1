/*
 * Reconstructs NotificationOptions from a parcel in SafeParcel format. The object header gives the
 * end offset. The loop reads one field header at a time, and the id selects which local receives
 * the value, until the data position reaches that end. Ids 2 to 5 carry a string list, an int
 * array, a long and a string. Ids 6 to 32 are all ints, 33 is a binder, and 34 and 35 are
 * booleans. Many fields share the int type, so a wrong case mapping compiles and runs silently.
 */
package app.cast.media;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class NotificationOptionsCreator implements Parcelable.Creator<NotificationOptions> {
    @Override
    public final NotificationOptions createFromParcel(Parcel parcel) {
        // validate is the end offset of this object's data, not a field count; the loop below
        // stops at it.
        int validate = SafeParcelReader.validateObjectHeader(parcel);

        // Each local keeps this default when the parcel omits its field, so a sparse parcel still
        // yields an object with 0, 0L, null or false in those places.
        int smallIconResId = 0;
        int stopLiveStreamDrawableResId = 0;
        int pauseDrawableResId = 0;
        int playDrawableResId = 0;
        int skipNextDrawableResId = 0;
        int skipPrevDrawableResId = 0;
        int forwardDrawableResId = 0;
        int forward30DrawableResId = 0;
        int forward10DrawableResId = 0;
        int rewindDrawableResId = 0;
        int rewind30DrawableResId = 0;
        int rewind10DrawableResId = 0;
        int disconnectDrawableResId = 0;
        int playPauseToggleResId = 0;
        int stopLiveStreamResId = 0;
        int pauseResId = 0;
        int playResId = 0;
        int skipNextResId = 0;
        int skipPrevResId = 0;
        int forwardResId = 0;
        int forward30ResId = 0;
        int forward10ResId = 0;
        int rewindResId = 0;
        int rewind10ResId = 0;
        int rewind30ResId = 0;
        int disconnectResId = 0;
        int additionalResId = 0;
        long touSkipButtonsSkipStepMs = 0L;
        String targetActivityClassName = null;
        int[] compatibilityActionIndices = null;
        IBinder onNotificationActionLoadedBinder = null;
        boolean skipButtonForAudioOnly = false;
        boolean upNextEnabled = false;
        ArrayList<String> unsignedActionNames = null;

        while (parcel.dataPosition() < validate) {
            // param is the raw field header. getFieldId extracts the id from it, and each reader
            // takes the same header to find the field's length.
            int param = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(param)) {
                case 2:
                    // Ids 2 to 5 fill the four non-int values and are also the first four
                    // constructor arguments.
                    unsignedActionNames = SafeParcelReader.createStringList(parcel, param);
                    break;
                case 3:
                    compatibilityActionIndices = SafeParcelReader.createIntArray(parcel, param);
                    break;
                case 4:
                    touSkipButtonsSkipStepMs = SafeParcelReader.readLong(parcel, param);
                    break;
                case 5:
                    targetActivityClassName = SafeParcelReader.createString(parcel, param);
                    break;
                case 6:
                    // Ids 6 to 18 fill the small icon followed by the drawable resource ids, one
                    // plain int each.
                    smallIconResId = SafeParcelReader.readInt(parcel, param);
                    break;
                case 7:
                    stopLiveStreamDrawableResId = SafeParcelReader.readInt(parcel, param);
                    break;
                case 8:
                    pauseDrawableResId = SafeParcelReader.readInt(parcel, param);
                    break;
                case 9:
                    playDrawableResId = SafeParcelReader.readInt(parcel, param);
                    break;
                case 10:
                    skipNextDrawableResId = SafeParcelReader.readInt(parcel, param);
                    break;
                case 11:
                    skipPrevDrawableResId = SafeParcelReader.readInt(parcel, param);
                    break;
                case 12:
                    forwardDrawableResId = SafeParcelReader.readInt(parcel, param);
                    break;
                case 13:
                    forward30DrawableResId = SafeParcelReader.readInt(parcel, param);
                    break;
                case 14:
                    forward10DrawableResId = SafeParcelReader.readInt(parcel, param);
                    break;
                case 15:
                    rewindDrawableResId = SafeParcelReader.readInt(parcel, param);
                    break;
                case 16:
                    rewind30DrawableResId = SafeParcelReader.readInt(parcel, param);
                    break;
                case 17:
                    rewind10DrawableResId = SafeParcelReader.readInt(parcel, param);
                    break;
                case 18:
                    disconnectDrawableResId = SafeParcelReader.readInt(parcel, param);
                    break;
                case 19:
                    // For example, a header with id 21 stores its int in pauseResId, while id 8
                    // fills pauseDrawableResId. Swapping these two cases would pass two same-typed
                    // constructor arguments in each other's place without any error.
                    playPauseToggleResId = SafeParcelReader.readInt(parcel, param);
                    break;
                case 20:
                    stopLiveStreamResId = SafeParcelReader.readInt(parcel, param);
                    break;
                case 21:
                    pauseResId = SafeParcelReader.readInt(parcel, param);
                    break;
                case 22:
                    playResId = SafeParcelReader.readInt(parcel, param);
                    break;
                case 23:
                    skipNextResId = SafeParcelReader.readInt(parcel, param);
                    break;
                case 24:
                    skipPrevResId = SafeParcelReader.readInt(parcel, param);
                    break;
                case 25:
                    forwardResId = SafeParcelReader.readInt(parcel, param);
                    break;
                case 26:
                    forward30ResId = SafeParcelReader.readInt(parcel, param);
                    break;
                case 27:
                    forward10ResId = SafeParcelReader.readInt(parcel, param);
                    break;
                case 28:
                    rewindResId = SafeParcelReader.readInt(parcel, param);
                    break;
                case 29:
                    // Ids 29 and 30 fill rewind30ResId and then rewind10ResId, the reverse of the
                    // order in which those locals are declared above. The constructor call follows
                    // the id order, not the declaration order.
                    rewind30ResId = SafeParcelReader.readInt(parcel, param);
                    break;
                case 30:
                    rewind10ResId = SafeParcelReader.readInt(parcel, param);
                    break;
                case 31:
                    disconnectResId = SafeParcelReader.readInt(parcel, param);
                    break;
                case 32:
                    additionalResId = SafeParcelReader.readInt(parcel, param);
                    break;
                case 33:
                    // Id 33 is kept as a raw IBinder reference, with no interface conversion here.
                    onNotificationActionLoadedBinder = SafeParcelReader.readIBinder(parcel, param);
                    break;
                case 34:
                    // Ids 34 and 35 are the two booleans, which are also the last two constructor
                    // arguments.
                    skipButtonForAudioOnly = SafeParcelReader.readBoolean(parcel, param);
                    break;
                case 35:
                    upNextEnabled = SafeParcelReader.readBoolean(parcel, param);
                    break;
                default:
                    // An unknown id is skipped by the length in its header, so the position stays
                    // aligned for the next field.
                    SafeParcelReader.skipUnknownField(parcel, param);
                    break;
            }
        }
        // Throws if the position did not end exactly on the end offset.
        SafeParcelReader.ensureAtEnd(parcel, validate);
        // Arguments run in field-id order from 2 to 35, so a new field needs both a case in the
        // switch and a slot at its id's position here.
        return new NotificationOptions(unsignedActionNames, compatibilityActionIndices, touSkipButtonsSkipStepMs, targetActivityClassName, smallIconResId, stopLiveStreamDrawableResId, pauseDrawableResId, playDrawableResId, skipNextDrawableResId, skipPrevDrawableResId, forwardDrawableResId, forward30DrawableResId, forward10DrawableResId, rewindDrawableResId, rewind30DrawableResId, rewind10DrawableResId, disconnectDrawableResId,playPauseToggleResId, stopLiveStreamResId, pauseResId, playResId, skipNextResId, skipPrevResId, forwardResId, forward30ResId, forward10ResId, rewindResId, rewind30ResId, rewind10ResId, disconnectResId, additionalResId, onNotificationActionLoadedBinder, skipButtonForAudioOnly, upNextEnabled);
    }

    @Override
    public final NotificationOptions[] newArray(int size) {
        // Typed array required by Parcelable.Creator; its entries start as null.
        return new NotificationOptions[size];
    }
}
