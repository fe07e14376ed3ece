/*
 * Null-tolerant readers of a TalraZoBanner's received and started flags: a null banner yields
 * false instead of a NullPointerException, otherwise the banner's own flag is returned.
 */
package talrazo.loader;

public abstract class NullSafeFlagsKt {
   public static final boolean isReceivedOrFalse(TalraZoBanner $this$isReceivedOrFalse) {
      return $this$isReceivedOrFalse != null ? $this$isReceivedOrFalse.isReceived() : false;
   }

   public static final boolean isStartedOrFalse(TalraZoBanner $this$isStartedOrFalse) {
      return $this$isStartedOrFalse != null ? $this$isStartedOrFalse.isStarted() : false;
   }
}
