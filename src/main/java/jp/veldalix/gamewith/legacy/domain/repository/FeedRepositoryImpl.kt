/*
 * Wraps the feed endpoints of FeedApi behind FeedRepository, running each Retrofit call
 * synchronously with execute(), so callers must stay off the main thread. Every public method
 * follows one shape. When AutoPlayPreference reports no network, it returns its result entity with
 * a "NetworkException" error. Otherwise it builds a parameter map and runs the call: on success it
 * returns the parsed body, on a failed response it parses the error body into the same entity
 * type, and on any thrown exception it returns an "Exception" error entity. Posting also prepares
 * local image files, uploads them as multipart parts through createImagePart, and deletes them
 * afterwards.
 */
package jp.veldalix.gamewith.legacy.domain.repository

import android.content.Context
import android.os.Build

import com.google.gson.Gson

import java.io.File

import jp.veldalix.gamewith.infra.datasource.preferences.onepost.OnePostTmpEntity
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.legacy.common.Const.FeedInsertionType
import jp.veldalix.gamewith.legacy.common.Const.PostType
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.CommentEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.DeleteLikeForFeedEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.DeleteOnePostForFeedEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.FeedApi
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.FeedEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.FeedListEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.LikeForFeedEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.feed.OnePostForFeedEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push.FeedAndCommentsEntity
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.push.PushContentEntity

import app.browser.ImageSaver
import util.AutoPlayPreference
import util.ImageFileUtils

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import javax.inject.Inject

class FeedRepositoryImpl @Inject constructor(private val context: Context, private val feedApi: FeedApi) : FeedRepository {

    /**
     * Empty arguments are left out of the query map rather than sent blank; for example started_at
     * "" with search_game_id "12" sends only search_game_id=12.
     */
    override fun fetchFeedList(started_at: String, search_game_id: String): FeedListEntity {
        // Without a network no request is made, and the caller gets an entity whose error message
        // is "NetworkException".
        if (AutoPlayPreference.isNetworkAvailable(context)) {
            try {
                val map = HashMap<String, String>()
                if (started_at.isNotEmpty()) {
                    map.put("started_at", started_at)
                }
                if (search_game_id.isNotEmpty()) {
                    map.put("search_game_id", search_game_id)
                }
                val feedListCall = feedApi.getMyFeeds(map).execute()
                if (feedListCall.isSuccessful) {
                    // A successful response with no body still yields a default FeedListEntity, so
                    // the filtering below always has a list to work on.
                    val feedListEntity = feedListCall.body() ?: FeedListEntity()
                    // Collect feeds with unsupported insertion or post types and remove them
                    val list = mutableListOf<FeedEntity>()
                    // A feed is kept if it is an insertion feed whose insertion type is native ad
                    // or recommend, or if its post type is one of the six listed post types; every
                    // other feed is logged and collected for removal.
                    feedListEntity.result.feeds.forEachIndexed { index: Int, feedEntity: FeedEntity ->
                        if (feedEntity.type_id == FeedInsertionType.INSERTION_FEED.feedInsertionType
                            && (feedEntity.content.insertion_type_id == FeedInsertionType.NATIVE_AD_INSERTION.feedInsertionType
                                    || feedEntity.content.insertion_type_id == FeedInsertionType.RECOMMEND_INSERTION.feedInsertionType)
                        ) {
                        } else if (feedEntity.post.type_id == PostType.PLAIN.postType ||
                            feedEntity.post.type_id == PostType.QUESTION.postType ||
                            feedEntity.post.type_id == PostType.ANSWER.postType ||
                            feedEntity.post.type_id == PostType.PRE_REGISTRATION.postType ||
                            feedEntity.post.type_id == PostType.USER_REVIEW.postType ||
                            feedEntity.post.type_id == PostType.TOPIC.postType
                        ) {
                        } else {
                            Logger2.info("### index:[${index}] feed.type_id:[${feedEntity.type_id}] feed.content.insertion_type_id:[${feedEntity.content.insertion_type_id}] feed.post.type_id:[${feedEntity.post.type_id}]###")
                            list.add(feedEntity)
                        }
                    }
                    // Removal happens in a second pass over the collected entries so the feeds
                    // list is not modified while forEachIndexed is iterating it.
                    list.forEach { feedEntity ->
                        feedListEntity.result.feeds.remove(feedEntity)
                    }
                    return feedListEntity
                } else {
                    // A non-2xx reply is parsed with Gson into the same FeedListEntity type, so
                    // the server's error JSON reaches the caller through the entity's own fields;
                    // a parse failure falls into the catch below.
                    val errorBody = feedListCall.errorBody()
                    val feedListEntity =
                        Gson().fromJson(errorBody?.string(), FeedListEntity::class.java)
                    return feedListEntity
                }
            } catch (e: Exception) {
                // Any exception from the request, the filtering or the error parsing is reported
                // as an entity whose error message is "Exception" instead of being thrown.
                return FeedListEntity(error = CommonErrorEntity(message = "Exception"))
            }
        } else {
            return FeedListEntity(error = CommonErrorEntity(message = "NetworkException"))
        }
    }

    /**
     * Image preparation and the upload are kept in separate try blocks. A failure while copying
     * images returns early, before the upload try is entered, so its finally cleanup does not run
     * for that case.
     */
    override fun postOnePostForFeed(tmpEntity: OnePostTmpEntity): OnePostForFeedEntity {
        if (AutoPlayPreference.isNetworkAvailable(context)) {
            val entity = try {
                // Below API level 29 the stored paths are uploaded as they are. From 29 on, each
                // path is first passed through ImageSaver.saveImageToCache, and the returned paths
                // are used in a new OnePostTmpEntity in the same order.
                if (Build.VERSION.SDK_INT < 29) {
                    tmpEntity
                } else {
                    OnePostTmpEntity(
                        is_ogp_canceled = tmpEntity.is_ogp_canceled,
                        body = tmpEntity.body,
                        search_game_id = tmpEntity.search_game_id,
                        imageList = ArrayList(tmpEntity.imageList.map {
                            ImageSaver.saveImageToCache(context, it)
                        })
                    )
                }
            } catch (e: Exception) {
                return OnePostForFeedEntity(error = CommonErrorEntity(message = "Exception"))
            }
            Logger2.verbose("### OnePostTmpEntity:[${entity}] ###")

            try {
                val map = HashMap<String, RequestBody>()
                // The flag travels as a text/plain form part holding "1" when true and "0" when
                // false.
                val is_ogp_canceled_requestBody = if (entity.is_ogp_canceled) "1" else "0"
                map.put(
                    "is_ogp_canceled",
                    is_ogp_canceled_requestBody.toRequestBody("text/plain".toMediaTypeOrNull())
                )

                val body_requestBody = entity.body
                map.put("body", body_requestBody.toRequestBody("text/plain".toMediaTypeOrNull()))

                val search_game_id_requestBody = entity.search_game_id
                map.put(
                    "search_game_id",
                    search_game_id_requestBody.toRequestBody("text/plain".toMediaTypeOrNull())
                )

                // The call is chosen by image count. Zero images uses createPost, and 2, 3 or 4
                // images use the createPostWithMedia overload with that many parts. Any other
                // count, meaning 1 or more than 4, sends only the first image; with 5 images, for
                // example, just imageList[0] is uploaded.
                val postCall = if (entity.imageList.size <= 0) {
                    feedApi.createPost(map).execute()
                } else {
                    Logger2.verbose("### entity.imageList.size:[${entity.imageList.size}] ###")
                    if (entity.imageList.size == 2) {
                        val image1 = entity.imageList[0]
                        val image1RequestBody = createImagePart(image1)

                        val image2 = entity.imageList[1]
                        val image2RequestBody = createImagePart(image2)

                        feedApi.createPostWithMedia(
                            map,
                            image1RequestBody,
                            image2RequestBody
                        ).execute()
                    } else if (entity.imageList.size == 3) {
                        val image1 = entity.imageList[0]
                        val image1RequestBody = createImagePart(image1)

                        val image2 = entity.imageList[1]
                        val image2RequestBody = createImagePart(image2)

                        val image3 = entity.imageList[2]
                        val image3RequestBody = createImagePart(image3)

                        feedApi.createPostWithMedia(
                            map,
                            image1RequestBody,
                            image2RequestBody,
                            image3RequestBody
                        ).execute()
                    } else if (entity.imageList.size == 4) {
                        val image1 = entity.imageList[0]
                        val image1RequestBody = createImagePart(image1)

                        val image2 = entity.imageList[1]
                        val image2RequestBody = createImagePart(image2)

                        val image3 = entity.imageList[2]
                        val image3RequestBody = createImagePart(image3)

                        val image4 = entity.imageList[3]
                        val image4RequestBody = createImagePart(image4)

                        feedApi.createPostWithMedia(
                            map,
                            image1RequestBody,
                            image2RequestBody,
                            image3RequestBody,
                            image4RequestBody
                        ).execute()
                    } else {
                        val image1 = entity.imageList[0]
                        val image1RequestBody = createImagePart(image1)

                        feedApi.createPostWithMedia(
                            map,
                            image1RequestBody
                        ).execute()
                    }
                }
                // A successful reply without a body falls back to a default OnePostForFeedEntity,
                // and a failed reply's error JSON is parsed into the same type.
                if (postCall.isSuccessful) {
                    val postResultEntity = postCall.body() ?: OnePostForFeedEntity()
                    return postResultEntity
                } else {
                    val errorBody = postCall.errorBody()
                    val postResultEntity =
                        Gson().fromJson(errorBody?.string(), OnePostForFeedEntity::class.java)
                    return postResultEntity
                }
            } catch (e: Exception) {
                return OnePostForFeedEntity(error = CommonErrorEntity(message = "Exception"))
            } finally {
                if (entity.imageList.size > 0) {
                    entity.imageList.forEachIndexed { index, filePath ->
                        val file = File(filePath)
                        val fileName = file.name
                        val result =
                            ImageFileUtils.deleteImageFile(context, fileName)
                        Logger2.verbose("### fileName:[${fileName}] delete:[${result}] ###")
                    }
                }
            }
        } else {
            return OnePostForFeedEntity(error = CommonErrorEntity(message = "NetworkException"))
        }
    }

    /**
     * The like request sends both the feed key and the id of the post's author.
     */
    override fun likeFeed(feed_key: String, post_user_id: String): LikeForFeedEntity {
        if (AutoPlayPreference.isNetworkAvailable(context)) {
            try {
                val map = HashMap<String, String>()
                map.put("feed_key", feed_key)
                map.put("post_user_id", post_user_id)
                val likeCall = feedApi.likePost(map).execute()
                if (likeCall.isSuccessful) {
                    val likeResultEntity = likeCall.body() ?: LikeForFeedEntity()
                    return likeResultEntity
                } else {
                    val errorBody = likeCall.errorBody()
                    val likeResultEntity = Gson().fromJson(errorBody?.string(), LikeForFeedEntity::class.java)
                    return likeResultEntity
                }
            } catch (e: Exception) {
                return LikeForFeedEntity(error = CommonErrorEntity(message = "Exception"))
            }
        } else {
            return LikeForFeedEntity(error = CommonErrorEntity(message = "NetworkException"))
        }
    }

    /**
     * Looks up one feed with its comments for a push payload, keyed by the post owner's id and the
     * feed key.
     */
    override fun fetchFeedAndComments(entity: PushContentEntity): FeedAndCommentsEntity {
        if (AutoPlayPreference.isNetworkAvailable(context)) {
            try {
                val map = HashMap<String, String>()

                val user_id = entity.post_owner_id
                map.put("user_id", user_id)

                val feed_key = entity.feed_key
                map.put("feed_key", feed_key)

                // comment_id is sent only when the push carries one; an empty value leaves the key
                // out of the request.
                if(entity.comment_id.isNotEmpty()){
                    val comment_id = entity.comment_id
                    map.put("comment_id", comment_id)
                }

                val feedAndCommentsCall = feedApi.lookupFeed(map).execute()
                if (feedAndCommentsCall.isSuccessful) {
                    var feedAndCommentsResultEntity =
                        feedAndCommentsCall.body() ?: FeedAndCommentsEntity()
                    if (feedAndCommentsResultEntity.result.comments.size > 1) {
                        val comments = feedAndCommentsResultEntity.result.comments.toMutableList()
                        feedAndCommentsResultEntity.result.comments = comments as ArrayList<CommentEntity>
                    }
                    val lookupFeedEntity =
                        feedAndCommentsCall.body() ?: FeedAndCommentsEntity()
                    return lookupFeedEntity
                } else {
                    val errorBody = feedAndCommentsCall.errorBody()
                    val lookupFeedEntity =
                        Gson().fromJson(errorBody?.string(), FeedAndCommentsEntity::class.java)
                    return lookupFeedEntity
                }
            } catch (e: Exception) {
                return FeedAndCommentsEntity(error = CommonErrorEntity(message = "Exception"))
            }
        } else {
            return FeedAndCommentsEntity(error = CommonErrorEntity(message = "NetworkException"))
        }
    }

    /**
     * Cancels a like by sending the post id, and reports errors the same way as likeFeed.
     */
    override fun deleteLikeForFeed(post_id: String): DeleteLikeForFeedEntity {
        if (AutoPlayPreference.isNetworkAvailable(context)) {
            try {
                val map = HashMap<String, String>()
                map.put("post_id", post_id)
                val likeCancelCall = feedApi.deleteLike(map).execute()
                if (likeCancelCall.isSuccessful) {
                    val deleteLikeForFeedEntity =
                        likeCancelCall.body() ?: DeleteLikeForFeedEntity()
                    return deleteLikeForFeedEntity
                } else {
                    val errorBody = likeCancelCall.errorBody()
                    val deleteLikeForFeedEntity = Gson().fromJson(
                        errorBody?.string(),
                        DeleteLikeForFeedEntity::class.java
                    )
                    return deleteLikeForFeedEntity
                }
            } catch (e: Exception) {
                return DeleteLikeForFeedEntity(error = CommonErrorEntity(message = "Exception"))
            }
        } else {
            return DeleteLikeForFeedEntity(error = CommonErrorEntity(message = "NetworkException"))
        }
    }

    /**
     * Deletes a post by id. A failed response's error JSON becomes the DeleteOnePostForFeedEntity
     * returned to the caller.
     */
    override fun deleteOnePostForFeed(post_id: String): DeleteOnePostForFeedEntity {
        if (AutoPlayPreference.isNetworkAvailable(context)) {
            try {
                val map = HashMap<String, String>()
                map.put("post_id", post_id)
                val deleteCall = feedApi.deletePost(map).execute()
                if (deleteCall.isSuccessful) {
                    val deletePostResultEntity =
                        deleteCall.body() ?: DeleteOnePostForFeedEntity()
                    return deletePostResultEntity
                } else {
                    val errorBody = deleteCall.errorBody()
                    val deletePostResultEntity = Gson().fromJson(
                        errorBody?.string(),
                        DeleteOnePostForFeedEntity::class.java
                    )
                    return deletePostResultEntity
                }
            } catch (e: Exception) {
                return DeleteOnePostForFeedEntity(error = CommonErrorEntity(message = "Exception"))
            }
        } else {
            return DeleteOnePostForFeedEntity(error = CommonErrorEntity(message = "NetworkException"))
        }
    }

    private fun createImagePart(filePath: String): MultipartBody.Part {
        val imageFile = if (ImageFileUtils.saveResizedImage(context, filePath)) {
            val file = File(filePath)
            val fileName = file.name
            Logger2.verbose("### 圧縮したローカルファイル名:[${fileName}] ###")
            File("${context.filesDir.path}/${fileName}")
        } else {
            File(filePath)
        }
        return MultipartBody.Part.createFormData(
            "image[]",
            imageFile.name,
            imageFile.asRequestBody("image/*".toMediaTypeOrNull())
        )
    }
}
