/*
 * Rebuilds a VastAdsRequest from a Parcel by reading fields until the data position reaches the
 * bound from SafeParcelReader.P, keeping field 2 as the ad tag URL and field 3 as the ads
 * response.
 */
package cast.session;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.VastAdsRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class VastAdsRequestCreator implements Parcelable.Creator<VastAdsRequest> {
    @Override
    public final VastAdsRequest createFromParcel(Parcel parcel) {
        // Both strings stay null when their field is absent.
        String adTagUrl = null; String adsResponse = null;
        int end = SafeParcelReader.P(parcel);
        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.F(parcel);
            int fieldId = SafeParcelReader.x(header);
            if (fieldId == 2) {
                adTagUrl = SafeParcelReader.r(parcel, header);
            } else if (fieldId != 3) {
                // Any other field id is passed to O and nothing is stored.
                SafeParcelReader.O(parcel, header);
            } else {
                adsResponse = SafeParcelReader.r(parcel, header);
            }
        }
        SafeParcelReader.w(parcel, end);
        return new VastAdsRequest(adTagUrl, adsResponse);
    }
    @Override
    public final VastAdsRequest[] newArray(int i) { return new VastAdsRequest[i]; }
}
