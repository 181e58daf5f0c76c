/*
 * Keeps one Retrofit WeatherApi that returns RxJava 2 observables and parses JSON with Gson.
 */
package app.network

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The backend client. Its base URL is the system property backend.url (default
 * http://127.0.0.1:8802/), read on each use; a changed URL rebuilds the client.
 */
object ApiClient {
    object Services {
        val retrofit get() = ApiClient
    }

    private var baseUrl: String? = null
    private var api: WeatherApi? = null

    val weatherApi: WeatherApi?
        @Synchronized get() {
            // Setting backend.url to another address makes the next access build a new client,
            // while an unchanged value reuses the cached one. Retrofit's builder rejects a base
            // URL without a trailing slash.
            val url = System.getProperty("backend.url", "http://127.0.0.1:8802/")
            if (url != baseUrl) {
                api = Retrofit.Builder().baseUrl(url)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().create(WeatherApi::class.java)
                baseUrl = url
            }
            return api
        }
}
