/*
 * Binds HomeFrament's five view fields from the inflated layout and clears them again. The
 * constructor assigns each field through Utils.findRequiredViewAsType, which throws if an id is
 * missing or the view has another type; unbind may run only once.
 */
package com.renvoro.photo.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvoro.photo.R;

public class HomeFrament_ViewBinding implements Unbinder {
    private HomeFrament target;

    public HomeFrament_ViewBinding(HomeFrament target, View source) {
        this.target = target;

        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.bbg = Utils.findRequiredViewAsType(source, R.id.bbg, "field 'bbg'", ImageView.class);
        target.rv2 = Utils.findRequiredViewAsType(source, R.id.rv2, "field 'rv2'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the instance field can be nulled first; a second unbind then sees
        // null and throws.
        HomeFrament target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv1 = null;
        target.tv2 = null;
        target.rv = null;
        target.bbg = null;
        target.rv2 = null;
    }
}
