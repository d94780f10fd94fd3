/*
 * Connects MainActivity's annotated fields to views in its layout and routes clicks to its
 * onClick. The constructor finds each id under the source view, casts the view to the field's type
 * and stores it on the target. For the five clickable ids it also installs a debouncing listener
 * that forwards the clicked view. Those views are kept in fields so that unbind can later remove
 * the listeners and null every bound field.
 */
package com.renvoro.photo;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View qibpzClickView;
  private View qib1ClickView;
  private View tv1ClickView;
  private View qib2ClickView;
  private View tv2ClickView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", QMUIViewPager.class);
    // The banner container's id comes from the com.quexin.pickmedialib R class, so the activity
    // layout must contain a view with that id; if it is missing, findRequiredViewAsType throws.
    target.bannerView = Utils.findRequiredViewAsType(source, com.quexin.pickmedialib.R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    View view;
    // The field and the click target share one lookup; the description string is used only in the
    // error message when the view is absent.
    view = Utils.findRequiredView(source, R.id.qibpz, "field 'qibpz' and method 'onClick'");
    target.qibpz = Utils.castView(view, R.id.qibpz, "field 'qibpz'", QMUIAlphaImageButton.class);
    qibpzClickView = view;
    // The debouncing listener drops a second click that arrives before the first has been
    // processed, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.qib1, "field 'qib1' and method 'onClick'");
    target.qib1 = Utils.castView(view, R.id.qib1, "field 'qib1'", QMUIAlphaImageButton.class);
    qib1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv1, "field 'tv1' and method 'onClick'");
    target.tv1 = Utils.castView(view, R.id.tv1, "field 'tv1'", TextView.class);
    tv1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.qib2, "field 'qib2' and method 'onClick'");
    target.qib2 = Utils.castView(view, R.id.qib2, "field 'qib2'", QMUIAlphaImageButton.class);
    qib2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv2, "field 'tv2' and method 'onClick'");
    target.tv2 = Utils.castView(view, R.id.tv2, "field 'tv2'", TextView.class);
    tv2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of doing nothing; target is cleared first so that the check
    // catches repeat calls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.bannerView = null;
    target.iv = null;
    target.qibpz = null;
    target.qib1 = null;
    target.tv1 = null;
    target.qib2 = null;
    target.tv2 = null;

    // Removing the listeners drops their reference to the activity, which each anonymous listener
    // holds through target.
    qibpzClickView.setOnClickListener(null);
    qibpzClickView = null;
    qib1ClickView.setOnClickListener(null);
    qib1ClickView = null;
    tv1ClickView.setOnClickListener(null);
    tv1ClickView = null;
    qib2ClickView.setOnClickListener(null);
    qib2ClickView = null;
    tv2ClickView.setOnClickListener(null);
    tv2ClickView = null;
  }
}
