package app.network;

import m.i0;
import m.z;

import o.j0.f_2;
import o.j0.y;

/**
 * One static builder shared by every reader, so its changes apply everywhere.
 */
public class ApiClient {
  public static z.a httpClientBuilder = new z.a();

  public interface DynamicUrlService {
    @f_2
    o.b<i0> getUrl(@y String url);
  }
}
