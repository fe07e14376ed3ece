/*
 * Declares the Retrofit endpoint that fetches the user tutorial resource as a TutorialEntity.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.tutorial

import jp.veldalix.gamewith.infra.datasource.network.sns.RequireAuthKey
import retrofit2.Call
import retrofit2.http.GET

interface TutorialApi {

    /**
     * Returns a Call that sends nothing until the caller runs execute or enqueue.
     */
    @RequireAuthKey
    @GET("/api/v1/app/user/tutorial")
    fun getTutorial(): Call<TutorialEntity>
}
