/*
 * Binder interface that picks a WebImage from media metadata, either by image index or by
 * ImageHints, and returns a wrapped object across the binder. ImagePickerStub serves it locally
 * and ImagePickerProxy calls it remotely.
 */
package app.cast.media;

import android.os.IInterface;
import android.os.RemoteException;

import app.cast.wrapper.WrappedObject;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.common.images.WebImage;

public interface ImagePicker extends IInterface {

    WebImage getImageForMetadata(MediaMetadata metadata, int imageIndex) throws RemoteException;

    WebImage getImageForMetadataWithHints(MediaMetadata mediaMetadata, ImageHints imageHints) throws RemoteException;

    WrappedObject getWrappedContext() throws RemoteException;
}
