/*
 * Final class declaring nothing; its only use is as a type.
 */
package util.id;

public final class EmptyMarkerC {
}
