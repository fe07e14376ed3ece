package tracking;

import java.util.List;

/**
 * The tracker elements of one view of a placement.
 */
public class TrackerGroup {
    /** The group's TrackerEntry elements. */
    public List entries;
}
