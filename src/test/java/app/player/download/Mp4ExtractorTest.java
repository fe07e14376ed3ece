/*
 * Robolectric tests of Mp4Extractor, built with null collaborators and a HostListener that records
 * each callback's name in a list, with its state and handler fields then set directly. The feed
 * helper passes one chunk through onNewData and drains the main looper before returning the
 * recorded calls. The tests check which ready callback fires when a sample lands in an empty
 * queue, the metadata or error report from a moov box, and null polls after release.
 */
package app.player.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import ad.cache.AdConfig;
import adcache.DetailedError2;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import app.media.codec.CodecBuffer;
import app.media.codec.CodecFormatHolder;
import data.ByteBuffer2;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The partial-cache movie extractor: which consumer is woken when samples reach an empty queue, what the moov box reports, polling after release. */
@RunWith(RobolectricTestRunner.class)
public class Mp4ExtractorTest {
    private static Mp4Extractor extractor(final List<String> calls) {
        return new Mp4Extractor(null, null, null, null, new PlayerHandle.HostListener() {
            @Override public void onMetaDataPrepared(int trackIndex, MediaFormat inputFormat, MediaFormat outputFormat) { calls.add("metadata"); }
            @Override public void onAudioBufferReady() { calls.add("audio"); }
            @Override public void onVideoBufferReady() { calls.add("video"); }
            @Override public void reportError(DetailedError2 error) { calls.add("error"); }
        }, null);
    }

    /** Feeds one chunk from file offset 0 to a fresh parser waiting for metadata. */
    private static List<String> feed(byte[] data) {
        List<String> calls = new ArrayList<>();
        Mp4Extractor extractor = extractor(calls);
        // A fresh ParserState with a new CodecFormatHolder and a ByteBuffer2 at 0 gives a parser
        // that has read nothing yet.
        extractor.state = new ParserState();
        extractor.state.samples = new CodecFormatHolder(new AdConfig());
        extractor.state.buffer = new ByteBuffer2(0);
        // With the main-looper handler in place, the idle below runs anything the extractor posts
        // before the calls are returned.
        extractor.handler = new Handler(Looper.getMainLooper());
        extractor.onNewData(null, data, 0, data.length, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return calls;
    }

    @Test
    public void appendingToAnEmptyQueueWakesThatQueuesConsumer() {
        final List<String> calls = new ArrayList<>();
        Mp4Extractor extractor = extractor(calls);
        extractor.state = new ParserState();

        // Video is appended first and no looper is drained, so the expected order "video" then
        // "audio" shows that each append wakes its own consumer at once.
        extractor.appendVideoSamples(Collections.<CodecBuffer>singletonList(new CodecBuffer() { }));
        extractor.appendAudioSamples(Collections.<CodecBuffer>singletonList(new CodecBuffer() { }));

        assertEquals(Arrays.asList("video", "audio"), calls);
    }

    @Test
    public void aMoovBoxCompletedByTheLastChunkReportsMetadata() {
        // The first four bytes give a big-endian size of 8, which covers only the header, so this
        // single chunk completes a moov box with an empty body.
        assertEquals(Arrays.asList("metadata"), feed(new byte[]{0, 0, 0, 8, 'm', 'o', 'o', 'v'}));
    }

    @Test
    public void aMoovBoxThatFailsToParseReportsAnError() {
        // The moov box holds a child claiming 100 bytes in its 8-byte body.
        assertEquals(Arrays.asList("error"), feed(new byte[]{0, 0, 0, 16, 'm', 'o', 'o', 'v', 0, 0, 0, 100, 'f', 'r', 'e', 'e'}));
    }

    @Test
    public void pollingAfterReleaseGivesNoSample() {
        Mp4Extractor extractor = extractor(new ArrayList<String>());
        extractor.state = new ParserState();
        extractor.handler = new Handler(Looper.getMainLooper());
        extractor.release();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(extractor.pollVideoSample());
        assertNull(extractor.pollAudioSample());
    }
}
