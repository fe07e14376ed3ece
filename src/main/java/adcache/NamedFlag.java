package adcache;

/**
 * A name and a flag; the name prefixes the request key before hashing.
 */
public class NamedFlag {
    /**
     * Only the name enters the key; the flag does not.
     */
    public final String name;
    public final boolean enabled;

    public NamedFlag(final String name, final boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

}
