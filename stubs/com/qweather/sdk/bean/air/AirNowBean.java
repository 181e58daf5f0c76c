// Stands in for the QWeather SDK's current air quality reply (GET /v7/air/now).
package com.qweather.sdk.bean.air;

import com.qweather.sdk.bean.base.Code;

public class AirNowBean {
    private Code code;
    private NowBean now;

    public Code getCode() { return code; }
    public NowBean getNow() { return now; }

    public static class NowBean {
        /**
         * The SDK's bean also has pubTime, level and primary, which are absent here.
         */
        private String aqi, category, pm2p5, pm10, so2, co, no2, o3;

        public String getAqi() { return aqi; }
        public String getCategory() { return category; }
        public String getPm2p5() { return pm2p5; }
        public String getPm10() { return pm10; }
        public String getSo2() { return so2; }
        public String getCo() { return co; }
        public String getNo2() { return no2; }
        public String getO3() { return o3; }
    }
}
