package com.quanotia.bloodforme.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quanotia.bloodforme.R;
import com.quanotia.bloodforme.model.Contact;

import java.util.List;

public class ContactAdapter extends ArrayAdapter<Contact> {

    public ContactAdapter(Context context, List<Contact> contacts) {
        super(context, R.layout.item_contact, contacts);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.item_contact, parent, false);
        Contact contact = getItem(position);
        ((TextView) view.findViewById(R.id.tvContactName)).setText(contact.getContactName());
        ((TextView) view.findViewById(R.id.tvContactNumber)).setText(contact.getContactNumber());
        return view;
    }
}
