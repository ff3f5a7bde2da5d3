/*
 * Builds Retrofit implementations of API interfaces on clients derived from one OkHttp client,
 * optionally adding basic authentication to every request. Each call to createService builds a new
 * Retrofit instance, so services are not cached. Their enqueued callbacks are handed to the main
 * looper.
 */
package com.valdelio.plantsnap;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Makes Retrofit services. The base URL is a setting: the system property plantsnap.api.url.
 * Callbacks run on the main thread.
 */
public class ServiceGenerator {

    public static final String API_BASE_URL = "https://YOUR_API_HOST/";

    private static final OkHttpClient HTTP_CLIENT = new OkHttpClient();

    /**
     * Retrofit passes each enqueued callback here; posting it to a main-looper Handler lets
     * callbacks touch views.
     */
    private static final Executor MAIN_THREAD = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    public static <S> S createService(Class<S> serviceClass) {
        return createService(serviceClass, null, null);
    }

    /**
     * With a key and secret every request carries them as basic authentication.
     */
    public static <S> S createService(Class<S> serviceClass, String username, String password) {
        // Derived clients share the connection pool and threads of the one client.
        OkHttpClient.Builder httpClient = HTTP_CLIENT.newBuilder();
        // Both parts must be given; if either one is null, no Authorization header is added.
        if (username != null && password != null) {
            final String credentials = Credentials.basic(username, password);
            httpClient.addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    // header replaces any Authorization header the request already had.
                    Request request = chain.request().newBuilder().header("Authorization", credentials).build();
                    return chain.proceed(request);
                }
            });
        }
        // Scalars is registered before Gson, so Call<String> bodies such as the deleteFeed result
        // are read as plain text, and other types fall through to Gson. Retrofit requires the base
        // URL to end in a slash, including a value set through the property.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("plantsnap.api.url", API_BASE_URL))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(MAIN_THREAD)
                .client(httpClient.build())
                .build();
        return retrofit.create(serviceClass);
    }
}
