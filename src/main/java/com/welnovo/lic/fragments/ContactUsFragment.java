/*
 * Shows a fixed contact screen by inflating its layout and filling one text view with an
 * HTML-formatted string resource.
 */
package com.welnovo.lic.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnovo.lic.aminvestment.R;

public class ContactUsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_us, container, false);
        // Inflate the layout for this fragment

        TextView textView = (TextView) view.findViewById(R.id.tvContact);
        // The resource is parsed as HTML so links or formatting inside it display styled rather
        // than as raw tags.
        textView.setText(Html.fromHtml(getResources().getString(R.string.contactUs)));
        return view;
    }

}
