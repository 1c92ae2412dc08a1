package bundles

import android.os.Bundle

/** True when [a] and [b] hold equal values under each of [keys] (both missing counts as equal). */
@Suppress("DEPRECATION")
fun areBundlesEqual(a: Bundle, b: Bundle, keys: Set<String>): Boolean =
    keys.all { a.containsKey(it) == b.containsKey(it) && a.get(it) == b.get(it) }
