/*
 * Turns written phone numbers into a plus-prefixed digit string.
 */
package ru.talneren.superdom.core.utils

object PhoneNumberPrefixFormatterUtil {
    /** A phone as written ("8 (900) 123-45-67", "+7 900 ...") in dialable form: "+79001234567". */
    fun getPhoneNumber(phone: String): String {
        val digits = phone.filter { it.isDigit() }
        // Other lengths pass unchanged: "123-45" gives "+12345".
        return "+" + if (digits.length == 11 && digits.startsWith("8")) "7" + digits.substring(1) else digits
    }
}
