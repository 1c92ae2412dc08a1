package app.support

interface Defaults {

    companion object DefaultsHolder {

        // Result is discarded; the provider is only invoked when the companion loads.
        init {
            DefaultsProvider.createDefaults()
        }

        /**
         * Getter always yields null; the provider's result is never stored here.
         */
        val defaults: Defaults?
            get() = null
    }
}
