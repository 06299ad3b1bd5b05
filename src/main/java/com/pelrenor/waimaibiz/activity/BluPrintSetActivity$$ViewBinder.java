/*
 * Connects BluPrintSetActivity to its layout. bind casts the title and the count text into the
 * target's fields. It routes clicks on the back, minus and plus views to target.onClick, which
 * tells them apart by id. Those three views are stored in the returned InnerUnbinder. Its unbind
 * detaches their listeners and nulls both fields, and it works only once.
 */
package com.pelrenor.waimaibiz.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelrenor.waimaibiz.R;

public class BluPrintSetActivity$$ViewBinder<T extends BluPrintSetActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    // findRequiredView throws if printer_num is missing from source, so binding fails instead of
    // leaving the count text null.
    view = finder.findRequiredView(source, R.id.printer_num, "field 'printerNum'");
    target.printerNum = finder.castView(view, R.id.printer_num, "field 'printerNum'");
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.printer_sub, "method 'onClick'");
    unbinder.printerSubView = view;
    // The minus and plus buttons each get a debouncing listener, which drops a tap that lands
    // while the previous click is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.printer_add, "method 'onClick'");
    unbinder.printerAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BluPrintSetActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View printerSubView;

    View printerAddView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second unbind throws because target is cleared after the first call.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.titleName = null;
      target.printerNum = null;
      titleBackView.setOnClickListener(null);
      printerSubView.setOnClickListener(null);
      printerAddView.setOnClickListener(null);
    }
  }
}
