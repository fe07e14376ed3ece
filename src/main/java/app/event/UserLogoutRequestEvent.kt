package app.event

import androidx.annotation.Keep

/**
 * Posted on the Bus when the server no longer accepts the user's authorization key.
 */
@Keep
object UserLogoutRequestEvent
