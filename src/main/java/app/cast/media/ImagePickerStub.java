/*
 * Server-side base for ImagePicker that registers the IImagePicker descriptor and routes incoming
 * transactions by code to the abstract picker methods a subclass such as ImagePickerImpl supplies.
 * For each code it handles, it reads the arguments in the order ImagePickerProxy writes them and
 * calls the method. It then writes the no-exception marker followed by the result.
 */
package app.cast.media;

import android.os.Parcel;
import android.os.RemoteException;

import app.cast.wrapper.WrappedObject;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.internal.cast.zzb;
import com.google.android.gms.internal.cast.zzc;

public abstract class ImagePickerStub extends zzb implements ImagePicker {

    public ImagePickerStub() {
        super("com.google.android.gms.cast.framework.media.IImagePicker");
    }

    // Dispatches incoming binder transactions to the picker methods
    @Override
    public final boolean zza(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Code 1 is handled in the final else branch, and codes 2, 3 and 4 in the branches above
        // it.
        if (i != 1) {
            if (i == 2) {
                WrappedObject wrappedObject = getWrappedContext();
                parcel2.writeNoException();
                zzc.zzf(parcel2, wrappedObject);
            } else if (i == 3) {
                parcel2.writeNoException();
                // Code 3 calls no picker method and always answers with the same integer constant.
                parcel2.writeInt(12451000);
            } else if (i != 4) {
                // Returning false reports any other code as not handled by this stub.
                return false;
            } else {
                MediaMetadata metadata = (MediaMetadata) zzc.zza(parcel, MediaMetadata.CREATOR);
                ImageHints hints = (ImageHints) zzc.zza(parcel, ImageHints.CREATOR);
                // zzc.zzb runs only after every argument for this code has been read, before the
                // picker method is called.
                zzc.zzb(parcel);
                WebImage image = this.getImageForMetadataWithHints(metadata, hints);
                parcel2.writeNoException();
                zzc.zze(parcel2, image);
            }
        } else {
            MediaMetadata metadata = (MediaMetadata) zzc.zza(parcel, MediaMetadata.CREATOR);
            int readInt = parcel.readInt();
            zzc.zzb(parcel);
            WebImage imageForIndex = this.getImageForMetadata(metadata, readInt);
            parcel2.writeNoException();
            zzc.zze(parcel2, imageForIndex);
        }
        // Every handled code ends here, reporting the transaction as consumed.
        return true;
    }

}
