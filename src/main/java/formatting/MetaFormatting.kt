package formatting

/**
 * The meta line of a video header: its non-blank parts joined by " · ", or null when none is left.
 */
fun formatMeta(meta: List<String>): String? =
    meta.filter { it.isNotBlank() }
        .takeIf { it.isNotEmpty() }
        ?.joinToString(" · ")
