/*
 * Retrofit interface that fetches json/public.json relative to its base URL and parses it as a
 * Form.
 */
package jp.fendario.tigerstv.models

import jp.fendario.tigerstv.models.data.Form

import kotlinx.coroutines.Deferred

import retrofit2.http.GET

interface TorateleS3Service {

    /* フォーム */
    @GET("json/public.json")
    fun form(): Deferred<Form>

}
