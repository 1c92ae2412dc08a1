package user

/**
 * Writes the texts of the switcher's plate: a short name in its style, and the label the age
 * group is appended to.
 */
interface UserTextFormatter {
    fun format(name: String, style: Int): String

    fun defaultLabel(): String
}
