package talrazo

import talrazo.loader.TalraZoBanner

/** A start() is waiting for the SDK's answer. */
fun TalraZoBanner?.isRunning(): Boolean = this?.isStarted() ?: false

/** An ad was received and the banner is not waiting for a new one, so it is resumed rather than started. */
fun TalraZoBanner?.isPaused(): Boolean = this != null && isReceived() && !isStarted()
