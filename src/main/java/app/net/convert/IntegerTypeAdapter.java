/*
 * Gson adapter that reads a JSON value as Integer, accepting numbers or numeric strings and
 * turning JSON null or unparseable text into null. Writing emits null or a bare JSON number, so a
 * quoted "42" read in is written back as 42.
 */
package app.net.convert;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class IntegerTypeAdapter extends TypeAdapter {

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        Integer uid = null;

        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
        } else {
            String uidStr = jsonReader.nextString();
            try {
                // Inputs such as "12.5" or "2147483648" throw NumberFormatException, which leaves
                // uid null.
                uid = Integer.valueOf(uidStr);
            } catch (NumberFormatException e) {
                // unparseable values are read as null
            }
        }

        return uid;
    }

    @Override
    public void write(JsonWriter jsonWriter, Object o) throws IOException {
        // Any non-Integer value throws ClassCastException here.
        Integer uid = (Integer) o;

        if (uid == null)
        {
            jsonWriter.nullValue();
        }
        else
        {
            jsonWriter.value(uid);
        }
    }
}
