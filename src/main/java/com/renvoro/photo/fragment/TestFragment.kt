/*
 * Offers four picker buttons that launch one shared media-picker launcher, each with different
 * parameters and a request code, then reports the result in a tip anchored to the top bar. The
 * launcher is registered in onAttach, before the view exists, and its result callback uses the
 * request code to choose the message. Buttons are wired in initKotlinWidget, which calls
 * requireView and so needs the view to exist.
 */
package com.renvoro.photo.fragment

import android.content.Context
import android.widget.Button
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import com.renvoro.photo.R
import com.renvoro.photo.base.BaseFragment
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.quexin.pickmedialib.PickerMediaContract
import com.quexin.pickmedialib.PickerMediaParameter
import com.quexin.pickmedialib.PickerMediaResutl

class TestFragment : BaseFragment() {
    private var pickerMeida: ActivityResultLauncher<PickerMediaParameter>? = null


    override fun getLayoutId(): Int {
        return R.layout.fragment_test
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Activity-result launchers must be registered before the fragment is started, so
        // registering here keeps later launches valid.
        pickerMeida = registerForActivityResult(
            PickerMediaContract(),
            ActivityResultCallback { resutl: PickerMediaResutl ->
                if (resutl.isPicker) {
                    when (resutl.requestCode) {
                        // Code 1 picks a single picture, so only the first item's path is shown.
                        1 -> showNormalTip(
                            requireView().findViewById(R.id.topBar),
                            resutl.resultData[0].path
                        )
                        // The count is the size of the returned list; for example, three chosen
                        // pictures give a tip reading 选择了3张图片.
                        2 -> showNormalTip(
                            requireView().findViewById(R.id.topBar),
                            "选择了" + resutl.resultData.size + "张图片"
                        )
                        3 -> showNormalTip(
                            requireView().findViewById(R.id.topBar),
                            "选择了" + resutl.resultData.size + "个视频"
                        )
                        4 -> showNormalTip(
                            requireView().findViewById(R.id.topBar),
                            "选择了" + resutl.resultData.size + "个音频"
                        )
                    }
                }
            })
    }

    override fun init() {

    }

    override fun initKotlinWidget() {
        requireView().findViewById<QMUITopBarLayout>(R.id.topBar).setTitle(R.string.app_name)
        requireView().findViewById<Button>(R.id.btn_picker1).setOnClickListener {
            pickerMeida?.launch(PickerMediaParameter().picture().requestCode(1))

        }
        requireView().findViewById<Button>(R.id.btn_picker2).setOnClickListener {
            pickerMeida?.launch(PickerMediaParameter().picture().max(9).requestCode(2))
        }
        requireView().findViewById<Button>(R.id.btn_picker3).setOnClickListener {
            pickerMeida?.launch(PickerMediaParameter().video().max(9).requestCode(3))

        }
        requireView().findViewById<Button>(R.id.btn_picker4).setOnClickListener {
            pickerMeida?.launch(PickerMediaParameter().audio().max(9).requestCode(4))

        }
    }

}
