/*
 * Gson adapter that reads a JSON value as Long, accepting numbers or numeric strings and returning
 * null for JSON null or text that does not parse. Writing emits null or a bare JSON number, so a
 * quoted "7" becomes 7 on output.
 */
package app.net.convert;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class LongTypeAdapter extends TypeAdapter
{
    @Override
    public Object read(JsonReader jsonReader) throws IOException
    {
        Long uid = null;

        if (jsonReader.peek() == JsonToken.NULL)
        {
            jsonReader.nextNull();
        }
        else
        {
            String uidStr = jsonReader.nextString();
            try
            {
                // "9223372036854775808" exceeds the Long range and "1e3" is not an integer
                // literal, so both yield null.
                uid = Long.valueOf(uidStr);
            }
            catch (NumberFormatException e)
            {
                // unparseable values are read as null
            }
        }

        return uid;
    }

    @Override
    public void write(JsonWriter jsonWriter, Object o) throws IOException
    {
        // Passing anything other than a Long throws ClassCastException.
        Long uid = (Long) o;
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
