package ids

/** Short ids of objects for the player's logs. */
object ObjectIds {

    /** The object's hash code in hex. */
    fun of(hash: Int): String = Integer.toHexString(hash)
}
