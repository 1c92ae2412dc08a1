/*
 * Client-side proxy that turns ImagePicker calls into binder transactions on the given IBinder
 * under the IImagePicker descriptor. Each method takes a data parcel from zza(), writes its
 * arguments and sends them through zzb with a transaction code: 1 for an index lookup, 2 for the
 * wrapped object and 4 for a hints lookup. It then reads the result and recycles the reply. These
 * codes and argument orders must match what ImagePickerStub dispatches on.
 */
package app.cast.media;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.cast.wrapper.WrappedObject;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.internal.cast.zza;
import com.google.android.gms.internal.cast.zzc;

public final class ImagePickerProxy extends zza implements ImagePicker {
    public ImagePickerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.cast.framework.media.IImagePicker");
    }

    @Override
    public final WebImage getImageForMetadata(MediaMetadata metadata, int imageIndex) throws RemoteException {
        Parcel data = zza();
        // Typed parcelable: presence flag followed by the object
        if (metadata == null) {
            data.writeInt(0);
        } else {
            data.writeInt(1);
            metadata.writeToParcel(data, 0);
        }
        // The index is written after the metadata, which is the order the stub reads them for code
        // 1.
        data.writeInt(imageIndex);
        Parcel reply = zzb(1, data);
        WebImage image = (WebImage) zzc.zza(reply, WebImage.CREATOR);
        // The reply is recycled only after the image has been decoded from it.
        reply.recycle();
        return image;
    }

    @Override
    public final WebImage getImageForMetadataWithHints(MediaMetadata mediaMetadata, ImageHints imageHints) throws RemoteException {
        Parcel data = zza();
        // Both arguments use the same presence-flag encoding, metadata first and hints second,
        // which is the order the stub reads them for code 4.
        if (mediaMetadata == null) {
            data.writeInt(0);
        } else {
            data.writeInt(1);
            mediaMetadata.writeToParcel(data, 0);
        }
        if (imageHints == null) {
            data.writeInt(0);
        } else {
            data.writeInt(1);
            imageHints.writeToParcel(data, 0);
        }
        Parcel reply = zzb(4, data);
        WebImage image = (WebImage) zzc.zza(reply, WebImage.CREATOR);
        reply.recycle();
        return image;
    }

    @Override
    public final WrappedObject getWrappedContext() throws RemoteException {
        // No arguments are written; the reply's strong binder is converted into a WrappedObject
        // interface.
        Parcel reply = zzb(2, zza());
        WrappedObject wrappedObject = WrappedObject.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return wrappedObject;
    }
}
