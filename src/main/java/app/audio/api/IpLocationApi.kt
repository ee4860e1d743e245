/*
 * Declares two parameterless GET endpoints whose JSON replies come back as fastjson JSONObject
 * values rather than typed beans.
 */
package app.audio.api

import com.alibaba.fastjson.JSONObject

import retrofit2.http.GET

interface IpLocationApi {

    @GET("https://ipapi.co/json/")
    suspend fun getIpLocation(): JSONObject

    @GET("http://ip-api.com/json")
    suspend fun getIpLocationFallback(): JSONObject

}
