package commands

/**
 * The commands a mini app browser may run.
 */
class CommandRegistry
