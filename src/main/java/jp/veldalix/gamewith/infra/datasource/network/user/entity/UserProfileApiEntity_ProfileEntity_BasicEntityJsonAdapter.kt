/*
 * Converts the nested BasicEntity profile record to and from a JSON object with the keys id, name,
 * grade, image and is_official. Reading matches each key against a fixed option list and collects
 * the values into local nullables. The entity is built only after the object closes, so every key
 * is required and none may be null. The image value goes through a separate ImageEntity adapter,
 * and writing emits the same five keys in a fixed order.
 */
package jp.veldalix.gamewith.infra.datasource.network.user.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import jp.veldalix.gamewith.infra.datasource.network.user.entity.UserProfileApiEntity.ProfileEntity.BasicEntity

class UserProfileApiEntity_ProfileEntity_BasicEntityJsonAdapter(moshi: Moshi) : JsonAdapter<BasicEntity>() {
    /**
     * Positions in this list are the indices selectName returns, so the when branches in fromJson
     * must follow the same order; for example, is_official is index 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(*arrayOf("id", "name", "grade", "image", "is_official"))

    /**
     * One String adapter serves both id and name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val gradeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "grade")

    private val imageAdapter: JsonAdapter<BasicEntity.ImageEntity> = moshi.adapter(BasicEntity.ImageEntity::class.java, emptySet(), "image")

    private val isOfficialAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isOfficial")

    override fun toJson(writer: JsonWriter, value: BasicEntity?) {
        writeEntity(writer, value)
    }

    override fun fromJson(reader: JsonReader): BasicEntity {
        reader.beginObject()

        var id: String? = null
        var name: String? = null
        var grade: Int? = null
        var image: BasicEntity.ImageEntity? = null
        var isOfficial: Boolean? = null
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped along with their value. A repeated known key
            // overwrites the earlier value, so the last one wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null fails here at once. An absent key is caught only
                    // later, when the entity is constructed.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                2 -> {
                    grade = gradeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("grade", "grade", reader)
                }
                3 -> {
                    image = imageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image", reader)
                }
                4 -> {
                    // The error carries both the Kotlin name isOfficial and the JSON name
                    // is_official, so either can be traced.
                    isOfficial = isOfficialAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isOfficial", "is_official", reader)
                }
            }
        }
        reader.endObject()
        // Any local still null here was never seen in the object, so missingProperty is thrown
        // instead of building a partial entity.
        return BasicEntity(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            grade = grade ?: throw Util.missingProperty("grade", "grade", reader),
            image = image ?: throw Util.missingProperty("image", "image", reader),
            isOfficial = isOfficial ?: throw Util.missingProperty("isOfficial", "is_official", reader)
        )
    }

    /**
     * A null entity cannot be written as an object; callers that need JSON null must wrap this
     * adapter with nullSafe.
     */
    fun writeEntity(writer: JsonWriter, entity: BasicEntity?) {
        if (entity == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("id")
        stringAdapter.toJson(writer, entity.id)

        writer.name("name")
        stringAdapter.toJson(writer, entity.name)

        writer.name("grade")
        gradeAdapter.toJson(writer, entity.grade)

        writer.name("image")
        imageAdapter.toJson(writer, entity.image)

        writer.name("is_official")
        isOfficialAdapter.toJson(writer, entity.isOfficial)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(68).append("GeneratedJsonAdapter(").append("UserProfileApiEntity.ProfileEntity.BasicEntity")
            .append(')').toString()
    }
}
