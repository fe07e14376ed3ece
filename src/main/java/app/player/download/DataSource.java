/*
 * Empty marker types; Mp4Extractor implements DataListener and compares DataSource identity.
 */
package app.player.download;

public interface DataSource {
    interface DataListener {
    }
}
