/*
 * Declares Retrofit endpoints for posting, deleting, liking, unliking and listing comments. Each
 * method returns an unexecuted Call that the caller must execute or enqueue, and its response body
 * is converted to the entity type named in the signature. Posting sends multipart parts, deleting
 * and liking send form-encoded fields, and listing sends query parameters. Both posting methods
 * hit the same path and differ only in whether an image part is attached.
 */
package jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment

import java.util.HashMap

import jp.veldalix.gamewith.infra.datasource.network.sns.RequireAuthKey
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.DeleteLikeForCommentEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.LikeForCommentEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.ListCommentEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.OneCommentDeleteEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.OneCommentPostEntity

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

/**
 * No parameter names are fixed here. Each map's keys go out verbatim as part, field or query
 * names, so the caller alone decides what the server receives.
 */
interface CommentApi {
    /**
     * 画像付きコメントの投稿
     */
    @RequireAuthKey
    @Multipart
    @POST("/api/v1/app/post/comment")
    fun postCommentWithImage(@PartMap params: HashMap<String, RequestBody>,
                             @Part image: MultipartBody.Part): Call<OneCommentPostEntity>

    /**
     * 画像無しコメントの投稿
     */
    @RequireAuthKey
    @Multipart
    @POST("/api/v1/app/post/comment")
    fun postComment(@PartMap params: HashMap<String, RequestBody>): Call<OneCommentPostEntity>

    /**
     * コメントの削除
     */
    @RequireAuthKey
    @FormUrlEncoded
    @POST("/api/v1/app/post/delete_comment")
    fun deleteComment(@FieldMap params: HashMap<String, String>): Call<OneCommentDeleteEntity>


    /**
     * コメントいいね登録
     */
    @RequireAuthKey
    @FormUrlEncoded
    @POST("/api/v1/app/post/comment_like")
    fun likeComment(@FieldMap params: HashMap<String, String>): Call<LikeForCommentEntity>

    /**
     * コメントいいね削除
     */
    @RequireAuthKey
    @FormUrlEncoded
    @POST("/api/v1/app/post/delete_comment_like")
    fun unlikeComment(@FieldMap params: HashMap<String, String>): Call<DeleteLikeForCommentEntity>

    /**
     * コメントリスト取得系
     */
    @RequireAuthKey
    @GET("/api/v1/app/post/all_comment")
    fun listComments(@QueryMap params: HashMap<String, String>): Call<ListCommentEntity>

}
