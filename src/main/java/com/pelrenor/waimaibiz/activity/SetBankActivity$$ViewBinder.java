/*
 * Connects SetBankActivity's view fields and its click handler to the views in a layout source,
 * and returns an unbinder that undoes the wiring. bind looks up each required view by id through
 * the Finder and casts it into the matching target field. For the three clickable ids it also
 * installs a debouncing listener that forwards to target.onClick, and stores those views on the
 * InnerUnbinder so their listeners can be removed later. unbind works once: it nulls the fields,
 * clears the listeners and drops its target, so a second call throws.
 */
package com.pelrenor.waimaibiz.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelrenor.waimaibiz.R;

public class SetBankActivity$$ViewBinder<T extends SetBankActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted description names the field or method that needs the view, and the Finder uses it
    // when it reports a missing or mistyped view.
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_card_number, "field 'etCardNumber'");
    target.etCardNumber = finder.castView(view, R.id.et_card_number, "field 'etCardNumber'");
    view = finder.findRequiredView(source, R.id.tv_bank, "field 'tvBank'");
    target.tvBank = finder.castView(view, R.id.tv_bank, "field 'tvBank'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'");
    target.ivArrow = finder.castView(view, R.id.iv_arrow, "field 'ivArrow'");
    view = finder.findRequiredView(source, R.id.choose_bank, "field 'chooseBank'");
    target.chooseBank = finder.castView(view, R.id.choose_bank, "field 'chooseBank'");
    view = finder.findRequiredView(source, R.id.et_bank_number, "field 'etBankNumber'");
    target.etBankNumber = finder.castView(view, R.id.et_bank_number, "field 'etBankNumber'");
    // bt_keep is both a bound field and a click target, so the same view is cast into btKeep and
    // also recorded on the unbinder for later listener removal.
    view = finder.findRequiredView(source, R.id.bt_keep, "field 'btKeep' and method 'onClick'");
    target.btKeep = finder.castView(view, R.id.bt_keep, "field 'btKeep'");
    unbinder.btKeepView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the previous one has been
    // dispatched, so a quick double tap on save calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // title_back and ll_arrow have no field. They are looked up only to attach the listener, and
    // they are kept on the unbinder so that listener can be removed.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_arrow, "method 'onClick'");
    unbinder.llArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected, so a subclass can supply its own InnerUnbinder that clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the three clickable views. Setting target to null after unbinding marks
   * the bindings as spent.
   */
  protected static class InnerUnbinder<T extends SetBankActivity> implements Unbinder {
    private T target;

    View btKeepView;

    View titleBackView;

    View llArrowView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the once-only check always runs; subclasses override unbind(T) instead.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.titleName = null;
      target.etName = null;
      target.etCardNumber = null;
      target.tvBank = null;
      target.ivArrow = null;
      target.chooseBank = null;
      target.etBankNumber = null;
      // btKeepView holds the same view as target.btKeep, so its listener can still be reached here
      // even though the field is nulled next.
      btKeepView.setOnClickListener(null);
      target.btKeep = null;
      titleBackView.setOnClickListener(null);
      llArrowView.setOnClickListener(null);
    }
  }
}
