/*
 * Wires SettingFragment's three clickable views to its viewClick method and removes that wiring on
 * unbind. Each view is found with Utils.findRequiredView, which throws if the id is absent, and
 * gets a DebouncingOnClickListener that forwards the clicked view so viewClick can switch on its
 * id. The view references are kept only so unbind can detach the listeners.
 */
package com.renvoro.photo.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvoro.photo.R;

public class SettingFragment_ViewBinding implements Unbinder {
    private SettingFragment target;

    private View feedbackClick;
    private View policyClick;
    private View layoutPrivacyClick;

    public SettingFragment_ViewBinding(SettingFragment target, View source) {
        this.target = target;

        feedbackClick = Utils.findRequiredView(source, R.id.feedback, "method 'viewClick'");
        feedbackClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls through the constructor parameter rather than the field, so it keeps
                // reaching the fragment until unbind removes the listener.
                target.viewClick(p0);
            }
        });
        policyClick = Utils.findRequiredView(source, R.id.policy, "method 'viewClick'");
        policyClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        layoutPrivacyClick = Utils.findRequiredView(source, R.id.layoutPrivacy, "method 'viewClick'");
        layoutPrivacyClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Detaching each listener drops the anonymous class that holds the fragment, so the views
        // stop referencing it.
        feedbackClick.setOnClickListener(null);
        feedbackClick = null;
        policyClick.setOnClickListener(null);
        policyClick = null;
        layoutPrivacyClick.setOnClickListener(null);
        layoutPrivacyClick = null;
    }
}
