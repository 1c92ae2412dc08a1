package elsatro

/**
 * A [xa.c_2] implementation for the ELSATRO image format.
 */
@JvmField
val ElsaTroFormat = com.facebook.imageformat.ImageFormat("ELSATRO", ".elsatro")
