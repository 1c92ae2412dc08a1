/*
 * Rebuilds ExperimentTokens from a Parcel. After validateObjectHeader gives the end position, it
 * reads field headers and fills an account name, one byte array, five arrays of byte arrays and an
 * int array according to each field id. Then ensureAtEnd checks that reading stopped at that
 * position. No field uses id 1.
 */
package phenotype;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.phenotype.ExperimentTokens;

public final class ExperimentTokensCreator implements Parcelable.Creator {

    @Override
    public Object[] newArray(int size) { return new ExperimentTokens[size]; }

    @Override
    public Object createFromParcel(Parcel parcel) {
        int endPosition = SafeParcelReader.validateObjectHeader(parcel);

        String accountName = null;
        byte[] user = null;
        byte[][] groups = null;
        byte[][] devices = null;
        byte[][] locales = null;
        byte[][] files = null;
        byte[][] packages = null;
        // Field 8 (counter) comes before field 9 (packages), but the constructor takes counter
        // seventh and packages last, so the argument order does not follow the field ids.
        int[] counter = null;

        while (parcel.dataPosition() < endPosition) {
            int field = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(field)) {
                case 2:
                    accountName = SafeParcelReader.createString(parcel, field);
                    break;
                case 3:
                    user = SafeParcelReader.createByteArray(parcel, field);
                    break;
                case 4:
                    groups = SafeParcelReader.createByteArrayArray(parcel, field);
                    break;
                case 5:
                    devices = SafeParcelReader.createByteArrayArray(parcel, field);
                    break;
                case 6:
                    locales = SafeParcelReader.createByteArrayArray(parcel, field);
                    break;
                case 7:
                    files = SafeParcelReader.createByteArrayArray(parcel, field);
                    break;
                case 8:
                    counter = SafeParcelReader.createIntArray(parcel, field);
                    break;
                case 9:
                    packages = SafeParcelReader.createByteArrayArray(parcel, field);
                    break;
                // Unknown ids, 1 among them, are skipped and not rejected, so every field missing
                // from the parcel keeps its null default.
                default:
                    SafeParcelReader.skipUnknownField(parcel, field);
                    break;
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, endPosition);
        return new ExperimentTokens(accountName, user, groups, devices,
                locales, files, counter, packages);
    }
}
