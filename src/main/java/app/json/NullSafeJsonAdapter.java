/*
 * Wraps another Moshi adapter so that JSON null reads as Java null and Java null writes as JSON
 * null without reaching the delegate; every other value passes straight through.
 */
package app.json;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

public final class NullSafeJsonAdapter extends JsonAdapter {
    private final JsonAdapter delegate;

    public NullSafeJsonAdapter(JsonAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        // nextNull consumes the null token, so the reader moves past it, and returns null.
        return reader.peek() == JsonReader.Token.NULL ?
                reader.nextNull() : this.delegate.fromJson(reader);

    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else {
            this.delegate.toJson(writer, value);

        }
    }

    @Override
    public String toString() {
        return this.delegate + ".nullSafe()";
    }

}
