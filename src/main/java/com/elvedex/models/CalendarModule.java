/*
 * Fetches calendar detail, YunShi data, the tools list and holiday data through CalendarApi,
 * enqueuing each request asynchronously and reporting back through LiveData. Every request follows
 * one pattern. A response whose code is "0" posts its data payload to that request's LiveData. A
 * null response, any other code, or a failed call posts that request's own error constant to
 * errorCodeData, which is inherited from BaseViewModel. Views observe the data fields and the
 * shared error stream and tell failures apart by the constant. getTools also stores the response
 * message in AdsID and can withhold the list behind an AppTools check.
 */
package com.elvedex.models;

import androidx.lifecycle.MutableLiveData;

import com.teldalin.apptools.AdsID;
import com.teldalin.apptools.AppTools;
import com.elvedex.common.base.BaseViewModel;
import com.elvedex.data.CalendarApi;
import com.elvedex.data.responses.CalendarApiBase;
import com.elvedex.data.responses.CalendarResponse;
import com.elvedex.data.responses.HolidyResponse;
import com.elvedex.data.responses.ToolsResponse;
import com.elvedex.data.responses.XyResponse;
import com.elvedex.rpc.RPCApiFactory;
import com.elvedex.rpc.callback.ViewModelCallback;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

public class CalendarModule extends BaseViewModel {
    Logger mLogger = LoggerFactory.getLogger("WeatherModel");
    /**
     * These fields are set from callback threads via postValue, so observers receive values on the
     * main thread and, after quick successive posts, only the latest one.
     */
    public MutableLiveData<CalendarResponse> calendarData = new MutableLiveData<>();

    public MutableLiveData<List<ToolsResponse>> toolsData = new MutableLiveData<>();
    public MutableLiveData<HolidyResponse> holidyData = new MutableLiveData<>();

    public MutableLiveData<XyResponse> xyResponse = new MutableLiveData<>();

    /**
     * The distinct values 1 to 4 identify which request failed, since all four requests share the
     * one errorCodeData stream.
     */
    public static final int API_ERROR_Calendar = 1;
    public static final int API_ERROR_YunShi = 2;
    public static final int API_ERROR_tools = 3;
    public static final int API_ERROR_Holidy = 4;

    @Deprecated
    public void getCalendar(String date, String city) {
        RPCApiFactory.create(CalendarApi.class).getCalendarDetail(date, city).enqueue(
                new ViewModelCallback<CalendarApiBase<CalendarResponse>>() {

                    @Override
                    public void onResponse(CalendarApiBase<CalendarResponse> response) {
                        // Putting "0" first in equals keeps a null code from throwing; a null code
                        // is treated as an error, like any code other than "0".
                        if (response != null && "0".equals(response.getCode())) {
                            // The payload is posted even if it is null; only the code decides
                            // success.
                            calendarData.postValue(response.getData());
                        } else {
                            errorCodeData.postValue(API_ERROR_Calendar);
                        }
                    }

                    @Override
                    public void onFinish(Call<CalendarApiBase<CalendarResponse>> call, boolean isFailure) {
                        // super.onFinish runs before the error post, so the base callback's own
                        // handling always happens first.
                        super.onFinish(call, isFailure);
                        if (isFailure) {
                            errorCodeData.postValue(API_ERROR_Calendar);
                        }
                    }
                });
    }

    public void getYunShi(String date, String city) {
        RPCApiFactory.create(CalendarApi.class).getYunShi(date, city).enqueue(
                new ViewModelCallback<CalendarApiBase<XyResponse>>() {

                    @Override
                    public void onResponse(CalendarApiBase<XyResponse> response) {
                        if (response != null && "0".equals(response.getCode())) {
                            xyResponse.postValue(response.getData());
                        } else {
                            errorCodeData.postValue(API_ERROR_YunShi);
                        }
                    }

                    @Override
                    public void onFinish(Call<CalendarApiBase<XyResponse>> call, boolean isFailure) {
                        super.onFinish(call, isFailure);
                        if (isFailure) {
                            errorCodeData.postValue(API_ERROR_YunShi);
                        }
                    }
                });
    }

    /**
     * Two days in milliseconds: 2 × 24 × 3600 × 1000 = 172,800,000. The L suffix makes the final
     * multiplication long, and the product also fits in int range.
     */
    private static final long DAYS_2 = 2*24*3600*1000L;

    public void getTools() {
        RPCApiFactory.create(CalendarApi.class).getTools().enqueue(
                new ViewModelCallback<CalendarApiBase<List<ToolsResponse>>>() {

                    @Override
                    public void onResponse(CalendarApiBase<List<ToolsResponse>> response) {
                        if (response != null && "0".equals(response.getCode())) {
                            // The message is stored in AdsID.hudongPhone before the tools check,
                            // so it is updated even when the list is withheld.
                            AdsID.hudongPhone = response.getMessage();
                            // When AppTools.isShowLuckyTools returns false, the list is dropped
                            // and observers see API_ERROR_tools, the same as for a failed request.
                            // The log text ties this to the first two days after install.
                            if(AppTools.isShowLuckyTools()) {
                                toolsData.postValue(response.getData());
                            }else{
                                mLogger.info("安装两天前 不显示tools ");
                                errorCodeData.postValue(API_ERROR_tools);
                            }
                        } else {
                            errorCodeData.postValue(API_ERROR_tools);
                        }
                    }

                    @Override
                    public void onFinish(Call<CalendarApiBase<List<ToolsResponse>>> call, boolean isFailure) {
                        super.onFinish(call, isFailure);
                        if (isFailure) {
                            errorCodeData.postValue(API_ERROR_tools);
                        }
                    }
                });
    }

    public void getHolidy() {
        RPCApiFactory.create(CalendarApi.class).getHoliday().enqueue(
                new ViewModelCallback<CalendarApiBase<HolidyResponse>>() {

                    @Override
                    public void onResponse(CalendarApiBase<HolidyResponse> response) {
                        if (response != null && "0".equals(response.getCode())) {
                            // As with the other requests, a success code posts the payload as is,
                            // even if it is null.
                            holidyData.postValue(response.getData());
                        } else {
                            errorCodeData.postValue(API_ERROR_Holidy);
                        }
                    }

                    @Override
                    public void onFinish(Call<CalendarApiBase<HolidyResponse>> call, boolean isFailure) {
                        super.onFinish(call, isFailure);
                        if (isFailure) {
                            errorCodeData.postValue(API_ERROR_Holidy);
                        }
                    }
                });
    }

}
