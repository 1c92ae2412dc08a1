/*
 * Empty marker interface; it declares nothing for implementers to provide.
 */
package ads.model;

public interface AdMetadata {
}
