package layout;

import app.ad.model.FullScreenEnterPolicy;

/**
 * How full screen starts: whether the orientation stays locked, and the sound on entering.
 */
public class ScreenConfig {

    public final boolean lockOrientation;
    public final FullScreenEnterPolicy soundMode;

    public ScreenConfig(boolean lockOrientation, FullScreenEnterPolicy soundMode) {
        this.lockOrientation = lockOrientation;
        this.soundMode = soundMode;
    }
}
