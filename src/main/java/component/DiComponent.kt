package component

/**
 * A DI component: one set of dependencies, which DiRegistry resolves by the component's class for a
 * DiContext.
 */
interface DiComponent
