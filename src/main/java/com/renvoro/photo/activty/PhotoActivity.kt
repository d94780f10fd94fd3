/*
 * Shows the bitmap held in ThisUtils.currentPhoto and offers retake, save and share actions on it.
 * Retake recycles and clears that shared bitmap. Save and share each write the bitmap as a JPG
 * under the app image path once the storage permission request calls back. The local isSave flag
 * links the two: after sharing has written the file, save skips a second write and only confirms.
 * Retake and save close the screen; share leaves it open.
 */
package com.renvoro.photo.activty

import android.Manifest
import android.widget.ImageView
import android.widget.Toast
import com.renvoro.photo.App
import com.renvoro.photo.R
import com.renvoro.photo.ad.AdActivity
import com.renvoro.photo.util.MyPermissionsUtils
import com.renvoro.photo.util.MyPermissionsUtils.HavePermissionListener
import com.renvoro.photo.util.ThisUtils
import com.renvoro.photo.util.Util
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.quexin.pickmedialib.ImageUtils

class PhotoActivity : AdActivity() {
    override fun getContentViewId(): Int {
        return R.layout.activity_photo
    }

    override fun init() {
        // Without a photo there is nothing to show or save, so the screen reports failure and
        // closes before any view is bound.
        if (ThisUtils.currentPhoto == null) {
            Toast.makeText(this, "拍摄失败！", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        val ivPhoto = findViewById<ImageView>(R.id.iv_photo)
        ivPhoto.setImageBitmap(ThisUtils.currentPhoto)
        findViewById<QMUIAlphaTextView>(R.id.qtv_rephotograph).setOnClickListener {
            try {
                // Recycling comes before nulling because the reference is needed to free the
                // bitmap; the catch lets the screen still close if this throws.
                ThisUtils.currentPhoto.recycle()
                ThisUtils.currentPhoto = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
            finish()
        }
        // Set once sharing has already written the photo, so saving does not write it again
        var isSave = false
        findViewById<QMUIAlphaTextView>(R.id.qtv_save).setOnClickListener {
            if (!isSave) {
                MyPermissionsUtils.requestPermissionsTurn(
                    this,
                    object : HavePermissionListener {
                        override fun havePermission() {
                            ImageUtils.saveBitmapJPG(
                                this@PhotoActivity,
                                ThisUtils.currentPhoto,
                                App.getContext().imgPath
                            )
                            Toast.makeText(this@PhotoActivity, "保存成功~", Toast.LENGTH_SHORT).show()
                            finish()
                        }
                    }, Manifest.permission.MANAGE_EXTERNAL_STORAGE
                )
            } else {
                Toast.makeText(this, "保存成功~", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
        findViewById<QMUIAlphaTextView>(R.id.qtv_share).setOnClickListener {
            // The activity stays open after sharing, and isSave is set before the write so a later
            // save tap only confirms.
            MyPermissionsUtils.requestPermissionsTurn(
                this,
                object : HavePermissionListener {
                    override fun havePermission() {
                        isSave = true
                        val path = ImageUtils.saveBitmapJPG(
                            this@PhotoActivity,
                            ThisUtils.currentPhoto,
                            App.getContext().imgPath
                        )
                        // path is the value returned by saveBitmapJPG, so the file shared is the
                        // one just written.
                        Util.shareFile(this@PhotoActivity, path)

                    }
                }, Manifest.permission.MANAGE_EXTERNAL_STORAGE
            )

        }
        showSecondPage_SmallBanner(findViewById(R.id.bannerView))
    }
}
