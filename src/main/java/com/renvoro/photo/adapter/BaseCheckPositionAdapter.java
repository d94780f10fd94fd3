/*
 * Keeps one selected row index for a list adapter; updateCheckPosition moves it and redraws the
 * rows, and subclasses compare each item's index with it in convert to style the selected row.
 */
package com.renvoro.photo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseCheckPositionAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    /**
     * Holds 0 until changed, as Java defaults int fields to 0.
     */
    protected int baseCheckPosition;

    public BaseCheckPositionAdapter(int layoutResId, List<T> list) {
        super(layoutResId, list);
    }

    /**
     * 更新选中位置
     *
     * @param position 选中位置
     * @return 位置更新成功
     */
    public boolean updateCheckPosition(int position) {
        if (baseCheckPosition != position && position <= getItemCount() - 1) {
            int pre = baseCheckPosition;
            baseCheckPosition = position;
            // The old row is redrawn too, so it loses its selected look.
            notifyItemChanged(pre);
            notifyItemChanged(baseCheckPosition);
            return true;
        }
        return false;
    }

    /**
     * 更新选中位置数据
     *
     * @param t 要更新的数据
     */
    public void updateCheckData(T t) {
        // Replaces the item at the selected index and redraws it.
        if (baseCheckPosition >= 0) {
            setData(baseCheckPosition, t);
        }
    }

    public int getBaseCheckPosition() {
        return baseCheckPosition;
    }
}
