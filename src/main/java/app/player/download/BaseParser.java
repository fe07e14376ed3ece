/*
 * Base for incremental parsers used by Mp4Extractor: parseBoxes lazily stores a BoxReader here,
 * skips box scanning once finished is set, and reports trackIndex with the formats after moov.
 */
package app.player.download;

import ad.cache.AdConfig;

import app.player.download.BoxTypes.BoxReader;

import data.ByteBuffer2;
import result.CacheResult;

import java.util.ArrayList;

public abstract class BaseParser {
    public final AdConfig reporter;
    public BoxReader boxReader;
    public int trackIndex;
    public int offset = 0;
    public int count = 0;
    public boolean finished = false;

    public BaseParser(AdConfig reporter) {
        this.reporter = reporter;
    }

    public CacheResult parse(ByteBuffer2 buffer) {
        new ArrayList<>();
        new ArrayList<>();
        // Concrete parsers provide the implementation.
        throw null;
    }
}
