/*
 * Wraps a LanguageTag as a locale entry whose equality, hash and string form all come from its tag
 * string.
 */
package app.locale

class LocaleEntry(
    val languageTag: LanguageTag,
) {
    val tagString: String
        get() = languageTag.languageTag

    /**
     * Builds the tag through the shared provider's forLanguageTag, so the stored string is in the
     * provider's normalized form.
     */
    constructor(locale: String) : this(
        languageTag = LocaleProviderHolder.provider.forLanguageTag(locale)
    )

    override fun equals(other: Any?): Boolean {
        return when {
            other == null -> false
            other !is LocaleEntry -> false
            this === other -> true
            else -> tagString == other.tagString
        }
    }

    override fun hashCode(): Int {
        return tagString.hashCode()
    }

    override fun toString(): String {
        return tagString
    }

    companion object
}
