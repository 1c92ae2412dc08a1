/*
 * Implements ScopesContract, which declares nothing, so the class needs no body.
 */
package app.connect

class ScopesManager : ScopesContract
