/*
 * Empty abstract base type that declares no fields, methods or constructors of its own.
 */
package jp.lorlevik.fluctsdk.banner.internal;

public abstract class AbstractBanner {
}
