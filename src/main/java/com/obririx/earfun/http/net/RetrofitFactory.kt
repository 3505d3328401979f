package com.obririx.earfun.http.net

import com.dalnebex.rximagepicker_extension.utils.SpUtil
import com.obririx.earfun.http.net.interfaces.DevApiInterface
import com.obririx.earfun.http.net.interfaces.UserApiInterface
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The backend clients. The base URL is the SpUtil.getServerUrl() setting, read on every call, so
 * a changed setting takes effect on the next request. The signed-in user's token goes out as
 * "Authorization: Bearer <token>"; downloads (full URLs, often another host) go without it.
 */
object RetrofitFactory {
    private var baseUrl = ""
    private var retrofit: Retrofit? = null
    private var downloadRetrofit: Retrofit? = null

    private val client = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val request = chain.request()
            chain.proceed(
                if (SpUtil.Token.isNullOrEmpty()) request
                else request.newBuilder().header("Authorization", "Bearer " + SpUtil.Token).build()
            )
        }
        .build()

    private val downloadClient = OkHttpClient()

    @Synchronized
    private fun retrofit(download: Boolean): Retrofit {
        val url = SpUtil.getServerUrl()
        if (url != baseUrl) {
            baseUrl = url
            retrofit = build(client)
            downloadRetrofit = build(downloadClient)
        }
        return if (download) downloadRetrofit!! else retrofit!!
    }

    private fun build(client: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    @JvmStatic
    fun getUserApi(): UserApiInterface = retrofit(false).create(UserApiInterface::class.java)

    val userApi: UserApiInterface
        @JvmName("userApi") get() = getUserApi()

    /** Text translation is served by the user API's translate endpoint. */
    @JvmStatic
    fun getTranslateApi(): UserApiInterface = getUserApi()

    @JvmStatic
    val devApi: DevApiInterface
        get() = retrofit(false).create(DevApiInterface::class.java)

    @JvmStatic
    fun getDownloadDevApi(): DevApiInterface = retrofit(true).create(DevApiInterface::class.java)

    val downloadDevApi: DevApiInterface
        @JvmName("downloadDevApi") get() = getDownloadDevApi()
}
