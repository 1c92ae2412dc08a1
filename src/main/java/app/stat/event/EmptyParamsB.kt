/*
 * Empty class in this package with no fields, constructor parameters or methods.
 */
package app.stat.event

class EmptyParamsB
