/*
 * Holds a public static OkHttp builder and a Retrofit GET service whose whole target URL is passed
 * per call.
 */
package app.network;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Url;

public class ApiClient {
  public static OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

  public interface DynamicUrlService {
    @GET
    retrofit2.Call<ResponseBody> getUrl(@Url String url);
  }
}
