/*
 * Empty type carried as the video part of TvPlayerDebugInfo.
 */
package app.tv.timeline

class TvVideoInfo
