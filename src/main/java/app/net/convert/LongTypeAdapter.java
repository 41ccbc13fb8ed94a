package app.net.convert;

import g.f.c.b0;
import g.f.c.g0.a;
import g.f.c.g0.b;
import g.f.c.g0.c_2;

/**
 * JSON null reads as null, and so does text Long.valueOf rejects, such as "1.0" or anything beyond
 * 9223372036854775807, so a bad value never aborts the read.
 */
public class LongTypeAdapter extends b0
{
    @Override
    public Object a(a jsonReader)
    {
        Long uid = null;

        if (jsonReader.g0() == b.NULL)
        {
            jsonReader.c0();
        }
        else
        {
            String uidStr = jsonReader.e0();
            try
            {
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
    public void b(c_2 jsonWriter, Object o)
    {
        Long uid = (Long) o;
        if (uid == null)
        {
            jsonWriter.T();
        }
        else
        {
            jsonWriter.a0(uid);
        }

    }
}
