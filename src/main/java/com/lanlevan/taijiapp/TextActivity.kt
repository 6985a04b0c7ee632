/*
 * Runs a countdown started by a tap on tvText. A background thread lowers count once a second and
 * posts each new value, formatted by PlayerUtils, back to the UI thread.
 */
package com.lanlevan.taijiapp

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lanlevan.taijiapp.view.clickDelay
import kotlinx.android.synthetic.main.activity_text.*
import xyz.doikki.videoplayer.util.PlayerUtils

class TextActivity : AppCompatActivity() {

    /**
     * 125 seconds. The first tick shows 124 and the last shows 0.
     */
    var count = 60 * 2 + 5
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_text)

        tvText.clickDelay{
            // One countdown at a time: further taps would start more threads on the same count.
            tvText.isEnabled = false
            Thread {
                // The thread stops at zero or once the activity is destroyed, though it can still
                // sleep up to one more second after destruction.
                while (count > 0 && !isDestroyed) {
                    Thread.sleep(1000)
                    count--

                    runOnUiThread {
                        // Multiplying by 1000 turns seconds into the milliseconds that
                        // stringForTime takes.
                        tvText.setText(PlayerUtils.stringForTime(count * 1000))
                    }
                }
            }.start()
        }
    }
}
