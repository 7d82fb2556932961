/*
 * Counts down ten seconds in one-second ticks, showing the seconds left in the given text view. At
 * the end it dismisses the bottom sheet and clears the activity's reference to it. As with any
 * CountDownTimer, nothing runs until start() is called.
 */
package com.rallenix.posberry.kiosco

import android.os.CountDownTimer
import android.widget.TextView
import com.rallenix.posberry.R
import com.google.android.material.bottomsheet.BottomSheetDialog

class AutoCloseCountdown(
        private val tvAutoClose: TextView,
        private val activity: KioscoBienvenidaActivity,
        private val bottomSheet: BottomSheetDialog
) : CountDownTimer(10000, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        // Integer division floors, so 9,400 ms left shows as 9.
        val secondsLeft = (millisUntilFinished / 1000).toInt()
        tvAutoClose.text = activity.getString(R.string.auto_close_in, secondsLeft)
    }

    override fun onFinish() {
        bottomSheet.dismiss()
        activity.syncInfoBottomSheet = null
    }
}
