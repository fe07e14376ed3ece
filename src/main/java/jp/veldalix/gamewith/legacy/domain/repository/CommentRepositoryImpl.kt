/*
 * Wraps the comment endpoints (delete, like, unlike, list and post) as blocking calls that return
 * a result entity instead of throwing. Every method follows the same path: check connectivity,
 * build a form-field map, execute the Retrofit call synchronously, then return the body on success
 * or decode the error body with Gson into the same entity type. With no network the returned
 * entity's error message is "NetworkException", and any thrown exception gives "Exception", so
 * callers tell failures apart by reading the error field. The class keeps no state between calls
 * beyond the injected context and API.
 */
package jp.veldalix.gamewith.legacy.domain.repository

import android.content.Context
import com.google.gson.Gson
import java.io.File
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommentApi
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.CommentEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.DeleteLikeForCommentEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.LikeForCommentEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.ListCommentEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.OneCommentDeleteEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.OneCommentPostEntity
import app.browser.ImageSaver
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import util.AutoPlayPreference
import javax.inject.Inject

class CommentRepositoryImpl @Inject constructor(
        private val context: Context,
        private val commentApi: CommentApi
) : CommentRepository {
    /**
     * コメントを削除する
     *
     * @param comment_id コメントID
     * @return 削除に対するResult
     */
    override fun deleteComment(comment_id: String): OneCommentDeleteEntity {

        if (!AutoPlayPreference.isNetworkAvailable(context)) {
            // This message text is the only thing separating the offline case from the "Exception"
            // result in the catch below, so the two strings need to stay distinct.
            return OneCommentDeleteEntity(error = CommonErrorEntity(message = "NetworkException"))
        }

        return try {
            val params = HashMap<String, String>()
            // The key is the form field name the API reads; deleteLikeForComment and likeComment
            // send the same kind of ID under post_comment_id instead.
            params["comment_id"] = comment_id

            // execute() blocks the calling thread until the response arrives.
            val response = commentApi.deleteComment(params).execute()
            if (response.isSuccessful) {
                // A successful response with an empty body still yields a default entity rather
                // than null.
                response.body() ?: OneCommentDeleteEntity()
            } else {
                val gson = Gson()
                // Non-2xx responses are decoded into the same result type, so the caller reads any
                // server error from the usual fields; malformed JSON makes Gson throw, which lands
                // in the catch as "Exception".
                gson.fromJson<OneCommentDeleteEntity>(response.errorBody()?.string(), OneCommentDeleteEntity::class.java)
            }
        } catch (e: Exception) {
            OneCommentDeleteEntity(error = CommonErrorEntity(message = "Exception"))
        }

    }

    /**
     * コメントのいいねを取り消すAPI
     *
     * @param comment_id いいねを取り消すコメントのID
     * @return いいね取り消しに対するResult
     */
    override fun deleteLikeForComment(comment_id: String): DeleteLikeForCommentEntity {

        if (!AutoPlayPreference.isNetworkAvailable(context)) {
            return DeleteLikeForCommentEntity(error = CommonErrorEntity(message = "NetworkException"))
        }

        return try {
            val params = HashMap<String, String>()
            params["post_comment_id"] = comment_id

            val response = commentApi.unlikeComment(params).execute()
            if (response.isSuccessful) {
                // An empty success body becomes a default entity, as in deleteComment.
                response.body() ?: DeleteLikeForCommentEntity()
            } else {
                val gson = Gson()
                gson.fromJson<DeleteLikeForCommentEntity>(response.errorBody()?.string(), DeleteLikeForCommentEntity::class.java)
            }
        } catch (e: Exception) {
            DeleteLikeForCommentEntity(error = CommonErrorEntity(message = "Exception"))
        }

    }

    /**
     * コメントにいいねするAPI
     *
     * @param feed_key       コメントが属するフィードキー
     * @param post_user_id   コメントが属するユーザID
     * @param comment_id いいねするコメントのID
     * @return いいねに対するResult
     */
    override fun likeComment(feed_key: String, post_user_id: String, comment_id: String): LikeForCommentEntity {

        if (!AutoPlayPreference.isNetworkAvailable(context)) {
            return LikeForCommentEntity(error = CommonErrorEntity(message = "NetworkException"))
        }

        return try {
            val params = HashMap<String, String>()
            params["feed_key"] = feed_key
            params["post_user_id"] = post_user_id
            // Three fields identify the like target: the feed, the post's owner and the comment,
            // which is sent as post_comment_id.
            params["post_comment_id"] = comment_id

            val response = commentApi.likeComment(params).execute()
            if (response.isSuccessful) {
                response.body() ?: LikeForCommentEntity()
            } else {
                val gson = Gson()
                gson.fromJson<LikeForCommentEntity>(response.errorBody()?.string(), LikeForCommentEntity::class.java)
            }
        } catch (e: Exception) {
            LikeForCommentEntity(error = CommonErrorEntity(message = "Exception"))
        }
    }

    /**
     * 記事に紐づくコメントを取得する
     *
     * @param post_id        記事のID
     * @param until_comment_id 範囲指定コメントID（空なら指定しない）
     * @param since_comment_id 範囲指定コメントID（空なら指定しない）
     * @return 記事に対するコメント
     */
    override fun fetchComments(post_id: String, until_comment_id: String, since_comment_id: String): ListCommentEntity {

        if (!AutoPlayPreference.isNetworkAvailable(context)) {
            return ListCommentEntity(error = CommonErrorEntity(message = "NetworkException"))
        }

        return try {
            val params = HashMap<String, String>()
            params["post_id"] = post_id
            // Empty strings mean no bound, so the field is left out of the request rather than
            // sent blank; with both bounds empty the server receives only post_id.
            if (until_comment_id.isNotEmpty()) {
                params["until_comment_id"] = until_comment_id
            }
            if (since_comment_id.isNotEmpty()) {
                params["since_comment_id"] = since_comment_id
            }

            Logger2.verbose("### post_id:[" + post_id + "]" + " until_comment_id:[" + until_comment_id + "]" + " since_comment_id:[" + since_comment_id + "] ###")
            val response = commentApi.listComments(params).execute()

            if (response.isSuccessful) {
                val response_body = response.body() ?: ListCommentEntity()
                // コメントが2件以上のときはリストを作り直して設定する
                if (response_body.result.comments.size > 1) {
                    val comments = response_body.result
                    // reversed() builds a new list, and that copy replaces the comments on the
                    // result object instead of the list being reversed in place.
                    val cache = response_body.result.comments.reversed() as ArrayList<CommentEntity>
                    comments.comments = cache
                }

                // Retrofit's body() returns the same deserialized object each time, so this is the
                // instance whose comments were just reversed; when the body was null, a fresh
                // default entity is returned instead.
                response.body() ?: ListCommentEntity()
            } else {
                val gson = Gson()
                gson.fromJson(response.errorBody()?.string(), ListCommentEntity::class.java)
            }
        } catch (e: Exception) {
            ListCommentEntity(error = CommonErrorEntity(message = "Exception"))
        }
    }

    /**
     * 記事にコメントを投稿する
     *
     * @param feed_key       記事のフィードキー
     * @param post_user_id   記事のユーザID
     * @param comment        コメントテキスト
     * @param imagePath      コメントに添える画像
     * @param reply_comment_id 返信先コメントID
     * @return コメント投稿に対するResult
     */
    override fun postComment(feed_key: String, post_user_id: String, comment: String, imagePath: String, reply_comment_id: String): OneCommentPostEntity {

        if (!AutoPlayPreference.isNetworkAvailable(context)) {
            return OneCommentPostEntity(error = CommonErrorEntity(message = "NetworkException"))
        }

        return try {
            Logger2.verbose("### feed_key:[$feed_key] post_user_id:[$post_user_id] comment:[$comment] imagePath:[$imagePath] reply_comment_id:[$reply_comment_id] ###")
            // Each form field is a text/plain part keyed by its name; reply_comment_id is added
            // only when non-empty, so a top-level comment sends exactly three text fields.
            val params = HashMap<String, RequestBody>()
            params["feed_key"] = feed_key.toRequestBody("text/plain".toMediaTypeOrNull())
            params["post_user_id"] = post_user_id.toRequestBody("text/plain".toMediaTypeOrNull())
            params["comment"] = comment.toRequestBody("text/plain".toMediaTypeOrNull())
            if (reply_comment_id.isNotEmpty()) {
                params["reply_comment_id"] = reply_comment_id.toRequestBody("text/plain".toMediaTypeOrNull())
            }

            val call: Call<OneCommentPostEntity>
            // An empty path selects the text-only endpoint; otherwise the image is sent as an
            // extra multipart part named "image".
            if (imagePath.isEmpty()) {
                call = commentApi.postComment(params)
            } else {
                val localImagePath: String
                try {
                    // The upload uses the path ImageSaver returns, not imagePath itself, so the
                    // file name in the part comes from that returned file.
                    localImagePath = ImageSaver.saveImageToCache(context, imagePath)
                    val imageFile = File(localImagePath)
                    val requestFile = imageFile.asRequestBody("image/*".toMediaTypeOrNull())
                    val multipartBody = MultipartBody.Part.createFormData("image", imageFile.name, requestFile)
                    call = commentApi.postCommentWithImage(params, multipartBody)
                } catch (e: Exception) {
                    // A failure while preparing the image returns at once, before any request is
                    // sent, with the same "Exception" result the outer catch gives.
                    return OneCommentPostEntity(error = CommonErrorEntity(message = "Exception"))
                }

            }
            // Both branches assign call, so the request runs and its response is handled the same
            // way whichever endpoint was chosen.
            val response = call.execute()
            if (response.isSuccessful) {
                response.body() ?: OneCommentPostEntity()
            } else {
                val gson = Gson()
                gson.fromJson<OneCommentPostEntity>(response.errorBody()?.string(), OneCommentPostEntity::class.java)
            }
        } catch (e: Exception) {
            OneCommentPostEntity(error = CommonErrorEntity(message = "Exception"))
        }

    }


}
