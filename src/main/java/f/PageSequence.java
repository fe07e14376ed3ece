package f;

import java.util.List;

/**
 * Images shown one after another in the same place: the resources (common.AdException) in order,
 * the time each stays, and whether the sequence starts over after the last one.
 */
public class PageSequence {
    public List items;
    public long delayMs;
    public boolean loop;
}
