package live.sollevel.models.domain.textblock

/**
 * The type field of a text block that is sent (SendTextBlock). The code names none of its values,
 * so none are listed here.
 */
enum class TypeBlock
