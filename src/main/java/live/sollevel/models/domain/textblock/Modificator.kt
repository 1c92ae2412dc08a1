package live.sollevel.models.domain.textblock

/**
 * How the content of a text block is to be read. TEXT, the default of a text block, is the only
 * value the code names.
 */
enum class Modificator {
    TEXT
}
