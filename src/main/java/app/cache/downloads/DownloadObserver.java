/*
 * Empty interface declaring no methods, usable only as a type tag.
 */
package app.cache.downloads;

public interface DownloadObserver {

}
