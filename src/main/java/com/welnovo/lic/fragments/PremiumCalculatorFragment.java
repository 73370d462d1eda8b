/*
 * Shows a plan spinner and an apply button. Tapping the button opens a dialog with a premium text,
 * and from it Apply opens ApplyFormActivity and closes the hosting activity, while No only closes
 * the dialog.
 */
package com.welnovo.lic.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.welnovo.lic.aminvestment.R;
import com.welnovo.lic.home.ApplyFormActivity;

public class PremiumCalculatorFragment extends Fragment {


    private Spinner planSpinner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_premium_calculator, container, false);

        Button btn_apply=(Button)rootView.findViewById(R.id.btn_apply);

        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPremiumDialog();
            }
        });


        planSpinner =(Spinner)rootView.findViewById(R.id.select_plan);





        return rootView;
    }




    /**
     * Builds a new Dialog on each call from the popup_decigion layout and reuses that layout's
     * heading, title and two buttons by overwriting their text and listeners.
     */
    public void showPremiumDialog()
    {
        final Dialog dialog = new Dialog(getActivity());
        // The title bar must be removed before setContentView, and the transparent window
        // background lets only the layout's own background show.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.popup_decigion);

        ImageView bt_cancel = (ImageView) dialog.findViewById(R.id.iv_decigion_icon);
        TextView tv_decigion_heading = (TextView) dialog.findViewById(R.id.tv_decigion_heading);
        TextView tv_decigion_title = (TextView) dialog.findViewById(R.id.tv_decigion_title);
        tv_decigion_heading.setText("Calculated premium");
        tv_decigion_title.setText("Your Premium is 12000 ");


        Button btn_yes = (Button) dialog.findViewById(R.id.bt_yes);
        // Only the Apply button leaves the screen; No just dismisses the dialog.
        btn_yes.setText("Apply");
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is started, then the dialog is dismissed and the activity finished.
                Intent intent=new Intent(getActivity(),ApplyFormActivity.class);
                startActivity(intent);
                dialog.dismiss();
                // The host activity is finished, so pressing back from the form does not return to
                // this screen.
                getActivity().finish();
                }
        });

        Button btn_no = (Button) dialog.findViewById(R.id.bt_no);
        btn_no.setText(getResources().getString(R.string.no));
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dialog.dismiss();
            }
        });
        // show() comes last, so every text and listener is set before the dialog appears.
        dialog.show();
    }
}
