/*
 * Retrofit interface for the calendar service. Date details and yunshi data are fetched by year
 * and yyyymmdd path segments, holidays and tool lists come from fixed JSON paths, and feedback is
 * sent as an image upload followed by a form post. Each method returns a Call that does nothing
 * until it is executed or enqueued.
 */
package com.elvedex.data;

import com.elvedex.data.responses.CalendarApiBase;
import com.elvedex.data.responses.CalendarResponse;
import com.elvedex.data.responses.HolidyResponse;
import com.elvedex.data.responses.ToolsResponse;
import com.elvedex.data.responses.XyResponse;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/*************************************************************************
 * 获得万年历详情
 *
 *************************************************************************/
public interface CalendarApi {
    // 获得日期详情数据
    @Headers("Cache-Control:no-store")
    @GET("wnl/api/date/{year}/{yyyymmdd}.json")
    Call<CalendarApiBase<CalendarResponse>> getCalendarDetail(@Path("year") String year, @Path("yyyymmdd") String yyyymmdd);

    // 获得指定日期的运势信息
    @Headers("Cache-Control:no-store")
    @GET("wnl/api/yunshi/{year}/{yyyymmdd}.json")
    Call<CalendarApiBase<XyResponse>> getYunShi(@Path("year") String year, @Path("yyyymmdd") String yyyymmdd);

    /**
     * The no-store header tells every cache not to keep the response, so each call returns current
     * data.
     */
    @Headers("Cache-Control:no-store")
    @GET("holidays.json")
    Call<CalendarApiBase<HolidyResponse>> getHoliday();

    @Headers("Cache-Control:no-store")
    @GET("tools.json")
    Call<CalendarApiBase<List<ToolsResponse>>> getTools();

    /**
     * Same response type as getTools, but read from a test JSON path.
     */
    @Headers("Cache-Control:no-store")
    @GET("json/test_tools.json")
    Call<CalendarApiBase<List<ToolsResponse>>> getDebugTools();

    // 上传一张反馈图片，data 是它的地址
    @POST("feedback/upload")
    Call<CalendarApiBase<String>> uploadFeedbackImage(@Body RequestBody image);

    // 提交反馈：文字和 "|" 分隔的图片地址，成功时回 302 Found
    @FormUrlEncoded
    @POST("feedback/submit")
    Call<Void> submitFeedback(@Field("content") String content, @Field("images") String images);
}
