package extensions

/** False for a null Boolean. */
fun Boolean?.orFalse(): Boolean = this ?: false
