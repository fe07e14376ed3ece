package app.event

import androidx.annotation.Keep

/**
 * Posted on the Bus when the server says the user is under a posting penalty.
 */
@Keep
object UserPenaltyEvent
