/*
 * Home screen with two grids: four columns of type items and two columns of video items. A tap
 * records the pending action in type, pos or model and calls showVideoAd; when the ad closes,
 * fragmentAdClose reads that record and either launches the image picker or plays the chosen
 * video. A picked image then opens EditImageActivity. The record must be written before
 * showVideoAd, because it is only read after the ad closes.
 */
package com.renvoro.photo.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.renvoro.photo.R;
import com.renvoro.photo.activty.EditImageActivity;
import com.renvoro.photo.activty.SimplePlayer;
import com.renvoro.photo.ad.AdFragment;
import com.renvoro.photo.adapter.TypeAdapter;
import com.renvoro.photo.adapter.spAdapter;
import com.renvoro.photo.entity.VideoModel;
import com.renvoro.photo.util.MyPermissionsUtils;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaParameter;
import com.quexin.pickmedialib.PickerMediaResutl;

public class HomeFrament extends AdFragment {
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.bbg)
    ImageView bbg;
    @BindView(R.id.rv2)
    RecyclerView rv2;
    /**
     * Tapped type position, -1 until a type item is tapped; used as the picker request code and
     * shifted by one for the editor.
     */
    private int pos = -1;
    /**
     * Pending action after the ad closes: 1 picks an image, 2 plays model, -1 does nothing.
     */
    private int type = -1;
    private ActivityResultLauncher<PickerMediaParameter> pickerMeida = null;
    private VideoModel model = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_ui;
    }

    @Override
    protected void init() {
        rv.setLayoutManager(new GridLayoutManager(mActivity, 4));
        rv2.setLayoutManager(new GridLayoutManager(mActivity, 2));

        TypeAdapter adapter = new TypeAdapter();
        spAdapter videoAdapter = new spAdapter();
        rv.setAdapter(adapter);
        rv2.setAdapter(videoAdapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // type and pos are set only in the grant callback, so without the permission no ad
                // is shown and nothing is queued.
                MyPermissionsUtils.requestPermissionsTurn(mActivity, new MyPermissionsUtils.HavePermissionListener() {
                    @Override
                    public void havePermission() {
                        type = 1;
                        pos = position;
                        showVideoAd();
                    }
                }, "android.permission.MANAGE_EXTERNAL_STORAGE");

            }
        });
        videoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                type = 2;
                model = videoAdapter.getItem(i);
                showVideoAd();
            }
        });

        // Registered in init because registerForActivityResult is only allowed before the fragment
        // moves past the created state; the actual launch happens in fragmentAdClose.
        pickerMeida = registerForActivityResult(new PickerMediaContract(), new ActivityResultCallback<PickerMediaResutl>() {
            @Override
            public void onActivityResult(PickerMediaResutl resutl) {
                if (resutl.isPicker()) {
                    // Only the first picked item is used; pos + 1 maps grid position 0 to 1 and 3
                    // to 4. When isPicker is false, nothing opens.
                    EditImageActivity.Companion.show(mActivity, resutl.getResultData().get(0).getPath(), pos + 1);
                }
            }
        });
    }

    @Override
    protected void fragmentAdClose() {
        // Posting to rv runs the action as a later main-thread message, after the ad-close
        // callback has returned.
        rv.post(new Runnable() {
            @Override
            public void run() {
                switch (type) {
                    case 1:
                        pickerMeida.launch(new PickerMediaParameter()
                                .picture()
                                .requestCode(pos));
                        break;
                    case 2:
                        SimplePlayer.playVideo(mActivity, model.name, model.rawId);
                        break;
                    default:
                        break;
                }
                // Reset so a later ad close without a new tap does nothing; pos and model keep
                // their old values.
                type = -1;
            }
        });
    }
}
