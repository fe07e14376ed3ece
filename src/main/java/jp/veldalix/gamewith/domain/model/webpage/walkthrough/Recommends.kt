/*
 * Holds a walkthrough's recommended articles either as a list or as an explicit None case, and
 * both can be parcelled.
 */
package jp.veldalix.gamewith.domain.model.webpage.walkthrough

import android.os.Parcelable

import jp.veldalix.gamewith.domain.model.ValueObject

import kotlinx.android.parcel.Parcelize

@Parcelize
sealed class Recommends : Parcelable, ValueObject {
    @Parcelize
    object None : Recommends()
    /**
     * The list can still be empty, and an empty list is a different case from None.
     */
    @Parcelize
    class Value(val articles: List<WalkthroughArticle>) : Recommends()
}
