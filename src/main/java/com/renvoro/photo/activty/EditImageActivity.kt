/*
 * Lets the user edit one image, passed in by file path, with a filter, a crop, stickers, or a
 * rotation with mirroring, each shown in its own bottom panel over a zoomable preview. mBitmap
 * holds the committed image, and mCurrentBitmap holds the result that an open panel has computed
 * but not yet applied. mMode records which panel is open. Confirming a panel builds its result
 * (often on a worker thread), commits it through changeMainBitmap, which also pushes it onto the
 * redo/undo controller, and then hides the panel. The complete button leads to a permission
 * request and a video ad, and adCloseCallBack then finishes any open operation, saves a PNG and
 * closes the activity.
 */
package com.renvoro.photo.activty

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.renvoro.photo.App
import com.renvoro.photo.R
import com.renvoro.photo.ad.AdActivity
import com.renvoro.photo.adapter.CropAdapter
import com.renvoro.photo.adapter.EditImageTabAdapter
import com.renvoro.photo.adapter.FilterAdapter
import com.renvoro.photo.adapter.FilterModel
import com.renvoro.photo.adapter.StickerAdapter
import com.renvoro.photo.util.MyPermissionsUtils
import com.renvoro.photo.util.ThisUtils
import com.renvoro.photo.view.RedoUndoController
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.quexin.pickmedialib.ImageUtils
import com.xinlan.imageeditlibrary.editimage.fliter.PhotoProcessing
import com.xinlan.imageeditlibrary.editimage.utils.BitmapUtils
import com.xinlan.imageeditlibrary.editimage.utils.Matrix3
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouchBase

import kotlin.concurrent.thread

import kotlinx.android.synthetic.main.activity_edit_image.*

import org.jetbrains.anko.startActivity

class EditImageActivity : AdActivity() {

    /**
     * The committed image that every panel starts from. It is replaced only through
     * setImageBitmap, apart from doRotate, which assigns the mirrored copy directly.
     */
    private lateinit var mBitmap: Bitmap
    private lateinit var mRedoUndoController: RedoUndoController

    /**
     * Result of the open panel that has not been applied yet. Null means nothing is pending.
     * changeMainBitmap and the filter close button clear it, and doSave prefers it over mBitmap.
     */
    private var mCurrentBitmap: Bitmap? = null

    /**
     * One of the MODE_* constants. It is set when a tab is picked or from the intent, and hideOp
     * puts it back to MODE_NONE; back handling and saving both branch on it.
     */
    private var mMode = MODE_NONE

    private lateinit var mPath: String

    override fun getContentViewId(): Int {
        return R.layout.activity_edit_image
    }

    /**
     * Without a path there is nothing to edit, so the activity finishes before any view, bitmap or
     * controller is set up.
     */
    override fun init() {
        val tempPath = intent.getStringExtra(FILE_PATH)
        if (tempPath.isNullOrEmpty()) {
            finish(); return
        }
        mPath = tempPath
        initTopBar()
        // The image is requested at half the screen width and height, which keeps the working
        // bitmap small.
        mBitmap = BitmapUtils.getSampledBitmap(
            mPath,
            QMUIDisplayHelper.getScreenWidth(this) / 2,
            QMUIDisplayHelper.getScreenHeight(this) / 2
        )
        setImageBitmap(mBitmap)
        // The controller is seeded with the first bitmap so that later undo steps can return to
        // it.
        mRedoUndoController = RedoUndoController(this, findViewById(R.id.redo_undo_panel))
        mRedoUndoController.switchMainBit(mBitmap)
        initBottomTab()
        showSecondPage_SmallBanner(bannerView)
    }

    private fun initTopBar() {
        topBar.setTitle("图片编辑").setTextColor(Color.WHITE)
        topBar.addLeftBackImageButton().setOnClickListener { onBackPressed() }
        val rightImageButton =
            topBar.addRightImageButton(R.mipmap.ic_complete, R.id.topbar_right_btn)
        rightImageButton.scaleType = ImageView.ScaleType.CENTER_INSIDE
        rightImageButton.setOnClickListener {
            // Saving needs storage access. On grant, havePermission goes to showVideoAd, and this
            // activity's save runs from adCloseCallBack.
            MyPermissionsUtils.requestPermissionsTurn(
                this@EditImageActivity,
                object : MyPermissionsUtils.HavePermissionListener {
                    override fun havePermission() {
                        showVideoAd()
                    }
                },
                "android.permission.MANAGE_EXTERNAL_STORAGE"
            )
        }
    }

    private fun initBottomTab() {
        val tabAdapter =
            EditImageTabAdapter(
                arrayListOf(
                    R.mipmap.ic_edit_image_filter,
                    R.mipmap.ic_edit_image_crop,
                    R.mipmap.ic_edit_image_sticker,
                    R.mipmap.ic_edit_image_rotate,
                )
            )
        // Tab positions 0..3 map to modes 1..4. For example, position 2 (the sticker icon) gives
        // 3, which is MODE_STICKERS, matching the icon order filter, crop, sticker, rotate.
        tabAdapter.setOnItemClickListener { adapter, view, position ->
            mMode = position + 1
            showOp(mMode)
        }
        recycler_edit_image_tab.layoutManager = GridLayoutManager(this, 4)
        recycler_edit_image_tab.adapter = tabAdapter

        initOp()
        // A caller can open a panel right away through MODE_INDEX. It is posted so that crop and
        // rotate read image_edit.bitmapRect after the view is laid out. MODE_NONE or an unknown
        // value opens nothing, because showOp(Int) has no branch for it.
        mMode = intent.getIntExtra(MODE_INDEX, MODE_NONE)
        image_edit.post { showOp(mMode) }
    }

    private fun initOp() {
        initFilter()
        initSticker()
        initCrop()
        initRotate()
    }

    /**
     * Shows the panel for a mode. Crop and rotate need the image's on-screen rect, and rotate
     * hides the normal preview while rotate_panel draws its own copy.
     */
    private fun showOp(newMode: Int) {
        when (newMode) {
            MODE_FILTER -> {
                showOp(cl_filter)
            }
            MODE_STICKERS -> {
                sticker_panel.visibility = View.VISIBLE
                showOp(cl_sticker)
            }
            MODE_CROP -> {
                crop_panel.visibility = View.VISIBLE
                crop_panel.cropRect = image_edit.bitmapRect
                showOp(cl_crop)
            }
            MODE_ROTATE -> {
                image_edit.visibility = View.INVISIBLE
                rotate_panel.addBit(mBitmap, image_edit.bitmapRect)
                rotate_panel.visibility = View.VISIBLE
                showOp(cl_rotate)
            }
        }
    }

    /**
     * Puts the committed image back, turns zoom off so the view matrix used by crop and sticker
     * mapping stays fixed, disables undo/redo while editing, and slides the panel up over 200 ms.
     */
    private fun showOp(newOp: View) {
        image_edit.setImageBitmap(mBitmap)
        image_edit.setScaleEnabled(false)
        mRedoUndoController.updateEnabled(false)
        QMUIViewHelper.slideIn(newOp, 200, null, true, QMUIDirection.BOTTOM_TO_TOP)
    }

    /**
     * Undoes what showOp did and clears mMode, so back presses and saving treat the screen as
     * having no open panel.
     */
    private fun hideOp(newOp: View) {
        mMode = MODE_NONE
        image_edit.visibility = View.VISIBLE
        image_edit.setScaleEnabled(true)
        mRedoUndoController.updateEnabled(true)
        QMUIViewHelper.slideOut(newOp, 200, null, true, QMUIDirection.TOP_TO_BOTTOM)
    }

    /**
     * Item 0 is the unfiltered original. Any other position is passed to
     * PhotoProcessing.filterPhoto as the filter index, applied to a mutable ARGB_8888 copy on a
     * worker thread so that mBitmap itself is left unchanged.
     */
    private fun initFilter() {
        val adapter = FilterAdapter(FilterModel.getImageModel())
        // Work happens only when updateCheckPosition returns true for the tapped item.
        adapter.setOnItemClickListener { _, _, position ->
            if (adapter.updateCheckPosition(position)) {
                if (position == 0) {
                    mCurrentBitmap = null
                    image_edit.setImageBitmap(mBitmap)
                } else {
                    showLoadingC("")

                    thread {
                        val tempBitmap =
                            Bitmap.createBitmap(
                                mBitmap.copy(
                                    Bitmap.Config.ARGB_8888,
                                    true
                                )
                            )
                        mCurrentBitmap = PhotoProcessing.filterPhoto(tempBitmap, position)

                        runOnUiThread {
                            hideLoading()
                            image_edit.setImageBitmap(mCurrentBitmap)
                        }
                    }
                }
            }
        }

        // Change animations are turned off so that rebinding the checked item does not play a
        // change animation.
        recycler_filter.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recycler_filter.adapter = adapter
        (recycler_filter.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        qib_filter_close.setOnClickListener {
            mCurrentBitmap = null
            image_edit.setImageBitmap(mBitmap)
            resetFilter(adapter)
        }

        // If nothing or the original was chosen, mCurrentBitmap is null and changeMainBitmap
        // returns at once, so only the panel closes.
        qib_filter_sure.setOnClickListener {
            changeMainBitmap(mCurrentBitmap, true)
            resetFilter(adapter)
        }
    }

    private fun resetFilter(adapter: FilterAdapter) {
        hideOp(cl_filter)
        adapter.updateCheckPosition(0)
        recycler_filter.scrollToPosition(0)
    }

    /**
     * Tapping a sticker loads its large version through Glide into a bitmap and hands it to
     * sticker_panel. Nothing is committed until the sure button is pressed.
     */
    private fun initSticker() {
        val adapter = StickerAdapter(R.layout.item_sticker)
        adapter.setOnItemClickListener { _, _, position ->
            Glide.with(this)
                .asBitmap()
                .load(ThisUtils.getStickerBig()[position])
                .into(object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {}
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        sticker_panel.addBitImage(resource)
                    }
                })
        }
        recycler_sticker.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recycler_sticker.adapter = adapter

        qib_sticker_close.setOnClickListener {
            resetSticker()
        }
        qib_sticker_sure.setOnClickListener {
            doStickter(false)
        }
    }

    /**
     * Draws every sticker onto a copy of mBitmap on a worker thread. With needSave it saves the
     * result and finishes; otherwise it commits the result and closes the panel.
     */
    private fun doStickter(needSave: Boolean) {
        showLoadingC("")
        thread {
            loadCompose {
                canvas, matrix, bitmap ->
                val bank = sticker_panel.bank
                for (key in bank.keys) {
                    val item = bank[key]
                    // Sticker matrices are in view coordinates. Appending the inverse view matrix
                    // moves them into bitmap pixels. The item's own matrix is changed in place.
                    item!!.matrix.postConcat(matrix)
                    canvas.drawBitmap(item.bitmap, item.matrix, null)
                }
                mCurrentBitmap = bitmap
                runOnUiThread {
                    hideLoading()
                    if (needSave) {
                        doSave()
                    } else {
                        changeMainBitmap(mCurrentBitmap, true)
                        resetSticker()
                    }
                }
            }
        }
    }

    /**
     * Hides and empties the sticker layer before closing the panel, so stickers do not carry over
     * into the next use.
     */
    fun resetSticker() {
        sticker_panel.visibility = View.GONE
        sticker_panel.clear()
        hideOp(cl_sticker)
    }

    /**
     * Gives the callback a canvas on a mutable copy of mBitmap and the inverse of the preview's
     * matrix. For example, if the view scales by 0.5 and shifts by (100, 40), the view point (150,
     * 90) maps to the bitmap pixel (100, 100). The callback runs on the caller's thread.
     */
    fun loadCompose(doNext: (canvas: Canvas, imageMatrix: Matrix, bitmap: Bitmap) -> Unit) {
        val imageViewMatrix = image_edit.imageViewMatrix
        val bitmap = Bitmap.createBitmap(mBitmap).copy(
            Bitmap.Config.ARGB_8888,
            true
        )
        Canvas(bitmap).apply {
            // 因为底图是按比例缩放的，因此，画贴图的时候需要处理
            val cMatrix = Matrix3(FloatArray(9).apply {
                imageViewMatrix.getValues(this)
            })
            val inverseMatrix = cMatrix.inverseMatrix()
            val matrix = Matrix()
            matrix.setValues(inverseMatrix.values)
            doNext(this, matrix, bitmap)
        }
    }

    /**
     * Picking a ratio item redraws the crop frame inside the image's on-screen rect with that
     * item's ratio.
     */
    private fun initCrop() {
        val cropAdapter = CropAdapter()
        cropAdapter.setOnItemClickListener { adapter, view, position ->
            if ((adapter as CropAdapter).updateCheckPosition(position)) {
                crop_panel.setRatioCropRect(
                    image_edit.bitmapRect,
                    adapter.getItem(position).ratio
                )
            }
        }

        recycler_crop.layoutManager = GridLayoutManager(this, 5)
        recycler_crop.adapter = cropAdapter
        (recycler_crop.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        qib_crop_close.setOnClickListener {
            image_edit.setImageBitmap(mBitmap)
            resetCrop(cropAdapter)
        }

        qib_crop_sure.setOnClickListener {
            doCrop(cropAdapter, false)
        }
    }

    /**
     * Clears the selection and the crop frame so the next opening starts with item 0.
     */
    fun resetCrop(cropAdapter: CropAdapter) {
        hideOp(cl_crop)
        cropAdapter.updateCheckPosition(0)
        crop_panel.visibility = View.GONE
        crop_panel.setRatioCropRect(image_edit.bitmapRect, -1F)
    }

    /**
     * The crop frame is in view coordinates and is mapped back to bitmap pixels, then truncated to
     * ints. For example, with a scale of 0.5 and a shift of (100, 40), the view rect
     * (100,40)-(300,240) becomes pixels (0,0)-(400,400). cropAdapter is null only on the save
     * path, where the reset branch is not taken.
     */
    private fun doCrop(cropAdapter: CropAdapter?, needSave: Boolean) {
        showLoadingC("")
        thread {
            val bounds = crop_panel.cropRect
            val imageViewMatrix = image_edit.imageViewMatrix
            val cMatrix = Matrix3(FloatArray(9).apply {
                imageViewMatrix.getValues(this)
            })
            val inverseMatrix = cMatrix.inverseMatrix()
            val matrixCrop = Matrix()
            matrixCrop.setValues(inverseMatrix.values)
            matrixCrop.mapRect(bounds)
            mCurrentBitmap =
                Bitmap.createBitmap(
                    mBitmap,
                    bounds.left.toInt(),
                    bounds.top.toInt(),
                    bounds.width().toInt(),
                    bounds.height().toInt()
                )
            runOnUiThread {
                hideLoading()
                if (needSave) {
                    doSave()
                } else {
                    changeMainBitmap(mCurrentBitmap, true)
                    resetCrop(cropAdapter!!)
                }
            }
        }
    }

    // mirror flags of the rotate panel
    var verticalMirror = false
    /**
     * Both flags are toggled by the mirror buttons, and rotateSure and the close button clear
     * them.
     */
    var horizontalMirror = false
    private fun initRotate() {
        seekbar_rotate.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags rotate the preview, so setting progress to 0 in resetRotate does
                // not trigger a rotation. The progress value is passed as the angle.
                if (fromUser) {
                    rotate_panel.rotateImage(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        qib_rotate_close.setOnClickListener {
            image_edit.setImageBitmap(mBitmap)
            resetRotate()
            verticalMirror = false
            horizontalMirror = false
        }
        qib_rotate_sure.setOnClickListener {
            rotateSure(false)
        }

        // Each toggle rebuilds the preview from the unmirrored mBitmap with both flags, so
        // pressing the same button twice returns to the original.
        sxfa.setOnClickListener {
            verticalMirror = !verticalMirror
            val bitmap = toHorVerMirror(activity, mBitmap, horizontalMirror, verticalMirror)
            rotate_panel.addBit(bitmap, image_edit.bitmapRect)
        }

        zyfa.setOnClickListener {
            horizontalMirror = !horizontalMirror
            val bitmap = toHorVerMirror(activity, mBitmap, horizontalMirror, verticalMirror)
            rotate_panel.addBit(bitmap, image_edit.bitmapRect)
        }
    }

    /**
     * A progress of 0 or 360 means no rotation, so only mirroring is applied, synchronously.
     * Because changeMainBitmap clears mCurrentBitmap, a following doSave writes the mirrored
     * mBitmap.
     */
    private fun rotateSure(needSave: Boolean) {
        if (seekbar_rotate.progress == 0 || seekbar_rotate.progress == 360) {
            mCurrentBitmap = toHorVerMirror(activity, mBitmap, horizontalMirror, verticalMirror)
            changeMainBitmap(mCurrentBitmap, true)
            resetRotate()
            // The close click shows the new mBitmap and runs resetRotate again.
            qib_rotate_close.performClick()
            verticalMirror = false
            horizontalMirror = false
            if (needSave) {
                doSave()
            }
        } else {
            doRotate(needSave)
            verticalMirror = false
            horizontalMirror = false
        }
    }

    /**
     * The mirrored copy replaces mBitmap without an undo entry. Only the rotated result is pushed
     * later through changeMainBitmap.
     */
    private fun doRotate(needSave: Boolean) {
        showLoadingC("")
        // Mirroring is applied first, before rotateSure resets the flags, so the rotation draws
        // the already-mirrored image.
        mBitmap = toHorVerMirror(activity, mBitmap, horizontalMirror, verticalMirror)
        thread {
            // The output canvas is sized to the rect that rotate_panel computed for the rotated
            // image, and the image is centered in it. For example, for a 400x300 image and a
            // 500x500 rect: w=200, h=150, dx=50, dy=100, so the target is (50,100)-(450,400),
            // rotated about (250,250).
            val newRect = rotate_panel.imageNewRect
            val bitmap =
                Bitmap.createBitmap(
                    newRect.width().toInt(),
                    newRect.height().toInt(),
                    Bitmap.Config.ARGB_8888
                )
            val canvas = Canvas(bitmap)
            val w = mBitmap.width shr 1
            val h = mBitmap.height shr 1
            val dx = newRect.width() / 2 - w
            val dy = newRect.height() / 2 - h
            val targetRect =
                RectF(
                    dx, dy, dx + mBitmap.width,
                    dy + mBitmap.height
                )
            canvas.save()
            canvas.rotate(
                rotate_panel.rotateAngle,
                newRect.width() / 2,
                newRect.height() / 2
            )
            canvas.drawBitmap(mBitmap,
                Rect(0, 0, mBitmap.width, mBitmap.height),
                targetRect, null
            )
            canvas.restore()

            mCurrentBitmap = bitmap
            runOnUiThread {
                hideLoading()
                if (needSave) {
                    doSave()
                } else {
                    changeMainBitmap(mCurrentBitmap, true)
                    resetRotate()
                }
            }
        }
    }

    /**
     * Mirrors by scaling the chosen axes by -1. For example, isHor true and isVer false gives
     * postScale(-1, 1), a left-right flip. createBitmap applies the matrix to the full image with
     * filtering on.
     */
    fun toHorVerMirror(
        context: Context?,
        bitmap: Bitmap,
        isHor: Boolean,
        isVer: Boolean
    ): Bitmap {
        val x = if (isHor) -1F else 1F
        val y = if (isVer) -1F else 1F
        val w = bitmap.width
        val h = bitmap.height
        val matrix = Matrix()
        //因为镜像有翻转的性质，所以当图片绕一个轴旋转一定角度后，实现镜像效果的方法表现为对某个坐标轴的缩放。
        //水平翻转：沿X轴翻转：缩放因数x=-1，y=1。
        //上下翻转：沿Y轴翻转：缩放因数x=1，y=-1。
        //对于matrix.postScale()，缩放的X,Y是相对于原点的关系，
        //也就是说，如果X,Y小于0,翻转之后，会超出坐标系范围，图片
        //会反向显示（实际上，矩阵之间的乘法，是将各个向量按照矩阵给定的规则转换到另一个坐标系，
        //也就是说，图片的像素坐标是一直在1象限的，变化的只是坐标系的规则）
        matrix.postScale(x, y)
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true)
    }

    /**
     * Setting progress to 0 here does not rotate the panel, because the listener ignores changes
     * that do not come from the user.
     */
    fun resetRotate() {
        hideOp(cl_rotate)
        rotate_panel.visibility = View.GONE
        rotate_panel.reset()
        seekbar_rotate.progress = 0
    }

    /**
     * Every commit goes through here, and fitting to the screen drops any zoom left from before.
     */
    private fun setImageBitmap(newBit: Bitmap) {
        this.mBitmap = Bitmap.createBitmap(newBit)
        image_edit.setImageBitmap(mBitmap)
        image_edit.displayType = ImageViewTouchBase.DisplayType.FIT_TO_SCREEN
    }

    /**
     * A null result, for example a filter panel confirmed without a choice, is ignored. When
     * needPushUndoStack is set, the new bitmap becomes an undo step before it is shown.
     */
    fun changeMainBitmap(newBit: Bitmap?, needPushUndoStack: Boolean) {
        newBit ?: return
        // An applied or undone result is no longer pending for doSave.
        mCurrentBitmap = null
        if (mBitmap != newBit) {
            if (needPushUndoStack) {
                mRedoUndoController.switchMainBit(newBit)
            }
            setImageBitmap(newBit)
        }
    }

    /**
     * Runs the PNG write to the app's image path on a worker thread, then on the UI thread hides
     * the loading shown by the caller, shows a toast and finishes.
     */
    fun doSave() {
        thread {
            // The pending result of an open panel takes priority over the main bitmap. After saving,
            // the activity finishes.
            if (mCurrentBitmap != null) {
                ImageUtils.saveBitmapPNG(this, mCurrentBitmap, App.getContext().getImgPath())
            } else {
                ImageUtils.saveBitmapPNG(this, mBitmap, App.getContext().getImgPath())
            }

            runOnUiThread {
                hideLoading()
                Toast.makeText(
                    this,
                    "保存成功！可在系统相册查看~",
                    Toast.LENGTH_SHORT
                ).show()
                finish()
            }
        }
    }

    /**
     * The current mode decides how to save. With no panel or the filter panel open, doSave is
     * called directly, and in filter mode it picks up the pending filtered bitmap. Sticker, crop
     * and rotate first compute their result with needSave set.
     */
    override fun adCloseCallBack() {
        super.adCloseCallBack()
        topBar.post {
            showLoadingC("正在保存...")
            when (mMode) {
                MODE_NONE -> {
                    doSave()
                }
                MODE_FILTER -> {
                    doSave()
                }
                MODE_STICKERS -> {
                    doStickter(true)
                }
                MODE_CROP -> {
                    doCrop(null, true)
                }
                MODE_ROTATE -> {
                    rotateSure(true)
                }
            }
        }
    }

    /**
     * With no panel open, a visible undo or redo button is taken to mean there are unsaved edits,
     * and a confirm dialog is shown. With a panel open, back works like that panel's close button
     * and discards its pending result.
     */
    override fun doOnBackPressed() {
        when (mMode) {
            MODE_NONE -> {
                if (undo_btn.visibility == View.VISIBLE
                    || redo_btn.visibility == View.VISIBLE
                ) {
                    QMUIDialog.MessageDialogBuilder(this).setMessage("编辑的图片还未保存,确认退出吗？")
                        .addAction("取消") { dialog, _ ->
                            dialog.dismiss()
                        }
                        .addAction("确定") { dialog, _ ->
                            dialog.dismiss()
                            super.doOnBackPressed()
                        }.show()
                } else {
                    super.doOnBackPressed()
                }
            }
            MODE_FILTER -> {
                qib_filter_close.performClick()
            }
            MODE_STICKERS -> {
                qib_sticker_close.performClick()
            }
            MODE_CROP -> {
                qib_crop_close.performClick()
            }
            MODE_ROTATE -> {
                qib_rotate_close.performClick()
            }
        }
    }

    override fun onDestroy() {
        // init() may finish early before the controller is created
        if (::mRedoUndoController.isInitialized) {
            mRedoUndoController.onDestroy()
        }
        super.onDestroy()
    }

    companion object {

        private const val FILE_PATH = "file_path"
        const val MODE_INDEX = "mode_index"
        const val MODE_NONE = 0
        const val MODE_FILTER = 1
        const val MODE_CROP = 2
        const val MODE_STICKERS = 3
        const val MODE_ROTATE = 4

        /**
         * Starts the editor with the image path and the mode to open first, which should be one of
         * the MODE_* values. FILE_PATH is private, so callers must go through this method. A null
         * context does nothing.
         */
        fun show(context: Context?, path: String, index: Int) {
            context?.startActivity<EditImageActivity>(
                FILE_PATH to path,
                MODE_INDEX to index
            )
        }
    }
}
