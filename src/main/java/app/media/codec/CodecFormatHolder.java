/*
 * Adds two public MediaFormat slots, one for input and one for output, to a BaseParser; both stay
 * null until callers assign them.
 */
package app.media.codec;

import android.media.MediaFormat;

import ad.cache.AdConfig;

import app.player.download.BaseParser;
import app.player.download.TrackSamples;

public class CodecFormatHolder extends BaseParser implements TrackSamples {

    public MediaFormat inputFormat;

    public MediaFormat outputFormat;

    public CodecFormatHolder(final AdConfig logger) {
        super(logger);
    }
}
