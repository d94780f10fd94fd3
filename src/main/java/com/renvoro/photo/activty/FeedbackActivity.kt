/*
 * Shows a feedback screen: the back arrow closes it, submit shows a thank-you toast and closes it,
 * and a small banner ad is loaded.
 */
package com.renvoro.photo.activty

import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.renvoro.photo.R
import com.renvoro.photo.ad.AdActivity

class FeedbackActivity : AdActivity() {
    override fun getContentViewId(): Int {
        return R.layout.activity_feedback
    }

    override fun isStatusTextBlack(): Boolean {
        return true
    }

    override fun init() {
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }
        // The click handler reads no input from the screen; it only shows the toast and finishes.
        findViewById<TextView>(R.id.submit).setOnClickListener {
            Toast.makeText(this, "谢谢您的宝贵建议~", Toast.LENGTH_LONG).show()
            finish()
        }
        showSecondPage_SmallBanner(findViewById(R.id.bannerView))
    }
}
