package com.quanotia.bloodforme.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanotia.bloodforme.R;

public class AllContactsFragment_ViewBinding implements Unbinder {
  private AllContactsFragment target;

  @UiThread
  public AllContactsFragment_ViewBinding(AllContactsFragment target, View source) {
    this.target = target;

    target.search = Utils.findRequiredViewAsType(source, R.id.etSearchAll, "field 'search'", EditText.class);
    target.clear = Utils.findRequiredViewAsType(source, R.id.btnClearText, "field 'clear'", TextView.class);
    target.contactList = Utils.findRequiredViewAsType(source, R.id.lvContactList, "field 'contactList'", ListView.class);
  }

  @Override
  public void unbind() {
    AllContactsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;
    target.clear = null;
    target.contactList = null;
  }
}
