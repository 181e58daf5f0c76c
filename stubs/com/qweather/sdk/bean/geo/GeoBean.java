// Stands in for the QWeather SDK's city lookup reply (GET /geo/v2/city/lookup).
package com.qweather.sdk.bean.geo;

import com.google.gson.annotations.SerializedName;
import com.qweather.sdk.bean.base.Code;
import java.util.List;

public class GeoBean {
    private Code code;
    @SerializedName("location")
    private List<LocationBean> locationBean;

    public Code getCode() { return code; }
    public List<LocationBean> getLocationBean() { return locationBean; }

    public static class LocationBean {
        /**
         * The SDK's bean also has lat and lon, which are missing here.
         */
        private String id, name, adm1, adm2, country;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getAdm1() { return adm1; }
        public String getAdm2() { return adm2; }
        public String getCountry() { return country; }
    }
}
