// Stands in for the QWeather SDK's hourly forecast reply (GET /v7/weather/24h).
package com.qweather.sdk.bean.weather;

import com.qweather.sdk.bean.base.Code;
import java.util.List;

public class WeatherHourlyBean {
    private Code code;
    private List<HourlyBean> hourly;

    public Code getCode() { return code; }
    public List<HourlyBean> getHourly() { return hourly; }

    public static class HourlyBean {
        /**
         * The SDK's hourly bean also has text, wind, humidity and pop fields.
         */
        private String fxTime, icon, temp;

        public String getFxTime() { return fxTime; }
        public String getIcon() { return icon; }
        public void setIcon(String icon) { this.icon = icon; }
        public String getTemp() { return temp; }
    }
}
