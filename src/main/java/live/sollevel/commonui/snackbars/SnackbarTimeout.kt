package live.sollevel.commonui.snackbars

/**
 * How long a push snackbar stays shown: the app's snackbar default (VkSnackbar's 4 s).
 */
object SnackbarTimeout {
    fun duration(): Long = 4000L
}
