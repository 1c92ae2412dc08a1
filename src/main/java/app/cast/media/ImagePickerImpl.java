/*
 * Local picker served through ImagePickerStub's dispatcher, which forwards each call to an
 * ImageProvider. Index and hint lookups go to the matching provider method. getWrappedContext
 * wraps the provider itself, so the remote side receives a handle to it.
 */
package app.cast.media;

import app.cast.wrapper.WrappedObject;
import app.cast.wrapper.WrappedObjects;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.common.images.WebImage;

public final class ImagePickerImpl extends ImagePickerStub {
    public final ImageProvider picker;

    public ImagePickerImpl(ImageProvider picker, EmptyStub emptyStub)
    {
        this.picker = picker;
    }

    @Override
    public final WebImage getImageForMetadata(MediaMetadata metadata, int imageIndex) {
        return picker.pickImageByIndex(metadata, imageIndex);
    }

    @Override
    public final WebImage getImageForMetadataWithHints(MediaMetadata mediaMetadata, ImageHints imageHints) {
        return picker.pickImageWithHints(mediaMetadata, imageHints);
    }

    @Override
    public final WrappedObject getWrappedContext() {
        return WrappedObjects.wrap(picker);
    }
}
