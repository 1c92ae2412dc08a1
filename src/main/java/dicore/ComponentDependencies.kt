package dicore

/**
 * Marks a component that supplies the dependencies another component is built from.
 */
interface ComponentDependencies
