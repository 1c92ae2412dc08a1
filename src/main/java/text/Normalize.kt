package text

/** The text trimmed and in lower case, so that codes compare whatever case the server sends. */
fun String.normalize(): String = trim().lowercase()
