package restore

import android.os.Bundle

/**
 * The arguments of the restore search screen: its title and whether a value is already chosen.
 */
object RestoreSearchArgs {

    class Builder {
        private val bundle = Bundle(2)

        fun title(title: String) = apply { bundle.putString("title", title) }

        fun hasSelection(hasSelection: Boolean) = apply { bundle.putBoolean("hasSelection", hasSelection) }

        fun build(): Bundle = bundle
    }
}
