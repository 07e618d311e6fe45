package jp.fendario.tigerstv.media.net

import com.google.gson.Gson
import jp.fendario.tigerstv.models.App
import jp.fendario.tigerstv.models.Repository
import jp.fendario.tigerstv.models.data.DecoderAndDeviceList
import jp.fendario.tigerstv.models.data.Finger
import jp.fendario.tigerstv.models.data.SearchResult
import kotlinx.coroutines.runBlocking
import java.io.IOException
import okhttp3.Request

/**
 * Repository is built from App.instance when the wrapper is constructed, so App must already
 * exist.
 */
class HttpWrapper {
    var repository: Repository = Repository(App.instance)

    /**
     * runBlocking holds the calling thread until the deferred result arrives.
     */
    fun decoderAndDeviceList() = runBlocking { repository.service.decoderAndDeviceList().await() }

    fun finger(date: String?, gameid: String?, playLinkedlist: String, free: String?, conversion: String?) = runBlocking {
        repository.service.finger(date, gameid, playLinkedlist, free, conversion).await()
    }

    /**
     * The argument is used as the request URL. The call runs synchronously, and a missing body
     * makes Gson return null. An error status such as 404 or 500 throws IOException.
     */
    fun searchResult(searchResultJsonUrl: String): SearchResult? {
        val request = Request.Builder().url(searchResultJsonUrl).build()
        val response = repository.newCall(request).execute()
        if (!response.isSuccessful) {
            response.close()
            throw IOException("HTTP ${response.code} ${response.message}")
        }

        return Gson().fromJson(response.body?.string(), SearchResult::class.java)
    }
}
