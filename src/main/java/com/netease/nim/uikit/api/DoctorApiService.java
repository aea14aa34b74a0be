/*
 * Retrofit interface for the doctor-server endpoints that DoctorApi calls. Each method takes the
 * full parameter map DoctorApi builds. Most send it as form fields, and the ECG detail request
 * sends it as a query string. Each returns an RxJava Observable whose body is converted by the
 * Gson converter that DoctorApi installs.
 */
package com.netease.nim.uikit.api;

import com.netease.nim.uikit.api.bean.TeamStatus;
import com.netease.nim.uikit.bean.EcgAnswerReportBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface DoctorApiService {

    /**
     * Each path starts with '/', so it is resolved against the base URL's host. FieldMap sends
     * each map entry as one form field.
     */
    @FormUrlEncoded
    @POST("/doctorServer/doctor/getYunxinTeamStatusList.do")
    Observable<List<TeamStatus>> getYunxinTeamStatusList(@FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST("/doctorServer/doctorTuwen/cancel.do")
    Observable<String> doctorTuwenCancel(@FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST("/doctorServer/doctorTuwen/set_unread.do")
    Observable<String> setUnread(@FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST("/doctorServer/doctor/getPicUriListByIdYlRecord.do")
    Observable<List<String>> getPicUriList(@FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST("/doctorServer/doctorPrivateDoctor/sendMessage.do")
    Observable<String> sendPriMessage(@FieldMap Map<String, String> map);


    /**
     * A GET with the map as a query string; uploadAnswerEcg posts to the same path as a form, so
     * the two calls differ only in HTTP method and in how the parameters travel.
     */
    @GET("/doctorServer/doctorPrivateDoctor/answerEcg.do")
    Observable<EcgAnswerReportBean> getEcgDetectedDetail(@QueryMap Map<String, String> map);


    @FormUrlEncoded
    @POST("/doctorServer/doctorPrivateDoctor/answerEcg.do")
    Observable<String> uploadAnswerEcg(@FieldMap Map<String, String> map);


}
