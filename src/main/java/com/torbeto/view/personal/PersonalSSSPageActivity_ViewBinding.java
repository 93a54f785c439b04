/*
 * Binds a PersonalSSSPageActivity's title text view into its field and sends taps on the title
 * button to the activity's onClick. The button is kept in view2131232210 so unbind can remove its
 * listener; unbind also nulls the text field and the target, and a second unbind throws.
 */
package com.torbeto.view.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbeto.R;

public class PersonalSSSPageActivity_ViewBinding implements Unbinder {
  private PersonalSSSPageActivity target;

  private View view2131232210;

  @UiThread
  public PersonalSSSPageActivity_ViewBinding(PersonalSSSPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalSSSPageActivity_ViewBinding(final PersonalSSSPageActivity target, View source) {
    this.target = target;

    View view;
    target.personalSssPageTitleTv = Utils.findRequiredViewAsType(source, R.id.personal_sss_page_title_tv, "field 'personalSssPageTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personal_sss_page_title_bt, "method 'onClick'");
    view2131232210 = view;
    // DebouncingOnClickListener ignores further taps until the main thread has handled the current
    // one, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalSSSPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personalSssPageTitleTv = null;

    view2131232210.setOnClickListener(null);
    view2131232210 = null;
  }
}
