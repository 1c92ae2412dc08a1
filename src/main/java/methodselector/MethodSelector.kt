package methodselector

/**
 * Selects the method a flow goes on with; MethodSelectorComponent hands it out.
 */
interface MethodSelector
