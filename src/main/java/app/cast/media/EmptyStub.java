/*
 * Memberless class that appears only as a constructor parameter of ImagePickerImpl.
 */
package app.cast.media;

public final class EmptyStub {}
