/*
 * Describes an ad by an id and a width-height Size that compares by value, so sizes with equal
 * dimensions are equal and hash alike.
 */
package jp.veldalix.gamewith.internal.sdk.ad

interface Ad {
    class Size(val width: Int, val height: Int) {
        override fun toString() = "(w:$width, h:$height)"
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Size) return false

            if (width != other.width) return false
            if (height != other.height) return false

            return true
        }

        /**
         * For width 300 and height 250 this gives 31*300+250 = 9550.
         */
        override fun hashCode(): Int {
            var result = width
            result = 31 * result + height
            return result
        }
    }

    val id: String
    val size: Size
}
