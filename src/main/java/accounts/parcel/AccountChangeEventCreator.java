/*
 * Rebuilds an AccountChangeEvent from a Parcel by reading numbered fields until the parcel reaches
 * the end position taken at the start, then passing all six values to the event's constructor.
 * Field numbers 1 to 6 fill the version code, timestamp, account name, change type, event index
 * and account type, in that order.
 */
package accounts.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.AccountChangeEvent;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AccountChangeEventCreator implements Parcelable.Creator {

    @Override
    public Object[] newArray(int size) { return new AccountChangeEvent[size]; }

    @Override
    public Object createFromParcel(Parcel parcel) {
        int endPosition = SafeParcelReader.P(parcel);

        // Fields absent from the parcel keep these defaults: zero for the numbers and null for
        // both strings.
        int versionCode = 0;
        long timestamp = 0L;
        String accountName = null;
        int changeType = 0;
        int eventIndex = 0;
        String accountType = null;

        // Fields may arrive in any order because each pass dispatches on the field's number, and a
        // repeated number overwrites the earlier value.
        while (parcel.dataPosition() < endPosition) {
            int field = SafeParcelReader.F(parcel);
            switch (SafeParcelReader.x(field)) {
                case 1:
                    versionCode = SafeParcelReader.H(parcel, field);
                    break;
                case 2:
                    timestamp = SafeParcelReader.K(parcel, field);
                    break;
                case 3:
                    accountName = SafeParcelReader.r(parcel, field);
                    break;
                case 4:
                    changeType = SafeParcelReader.H(parcel, field);
                    break;
                case 5:
                    eventIndex = SafeParcelReader.H(parcel, field);
                    break;
                case 6:
                    accountType = SafeParcelReader.r(parcel, field);
                    break;
                // Numbers outside 1 to 6 go to O instead of a field reader, so they leave no value
                // in the event.
                default:
                    SafeParcelReader.O(parcel, field);
                    break;
            }
        }

        SafeParcelReader.w(parcel, endPosition);
        return new AccountChangeEvent(versionCode, timestamp, accountName,
                changeType, eventIndex, accountType);
    }
}
