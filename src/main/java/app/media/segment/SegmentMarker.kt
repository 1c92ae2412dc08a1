/*
 * Member-less interface that can only be implemented or referenced as a type.
 */
package app.media.segment

interface SegmentMarker
