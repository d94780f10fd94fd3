/*
 * Holds a list of main-image bitmaps and the index of the one shown. EditImageActivity pushes each
 * new image through switchMainBit, and the undo and redo buttons move the index and hand that
 * entry back through changeMainBitmap. The buttons' visibility is recomputed after every change.
 */
package com.renvoro.photo.view;

import android.graphics.Bitmap;
import android.view.View;

import com.renvoro.photo.R;
import com.renvoro.photo.activty.EditImageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 撤销/重做：保存主图的历史，undo_btn / redo_btn 只在能后退/前进时显示
 */
public class RedoUndoController implements View.OnClickListener {

    private final EditImageActivity mActivity;
    private final View mUndoBtn;
    private final View mRedoBtn;

    private final List<Bitmap> mHistory = new ArrayList<>();
    /**
     * The entry now shown; entries after it are what redo steps to.
     */
    private int mCurrent = -1;

    public RedoUndoController(EditImageActivity activity, View panel) {
        mActivity = activity;
        mUndoBtn = panel.findViewById(R.id.undo_btn);
        mRedoBtn = panel.findViewById(R.id.redo_btn);
        mUndoBtn.setOnClickListener(this);
        mRedoBtn.setOnClickListener(this);
        updateBtns();
    }

    /**
     * 新的主图入栈，丢弃可重做的部分
     */
    public void switchMainBit(Bitmap bitmap) {
        // Drops every entry after the current one. For example, history [A, B, C] after two undos
        // has current 0, so pushing D leaves [A, D] with current 1.
        while (mHistory.size() > mCurrent + 1) {
            mHistory.remove(mHistory.size() - 1);
        }
        mHistory.add(bitmap);
        // The first push moves the index from -1 to 0, so undo stays hidden until a second image
        // exists.
        mCurrent++;
        updateBtns();
    }

    @Override
    public void onClick(View v) {
        if (v == mUndoBtn && mCurrent > 0) {
            mCurrent--;
        } else if (v == mRedoBtn && mCurrent < mHistory.size() - 1) {
            mCurrent++;
        } else {
            return;
        }
        // Only runs after a valid step, since clicks with nothing to undo or redo return above.
        mActivity.changeMainBitmap(mHistory.get(mCurrent), false);
        updateBtns();
    }

    private void updateBtns() {
        mUndoBtn.setVisibility(mCurrent > 0 ? View.VISIBLE : View.GONE);
        mRedoBtn.setVisibility(mCurrent < mHistory.size() - 1 ? View.VISIBLE : View.GONE);
    }

    public void updateEnabled(boolean enabled) {
        mUndoBtn.setEnabled(enabled);
        mRedoBtn.setEnabled(enabled);
    }

    public void onDestroy() {
        mHistory.clear();
        mCurrent = -1;
    }
}
