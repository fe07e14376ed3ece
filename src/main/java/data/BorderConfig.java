package data;

/**
 * The border part of a placement's style.
 */
public class BorderConfig {
}
