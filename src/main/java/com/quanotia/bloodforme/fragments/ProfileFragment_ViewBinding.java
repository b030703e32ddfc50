package com.quanotia.bloodforme.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanotia.bloodforme.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  @UiThread
  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    target.profilePic = Utils.findRequiredViewAsType(source, R.id.ivProfilePicture, "field 'profilePic'", ImageView.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'firstName'", TextView.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.tvLast, "field 'lastName'", TextView.class);
    target.phoneNo = Utils.findRequiredViewAsType(source, R.id.tvPhoneNo, "field 'phoneNo'", TextView.class);
    target.lastDonated = Utils.findRequiredViewAsType(source, R.id.tvLastDonatedDate, "field 'lastDonated'", TextView.class);
    target.timesDonated = Utils.findRequiredViewAsType(source, R.id.tvDonatedTimes, "field 'timesDonated'", TextView.class);
    target.donationStatus = Utils.findRequiredViewAsType(source, R.id.tvbloodStatus, "field 'donationStatus'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'relativeLayout'", RelativeLayout.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.rlStatus, "field 'status'", RelativeLayout.class);
    target.bloodGroup = Utils.findRequiredViewAsType(source, R.id.tvBlood, "field 'bloodGroup'", TextView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'save'", Button.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'address'", TextView.class);
    target.fof = Utils.findRequiredViewAsType(source, R.id.llFriendOfFriend, "field 'fof'", LinearLayout.class);
    target.fofStatus = Utils.findRequiredViewAsType(source, R.id.tvFOFStatus, "field 'fofStatus'", TextView.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.rgGender, "field 'gender'", RadioGroup.class);
    target.male = Utils.findRequiredViewAsType(source, R.id.rbMale, "field 'male'", RadioButton.class);
    target.female = Utils.findRequiredViewAsType(source, R.id.rbFemale, "field 'female'", RadioButton.class);
    target.others = Utils.findRequiredViewAsType(source, R.id.rbOthers, "field 'others'", RadioButton.class);
    target.donateDays = Utils.findRequiredViewAsType(source, R.id.tvDonate, "field 'donateDays'", TextView.class);
    target.covidInfo = Utils.findRequiredViewAsType(source, R.id.rgCovid, "field 'covidInfo'", RadioGroup.class);
    target.hideInfo = Utils.findRequiredViewAsType(source, R.id.rbHideInfo, "field 'hideInfo'", RadioButton.class);
    target.yes = Utils.findRequiredViewAsType(source, R.id.rByes, "field 'yes'", RadioButton.class);
    target.no = Utils.findRequiredViewAsType(source, R.id.rBno, "field 'no'", RadioButton.class);
    target.notInfected = Utils.findRequiredViewAsType(source, R.id.rbNotInfected, "field 'notInfected'", RadioButton.class);
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profilePic = null;
    target.firstName = null;
    target.lastName = null;
    target.phoneNo = null;
    target.lastDonated = null;
    target.timesDonated = null;
    target.donationStatus = null;
    target.relativeLayout = null;
    target.status = null;
    target.bloodGroup = null;
    target.save = null;
    target.address = null;
    target.fof = null;
    target.fofStatus = null;
    target.gender = null;
    target.male = null;
    target.female = null;
    target.others = null;
    target.donateDays = null;
    target.covidInfo = null;
    target.hideInfo = null;
    target.yes = null;
    target.no = null;
    target.notInfected = null;
  }
}
