// Stands in for the QWeather SDK's weather warning reply (GET /v7/warning/now).
package com.qweather.sdk.bean.warning;

import com.google.gson.annotations.SerializedName;
import com.qweather.sdk.bean.base.Code;
import java.util.List;

public class WarningBean {
    private Code code;
    @SerializedName("warning")
    private List<WarningBeanBase> warningList;

    public Code getCode() { return code; }
    public List<WarningBeanBase> getWarningList() { return warningList; }

    public static class WarningBeanBase {
        /**
         * The SDK's warning also has title and text, which are missing here.
         */
        private String level, typeName;

        public String getLevel() { return level; }
        public String getTypeName() { return typeName; }
    }
}
