package ad.cache;

/**
 * The user settings read back from user_config.txt; they are the sound settings the controllers
 * save.
 */
public class UserConfig extends SoundSettings {
}
