package kotlinx.serialization.json.okio.internal

/**
 * Equals 0xd800 - 0x40. For U+1F600, 0xd7c0 + 0x7d gives 0xd83d.
 */
private const val HIGH_SURROGATE_HEADER = 0xd7c0
private const val LOW_SURROGATE_HEADER = 0xdc00
private const val SINGLE_CHAR_MAX_CODEPOINT = 0xffff

// JSON escape sequence for each character code; null means the character is written as is
@JvmField
internal val ESCAPE_STRINGS: Array<String?> = arrayOfNulls<String>(93).apply {
    for (c in 0 until 32) {
        this[c] = "\\u" + toHexChar(c shr 12) + toHexChar(c shr 8) + toHexChar(c shr 4) + toHexChar(c)
    }
    this['"'.code] = "\\\""
    this['\\'.code] = "\\\\"
    this['\t'.code] = "\\t"
    this['\b'.code] = "\\b"
    this['\n'.code] = "\\n"
    this['\r'.code] = "\\r"
    // Form feed, which has no Kotlin escape.
    this[0x0c] = "\\f"
}

// Lowercase hex digit of the lowest four bits
private fun toHexChar(i: Int): Char {
    val d = i and 0xf
    return (if (d < 10) d + '0'.code else d - 10 + 'a'.code).toChar()
}
