// Stand-in for io.realm.Realm (Realm Java): its native library is Android's and doesn't load on this host.
// One in-memory store per process holds the objects by class; transactions run the block under a lock.
package io.realm;

import android.content.Context;
import io.realm.annotations.PrimaryKey;
import java.io.Closeable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Realm implements Closeable {
  private static final Map<Class<?>, List<Object>> store = new HashMap<>();
  private static final Realm instance = new Realm();

  public interface Transaction {
    void execute(Realm realm);
  }

  private Realm() {}

  public static void init(Context context) {}

  public static Realm getDefaultInstance() {
    return instance;
  }

  @SuppressWarnings("unchecked")
  public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
    synchronized (store) {
      List<Object> objects = store.get(clazz);
      return new RealmQuery<>(objects == null ? new ArrayList<>() : new ArrayList<>((List<E>) (List<?>) objects));
    }
  }

  public void executeTransaction(Transaction transaction) {
    synchronized (store) {
      transaction.execute(this);
    }
  }

  /**
   * No write transaction is needed here, while Realm throws when this is called outside one.
   */
  public <E extends RealmModel> E createObject(Class<E> clazz) {
    synchronized (store) {
      try {
        E object = clazz.getDeclaredConstructor().newInstance();
        objects(clazz).add(object);
        return object;
      } catch (ReflectiveOperationException e) {
        throw new IllegalArgumentException(clazz + " can't be created", e);
      }
    }
  }

  public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
    synchronized (store) {
      List<E> copied = new ArrayList<>();
      for (E object : objects) {
        if (object != null) copied.add(copyToRealmOrUpdate(object));
      }
      return copied;
    }
  }

  /** Replaces the stored object of the same @PrimaryKey value, if the class has one. */
  public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
    synchronized (store) {
      List<Object> list = objects(object.getClass());
      Field key = primaryKey(object.getClass());
      if (key != null) {
        try {
          Object value = key.get(object);
          for (int i = list.size() - 1; i >= 0; i--) {
            Object stored = key.get(list.get(i));
            if (stored == null ? value == null : stored.equals(value)) list.remove(i);
          }
        } catch (IllegalAccessException e) {
          throw new IllegalStateException(e);
        }
      }
      // Stores the caller's own instance rather than a managed copy, as Realm returns, and accepts
      // classes without a primary key, which Realm rejects.
      list.add(object);
      return object;
    }
  }

  public void delete(Class<? extends RealmModel> clazz) {
    synchronized (store) {
      store.remove(clazz);
    }
  }

  /** Objects are not tied to a live store here, so the object itself serves as the detached copy. */
  public <E extends RealmModel> E copyFromRealm(E object) {
    return object;
  }

  public void refresh() {}

  @Override
  public void close() {}

  private static List<Object> objects(Class<?> clazz) {
    List<Object> list = store.get(clazz);
    if (list == null) {
      list = new ArrayList<>();
      store.put(clazz, list);
    }
    return list;
  }

  private static Field primaryKey(Class<?> clazz) {
    for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
      for (Field field : c.getDeclaredFields()) {
        if (field.isAnnotationPresent(PrimaryKey.class)) {
          field.setAccessible(true);
          return field;
        }
      }
    }
    return null;
  }
}
