package resources

import androidx.annotation.PluralsRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.pluralStringResource

/**
 * The plural string [id] for [quantity], formatted with [formatArgs]: the form is chosen by
 * [quantity], while the shown number comes from the arguments.
 */
@Composable
fun quantityString(@PluralsRes id: Int, quantity: Int, vararg formatArgs: Any): String =
    pluralStringResource(id, quantity, *formatArgs)
