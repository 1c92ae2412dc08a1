/*
 * Rebuilds an AccountChangeEventsRequest from a Parcel using the same loop as the event creator:
 * it reads numbered fields up to the end position and then constructs the request.
 */
package accounts.parcel;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.AccountChangeEventsRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AccountChangeEventsRequestCreator implements Parcelable.Creator {

    @Override
    public Object[] newArray(int size) { return new AccountChangeEventsRequest[size]; }

    @Override
    public Object createFromParcel(Parcel parcel) {
        int endPosition = SafeParcelReader.P(parcel);

        // Absent fields keep these defaults: zero for the version code and event index, and null
        // for the timestamp and account.
        int versionCode = 0;
        Account account = null;
        int eventIndex = 0;
        String timestamp = null;

        while (parcel.dataPosition() < endPosition) {
            int field = SafeParcelReader.F(parcel);
            switch (SafeParcelReader.x(field)) {
                case 1:
                    versionCode = SafeParcelReader.H(parcel, field);
                    break;
                case 2:
                    eventIndex = SafeParcelReader.H(parcel, field);
                    break;
                case 3:
                    timestamp = SafeParcelReader.r(parcel, field);
                    break;
                case 4:
                    // Field 4 holds a nested Account that is built with Account.CREATOR, so
                    // without it the request is given a null account.
                    account = SafeParcelReader.q(parcel, field, Account.CREATOR);
                    break;
                default:
                    SafeParcelReader.O(parcel, field);
                    break;
            }
        }

        SafeParcelReader.w(parcel, endPosition);
        return new AccountChangeEventsRequest(versionCode, eventIndex, timestamp, account);
    }
}
