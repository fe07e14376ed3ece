/*
 * Reaches the Moat analytics SDK only through reflection, turning each failed lookup or call into
 * MoatException instead of a linkage error. init checks the context and the SDK's presence, starts
 * analytics through MoatAnalytics and records the outcome in the shared static status. MoatFactory
 * creates a tracker from a MoatTrackerPlugin, and MoatTracker forwards tracking, events, volume
 * and stop calls by method name. AdEvent and AdEventType build the SDK's event objects from local
 * values. runSafely executes such work on the main thread and routes any exception to the
 * runnable's onError.
 */
package app.cache.moat;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.ad.view.core.moat.MoatException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Map;


public abstract class MoatBridge {

  /**
   * Written by init and startAnalytics; stays UNSPECIFIED until one of them runs.
   */
  public static MoatState status;

  static {
    status = MoatState.UNSPECIFIED;
  }

  /**
   * Unit of work for runSafely; onError receives whatever run throws.
   */
  public interface ThrowingRunnable {
    void run() throws MoatException;

    void onError(Throwable e);
  }

  /**
   * Posts to the main looper and returns at once. Every Throwable from run, MoatException or not,
   * is handed to r.onError instead of escaping the posted Runnable.
   */
  public static void runSafely(final String debug, final ThrowingRunnable r) {
    new Handler(Looper.getMainLooper())
        .post(
            new Runnable() {
              @Override
              public void run() {
                try {
                  r.run();
                } catch (MoatException ex) {
                  MoatState tmp = status;
                  r.onError(ex);
                } catch (Throwable t) {
                  MoatState tmp = status;
                  r.onError(t);
                }
              }
            });
  }

  /**
   * Builds the SDK's video tracker plugin for an ad ID. Any failure, including a missing class, is
   * swallowed and leaves object null, which createTracker later rejects.
   */
  public static class MoatTrackerPlugin {

    public final Object object;

    public MoatTrackerPlugin(String adID) {
      Object tmp = null;
      try {
        Class[] types = new Class[] {String.class};
        Object[] values = new Object[] {adID};
        Class clazz = null;

        try {
          clazz = Class.forName("com.moat.analytics.mobile.fiv.ReactiveVideoTrackerPlugin");
        } catch (Throwable t) {
          throw new MoatException(t);
        }

        // Looks up the plugin's single-String constructor.
        Constructor constructor = clazz.getConstructor(types);
        tmp = constructor.newInstance(values);
      } catch (Throwable t) {
      }
      object = tmp;
    }
  }

  /**
   * Wraps an SDK tracker object. Each method looks up its target by name and signature on every
   * call and wraps any failure, including exceptions thrown inside the SDK, in MoatException.
   */
  public static class MoatTracker {
    public final Object tracker;

    public MoatTracker(Object tracker) {
      this.tracker = tracker;
    }

    public boolean trackAd(Map things, Integer id, View view) throws MoatException {
      try {
        Class[] types = new Class[] {Map.class, Integer.class, View.class};

        Method m = tracker.getClass().getMethod("trackVideoAd", types);

        // The reflected result is unboxed to boolean; a null return raises NullPointerException
        // here, which surfaces as MoatException.
        return (Boolean) m.invoke(tracker, things, id, view);
      } catch (Throwable t) {
        throw new MoatException(t);
      }
    }

    public void dispatch(AdEvent event) throws MoatException {
      try {
        // The parameter type comes from the SDK, so the local event is converted with
        // toMoatAdEvent before the call.
        Class[] types = new Class[] {AdEvent.getEventClass()};

        Method m = tracker.getClass().getMethod("dispatchEvent", types);

        m.invoke(tracker, event.toMoatAdEvent());
      } catch (Throwable t) {
        throw new MoatException(t);
      }
    }

    public void setVolume(Double volume) throws MoatException {
      try {
        Class[] types = new Class[] {Double.class};

        Method m = tracker.getClass().getMethod("setPlayerVolume", types);

        m.invoke(tracker, volume);
      } catch (Throwable t) {
        throw new MoatException(t);
      }
    }

    public void stop() throws MoatException {
      try {
        Method m = tracker.getClass().getMethod("stopTracking");

        m.invoke(tracker);
      } catch (Throwable t) {
        throw new MoatException(t);
      }
    }
  }

  /**
   * Obtains the SDK factory from its static create method. A failure is swallowed and leaves
   * factory null, so createTracker then fails on the null receiver with MoatException.
   */
  public static class MoatFactory {

    public final Object factory;

    public MoatFactory() {
      Object t = null;
      try {
        Class clazz = null;
        try {
          clazz = Class.forName("com.moat.analytics.mobile.fiv.MoatFactory");
        } catch (Throwable tt) {
          throw new MoatException(tt);
        }

        Method m = clazz.getMethod("create");

        // null receiver because create is static.
        t = m.invoke(null);
      } catch (Throwable x) {
      }
      factory = t;
    }

    public MoatTracker createTracker(MoatTrackerPlugin plugin) throws MoatException {
      try {

        // The SDK plugin interface is needed only to build the method signature for the lookup.
        Class moatPlugin =
            Class.forName("com.moat.analytics.mobile.fiv" + ".MoatPlugin");
        Class[] types = new Class[] {moatPlugin};

        Method m = factory.getClass().getMethod("createCustomTracker", types);

        Object[] values = new Object[1];
        if (plugin.object == null) {
          // This MoatException is caught by the handler below and wrapped again, so callers see it
          // as the cause.
          throw new MoatException(null);
        } else {
          values[0] = plugin.object;
        }

        Object tracker = m.invoke(factory, values);

        return new MoatTracker(tracker);

      } catch (Throwable t) {
        throw new MoatException(t);
      }
    }
  }

  public static class AdEvent {
    public static final Double ZERO = Double.valueOf(0.0D);
    public static final Double ONE = Double.valueOf(1.0D);
    public final AdEventType eventType;
    public Integer position = null;
    public Double volume = null;

    public AdEvent(AdEventType eventType) {
      this.eventType = eventType;
    }

    public AdEvent(AdEventType eventType, Integer position) {
      this.eventType = eventType;
      this.position = position;
    }

    public static Class getEventClass() throws MoatException {
      try {
        return Class.forName("com.moat.analytics.mobile.fiv.MoatAdEvent");
      } catch (Throwable t) {
        throw new MoatException(t);
      }
    }

    public Object toMoatAdEvent() throws MoatException {

      try {
       // The constructor is chosen by which fields are set. Volume without a position is ignored:
       // type plus volume 0.5 with a null position uses the one-argument form. A null type throws
       // RuntimeException, which is wrapped in MoatException.
       if (eventType != null && position != null && volume != null) {

          Class AdEvent = getEventClass();
          Class[] types =
              new Class[] {AdEventType.getEventClass(), Integer.class, Double.class};
          Constructor c = AdEvent.getConstructor(types);
          return c.newInstance(eventType.toMoatEvent(), position, volume);
        } else if (eventType != null && position != null) {
          Class AdEvent = getEventClass();
          Class[] types = new Class[] {AdEventType.getEventClass(), Integer.class};
          Constructor c = AdEvent.getConstructor(types);
          return c.newInstance(eventType.toMoatEvent(), position);
        } else if (eventType != null) {

          Class AdEvent = getEventClass();
          Class[] types = new Class[] {AdEventType.getEventClass()};
          Constructor c = AdEvent.getConstructor(types);
          return c.newInstance(eventType.toMoatEvent());
        } else {
          throw new RuntimeException();
        }
      } catch (Throwable t) {
        throw new MoatException(t);
      }
    }
  }

  /**
   * Constant names must match the SDK's event type constants exactly because toMoatEvent resolves
   * them by name.
   */
  public static enum AdEventType {
    AD_EVT_COMPLETE,
    AD_EVT_ENTER_FULLSCREEN,
    AD_EVT_EXIT_FULLSCREEN,
    AD_EVT_FIRST_QUARTILE,
    AD_EVT_MID_POINT,
    AD_EVT_PAUSED,
    AD_EVT_PLAYING,
    AD_EVT_SKIPPED,
    AD_EVT_START,
    AD_EVT_STOPPED,
    AD_EVT_THIRD_QUARTILE,
    AD_EVT_VOLUME_CHANGE;

    private AdEventType() {}

    /**
     * Unchecked cast so the class can be passed to Enum.valueOf.
     */
    public static Class<Enum> getEventClass() throws MoatException {
      try {
        return (Class<Enum>) Class.forName("com.moat.analytics.mobile.fiv.MoatAdEventType");
      } catch (Throwable t) {
        throw new MoatException(t);
      }
    }

    public Object toMoatEvent() throws MoatException {
      try {
        // A name missing from the SDK enum makes valueOf throw IllegalArgumentException, which is
        // wrapped in MoatException.
        switch (this) {
          case AD_EVT_COMPLETE:
            return Enum.valueOf(getEventClass(), "AD_EVT_COMPLETE");
          case AD_EVT_ENTER_FULLSCREEN:
            return Enum.valueOf(getEventClass(), "AD_EVT_ENTER_FULLSCREEN");
          case AD_EVT_EXIT_FULLSCREEN:
            return Enum.valueOf(getEventClass(), "AD_EVT_EXIT_FULLSCREEN");
          case AD_EVT_FIRST_QUARTILE:
            return Enum.valueOf(getEventClass(), "AD_EVT_FIRST_QUARTILE");
          case AD_EVT_MID_POINT:
            return Enum.valueOf(getEventClass(), "AD_EVT_MID_POINT");
          case AD_EVT_PAUSED:
            return Enum.valueOf(getEventClass(), "AD_EVT_PAUSED");
          case AD_EVT_PLAYING:
            return Enum.valueOf(getEventClass(), "AD_EVT_PLAYING");
          case AD_EVT_SKIPPED:
            return Enum.valueOf(getEventClass(), "AD_EVT_SKIPPED");
          case AD_EVT_START:
            return Enum.valueOf(getEventClass(), "AD_EVT_START");
          case AD_EVT_STOPPED:
            return Enum.valueOf(getEventClass(), "AD_EVT_STOPPED");
          case AD_EVT_THIRD_QUARTILE:
            return Enum.valueOf(getEventClass(), "AD_EVT_THIRD_QUARTILE");
          case AD_EVT_VOLUME_CHANGE:
            return Enum.valueOf(getEventClass(), "AD_EVT_VOLUME_CHANGE");
          default:
            throw new RuntimeException();
        }
      } catch (Throwable t) {
        throw new MoatException(t);
      }
    }
  }

  /**
   * Local option flags copied into a fresh SDK options object by build.
   */
  static class MoatOptions {
    public boolean disableLocation = false;
    public boolean enableLogging = false;

    public MoatOptions() {}

    public static Class getOptionsClass() throws MoatException {
      try {
        return Class.forName("com.moat.analytics.mobile.fiv.MoatOptions");
      } catch (Throwable t) {
        throw new MoatException(t);
      }
    }

    public Object build() throws MoatException {
      try {
        Class clazz = getOptionsClass();
        Object o = clazz.getConstructor().newInstance();
        // autoTrackGMAInterstitials and disableAdIdCollection are always set to false; only
        // location and logging follow the fields.
        clazz.getField("autoTrackGMAInterstitials").setBoolean(o, false);
        clazz.getField("disableAdIdCollection").setBoolean(o, false);
        clazz.getField("disableLocationServices").setBoolean(o, disableLocation);
        clazz.getField("loggingEnabled").setBoolean(o, enableLogging);
        return o;
      } catch (Throwable t) {
        throw new MoatException(t);
      }
    }
  }

  /**
   * Lazily created singleton guarded by lock. It holds no state and only starts the SDK's own
   * singleton.
   */
  static class MoatAnalytics {
    public static MoatAnalytics instance = null;
    public static final Object lock = new Object();

    public static Class getAnalyticsClass() throws MoatException {
      try {
        return Class.forName("com.moat.analytics.mobile.fiv.MoatAnalytics");
      } catch (Throwable t) {
        throw new MoatException(t);
      }
    }

    public static MoatAnalytics getInstance() {
      synchronized (lock) {
        if (instance == null) {
          instance = new MoatAnalytics();
        }
        return instance;
      }
    }

    public MoatAnalytics() {}

    /**
     * Fetches the SDK singleton through its static getInstance, then invokes start with the built
     * options and the Application. A failure in the first step is wrapped twice, and success
     * records EXISTS_AND_ENABLED.
     */
    public void startAnalytics(MoatOptions options, Application app) throws MoatException {
      Object instance;
      try {
        Class clazz = getAnalyticsClass();
        Method m = clazz.getMethod("getInstance");
        instance = m.invoke(null);
      } catch (Throwable t) {
        throw new MoatException(new MoatException(t));
      }
      try {
        Object opts = options.build();
        Method start =
            instance.getClass().getMethod("start", MoatOptions.getOptionsClass(), Application.class);
        start.invoke(instance, opts, app);
        status = MoatState.EXISTS_AND_ENABLED;
      } catch (Throwable t) {
        throw new MoatException(t);
      }
    }
  }

  /**
   * A non-Application context records NO_MOAT_SDK. An absent SDK class makes getAnalyticsClass
   * throw, so the catch records NO_MOAT_SDK. With analytics enabled, location services are
   * disabled before starting, and a start failure also records NO_MOAT_SDK.
   */
  public static void init(Context context, boolean enableAnalytics) {
    try {
      if (!(context instanceof Application)) {
        status = MoatState.NO_MOAT_SDK;
        return;
      }
      if (MoatAnalytics.getAnalyticsClass() != null) {
        if (enableAnalytics) {
          MoatOptions options = new MoatOptions();
          options.disableLocation = true;
          MoatAnalytics.getInstance().startAnalytics(options, (Application) context);
          status = MoatState.EXISTS_AND_ENABLED;
        } else {
          status = MoatState.EXISTS_BUT_DISABLED;
        }
      } else {
        status = MoatState.NO_MOAT_SDK;
      }
    } catch (MoatException e) {
      status = MoatState.NO_MOAT_SDK;
    }
  }
}
