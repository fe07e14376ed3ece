package creative;

/**
 * The weight of one creative within a placement's caps: the creative's key and its count.
 */
public class FrequencyCap {
    public final CreativeKey key;
    public final int count;

    public FrequencyCap(CreativeKey key, int count) {
        this.key = key;
        this.count = count;
    }
}
