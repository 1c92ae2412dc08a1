package elsatro

/**
 * A [xa.c_2] implementation for the ELSATRO image format.
 */
object ElsaTroFormat : xa.c_2("ELSATRO", ".elsatro")
