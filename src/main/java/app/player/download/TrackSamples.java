/*
 * Parse output: firstSamples feed the audio queue, secondSamples the video queue.
 */
package app.player.download;

import app.media.codec.CodecBuffer;

import java.util.List;

public interface TrackSamples {
    abstract class SampleLists {
        public List<CodecBuffer> firstSamples;
        public List<CodecBuffer> secondSamples;
    }
}
