/*
 * Holds a sound flag that starts as UNSPECIFIED; toString renders "soundEnabled:", the flag and a
 * newline.
 */
package ad.cache;

import app.Diagnostics;
import app.ad.model.AdCreative;

public class SoundSettings {
    public AdCreative.FlagState soundSetting = AdCreative.FlagState.UNSPECIFIED;

    @Override
    public String toString() {
        return Diagnostics.newBuilder("soundEnabled:").append(this.soundSetting.toString()).append("\n").toString();
    }
}
