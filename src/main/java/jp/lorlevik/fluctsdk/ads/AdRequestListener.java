package jp.lorlevik.fluctsdk.ads;

/**
 * Declares no methods; package-private, so only this package can use it.
 */
interface AdRequestListener {
}
