package kw

/**
 * A 64-bit hash of a contact's name, phones and emails (FNV-1a over the name and the sorted
 * entries), so a changed contact can be told from an unchanged one.
 */
object ContactHasher {

    private const val OFFSET = -0x340d631b7bdddcdbL
    private const val PRIME = 0x100000001b3L

    fun hash(name: String, phones: Set<String>, emails: Set<String>): Long {
        var h = OFFSET
        for (part in listOf(name) + phones.sorted() + emails.sorted()) {
            for (c in part) {
                h = (h xor c.code.toLong()) * PRIME
            }
            h = (h xor 0L) * PRIME
        }
        return h
    }
}
