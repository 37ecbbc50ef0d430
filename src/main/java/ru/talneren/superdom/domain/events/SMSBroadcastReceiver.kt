/*
 * Turns an SMS Retriever broadcast into listener calls. On success it passes on the first
 * standalone four-digit run of the message, and on timeout it calls onOTPTimeout. initOTPListener
 * must be called first, or results are dropped.
 */
package ru.talneren.superdom.domain.events

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/** Reads the SMS Retriever broadcast and hands the 4-digit code of the message on. */
class SMSBroadcastReceiver : BroadcastReceiver() {
    private var otpListener: OTPReceiverListener? = null

    fun initOTPListener(listener: OTPReceiverListener) {
        otpListener = listener
    }

    override fun onReceive(context: Context, intent: Intent) {
        // A broadcast without a status extra is ignored, and status codes other than these two do
        // nothing.
        val status = intent.getParcelableExtra<Status>(SmsRetriever.EXTRA_STATUS) ?: return
        when (status.statusCode) {
            // Word boundaries exclude longer digit runs: in "code 12345 or 6789" only 6789
            // matches, and with no match nothing is called.
            CommonStatusCodes.SUCCESS -> Regex("\\b\\d{4}\\b").find(intent.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE) ?: "")
                ?.let { otpListener?.onOTPReceived(it.value) }
            CommonStatusCodes.TIMEOUT -> otpListener?.onOTPTimeout()
        }
    }
}
