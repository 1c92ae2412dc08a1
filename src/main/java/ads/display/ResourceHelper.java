/*
 * Declares an empty final class with no fields or methods.
 */
package ads.display;

public final class ResourceHelper {}
