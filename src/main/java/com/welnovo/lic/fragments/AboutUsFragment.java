/*
 * Shows a fixed information screen: it inflates its layout and fills two text views from string
 * resources, parsing each as HTML so markup in the resource renders as styled text.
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

public class AboutUsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_us, container, false);
        TextView textView = (TextView) view.findViewById(R.id.tvAboutUs);
        // Html.fromHtml turns tags in the resource into styled spans; setting the raw string would
        // show the tags as literal text.
        textView.setText(Html.fromHtml(getResources().getString(R.string.aboutUs)));

        TextView textView1 = (TextView) view.findViewById(R.id.tvAboutUsDetail);
        textView1.setText(Html.fromHtml(getResources().getString(R.string.aboutUsDetail)));
        return view;
    }
}
