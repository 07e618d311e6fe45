/*
 * Sets up one OkHttp client, with a preference-backed cookie jar and a request interceptor, and
 * builds two Retrofit services on it, so requests through service, s3Service and newCall all pass
 * the same interceptor. The interceptor adds the User-Agent, stores the last Date header in the
 * companion's serverDate, calls App.instance.resetActivities on an X-Toratele-Result of "0001",
 * and turns thrown exceptions into local 500 responses. from() hands out one cached Repository,
 * and serverDate() converts the stored header into a number.
 */
package jp.fendario.tigerstv.models

import android.app.Application

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

import jp.fendario.tigerstv.models.data.PreferenceCookieJar

import okhttp3.Call
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class Repository(private val application: Application) {
    /**
     * Reads the stored cookie afresh from AppPreference.Account on each call.
     */
    private fun getCookie(): String? {
        return AppPreference.Account(application).cookie
    }

    /**
     * Must stay above service and s3Service: property initializers run in order, and both Retrofit
     * builders read client.
     */
    private val client = initOkHttp()

    val service = initRetrofit2(Config.serviceUrl)

    val s3Service = initRetrofit2S3(Config.formUrl)

    private fun initOkHttp() =
        OkHttpClient.Builder()
            .cookieJar(PreferenceCookieJar(application))
            .addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    val request = chain.request().newBuilder()
                        .apply {
                            addHeader("User-Agent", Config.userAgentString)
                        }.build()

                    try {
                        // A response without a Date header keeps the previous serverDate, so the
                        // value only moves forward when a header arrives.
                        return chain.proceed(request).also { response ->
                            serverDate = response.header("Date")?: serverDate
                            // X-Toratele-Result が 0001 の場合、back stackを巻き戻す
                            if (!request.url.encodedPath.endsWith("/sessionStatus")
                                && (response.header("X-Toratele-Result") ?: "0000") == "0001"
                            ) {
                                App.instance.resetActivities()
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception from proceed, such as a network failure, is returned as a
                        // 500 response, so Retrofit callers get an HTTP error instead of a thrown
                        // exception.
                        return make500Response(request, e)
                    }
                }
            })
            .build()

    private fun initRetrofit2(baseUrl: String): TorateleService {
        return Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .client(client)
            .baseUrl(baseUrl)
            .build().create(TorateleService::class.java)
    }

    private fun initRetrofit2S3(baseUrl: String): TorateleS3Service {
        return Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .client(client)
            .baseUrl(baseUrl)
            .build().create(TorateleS3Service::class.java)
    }

    private fun make500Response(request: Request, e: Exception): Response {
        // Built locally and never sent over the network. The body text is the exception message,
        // or the class name when the message is null.
        return Response.Builder()
            .request(request)
            .protocol(Protocol.HTTP_1_0)
            .message("Internal Error")
            .code(500)
            .body(
                ResponseBody.create(
                    "text/plain".toMediaType(),
                    e.message ?: e.javaClass.name
                )
            )
            .build()
    }

    fun newCall(request: Request): Call {
        return client.newCall(request)
    }

    companion object {
        @JvmStatic
        private var staticRepository: Repository? = null

        @JvmStatic
        private var serverDate: String = ""

        /**
         * The first call creates and stores the instance. Later calls return it and ignore the
         * application argument.
         */
        fun from(application: Application): Repository {
            val repository = staticRepository ?: Repository(application).also {
                staticRepository = it
            }

            return repository
        }
    }
    
    /**
     * Returns 0 until some response has carried a Date header. Otherwise the header is parsed with
     * its zone read by the zzz field, then reformatted in the device's default zone as
     * yyyyMMddHHmmss digits. For example, 08:12:31 GMT on a UTC+9 device ends in 171231. A
     * malformed header throws ParseException.
     */
    @Throws(ParseException::class)
    fun serverDate(): Long {
        if (serverDate == "") {
            return 0
        }
        val format = SimpleDateFormat("EEE',' dd' 'MMM' 'yyyy HH':'mm':'ss zzz", Locale.ENGLISH).apply {
            timeZone = TimeZone.getTimeZone("GMT")
            calendar = GregorianCalendar.getInstance(TimeZone.getDefault())
        }
        val date = format.parse(serverDate)

        return SimpleDateFormat("yyyyMMddHHmmss")
            .format(date)
            .toLong()
    }
}
