/*
 * Tests whether a target string contains a query while ignoring the difference between hiragana
 * and katakana, character width and letter case. It does this with kana shifts, NFKC normalization
 * and Japanese-locale uppercasing.
 */
package app.browser

import java.text.Normalizer
import java.util.Locale

object JapaneseTextMatcher {

    private fun Char.isHiragana(): Boolean {
        return (0x3040..0x309F).contains(this.code)
    }

    private fun Char.isKatakana(): Boolean {
        return (0x30A0..0x30FF).contains(this.code)
    }

    private fun Char.toHiragana(): Char {
        return if (this.isKatakana()) {
            // The hiragana and katakana blocks sit 0x60 apart, so 'カ' U+30AB shifts to 'か' U+304B;
            // toKatakana below adds the same offset.
            this - ('ァ' - 'ぁ')
        } else {
            this
        }
    }

    private fun Char.toKatakana(): Char {
        return if (this.isHiragana()) {
            this + ('ァ' - 'ぁ')
        } else {
            this
        }
    }

    private fun String.normalizeNfkc(): String {
        return Normalizer.normalize(this, Normalizer.Form.NFKC)
    }

    private fun String.toUpperCaseJapanese(): String {
        return this.uppercase(Locale.JAPANESE)
    }

    fun matchesIgnoringKana(target: String, compare: String): Boolean {
        val toHiragana = toHiraganaString(compare)
        val toKatakana = toKatakanaString(compare)
        val normalizeNfkc = compare.normalizeNfkc()
        // Each variant is matched literally, not as a regular expression
        val regexPattern = """.*(${Regex.escape(compare)}|${Regex.escape(toHiragana)}|${Regex.escape(toKatakana)}|${Regex.escape(normalizeNfkc)}|${Regex.escape(normalizeNfkc.toUpperCaseJapanese())}).*"""
        // Only the target is normalized and uppercased; any one variant found as a substring is
        // enough, so "ポケ" matches "ぽけもん" through its hiragana form, and an empty compare matches
        // every target.
        return regexPattern.toRegex().matches(target.normalizeNfkc().toUpperCaseJapanese())
    }

    fun toHiraganaString(s: String): String {
        return s.fold(StringBuilder()) { sb, c -> sb.append(c.toHiragana()) }.toString()
    }

    fun toKatakanaString(s: String): String {
        return s.fold(StringBuilder()) { sb, c -> sb.append(c.toKatakana()) }.toString()
    }
}
