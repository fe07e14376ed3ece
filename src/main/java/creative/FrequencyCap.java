package creative;

import data.FileIoCallback;

/**
 * The weight of one creative within a placement's caps: the creative's key and its count.
 */
public class FrequencyCap {
    public final FileIoCallback key;
    public final int count;

    public FrequencyCap(FileIoCallback key, int count) {
        this.key = key;
        this.count = count;
    }
}
