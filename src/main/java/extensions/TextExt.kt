package extensions

/** True when the text is not null and holds something other than whitespace. */
fun CharSequence?.hasText(): Boolean = !isNullOrBlank()
