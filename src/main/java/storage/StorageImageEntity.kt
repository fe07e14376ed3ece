package storage

import java.io.Serializable

/**
 * An image found on the device: its path (or content URI) and a number that tells it apart
 * (its last-modified time or its MediaStore id).
 */
data class StorageImageEntity(
    val path: String = "",
    val id: Long = 0L
) : Serializable
