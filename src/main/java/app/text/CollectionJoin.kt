/*
 * Joins list elements into an Appendable with a prefix, a separator, an optional limit and a
 * truncation marker, passing each element through an optional transform. joinToString wraps joinTo
 * with a StringBuilder and defaults.
 */
package app.text

fun <T> appendElement(appendable: Appendable, element: T, transform: ((T) -> CharSequence)?) {
    when {
        transform != null -> appendable.append(transform.invoke(element))
        // A null element goes to append(CharSequence), which writes the text null.
        element == null || element is CharSequence -> appendable.append(element as CharSequence?)
        element is Char -> appendable.append(element)
        else -> appendable.append(element.toString())
    }
}

fun <T> filterNotNull(list: List<T?>): List<T> {
    val result = ArrayList<T>(list.size)
    for (i in 0 until list.size) {
        val item = list[i]
        if (item != null) result.add(item)
    }
    return result
}

fun <T, A : Appendable> joinTo(
    c: List<T>,
    buffer: A,
    separator: CharSequence,
    prefix: CharSequence,
    postfix: CharSequence,
    limit: Int,
    truncated: CharSequence,
    transform: ((T) -> CharSequence)?
): A {
    buffer.append(prefix)
    var count = 0
    for (i in 0 until c.size) {
        val element = c[i]
        // The separator is written before the limit check, so the truncation text follows a
        // separator: [1, 2, 3] with limit 2 gives "1, 2, ...".
        if (++count > 1) buffer.append(separator)
        if (limit < 0 || count <= limit)
            appendElement(buffer, element, transform)
        else
            break
    }
    // A negative limit means no limit; count exceeds limit only when the loop broke early, and an
    // empty list yields just prefix and postfix.
    if (limit >= 0 && count > limit) buffer.append(truncated)
    buffer.append(postfix)
    return buffer
}

fun <T> joinToString(
    c: List<T>,
    separator: CharSequence = ", ",
    prefix: CharSequence = "",
    postfix: CharSequence = "",
    limit: Int = -1,
    truncated: CharSequence = "...",
    transform: ((T) -> CharSequence)? = null
): String = joinTo(c, StringBuilder(), separator, prefix, postfix, limit, truncated, transform).toString()
