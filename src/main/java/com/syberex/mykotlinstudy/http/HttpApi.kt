/*
 * Retrofit login call: posts form fields telephone and password, emitting the response body as an
 * RxJava Observable.
 */
package com.syberex.mykotlinstudy.http

import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

public interface HttpApi {
    //登录
    @FormUrlEncoded
    @POST(HttpConstant.LOGIN)
    fun login(@Field("telephone") telephone: String,@Field("password") password: String): Observable<String>

}
