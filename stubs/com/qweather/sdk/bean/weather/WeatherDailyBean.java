// Stands in for the QWeather SDK's daily forecast reply (GET /v7/weather/7d and /30d).
package com.qweather.sdk.bean.weather;

import com.qweather.sdk.bean.base.Code;
import java.util.List;

public class WeatherDailyBean {
    private Code code;
    private List<DailyBean> daily;

    public Code getCode() { return code; }
    public List<DailyBean> getDaily() { return daily; }

    public static class DailyBean {
        /**
         * The SDK's DailyBean also has night, wind, humidity and precipitation fields, which are
         * absent here.
         */
        private String fxDate, iconDay, textDay, tempMin, tempMax, sunrise, sunset, moonRise, moonSet, moonPhase;

        public String getFxDate() { return fxDate; }
        public void setFxDate(String fxDate) { this.fxDate = fxDate; }
        public String getIconDay() { return iconDay; }
        public void setIconDay(String iconDay) { this.iconDay = iconDay; }
        public String getTextDay() { return textDay; }
        public void setTextDay(String textDay) { this.textDay = textDay; }
        public String getTempMin() { return tempMin; }
        public void setTempMin(String tempMin) { this.tempMin = tempMin; }
        public String getTempMax() { return tempMax; }
        public void setTempMax(String tempMax) { this.tempMax = tempMax; }
        public String getSunrise() { return sunrise; }
        public String getSunset() { return sunset; }
        public String getMoonRise() { return moonRise; }
        public String getMoonSet() { return moonSet; }
        public String getMoonPhase() { return moonPhase; }
    }
}
