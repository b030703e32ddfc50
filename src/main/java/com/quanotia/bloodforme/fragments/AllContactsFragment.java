package com.quanotia.bloodforme.fragments;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanotia.bloodforme.R;
import com.quanotia.bloodforme.adapter.ContactAdapter;
import com.quanotia.bloodforme.model.Contact;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AllContactsFragment extends Fragment implements AdapterView.OnItemClickListener {
    public static final int MESSAGE_REQUEST_CODE = 1;
    public static final int CONTACT_REQUEST_CODE = 2;

    @BindView(R.id.btnClearText)
    TextView clear;
    @BindView(R.id.lvContactList)
    ListView contactList;
    @BindView(R.id.etSearchAll)
    EditText search;
    private ContactAdapter adapter;
    private List<Contact> contacts = new ArrayList<>();
    private ArrayList<Contact> mAllData = new ArrayList<>();
    private String number;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("All Contacts");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_contacts, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        contactList.setOnItemClickListener(this);

        adapter = new ContactAdapter(getActivity(), contacts);

        contactList.setAdapter(adapter);

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search.setText("");
            }
        });

        if (checkPermissionContactFragment()) {
            getContactsFromPhone();
        }

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String text = search.getText().toString().toLowerCase(Locale.getDefault());
                filter(text);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }


    public void filter(String text) {
        contacts.clear();
        text = text.toLowerCase();
        if (text.length() == 0) {
            contacts.addAll(mAllData);
        } else {
            for (Contact contact : mAllData) {
                if (contact.getContactName().toLowerCase().contains(text) || contact.getContactNumber().contains(text)) {
                    contacts.add(contact);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView contactNumber = view.findViewById(R.id.tvContactNumber);
        number = contactNumber.getText().toString().trim();

        if (checkPermissionMessageFragment()) {
            messageIntent();
        }
    }

    private void messageIntent() {
        Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + number));
        smsIntent.putExtra("sms_body", "Download & Register BloodForMe: http://short.example/donorapp");
        startActivity(smsIntent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case CONTACT_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getContactsFromPhone();
                }
                break;

            case MESSAGE_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    messageIntent();
                }
                break;
        }
    }

    public void getContactsFromPhone() {

        Cursor phones = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, "UPPER(" + ContactsContract
                .Contacts.DISPLAY_NAME + ") ASC");
        contacts.clear();
        while (phones.moveToNext()) {
            String name = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

            Contact contact = new Contact();
            contact.setContactName(name);
            contact.setContactNumber(phoneNumber);

            contacts.add(contact);
            adapter.notifyDataSetChanged();

            mAllData.clear();
            mAllData.addAll(contacts);

            Log.e("Contacts", name + " " + phoneNumber + "\n");
        }
        phones.close();
    }

    public boolean checkPermissionMessageFragment() {
        if (Build.VERSION.SDK_INT >= 23) {

            if (getActivity().checkSelfPermission(Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {

                // Should we show an explanation?
                if (getActivity().shouldShowRequestPermissionRationale(Manifest.permission.SEND_SMS)) {
                    // Show an explanation to the user; the permission is requested again once they confirm.
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
                    alertBuilder.setCancelable(true);
                    alertBuilder.setTitle("Permission necessary");
                    alertBuilder.setMessage("SMS permission is necessary");
                    alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            requestPermissions(new String[]{Manifest.permission.SEND_SMS}, MESSAGE_REQUEST_CODE);
                        }
                    });
                    AlertDialog alert = alertBuilder.create();
                    alert.show();
                } else {
                    // No explanation needed, we can request the permission.
                    requestPermissions(new String[]{Manifest.permission.SEND_SMS}, MESSAGE_REQUEST_CODE);
                }
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    public boolean checkPermissionContactFragment() {
        if (Build.VERSION.SDK_INT >= 23) {

            if (getActivity().checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {

                // Should we show an explanation?
                if (getActivity().shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
                    // Show an explanation to the user; the permission is requested again once they confirm.
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
                    alertBuilder.setCancelable(true);
                    alertBuilder.setTitle("Permission necessary");
                    alertBuilder.setMessage("Contact permission is necessary");
                    alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, CONTACT_REQUEST_CODE);
                        }
                    });
                    AlertDialog alert = alertBuilder.create();
                    alert.show();
                } else {
                    // No explanation needed, we can request the permission.
                    requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, CONTACT_REQUEST_CODE);
                }
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }
}
