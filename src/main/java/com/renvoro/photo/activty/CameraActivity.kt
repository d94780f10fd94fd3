/*
 * Runs the camera screen: it puts a live preview view into a container, places a sticker layer on
 * top, and offers controls for flash, switching cameras, aspect ratio, countdown, guide overlay
 * and live filters. init reads an optional preselected filter from the intent, then initCamera
 * builds the preview, wires every control and calls initFilter. The popups change sizeType and
 * countdownSeconds, and the capture path reads both later. photograph scales the captured frame to
 * the sticker layer's size and merges the stickers in. It then crops to the chosen ratio using the
 * heights of the top and bottom mask views, stores the result in ThisUtils.currentPhoto and starts
 * PhotoActivity.
 */
package com.renvoro.photo.activty

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.renvoro.photo.R
import com.renvoro.photo.ad.AdActivity
import com.renvoro.photo.adapter.FilterAdapter_xj
import com.renvoro.photo.util.ThisUtils
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import com.qmuiteam.qmui.widget.popup.QMUIQuickAction
import com.quexin.pickmedialib.ImageUtils
import com.zero.magicshow.common.utils.Constants
import com.zero.magicshow.core.camera.CameraEngine
import com.zero.magicshow.core.filter.utils.MagicFilterType
import com.zero.magicshow.core.widget.MagicCameraView
import com.zero.magicshow.stickers.StickerView
import kotlinx.android.synthetic.main.activity_camera.*
import org.jetbrains.anko.startActivity

class CameraActivity : AdActivity() {

    /**
     * Zero means the shutter captures at once. The countdown popup sets 3, 5 or 10, the shutter
     * passes that value to tv_countdown.downSecond, and the countdown listener then calls
     * photograph.
     */
    private var countdownSeconds = 0
    /**
     * initCamera creates a new instance on each call. Because the field is nullable, filter
     * changes and captures do nothing before the view exists.
     */
    private var magicCameraView: MagicCameraView? = null

    /**
     * The popup transitions and the crop in photograph both branch on this value. Type 1 means the
     * masks are hidden and the photo is not cropped.
     */
    internal var sizeType = 1 //1 9:16, 2 4:3, 3 1:1
    /**
     * Stays NONE unless the intent supplies a filter. NONE makes the delayed preselection in
     * initFilter skip its work.
     */
    private var filterType: MagicFilterType = MagicFilterType.NONE

    override fun getContentViewId(): Int = R.layout.activity_camera

    @SuppressLint("ClickableViewAccessibility")
    override fun init() {
        if (intent.hasExtra("filterType")) {
            // The extra is expected to be a serialized MagicFilterType, and the cast depends on
            // that.
            filterType = intent.getSerializableExtra("filterType") as MagicFilterType
        }
        back_left.setOnClickListener { finish() }
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        initView()
        // filterType must already be read at this point, because initCamera calls initFilter and
        // its delayed task reads filterType.
        initCamera()
        showSecondPage_SmallBanner(bannerView)
    }

    private fun initCamera() {
        // Clearing the container first means a repeated call replaces the preview view instead of
        // stacking a second one.
        fl_main.removeAllViews()
        magicCameraView = MagicCameraView(this)
        magicCameraView?.setZOrderOnTop(false)
        // Every touch on the preview triggers autofocus. Returning false leaves the event
        // unconsumed, so other handlers can still see it.
        magicCameraView?.setOnTouchListener { v, event -> CameraEngine.autoFocus();false }
        // A second autofocus runs two seconds after the view is created, in addition to autofocus
        // on touch.
        magicCameraView?.postDelayed({ CameraEngine.autoFocus() }, 2000)
        fl_main.addView(magicCameraView)
        println(sticker_view)
        // Touches reported by the sticker layer also refocus the camera and close the filter
        // panel.
        sticker_view.setMyOnTouchListener(object : StickerView.MyOnTouchListener {
            override fun onTouch() {
                CameraEngine.autoFocus();hideFilter()
            }
        })
        qib_flash.setOnClickListener {
            hideFilter()
            // Camera id 1 is treated as the front camera. A tip is shown, and the flash state and
            // icon are left unchanged.
            if (CameraEngine.cameraID == 1) {
                showNormalTip(fl_main, "前置摄像头无法操作闪光灯！")
                return@setOnClickListener
            }
            // The button's selected flag holds the flash state, and the icon and the engine call
            // follow it.
            qib_flash.isSelected = !qib_flash.isSelected
            if (qib_flash.isSelected) {
                qib_flash.setImageResource(R.mipmap.sgd_k)
                CameraEngine.turnLightOn()
            } else {
                qib_flash.setImageResource(R.mipmap.sgd_g)
                CameraEngine.turnLightOff()
            }
        }

        qib_size.setOnClickListener { updateSize() }
        qib_countdown.setOnClickListener {
            updateCountdown()
        }
        // Capture runs when the countdown finishes, not when the shutter is pressed.
        tv_countdown.setListener {
            photograph()
        }
        qib_switch.setOnClickListener {
            hideFilter()
            CameraEngine.switchCamera()
        }
        qib_wg.setOnClickListener {
            ivmark.visibility = if (ivmark.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        initFilter()

        qib_photograph.setOnClickListener {
            // The shutter stays disabled until onTakePhoto or the catch block below enables it
            // again, so a second tap cannot start another countdown or capture while one is
            // running.
            qib_photograph.isClickable = false
            if (countdownSeconds != 0) {
                tv_countdown.downSecond(countdownSeconds)
            } else {
                // An exception thrown while starting the capture is printed, and the shutter is
                // enabled again so the user can retry.
                try {
                    photograph()
                } catch (e: Exception) {
                    e.printStackTrace()
                    qib_photograph.isClickable = true
                }
            }
        }
    }

    /**
     * Shows the ratio popup. Choosing 9:16 only slides the masks out. Going from 9:16 to 4:3 or
     * 1:1 sizes the masks and slides them in at once. Moving between 4:3 and 1:1 first slides the
     * masks out, then waits 200 ms before resizing them. Picking the ratio that is already active
     * only closes the popup.
     */
    private fun updateSize() {
        hideFilter()
        val builder = QMUIPopups.quickAction(this,
                QMUIDisplayHelper.dp2px(this, 50),
                QMUIDisplayHelper.dp2px(this, 80))
        builder.borderColor(Color.parseColor("#80000000"))
                .bgColor(Color.parseColor("#80000000"))
                .radius(QMUIDisplayHelper.dp2px(this, 5))
                .skinManager(QMUISkinManager.defaultInstance(this))
                .edgeProtection(QMUIDisplayHelper.dp2px(this, 10))
                .arrow(false)
                .shadow(false)
                .addAction(QMUIQuickAction.Action().icon(R.mipmap.xj_cc1).text("9:16").onClick(object : QMUIQuickAction.OnClickListener {
                    override fun onClick(quickAction: QMUIQuickAction, item: QMUIQuickAction.Action, position: Int) {
                        quickAction.dismiss()
                        if (sizeType == 1) return
                        qib_size.setImageResource(R.mipmap.xj_cc1)
                        hideMask()
                        sizeType = 1
                    }
                }))
                .addAction(QMUIQuickAction.Action().icon(R.mipmap.xj_cc2).text("4:3").onClick(object : QMUIQuickAction.OnClickListener {
                    override fun onClick(quickAction: QMUIQuickAction, item: QMUIQuickAction.Action, position: Int) {
                        quickAction.dismiss()
                        if (sizeType == 2) return
                        qib_size.setImageResource(R.mipmap.xj_cc2)
                        if (sizeType == 1) {
                            w3h4Anim()
                        } else {
                            hideMask()
                            // The 200 ms delay equals the slide-out duration in hideMask, so the
                            // masks are resized only after they have left the screen.
                            qib_size.postDelayed({ w3h4Anim() }, 200)
                        }
                        sizeType = 2
                    }
                }))
                .addAction(QMUIQuickAction.Action().icon(R.mipmap.xj_cc3).text("1:1").onClick(object : QMUIQuickAction.OnClickListener {
                    override fun onClick(quickAction: QMUIQuickAction, item: QMUIQuickAction.Action, position: Int) {
                        quickAction.dismiss()
                        if (sizeType == 3) return
                        qib_size.setImageResource(R.mipmap.xj_cc3)
                        if (sizeType == 1) {
                            w1h1Anim()
                        } else {
                            hideMask()
                            qib_size.postDelayed({ w1h1Anim() }, 200)
                        }
                        sizeType = 3
                    }
                }))
                .show(qib_size)
    }

    /**
     * Leaves a 3:4 area at the top by hiding the top mask and letting the bottom mask cover the
     * rest. For a 1080x2340 screen, 1080/3*4 = 1440, so the bottom mask is 900 px. The integer
     * division comes first, so a width of 1081 also gives 1440.
     */
    internal fun w3h4Anim(){
        val layoutParams = v_main_top.layoutParams
        layoutParams.height = 0
        v_main_top.layoutParams = layoutParams
        val layoutParams2 = v_main_bottom.layoutParams
        layoutParams2.height = QMUIDisplayHelper.getScreenHeight(this) - (QMUIDisplayHelper.getScreenWidth(this) / 3) * 4
        v_main_bottom.layoutParams = layoutParams2
        showMask()
    }

    /**
     * Leaves a square as wide as the screen below a 90 dp top mask. At density 3 on a 1080x2340
     * screen, the top mask is 270 px and the bottom mask is 2340 - 1080 - 270 = 990 px.
     */
    internal fun w1h1Anim(){
        val layoutParams = v_main_top.layoutParams
        layoutParams.height = QMUIDisplayHelper.dp2px(this,90)
        v_main_top.layoutParams = layoutParams
        val layoutParams2 = v_main_bottom.layoutParams
        layoutParams2.height = QMUIDisplayHelper.getScreenHeight(this) - QMUIDisplayHelper.getScreenWidth(this) - layoutParams.height
        v_main_bottom.layoutParams = layoutParams2
        showMask()
    }

    /**
     * Slides both masks in from their screen edges over 200 ms.
     */
    private fun showMask(){
        QMUIViewHelper.slideIn(v_main_top, 200, null, true, QMUIDirection.TOP_TO_BOTTOM)
        QMUIViewHelper.slideIn(v_main_bottom, 200, null, true, QMUIDirection.BOTTOM_TO_TOP)
    }

    /**
     * Slides both masks out toward their own screen edges over 200 ms, the same duration that the
     * delayed redraw in updateSize waits for.
     */
    internal fun hideMask(){
        QMUIViewHelper.slideOut(v_main_top, 200, null, true, QMUIDirection.BOTTOM_TO_TOP)
        QMUIViewHelper.slideOut(v_main_bottom, 200, null, true, QMUIDirection.TOP_TO_BOTTOM)
    }

    /**
     * Shows the countdown popup with 0, 3, 5 and 10 second options. The label shows the chosen
     * seconds and is cleared for 0. Picking the active value only closes the popup.
     */
    private fun updateCountdown() {
        hideFilter()
        val builder = QMUIPopups.quickAction(this,
                QMUIDisplayHelper.dp2px(this, 50),
                QMUIDisplayHelper.dp2px(this, 100))
        builder.borderColor(Color.parseColor("#80000000"))
                .bgColor(Color.parseColor("#80000000"))
                .radius(QMUIDisplayHelper.dp2px(this, 5))
                .skinManager(QMUISkinManager.defaultInstance(this))
                .arrow(false)
                .shadow(false)
                .addAction(QMUIQuickAction.Action().icon(R.mipmap.ic_main_countdown_sel).text("0s").onClick(object : QMUIQuickAction.OnClickListener {
                    override fun onClick(quickAction: QMUIQuickAction, item: QMUIQuickAction.Action, position: Int) {
                        quickAction.dismiss()
                        if (countdownSeconds == 0) return
                        countdownSeconds = 0
                        tv_countdown.setText("")
                    }
                }))
                .addAction(QMUIQuickAction.Action().icon(R.mipmap.ic_main_countdown_sel).text("3s").onClick(object : QMUIQuickAction.OnClickListener {
                    override fun onClick(quickAction: QMUIQuickAction, item: QMUIQuickAction.Action, position: Int) {
                        quickAction.dismiss()
                        if (countdownSeconds == 3) return
                        countdownSeconds = 3
                        tv_countdown.setText(countdownSeconds.toString())
                    }
                }))
                .addAction(QMUIQuickAction.Action().icon(R.mipmap.ic_main_countdown_sel).text("5s").onClick(object : QMUIQuickAction.OnClickListener {
                    override fun onClick(quickAction: QMUIQuickAction, item: QMUIQuickAction.Action, position: Int) {
                        quickAction.dismiss()
                        if (countdownSeconds == 5) return
                        countdownSeconds = 5
                        tv_countdown.setText(countdownSeconds.toString())
                    }
                }))
                .addAction(QMUIQuickAction.Action().icon(R.mipmap.ic_main_countdown_sel).text("10s").onClick(object : QMUIQuickAction.OnClickListener {
                    override fun onClick(quickAction: QMUIQuickAction, item: QMUIQuickAction.Action, position: Int) {
                        quickAction.dismiss()
                        if (countdownSeconds == 10) return
                        countdownSeconds = 10
                        tv_countdown.setText(countdownSeconds.toString())
                    }
                }))
                .show(qib_countdown)
    }

    /**
     * Lists Constants.FILTER_TYPES. A tap changes the preview filter only when updateCheckPosition
     * returns true, and any exception from the tap handler is printed and ignored.
     */
    private fun initFilter() {
        val filterAdapter = FilterAdapter_xj(Constants.FILTER_TYPES.asList())
        filterAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                try {
                    if (filterAdapter.updateCheckPosition(position)) {
                        magicCameraView?.filter = filterAdapter.getItem(position)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        recycler_filter.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recycler_filter.adapter = filterAdapter
        (recycler_filter.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        qtv_filter.setOnClickListener { slideIn(ll_filter) }
        // Preselect the filter passed in via the intent once the list is laid out
        qtv_filter.postDelayed({
            // The 300 ms delay runs after the list is attached. The panel opens and the list
            // scrolls only when a real filter was passed in.
            if (filterType != MagicFilterType.NONE) {
                slideIn(ll_filter)
                val itemPosition = filterAdapter.getItemPosition(filterType)
                if (filterAdapter.updateCheckPosition(itemPosition)) {
                    magicCameraView?.filter = filterType
                    recycler_filter.scrollToPosition(itemPosition)
                }
            }
        }, 300)
    }

    // Returns false if the filter panel was open and has been closed
    private fun hideFilter(): Boolean {
        // A true result means no panel was open. doOnBackPressed relies on this so the first back
        // press closes the panel and the second one leaves the screen.
        return if (ll_filter.visibility == View.VISIBLE) {
            slideOut(ll_filter)
            false
        } else {
            true
        }
    }

    /**
     * Captures a frame asynchronously. All post-processing happens in the callback, and the
     * shutter is enabled again there.
     */
    private fun photograph() {
        magicCameraView?.savePicture(object : MagicCameraView.TakePhotoListener {
            override fun onTakePhoto(bitmap: Bitmap, cameraId: Int, rotation: Int) {

                // The sticker layer is locked while its bitmap is taken, then unlocked and cleared
                // one second later.
                sticker_view.setLocked(true)
                val stickerBitmap = sticker_view.createBitmap()
                val matrix = Matrix()
                // Scales the frame to the sticker bitmap's exact size so combineBitmap overlays
                // them pixel for pixel. X and y scale independently: 1080x1920 onto 1080x2340
                // gives factors 1.0 and 1.21875.
                matrix.postScale(stickerBitmap.width / bitmap.width.toFloat(), stickerBitmap.height / bitmap.height.toFloat())
                var bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                bitmap = ImageUtils.combineBitmap(bitmap, stickerBitmap)
                ThisUtils.currentPhoto = bitmap
                // Mask heights are used as pixel offsets. For 4:3 the bottom mask's height is cut
                // off the bottom. For 1:1 a width-by-width square starts at the top mask's height,
                // for example rows 270 to 1349 for a 1080-wide image.
                if (sizeType == 2) {
                    ThisUtils.currentPhoto = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height - v_main_bottom.height)
                } else if (sizeType == 3) {
                    ThisUtils.currentPhoto = Bitmap.createBitmap(bitmap, 0, v_main_top.height, bitmap.width, bitmap.width)
                }
                qib_photograph.isClickable = true
                // Clearing the stickers waits one second, so they stay visible while the next
                // screen opens.
                sticker_view.postDelayed({
                    sticker_view.setLocked(false)
                    sticker_view.removeAllStickers()
                }, 1000)
                // No extras are passed. The photo reaches the next screen only through
                // ThisUtils.currentPhoto.
                startActivity<PhotoActivity>()
            }
        })
    }

    /**
     * Filter panel entrance: a 200 ms slide from left to right.
     */
    private fun slideIn(view: View) {
        QMUIViewHelper.slideIn(view, 200, null, true, QMUIDirection.LEFT_TO_RIGHT)
    }

    /**
     * Filter panel exit: a 200 ms slide in the same left-to-right direction used by slideIn.
     */
    private fun slideOut(view: View) {
        QMUIViewHelper.slideOut(view, 200, null, true, QMUIDirection.LEFT_TO_RIGHT)
    }

    override fun doOnBackPressed() {
        // Back first closes an open filter panel and reaches the default handling only when no
        // panel was open.
        if (hideFilter()) {
            super.doOnBackPressed()
        }
    }

    private fun initView() {
    }
}
