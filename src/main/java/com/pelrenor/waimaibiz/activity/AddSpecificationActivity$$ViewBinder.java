/*
 * Connects AddSpecificationActivity to its layout. bind looks up each view by id and casts it into
 * the matching field of the target. It gives the back button, the right title text and the photo
 * image a click listener that forwards to target.onClick. Those three clickable views are kept in
 * an InnerUnbinder, which bind returns. Calling its unbind once detaches the listeners and nulls
 * the fields, and calling it a second time throws.
 */
package com.pelrenor.waimaibiz.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelrenor.waimaibiz.R;

public class AddSpecificationActivity$$ViewBinder<T extends AddSpecificationActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is missing from source, so binding fails at once instead
    // of leaving a null field; the quoted text names the field or method in that error.
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.right_tv, "field 'titleRight' and method 'onClick'");
    target.titleRight = finder.castView(view, R.id.right_tv, "field 'titleRight'");
    unbinder.titleRightView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so one quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_add_photo, "field 'ivAddPhoto' and method 'onClick'");
    target.ivAddPhoto = finder.castView(view, R.id.iv_add_photo, "field 'ivAddPhoto'");
    unbinder.ivAddPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_product_name, "field 'etProductName'");
    target.etProductName = finder.castView(view, R.id.ed_product_name, "field 'etProductName'");
    view = finder.findRequiredView(source, R.id.et_ku_num, "field 'etKuNum'");
    target.etKuNum = finder.castView(view, R.id.et_ku_num, "field 'etKuNum'");
    view = finder.findRequiredView(source, R.id.et_price, "field 'etPrice'");
    target.etPrice = finder.castView(view, R.id.et_price, "field 'etPrice'");
    view = finder.findRequiredView(source, R.id.et_group_price, "field 'etGroupPrice'");
    target.etGroupPrice = finder.castView(view, R.id.et_group_price, "field 'etGroupPrice'");
    // title_back has no field on the target; only its listener is bound, and the view is stored so
    // that unbind can remove the listener later.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overriding this lets a subclass of the binder supply its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AddSpecificationActivity> implements Unbinder {
    private T target;

    View titleRightView;

    View ivAddPhotoView;

    View titleBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clearing target after the first call marks the bindings as released, which is what makes a
     * repeated call throw.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the views stored in the unbinder, since title_back has no
     * target field to reach it through.
     */
    protected void unbind(T target) {
      target.titleName = null;
      titleRightView.setOnClickListener(null);
      target.titleRight = null;
      ivAddPhotoView.setOnClickListener(null);
      target.ivAddPhoto = null;
      target.etProductName = null;
      target.etKuNum = null;
      target.etPrice = null;
      target.etGroupPrice = null;
      titleBackView.setOnClickListener(null);
    }
  }
}
