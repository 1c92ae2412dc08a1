package keys

/**
 * A key made of one string; two keys with the same string are equal.
 */
data class StringKey(val value: String)
