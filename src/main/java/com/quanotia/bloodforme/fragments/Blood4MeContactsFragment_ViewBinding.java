package com.quanotia.bloodforme.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanotia.bloodforme.R;

public class Blood4MeContactsFragment_ViewBinding implements Unbinder {
  private Blood4MeContactsFragment target;

  @UiThread
  public Blood4MeContactsFragment_ViewBinding(Blood4MeContactsFragment target, View source) {
    this.target = target;

    target.search = Utils.findRequiredViewAsType(source, R.id.etSearchB4M, "field 'search'", EditText.class);
    target.clear = Utils.findRequiredViewAsType(source, R.id.btnClearText, "field 'clear'", TextView.class);
    target.all = Utils.findRequiredViewAsType(source, R.id.rbAll, "field 'all'", RadioButton.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.contactList, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    Blood4MeContactsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;
    target.clear = null;
    target.all = null;
    target.listView = null;
  }
}
