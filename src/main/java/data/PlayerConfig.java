package data;

/**
 * Settings of the player that plays a partly cached movie creative.
 */
public class PlayerConfig {
}
