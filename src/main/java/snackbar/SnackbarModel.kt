package snackbar

import android.os.Parcelable

/**
 * A snackbar that a screen keeps in its saved state (TvNotificationsState writes it with
 * writeValue and reads it back with its class loader).
 */
interface SnackbarModel : Parcelable
