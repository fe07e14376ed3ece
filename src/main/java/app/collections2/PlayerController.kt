package app.collections2

/**
 * Checks a colour string before it is handed to Color.parseColor, which throws on a string it
 * cannot parse. Accepts the forms #RRGGBB and #AARRGGBB.
 */
object PlayerController {
    private val COLOR_PATTERN = Regex("^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$")

    @JvmStatic
    fun isColorValid(color: String?): Boolean = color != null && COLOR_PATTERN.matches(color)
}
