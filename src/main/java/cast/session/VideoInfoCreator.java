/*
 * Rebuilds a VideoInfo from a Parcel, reading fields until the data position reaches the bound
 * from SafeParcelReader.P and mapping ids 2, 3 and 4 to width, height and HDR type through H.
 */
package cast.session;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.VideoInfo;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class VideoInfoCreator implements Parcelable.Creator<VideoInfo> {
    @Override
    public final VideoInfo createFromParcel(Parcel parcel) {
        // Each value stays 0 when its field is absent from the parcel.
        int width = 0, height = 0, hdrType = 0;
        int end = SafeParcelReader.P(parcel);
        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.F(parcel);
            int fieldId = SafeParcelReader.x(header);
            if (fieldId == 2) {
                width = SafeParcelReader.H(parcel, header);
            } else if (fieldId == 3) {
                height = SafeParcelReader.H(parcel, header);
            } else if (fieldId != 4) {
                // Ids other than 2, 3 and 4 go to O and change no value.
                SafeParcelReader.O(parcel, header);
            } else {
                hdrType = SafeParcelReader.H(parcel, header);
            }
        }
        SafeParcelReader.w(parcel, end);
        return new VideoInfo(width, height, hdrType);
    }
    @Override
    public final VideoInfo[] newArray(int i) { return new VideoInfo[i]; }
}
