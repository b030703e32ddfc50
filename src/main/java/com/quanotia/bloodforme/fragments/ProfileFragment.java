package com.quanotia.bloodforme.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.quanotia.bloodforme.R;
import com.quanotia.bloodforme.app.Api;
import com.quanotia.bloodforme.app.Prefs;
import com.quanotia.bloodforme.constant.URL;

import java.io.IOException;
import java.io.InputStream;
import java.time.LocalDate;

public class ProfileFragment extends Fragment {
    public static final int DAYS_BETWEEN_DONATIONS = 90;

    // Set by the checked-in ProfileFragment_ViewBinding.
    ImageView profilePic;
    TextView firstName, lastName, phoneNo, address, bloodGroup, lastDonated, timesDonated, donationStatus, donateDays, fofStatus;
    RelativeLayout relativeLayout, status;
    Button save;
    LinearLayout fof;
    RadioGroup gender, covidInfo;
    RadioButton male, female, others, hideInfo, yes, no, notInfected;
    private Prefs prefs;
    private boolean friendOfFriend;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Profile");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        prefs = new Prefs(getActivity());

        firstName.setText(prefs.getFirstName());
        lastName.setText(prefs.getLastName());
        phoneNo.setText(prefs.getMobile());
        address.setText(prefs.getAddress());
        bloodGroup.setText(prefs.getBloodGroup());
        lastDonated.setText(prefs.getLastDonatedDate());
        timesDonated.setText(prefs.getTimes());
        if (!prefs.getImageUrl().isEmpty()) {
            loadPicture(prefs.getImageUrl());
        }

        // The gender buttons are labelled with the values that Prefs holds.
        for (RadioButton button : new RadioButton[]{male, female, others}) {
            button.setChecked(button.getText().toString().equals(prefs.getGender()));
        }
        new RadioButton[]{hideInfo, yes, no, notInfected}[prefs.getCovidInfo()].setChecked(true);

        friendOfFriend = prefs.getFOF();
        fofStatus.setText(friendOfFriend ? "On" : "Off");
        fof.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                friendOfFriend = !friendOfFriend;
                fofStatus.setText(friendOfFriend ? "On" : "Off");
            }
        });

        long days = LocalDate.now().toEpochDay() - LocalDate.parse(prefs.getLastDonatedDate()).toEpochDay();
        boolean canDonate = days >= DAYS_BETWEEN_DONATIONS;
        donationStatus.setText(canDonate ? "You can donate blood now" : "You can't donate blood yet");
        donateDays.setText((canDonate ? 0 : DAYS_BETWEEN_DONATIONS - days) + " days left");
        status.setBackgroundColor(canDonate ? Color.GREEN : Color.RED);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveProfile();
            }
        });
    }

    private void saveProfile() {
        RadioButton checkedGender = gender.findViewById(gender.getCheckedRadioButtonId());
        final String newGender = checkedGender == null ? prefs.getGender() : checkedGender.getText().toString();
        final int newCovidInfo = covidInfo.indexOfChild(covidInfo.findViewById(covidInfo.getCheckedRadioButtonId()));
        final boolean newFriendOfFriend = friendOfFriend;

        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return Api.post(URL.UPDATE_PROFILE, "accessToken", prefs.getAccessToken(), "firstName", prefs.getFirstName(),
                        "lastName", prefs.getLastName(), "mobile", prefs.getMobile(), "address", prefs.getAddress(),
                        "bloodGroup", prefs.getBloodGroup(), "lastDonatedDate", prefs.getLastDonatedDate(), "times", prefs.getTimes(),
                        "gender", newGender, "covidInfo", String.valueOf(newCovidInfo), "friendOfFriend", String.valueOf(newFriendOfFriend));
            }

            @Override
            protected void onPostExecute(String body) {
                if (body != null) {
                    prefs.setUserData(prefs.getId(), prefs.getFirstName(), prefs.getLastName(), prefs.getMobile(),
                            prefs.getBloodGroup(), prefs.getImageUrl(), prefs.getTimes(), prefs.getLastDonatedDate(),
                            prefs.getAddress(), prefs.getAccessToken(), newFriendOfFriend, newGender, newCovidInfo);
                }
                Toast.makeText(getActivity(), body != null ? "Profile updated" : "Profile could not be updated",
                        Toast.LENGTH_SHORT).show();
            }
        }.execute();
    }

    private void loadPicture(final String imageUrl) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                try (InputStream in = new java.net.URL(imageUrl).openStream()) {
                    return BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    Log.e("Profile", imageUrl, e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap picture) {
                profilePic.setImageBitmap(picture);
            }
        }.execute();
    }
}
