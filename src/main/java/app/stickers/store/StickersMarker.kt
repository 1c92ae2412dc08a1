/*
 * Empty marker interface; implementing it adds only the type and no members.
 */
package app.stickers.store

interface StickersMarker
