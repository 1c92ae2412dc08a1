/*
 * Rebuilds a Cap from a safe-parcel Parcel by reading fields until the end offset from the object
 * header: id 2 is an int, id 3 an IBinder and id 4 a boxed Float, and other ids are skipped.
 */
package maps.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.Cap;

public final class CapCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new Cap[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        IBinder iBinder = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        // The Float and the IBinder stay null when their field is absent, while the int defaults
        // to 0.
        Float f = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 2) {
                i = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == 3) {
                iBinder = SafeParcelReader.readIBinder(parcel, header);
            } else if (fieldId != 4) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                f = SafeParcelReader.readFloatObject(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new Cap(i, iBinder, f);
    }
}
