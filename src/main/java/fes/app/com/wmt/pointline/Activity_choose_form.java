/*
 * Shows a screen of radio buttons and keeps the label of the form type the user picks in a field.
 */
package fes.app.com.wmt.pointline;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import fes.app.com.wmt.R;

public class Activity_choose_form extends AppCompatActivity {

    private String checked_form;
    boolean checked;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
          /*  This layout contains radiobutton */
        setContentView(R.layout.get_blank);


    }

    /**
     * The cast needs the clicked view to be a RadioButton. Only a click that leaves the button
     * checked changes checked_form. A checked button with any other id keeps the earlier label.
     */
    public void onRadioButtonClickedform(View v) {

        // Is the button now checked?
        checked = ((RadioButton) v).isChecked();

        // Check which radio button was clicked
        if (checked) {

            if (v.getId() == R.id.ifr_radio) {
                checked_form = "IFR";
            } else if (v.getId() == R.id.cfr_radio) {
                checked_form = "CFR";
            } else if (v.getId() == R.id.habitat_radio) {
                checked_form = "Habitat Rights";
            }
        }

    }

}
