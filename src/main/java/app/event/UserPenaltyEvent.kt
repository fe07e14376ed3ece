package app.event

import androidx.annotation.Keep

@Keep
object UserPenaltyEvent
