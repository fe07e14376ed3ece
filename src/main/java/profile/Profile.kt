package profile

import jp.veldalix.gamewith.domain.model.Thumbnail
import jp.veldalix.gamewith.domain.model.ValueObject

/**
 * The signed-in user's profile as the portal reports it. Grade 0 is a guest; grade 1 a
 * registered member.
 */
class Profile(
    val id: Id,
    val name: Name,
    val grade: Grade,
    val thumbnail: Thumbnail
) {
    data class Id(val value: String) : ValueObject

    data class Name(val value: String) : ValueObject

    enum class Grade(val value: Int) {
        GRADE0(0),
        GRADE1(1);

        val isGrade1: Boolean
            get() = this == GRADE1

        companion object {
            /** Unknown grades count as guests. */
            fun fromValue(value: Int): Grade = values().firstOrNull { it.value == value } ?: GRADE0
        }
    }
}
