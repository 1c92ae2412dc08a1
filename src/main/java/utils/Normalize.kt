package utils

import java.text.Normalizer

/** The text in Unicode's composed normal form (NFC), as it is shown. */
fun String.normalize(): String = Normalizer.normalize(this, Normalizer.Form.NFC)
