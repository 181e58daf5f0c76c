// Stands in for the QWeather Android SDK's entry class: each call is a real HTTP GET (OkHttp) to a
// QWeather-like server at System property "qweather.url" (default http://127.0.0.1:8801, read per
// request); the JSON reply is parsed with Gson and the listener is called on the main thread:
// onSuccess when the reply's code is "200", onError otherwise or on a network failure.
package com.qweather.sdk.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qweather.sdk.bean.air.AirNowBean;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.geo.GeoBean;
import com.qweather.sdk.bean.warning.WarningBean;
import com.qweather.sdk.bean.weather.WeatherDailyBean;
import com.qweather.sdk.bean.weather.WeatherHourlyBean;
import com.qweather.sdk.bean.weather.WeatherNowBean;
import java.io.IOException;
import java.util.function.Consumer;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class QWeather {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();

    public interface OnResultGeoListener { void onSuccess(GeoBean bean); void onError(Throwable e); }
    public interface OnResultWeatherDailyListener { void onSuccess(WeatherDailyBean bean); void onError(Throwable e); }
    public interface OnResultWeatherNowListener { void onSuccess(WeatherNowBean bean); void onError(Throwable e); }
    public interface OnResultAirNowListener { void onSuccess(AirNowBean bean); void onError(Throwable e); }
    public interface OnResultWarningListener { void onSuccess(WarningBean bean); void onError(Throwable e); }
    public interface OnResultWeatherHourlyListener { void onSuccess(WeatherHourlyBean bean); void onError(Throwable e); }

    /**
     * The context is ignored and no key is sent, whereas the real SDK must have its key configured
     * before any call.
     */
    public static void getGeoCityLookup(Context context, String location, OnResultGeoListener l) {
        get("/geo/v2/city/lookup", location, null, GeoBean.class, l::onSuccess, l::onError);
    }

    public static void getWeather7D(Context context, String location, OnResultWeatherDailyListener l) {
        get("/v7/weather/7d", location, null, WeatherDailyBean.class, l::onSuccess, l::onError);
    }

    public static void getWeather30D(Context context, String location, OnResultWeatherDailyListener l) {
        get("/v7/weather/30d", location, null, WeatherDailyBean.class, l::onSuccess, l::onError);
    }

    public static void getWeatherNow(Context context, String location, OnResultWeatherNowListener l) {
        get("/v7/weather/now", location, null, WeatherNowBean.class, l::onSuccess, l::onError);
    }

    public static void getAirNow(Context context, String location, Lang lang, OnResultAirNowListener l) {
        get("/v7/air/now", location, lang, AirNowBean.class, l::onSuccess, l::onError);
    }

    public static void getWarning(Context context, String location, OnResultWarningListener l) {
        get("/v7/warning/now", location, null, WarningBean.class, l::onSuccess, l::onError);
    }

    public static void getWeather24Hourly(Context context, String location, OnResultWeatherHourlyListener l) {
        get("/v7/weather/24h", location, null, WeatherHourlyBean.class, l::onSuccess, l::onError);
    }

    private static <T> void get(String path, String location, Lang lang, Class<T> type,
                                Consumer<T> onSuccess, Consumer<Throwable> onError) {
        HttpUrl.Builder url = HttpUrl.get(System.getProperty("qweather.url", "http://127.0.0.1:8801") + path)
                .newBuilder().addQueryParameter("location", location);
        if (lang != null) url.addQueryParameter("lang", lang.name().toLowerCase().replace('_', '-'));
        Handler main = new Handler(Looper.getMainLooper());
        CLIENT.newCall(new Request.Builder().url(url.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> onError.accept(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    JsonObject json = GSON.fromJson(r.body().string(), JsonObject.class);
                    String code = json.get("code").getAsString();
                    // Here a code other than 200 goes to onError, whereas the real SDK passes such
                    // replies to onSuccess and callers check getCode().
                    if ("200".equals(code)) {
                        T bean = GSON.fromJson(json, type);
                        main.post(() -> onSuccess.accept(bean));
                    } else {
                        main.post(() -> onError.accept(new IOException("QWeather code " + code)));
                    }
                } catch (Exception e) {
                    main.post(() -> onError.accept(e));
                }
            }
        });
    }
}
