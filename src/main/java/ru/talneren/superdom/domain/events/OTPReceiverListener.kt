/*
 * Callbacks for a received one-time code, or for the wait timing out.
 */
package ru.talneren.superdom.domain.events

interface OTPReceiverListener {
    fun onOTPReceived(otp: String)
    fun onOTPTimeout()
}
