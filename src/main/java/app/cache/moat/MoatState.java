/*
 * Outcome of SDK detection and startup, stored in MoatBridge.status.
 */
package app.cache.moat;

public enum MoatState {
  UNSPECIFIED,

  NO_MOAT_SDK,

  EXISTS_BUT_DISABLED,

  EXISTS_AND_ENABLED,


}
