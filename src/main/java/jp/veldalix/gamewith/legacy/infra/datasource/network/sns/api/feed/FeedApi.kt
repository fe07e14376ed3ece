/*
 * Declares Retrofit endpoints for reading feeds and for creating, deleting and liking posts. Each
 * method returns an unstarted Call, which the caller must execute or enqueue before anything is
 * sent. Feed reads send their map entries as URL query parameters. Post creation sends them as
 * multipart parts. Delete, like and unlike send them as form-encoded fields. Every endpoint
 * carries the RequireAuthKey marker, and all five creation methods share one path.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed

import java.util.HashMap
import jp.veldalix.gamewith.infra.datasource.network.sns.RequireAuthKey
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push.FeedAndCommentsEntity
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.QueryMap

interface FeedApi {
    /**
     * Each map entry becomes a query parameter on this path, so a map holding key a with value 1
     * adds a=1 to the query string.
     */
    @RequireAuthKey
    @GET("/api/v1/app/feed/my_feeds")
    fun getMyFeeds(@QueryMap params: HashMap<String, String>): Call<FeedListEntity>

    @RequireAuthKey
    @GET("/api/v1/app/feed/lookup")
    fun lookupFeed(@QueryMap params: HashMap<String, String>): Call<FeedAndCommentsEntity>

    /**
     * The text-only variant: each map entry is sent as one multipart part named by its key, with
     * no media part attached.
     */
    @RequireAuthKey
    @POST("/api/v1/app/post/create")
    @Multipart
    fun createPost(@PartMap params: HashMap<String, RequestBody>): Call<OnePostForFeedEntity>

    /**
     * The overloads taking one to four media parts hit the same endpoint, so a caller picks the
     * overload that matches the media count; for example, three attachments use the three-part
     * version. Retrofit writes the parts in parameter order, so the map parts come before the
     * media parts.
     */
    @RequireAuthKey
    @POST("/api/v1/app/post/create")
    @Multipart
    fun createPostWithMedia(@PartMap params: HashMap<String, RequestBody>,
                            @Part multiPart1: MultipartBody.Part): Call<OnePostForFeedEntity>

    @RequireAuthKey
    @POST("/api/v1/app/post/create")
    @Multipart
    fun createPostWithMedia(@PartMap params: HashMap<String, RequestBody>,
                            @Part multiPart1: MultipartBody.Part,
                            @Part multiPart2: MultipartBody.Part): Call<OnePostForFeedEntity>

    @RequireAuthKey
    @POST("/api/v1/app/post/create")
    @Multipart
    fun createPostWithMedia(@PartMap params: HashMap<String, RequestBody>,
                            @Part multiPart1: MultipartBody.Part,
                            @Part multiPart2: MultipartBody.Part,
                            @Part multiPart3: MultipartBody.Part): Call<OnePostForFeedEntity>

    @RequireAuthKey
    @POST("/api/v1/app/post/create")
    @Multipart
    fun createPostWithMedia(@PartMap params: HashMap<String, RequestBody>,
                            @Part multiPart1: MultipartBody.Part,
                            @Part multiPart2: MultipartBody.Part,
                            @Part multiPart3: MultipartBody.Part,
                            @Part multiPart4: MultipartBody.Part): Call<OnePostForFeedEntity>

    /**
     * Delete, like and unlike send their maps as form-encoded body fields, which is why these maps
     * hold String values instead of RequestBody.
     */
    @RequireAuthKey
    @POST("/api/v1/app/post/delete")
    @FormUrlEncoded
    fun deletePost(@FieldMap params: HashMap<String, String>): Call<DeleteOnePostForFeedEntity>

    @RequireAuthKey
    @POST("/api/v1/app/post/like")
    @FormUrlEncoded
    fun likePost(@FieldMap params: HashMap<String, String>): Call<LikeForFeedEntity>

    @RequireAuthKey
    @POST("/api/v1/app/post/delete_like")
    @FormUrlEncoded
    fun deleteLike(@FieldMap params: HashMap<String, String>): Call<DeleteLikeForFeedEntity>
}
