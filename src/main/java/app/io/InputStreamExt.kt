package app.io

import java.io.InputStream

/** Reads the rest of the stream as UTF-8 text. */
fun InputStream.toStringUtf8(): String = readBytes().toString(Charsets.UTF_8)
