package data;

/**
 * The layout part of a placement's style.
 */
public class AdConfig {
}
