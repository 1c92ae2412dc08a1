package base

/**
 * Base of a component holder in a tree of holders; the root holder has no parent.
 */
abstract class ComponentBase(val parent: ComponentBase?)
