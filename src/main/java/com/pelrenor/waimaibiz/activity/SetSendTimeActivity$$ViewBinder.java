/*
 * Binds SetSendTimeActivity's title, right-hand text view and list to the layout source. Clicks on
 * right_tv, title_back and bt_keep are routed to the activity's onClick through debouncing
 * listeners. Each clickable view is stored on the returned InnerUnbinder, whose one-time unbind
 * nulls the three fields and removes those listeners. Calling unbind again throws, because the
 * target has already been cleared.
 */
package com.pelrenor.waimaibiz.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelrenor.waimaibiz.R;

public class SetSendTimeActivity$$ViewBinder<T extends SetSendTimeActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    // right_tv is both a field and a click target, so the same view is cast into rightTv and also
    // kept on the unbinder.
    view = finder.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onClick'");
    target.rightTv = finder.castView(view, R.id.right_tv, "field 'rightTv'");
    unbinder.rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list view gets a field only; its item clicks are set up by the activity, not here.
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // bt_keep only triggers onClick here, because the activity has no field for it.
    view = finder.findRequiredView(source, R.id.bt_keep, "method 'onClick'");
    unbinder.btKeepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps the target until unbinding so a repeat call can be detected, and keeps the clickable
   * views so their listeners can be removed.
   */
  protected static class InnerUnbinder<T extends SetSendTimeActivity> implements Unbinder {
    private T target;

    View rightTvView;

    View titleBackView;

    View btKeepView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Runs while the target is still set; unbind() nulls it only after this returns.
     */
    protected void unbind(T target) {
      target.titleName = null;
      rightTvView.setOnClickListener(null);
      target.rightTv = null;
      target.listView = null;
      titleBackView.setOnClickListener(null);
      btKeepView.setOnClickListener(null);
    }
  }
}
