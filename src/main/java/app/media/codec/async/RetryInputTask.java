/*
 * Runnable posted by MediaCodecWrapper.feedInput to offer the same codec input buffer to the
 * callback again; the attempt is skipped when the wrapper is no longer RUNNING.
 */
package app.media.codec.async;

import app.media.buffer.InputBuffer;

public class RetryInputTask implements Runnable {
    public final MediaCodecWrapper wrapper;
    public final InputBuffer input;

    public RetryInputTask(MediaCodecWrapper wrapper, InputBuffer input) {
        this.wrapper = wrapper;
        this.input = input;
    }

    @Override
    public void run() {
        // state may have changed
        MediaCodecWrapper.State state = MediaCodecWrapper.getState(wrapper);
        if (state != MediaCodecWrapper.State.RUNNING)
            return;
        // try feed input again
        MediaCodecWrapper.feedInput(wrapper, input);
    }
}
