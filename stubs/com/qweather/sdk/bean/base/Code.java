// Stands in for the QWeather SDK's status code enum; the wire value is the reply's "code" string.
package com.qweather.sdk.bean.base;

import com.google.gson.annotations.SerializedName;

/**
 * Gson reads any other code as null here, while the SDK's enum has more values.
 */
public enum Code {
    @SerializedName("200") OK,
    @SerializedName("404") NOT_FOUND
}
