/*
 * Marker interface with no members, implemented by Video and VideoDetailAd.
 */
package jp.veldalix.gamewith.domain.model.video

interface VideoDetailItem
