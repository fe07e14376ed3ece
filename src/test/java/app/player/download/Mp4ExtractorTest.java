package app.player.download;

import static org.junit.Assert.assertEquals;

import adcache.DetailedError2;
import android.media.MediaFormat;
import app.media.codec.CodecBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

/** The partial-cache movie extractor: which consumer is woken when samples reach an empty queue. */
public class Mp4ExtractorTest {
    @Test
    public void appendingToAnEmptyQueueWakesThatQueuesConsumer() {
        final List<String> calls = new ArrayList<>();
        Mp4Extractor extractor = new Mp4Extractor(null, null, null, null, new PlayerHandle.HostListener() {
            @Override public void onMetaDataPrepared(int trackIndex, MediaFormat inputFormat, MediaFormat outputFormat) { }
            @Override public void onAudioBufferReady() { calls.add("audio"); }
            @Override public void onVideoBufferReady() { calls.add("video"); }
            @Override public void reportError(DetailedError2 error) { }
        }, null);
        extractor.state = new ParserState();

        extractor.appendVideoSamples(Collections.<CodecBuffer>singletonList(new CodecBuffer() { }));
        extractor.appendAudioSamples(Collections.<CodecBuffer>singletonList(new CodecBuffer() { }));

        assertEquals(Arrays.asList("video", "audio"), calls);
    }
}
