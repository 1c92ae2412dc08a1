package icons

/**
 * A snackbar's icon as an action gives it: the icon type and its colour, both as named by the API.
 */
data class SnackbarIcon(
    val type: String,
    val color: String,
)
