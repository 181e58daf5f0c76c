/*
 * Retrofit declarations for the server's tool endpoints, each returning an RxJava Observable that
 * emits the body wrapped in ResponseBase. POST calls send a RequestBody built by the caller as the
 * raw request body. GET calls take a map whose entries become URL query parameters. The request is
 * made only when the Observable is subscribed, and ResponseObserver matches these stream types.
 */
package app.network

import com.ralledex.weatherhd.bean.HDCalendarDataBean
import com.ralledex.weatherhd.bean.HDCommonConfigBean
import com.ralledex.weatherhd.bean.HDConstellationFortune
import com.ralledex.weatherhd.bean.HDFestivalsBean
import com.ralledex.weatherhd.bean.HDHelpQuestionBean
import com.ralledex.weatherhd.bean.HDInstalBean
import com.ralledex.weatherhd.bean.HDOpenMemberBean
import com.ralledex.weatherhd.bean.HDStartRet
import com.ralledex.weatherhd.bean.HDWhiteListBean
import com.ralledex.weatherhd.bean.HDZActivateBean
import com.ralledex.weatherhd.bean.ResponseBase
import com.ralledex.weatherhd.bean.TodayHistoryBean

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * 天气API
 */
interface WeatherApi {

    /**
     * The leading slash makes the path absolute, so Retrofit resolves it against the base URL's
     * host and drops any path segment set in that base URL; the same holds for every endpoint
     * here.
     */
    @POST("/dj-tools-api/app/set/up")
    fun activate(
        @Body body: RequestBody
    ): Observable<ResponseBase<HDZActivateBean>>

    /**
     * Each map entry becomes an encoded query parameter, and an empty map requests the bare path.
     */
    @GET("/dj-tools-api/calendar/json/pc_wnl")
    fun getCalendar(@QueryMap params: Map<String, String>): Observable<ResponseBase<HDCalendarDataBean>>

    /**
     * The payload is a list of question beans rather than a single object.
     */
    @GET("/dj-tools-api/vip/issuesList")
    fun getHelpQuestions(@QueryMap params: Map<String, String>): Observable<ResponseBase<ArrayList<HDHelpQuestionBean>>>

    @GET("/dj-tools-api/app/constellation")
    fun getConstellation(@QueryMap params: Map<String, String>): Observable<ResponseBase<HDConstellationFortune>>

    /**
     * It takes no parameters, so every call requests the same URL.
     */
    @GET("/dj-tools-api/app/today/History")
    fun getTodayHistory(): Observable<ResponseBase<TodayHistoryBean>>

    @POST("/dj-tools-api/app/v2/install")
    fun install(
        @Body body: RequestBody
    ): Observable<ResponseBase<HDStartRet>>

    /**
     * It uses the same response type as activate.
     */
    @GET("/dj-tools-api/app/unusual/action/ip")
    fun checkUnusualIp(@QueryMap params: Map<String, String>): Observable<ResponseBase<HDZActivateBean>>

    @GET("/dj-tools-api/app/festival/list")
    fun getFestivals(): Observable<ResponseBase<HDFestivalsBean>>


    /**
     * 获取配置
     */
    @GET("/dj-tools-api/app/v2/config")
    fun getConfig(@QueryMap params: Map<String, String>): Observable<ResponseBase<HDStartRet>>

    /**
     * 发送数据汇报
     */
    @POST("/dj-tools-api/app/report")
    fun report(
        @Body body: RequestBody
    ): Observable<ResponseBase<HDInstalBean>>
    /**
     * 数据添加白名单
     */
    @POST("/dj-tools-api/app/v2/addWhiteList")
    fun addWhiteList(
        @Body body: RequestBody
    ): Observable<ResponseBase<HDWhiteListBean>>


    /**
     * It returns HDOpenMemberBean, the same type as submitAfterSales.
     */
    @POST("/dj-tools-api/app/v2/deviceInfoExtend")
    fun uploadDeviceInfo(@Body body: RequestBody): Observable<ResponseBase<HDOpenMemberBean>>

    /**
     * 售后服务
     */
    @POST("/dj-tools-api/vip/afterSalesForm")
    fun submitAfterSales(@Body body: RequestBody): Observable<ResponseBase<HDOpenMemberBean>>


    /**
     * As with getHelpQuestions, the payload is an ArrayList inside ResponseBase.
     */
    @GET("/dj-tools-api/vip/commonConfig")
    fun getCommonConfig(@QueryMap params: Map<String, String>): Observable<ResponseBase<ArrayList<HDCommonConfigBean>>>
}
