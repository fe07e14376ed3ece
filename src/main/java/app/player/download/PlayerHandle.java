package app.player.download;

import adcache.DetailedError2;
import android.media.MediaFormat;
import app.media.codec.CodecBuffer;

/**
 * The movie extractor as its player and its data source see it: the player creates and releases
 * it and polls the samples it parsed; the source feeds it data and errors.
 */
public interface PlayerHandle {
    void createExtractor();

    CodecBuffer pollVideoSample();

    CodecBuffer pollAudioSample();

    /**
     * Lets the source start loading again, on the extractor's thread.
     */
    void stopParser();

    void release();

    void onNewData(DataSource source, byte[] data, int offsetInData, int size, int offsetInFile);

    void onError(DetailedError2 error);

    /**
     * The player that receives the extractor's metadata, buffer and error events.
     */
    interface HostListener {
        void onMetaDataPrepared(int trackIndex, MediaFormat inputFormat, MediaFormat outputFormat);

        void onAudioBufferReady();

        void onVideoBufferReady();

        void reportError(DetailedError2 error);
    }
}
