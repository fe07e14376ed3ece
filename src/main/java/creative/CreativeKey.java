package creative;

/**
 * Identifies one version of a creative: its id, version and tag. Used as a map key (when each
 * creative was last shown, the frequency caps), so two keys with the same parts are equal.
 */
public class CreativeKey {
    public final String id;
    public final int version;
    public final String tag;

    public CreativeKey(String id, int version, String tag) {
        this.id = id;
        this.version = version;
        this.tag = tag;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CreativeKey)) {
            return false;
        }
        CreativeKey other = (CreativeKey) o;
        return id.equals(other.id) && version == other.version && tag.equals(other.tag);
    }

    @Override
    public int hashCode() {
        return (id.hashCode() * 31 + version) * 31 + tag.hashCode();
    }
}
