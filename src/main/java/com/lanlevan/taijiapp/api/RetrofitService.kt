/*
 * Declares the app's HTTP endpoints as a Retrofit interface whose paths come from BaseUrl. Every
 * method returns an RxJava Observable of the raw ResponseBody, leaving parsing to the subscriber.
 * Through the call adapter set in RetrofitHelper, nothing is sent until that Observable is
 * subscribed. Map bodies are serialized to JSON objects by the Gson converter. Methods without a
 * header map (the first code-sending, login, registration and pay-description calls) send no
 * per-call headers; all others take one from the caller.
 */
package com.lanlevan.taijiapp.api

import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import rx.Observable

/**
 * Without this, Kotlin compiles Map<String, Any> parameters to wildcard types such as Map<String,
 * ? extends Object>, which Retrofit rejects when it parses a method.
 */
@JvmSuppressWildcards
interface RetrofitService {

    @POST(BaseUrl.sendMessage)
    fun sendMessage(@Body body: Map<String, Any>): Observable<ResponseBody>

    /**
     * Same body as sendMessage plus the caller's headers; each map entry becomes a request header
     * whose value is converted with toString.
     */
    @POST(BaseUrl.sendMessageAuth)
    fun sendMessageAuth(@HeaderMap headerMap: Map<String, Any>, @Body body: Map<String, Any>): Observable<ResponseBody>

    @POST(BaseUrl.wxlogin)
    fun wxlogin(@Body body: Map<String, Any>): Observable<ResponseBody>

    @POST(BaseUrl.wxbindlogin)
    fun wxbindlogin(@Body body: Map<String, Any>): Observable<ResponseBody>

    @POST(BaseUrl.mobilebindwx)
    fun mobilebindwx(@HeaderMap headerMap: Map<String, Any>, @Body body: Map<String, Any>): Observable<ResponseBody>

    @POST(BaseUrl.loginByPass)
    fun loginByPass(@Body body: Map<String, Any>): Observable<ResponseBody>

    @POST(BaseUrl.loginByPhone)
    fun loginByPhone(@Body body: Map<String, Any>): Observable<ResponseBody>

    @POST(BaseUrl.register)
    fun register(@Body body: Map<String, Any>): Observable<ResponseBody>

    @POST(BaseUrl.restpassword)
    fun restpassword(@HeaderMap headerMap: Map<String, Any>, @Body body: Map<String, Any>): Observable<ResponseBody>

    /**
     * Takes no arguments because its path already carries the key query, and unlike
     * getothersettings it sends no headers.
     */
    @GET(BaseUrl.paydesc)
    fun getpaydesc(): Observable<ResponseBody>

    /**
     * key is URL-encoded and appended, so key "abc" requests getothersettings/?key=abc.
     */
    @GET(BaseUrl.getothersettings)
    fun getothersettings(@HeaderMap headerMap: Map<String, Any>, @Query("key") key: String): Observable<ResponseBody>

    @GET(BaseUrl.getplatformimages)
    fun getplatformimages(@HeaderMap headerMap: Map<String, Any>, @Query("type") type: Int): Observable<ResponseBody>

    @GET(BaseUrl.getpersonainfo)
    fun getpersonainfo(@HeaderMap headerMap: Map<String, Any>): Observable<ResponseBody>


    @GET(BaseUrl.courselist)
    fun courselist(@HeaderMap headerMap: Map<String, Any>, @Query("page") page: Int): Observable<ResponseBody>

    @GET(BaseUrl.coursedesc)
    fun coursedesc(@HeaderMap headerMap: Map<String, Any>, @Query("id") courseid: String): Observable<ResponseBody>

    @GET(BaseUrl.coursedetail)
    fun coursedetail(@HeaderMap headerMap: Map<String, Any>, @Query("id") courseid: String): Observable<ResponseBody>

    @GET(BaseUrl.chaptersmodulelist)
    fun chaptersmodulelist(@HeaderMap headerMap: Map<String, Any>, @Query("id") id: String): Observable<ResponseBody>

    /**
     * Query parameters follow declaration order: id "5" and page 2 request
     * practicealonelist/?id=5&page=2. fixedpracticelist and videocopylist build their URLs the
     * same way.
     */
    @GET(BaseUrl.practicealonelist)
    fun practicealonelist(@HeaderMap headerMap: Map<String, Any>, @Query("id") id: String, @Query("page") page: Int): Observable<ResponseBody>

    @GET(BaseUrl.practiceguidedetail)
    fun practiceguidedetail(@HeaderMap headerMap: Map<String, Any>, @Query("id") id: String): Observable<ResponseBody>

    @GET(BaseUrl.fixedpracticelist)
    fun fixedpracticelist(@HeaderMap headerMap: Map<String, Any>, @Query("id") id: String, @Query("page") page: Int): Observable<ResponseBody>
    @GET(BaseUrl.fixedpracticedetail)
    fun fixedpracticedetail(@HeaderMap headerMap: Map<String, Any>, @Query("id") id: String): Observable<ResponseBody>

    @GET(BaseUrl.videocopylist)
    fun videocopylist(@HeaderMap headerMap: Map<String, Any>, @Query("id") id: String, @Query("page") page: Int): Observable<ResponseBody>

    @GET(BaseUrl.videocopyDetail)
    fun videocopyDetail(@HeaderMap headerMap: Map<String, Any>, @Query("id") id: String): Observable<ResponseBody>

    @GET(BaseUrl.experiencedetail)
    fun experiencedetail(@HeaderMap headerMap: Map<String, Any>, @Query("id") id: String): Observable<ResponseBody>
    @POST(BaseUrl.setnickname)
    fun setnickname(@HeaderMap headerMap: Map<String, Any>, @Body body: Map<String, Any>): Observable<ResponseBody>

    @POST(BaseUrl.destoryuser)
    fun destoryuser(@HeaderMap headerMap: Map<String, Any>, @Body body: Map<String, Any>): Observable<ResponseBody>

    @POST(BaseUrl.bindvipcard)
    fun bindvipcard(@HeaderMap headerMap: Map<String, Any>, @Body body: Map<String, Any>): Observable<ResponseBody>

    @POST(BaseUrl.rebindmobile)
    fun rebindmobile(@HeaderMap headerMap: Map<String, Any>, @Body body: Map<String, Any>): Observable<ResponseBody>

    /**
     * The map is sent as a JSON body; reportstudyForDuiBi posts to the same path as multipart form
     * data instead.
     */
    @POST(BaseUrl.reportstudy)
    fun reportstudy(@HeaderMap headerMap: Map<String, Any>, @Body body: Map<String, Any>): Observable<ResponseBody>
    /**
     * Non-file parts go through the Gson converter. The unnamed file part must be a
     * MultipartBody.Part that carries its own form name and file name.
     */
    @Multipart
    @POST(BaseUrl.reportstudy)
    fun reportstudyForDuiBi(@HeaderMap headerMap: Map<String, Any>, @Part("type") type : Int, @Part("id") id : String , @Part file: MultipartBody.Part): Observable<ResponseBody>

    @POST(BaseUrl.reportstudytime)
    fun reportstudytime(@HeaderMap headerMap: Map<String, Any>, @Body body: Map<String, Any>): Observable<ResponseBody>

    @POST(BaseUrl.usecoursecode)
    fun useCourseCode(@HeaderMap headerMap: Map<String, Any>, @Body body: Map<String, Any>): Observable<ResponseBody>

    @POST(BaseUrl.wenjuan)
    fun wenjuan(@HeaderMap headerMap: Map<String, Any>, @Body body: Map<String, Any>): Observable<ResponseBody>
    @Multipart
    @POST(BaseUrl.changeavatar)
    fun changeavatar(@HeaderMap headerMap: Map<String, Any>, @Part file: MultipartBody.Part): Observable<ResponseBody>

    @GET(BaseUrl.getmyowndetail)
    fun getmyowndetail(@HeaderMap headerMap: Map<String, Any>): Observable<ResponseBody>

    /**
     * Paged listing from the messages endpoint; usermessagesUnRead hits the same path filtered by
     * is_read instead of by page.
     */
    @GET(BaseUrl.usermessages)
    fun usermessages(@HeaderMap headerMap: Map<String, Any>, @Query("page") page: Int): Observable<ResponseBody>

    @GET(BaseUrl.usermessages)
    fun usermessagesUnRead(@HeaderMap headerMap: Map<String, Any>,  @Query("is_read") isread: Int): Observable<ResponseBody>

    @GET(BaseUrl.getpaidcoursesrecord)
    fun getpaidcoursesrecord(@HeaderMap headerMap: Map<String, Any>, @Query("page") page: Int): Observable<ResponseBody>

    @GET(BaseUrl.getlaststudyrecord)
    fun getlaststudyrecord(@HeaderMap headerMap: Map<String, Any>): Observable<ResponseBody>

    /**
     * date is passed through as text, URL-encoded but not formatted here.
     */
    @GET(BaseUrl.getstudyrecord)
    fun getstudyrecord(@HeaderMap headerMap: Map<String, Any>, @Query("date") date: String, @Query("page") page: Int): Observable<ResponseBody>

    /**
     * Sends type with id for a single record, while getvipcardlistdetail sends type with page for
     * a list.
     */
    @GET(BaseUrl.getvipcardlistdetail)
    fun getvipcarddetail(@HeaderMap headerMap: Map<String, Any>,@Query("type") type : String,  @Query("id") id: String): Observable<ResponseBody>

    @GET(BaseUrl.getvipcardlistdetail)
    fun getvipcardlistdetail(@HeaderMap headerMap: Map<String, Any>,@Query("type") type : String, @Query("page") page: Int): Observable<ResponseBody>

    @GET(BaseUrl.getproblems)
    fun getproblems(@HeaderMap headerMap: Map<String, Any>,@Query("page") page: Int): Observable<ResponseBody>

    @GET(BaseUrl.getvippaydetail)
    fun getvippaydetail(@HeaderMap headerMap: Map<String, Any>): Observable<ResponseBody>

    /**
     * A GET whose three choices travel as query parameters, so type 1, paytype 2 and id 9 yield
     * payment/?type=1&paytype=2&id=9.
     */
    @GET(BaseUrl.payment)
    fun payment(@HeaderMap headerMap: Map<String, Any>, @Query("type") type : String, @Query("paytype") payType : String, @Query("id") id : String): Observable<ResponseBody>

    @GET(BaseUrl.rightwronglist)
    fun rightwronglist(@HeaderMap headerMap: Map<String, Any>, @Query("id") id : String): Observable<ResponseBody>
}
