package blocks

/**
 * Maps the entries of a catalog block, keeping the valid ones.
 */
class ValidBlockEntryMapper
