/*
 * Connects MineFragment to the views in its layout and removes those connections again. bind looks
 * up each required view by id and stores eight of them in the fragment's fields. It gives eight
 * clickable views debounced listeners that all call the fragment's single onClick, then returns an
 * InnerUnbinder that keeps those clickable views. A later unbind nulls the fields and detaches the
 * listeners; unbind may run only once.
 */
package com.pelrenor.waimaibiz.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelrenor.waimaibiz.R;
import com.pelrenor.waimaibiz.widget.RoundImageView;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ViewBinder<T> {
  /**
   * The string given to each lookup names the field or method in the error ButterKnife raises when
   * the view is absent or has the wrong type, so a layout without any of these ids fails at bind
   * time rather than later.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded in it
    // as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_connect, "field 'tvConnect'");
    // castView converts the found View to the declared field type; a view of another type fails
    // here with the field named in the message.
    target.tvConnect = finder.castView(view, R.id.tv_connect, "field 'tvConnect'");
    view = finder.findRequiredView(source, R.id.tb_set, "field 'tbSet'");
    target.tbSet = finder.castView(view, R.id.tb_set, "field 'tbSet'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'");
    target.tvShopName = finder.castView(view, R.id.tv_shop_name, "field 'tvShopName'");
    view = finder.findRequiredView(source, R.id.iv_message_show, "field 'ivMessageShow'");
    target.ivMessageShow = finder.castView(view, R.id.iv_message_show, "field 'ivMessageShow'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tb_auto_receive, "field 'tbAutoReceive'");
    target.tbAutoReceive = finder.castView(view, R.id.tb_auto_receive, "field 'tbAutoReceive'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    // Clickable views are not stored on the fragment; the unbinder is the only holder, which it
    // needs to clear their listeners later.
    view = finder.findRequiredView(source, R.id.ll_base_info, "method 'onClick'");
    unbinder.llBaseInfo = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous debounced click
    // has been re-enabled, so a fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All eight listeners call the same onClick, which chooses its action from the clicked
        // view's id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_print_set, "method 'onClick'");
    unbinder.llPrintSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_message_set, "method 'onClick'");
    unbinder.llMessageSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_message, "method 'onClick'");
    unbinder.llMyMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_use_desc, "method 'onClick'");
    unbinder.llUseDesc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_version, "method 'onClick'");
    unbinder.llVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_back, "method 'onClick'");
    unbinder.btBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_work_status, "method 'onClick'");
    unbinder.llWorkStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected hook that lets a subclass supply its own unbinder; bind records the clickable views
   * into whatever this returns.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound fragment until unbind runs, plus the clickable views whose listeners must be
   * removed.
   */
  protected static class InnerUnbinder<T extends MineFragment> implements Unbinder {
    private T target;

    /**
     * Package-visible so bind can assign it directly after each lookup.
     */
    View llBaseInfo;

    View llPrintSet;

    View llMessageSet;

    View llMyMessage;

    View llUseDesc;

    View llVersion;

    View btBack;

    View llWorkStatus;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings as already cleared, so a second unbind throws instead of
      // touching views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after the inner unbind finishes, so the null check above catches any later
      // call.
      target = null;
    }

    protected void unbind(T target) {
      // Nulling the fields lets the fragment drop its view references, for example when its view
      // is destroyed while the fragment lives on.
      target.tvConnect = null;
      target.tbSet = null;
      target.ivHead = null;
      target.tvShopName = null;
      target.ivMessageShow = null;
      target.tvStatus = null;
      target.tbAutoReceive = null;
      target.tvVersion = null;
      // Removing the listeners drops the anonymous listeners that capture the fragment, so the
      // views no longer point back to it.
      llBaseInfo.setOnClickListener(null);
      llPrintSet.setOnClickListener(null);
      llMessageSet.setOnClickListener(null);
      llMyMessage.setOnClickListener(null);
      llUseDesc.setOnClickListener(null);
      llVersion.setOnClickListener(null);
      btBack.setOnClickListener(null);
      llWorkStatus.setOnClickListener(null);
    }
  }
}
