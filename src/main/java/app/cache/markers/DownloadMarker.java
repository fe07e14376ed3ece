/*
 * Empty marker interface with no methods, used only as a type tag.
 */
package app.cache.markers;

public interface DownloadMarker {}
