package app.activity.result

import androidx.core.app.ActivityOptionsCompat

/**
 * Overriding launchWithOptions also changes launch, because launch delegates to it rather than
 * launching on its own.
 */
abstract class ResultLauncher<I> {

    /**
     * Launches with no options specified.
     *
     * This is equivalent to passing `null` for the options to
     * [launchWithOptions]
     *
     * @param input input to launch with
     */
    open fun launch(input: I) {
        // A null options value here means no launch options, as the documentation on
        // launchWithOptions allows.
        launchWithOptions(input, null)
    }

    /**
     * Like [launch] but allows the caller to provide options.
     *
     * @param input input to launch with
     * @param options optional options for the launch
     */
    abstract fun launchWithOptions(input: I, options: ActivityOptionsCompat?)

    /**
     * Unregister this launcher.
     */
    abstract fun unregister()
}
