/*
 * Lazily builds one shared OkHttpClient and one Retrofit instance on the first call, then returns
 * that same Retrofit every time after; Gson parses the bodies and enqueue callbacks run on the
 * Android main thread.
 */
package app.task.wallet.instant.payout.APICall;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TW_ApisClient {
    public static OkHttpClient httpClient=null;
    public static Retrofit retrofit=null;

    public static Retrofit getRetrofit() {

        if(httpClient==null)
        {
            httpClient = new OkHttpClient().newBuilder()

                    .connectTimeout(3, TimeUnit.MINUTES)
                    .readTimeout(3,TimeUnit.MINUTES)
                    .writeTimeout(1,TimeUnit.MINUTES)
                    .build();
        }
        if(retrofit==null)
        {
            retrofit = new Retrofit.Builder()
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(System.getProperty("tw.api.baseUrl", "https://api.rewards-host.example/Api/api101/"))
                    .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                    .build();
        }

        return retrofit;
    }
}
