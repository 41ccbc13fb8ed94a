package app.net.convert;

import g.f.c.b0;
import g.f.c.g0.a;
import g.f.c.g0.b;
import g.f.c.g0.c_2;

/**
 * JSON null reads as null, and so does text Integer.valueOf rejects, such as "12.5" or the
 * out-of-range "3000000000", instead of failing.
 */
public class IntegerTypeAdapter extends b0 {

    @Override
    public Object a(a jsonReader) {
        Integer uid = null;

        if (jsonReader.g0() == b.NULL) {
            jsonReader.c0();
        } else {
            String uidStr = jsonReader.e0();
            try {
                uid = Integer.valueOf(uidStr);
            } catch (NumberFormatException e) {
                // unparseable values are read as null
            }
        }

        return uid;
    }

    @Override
    public void b(c_2 jsonWriter, Object o) {
        Integer uid = (Integer) o;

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
