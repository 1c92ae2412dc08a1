package msgpack

/**
 * Holds a type of prefix, max available size and preference to inline value
 */
internal class TagType(
    val prefix: Byte,
    val maxSize: Long,
    val inline: Boolean = false
)
