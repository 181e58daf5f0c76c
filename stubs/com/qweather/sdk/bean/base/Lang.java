// Stands in for the QWeather SDK's language enum (sent as the "lang" query parameter).
package com.qweather.sdk.bean.base;

/**
 * The SDK's Lang lists many languages, but only ZH_HANS exists here.
 */
public enum Lang {
    ZH_HANS
}
