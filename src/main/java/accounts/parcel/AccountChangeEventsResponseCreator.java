/*
 * Rebuilds an AccountChangeEventsResponse from a Parcel: field 1 holds a version code and field 2
 * holds a list of events, each built through AccountChangeEvent.CREATOR.
 */
package accounts.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.AccountChangeEvent;
import com.google.android.gms.auth.AccountChangeEventsResponse;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class AccountChangeEventsResponseCreator implements Parcelable.Creator {

    @Override
    public Object[] newArray(int size) { return new AccountChangeEventsResponse[size]; }

    @Override
    public Object createFromParcel(Parcel parcel) {
        int endPosition = SafeParcelReader.P(parcel);

        int versionCode = 0;
        // The list stays null, not empty, when field 2 is absent, and that null goes straight to
        // the response constructor.
        ArrayList events = null;

        while (parcel.dataPosition() < endPosition) {
            int field = SafeParcelReader.F(parcel);
            switch (SafeParcelReader.x(field)) {
                case 1:
                    versionCode = SafeParcelReader.H(parcel, field);
                    break;
                case 2:
                    events = SafeParcelReader.v(parcel, field, AccountChangeEvent.CREATOR);
                    break;
                default:
                    SafeParcelReader.O(parcel, field);
                    break;
            }
        }

        SafeParcelReader.w(parcel, endPosition);
        return new AccountChangeEventsResponse(versionCode, events);
    }
}
