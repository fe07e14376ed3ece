/*
 * Pairs a value with a time and its TimeUnit. Two Timed objects are equal only when the value,
 * time and unit all match.
 */
package app.scheduling;

import java.util.concurrent.TimeUnit;

import io.reactivex.internal.functions.ObjectHelper;

/**
 * value と時間を対応つける。
 */
public final class Timed {
    final Object value;
    final long time;
    final TimeUnit unit;

    /**
     * Timed を作成します。
     *
     * @param value value
     * @param time 時間
     * @param unit 単位
     */
    public Timed(final Object value, final long time, final TimeUnit unit) {
        this.value = value;
        this.time = time;
        // The unit must not be null, but the value may be null.
        this.unit = ObjectHelper.requireNonNull(unit, "unit is null");
    }

    /**
     * 時間を取得します。
     *
     * @return 時間
     */
    public long getTime() {
        return time;
    }

    /**
     * value を取得します。
     *
     * @return value
     */
    public Object getValue() {
        return value;
    }

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof Timed)) {
            return false;
        }
        final Timed otherTimed = (Timed) o;
        return ObjectHelper.equals(value, otherTimed.value)
                && time == otherTimed.time
                && ObjectHelper.equals(unit, otherTimed.unit);
    }

    @Override
    public int hashCode() {
        int result = value != null ? value.hashCode() : 0;
        // Mixes the value's hash (0 when the value is null), the time and the unit's hash with a
        // multiplier of 31. These are the same three fields equals compares, so equal objects get
        // equal hashes.
        result = result * 31 + (int) (time ^ (time >>> 31));
        result = result * 31 + unit.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Timed[" +
                "time=" + time +
                ", unit=" + unit +
                ", value=" + value +
                ']';
    }
}
