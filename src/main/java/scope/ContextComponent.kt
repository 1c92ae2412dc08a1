package scope

/**
 * What ComponentFactories.contextComponentFactory makes for a DiContext: the context's own
 * component, through which the context is configured.
 */
interface ContextComponent
