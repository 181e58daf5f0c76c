// Stands in for the QWeather SDK's current weather reply (GET /v7/weather/now).
package com.qweather.sdk.bean.weather;

import com.qweather.sdk.bean.base.Code;

public class WeatherNowBean {
    private Code code;
    private NowBaseBean now;

    public Code getCode() { return code; }
    public NowBaseBean getNow() { return now; }

    public static class NowBaseBean {
        /**
         * The SDK's now bean also has feelsLike, windSpeed, precip and vis.
         */
        private String obsTime, icon, text, temp, humidity, windDir, windScale, pressure;

        public String getObsTime() { return obsTime; }
        public String getIcon() { return icon; }
        public String getText() { return text; }
        public String getTemp() { return temp; }
        public String getHumidity() { return humidity; }
        public String getWindDir() { return windDir; }
        public String getWindScale() { return windScale; }
        public String getPressure() { return pressure; }
    }
}
