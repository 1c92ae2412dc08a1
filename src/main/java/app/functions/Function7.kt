/*
 * Seven-parameter function marker; it declares no invoke of its own.
 */
package app.functions

interface Function7<P1, P2, P3, P4, P5, P6, P7, R> : Function<R>
