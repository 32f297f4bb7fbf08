package fes.app.com.wmt.Map;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import fes.app.com.wmt.DATA.Validation;
import fes.app.com.wmt.R;

import java.security.SecureRandom;

/**
 * Registers the surveyor: first and last name and a user id, kept in the "Registration"
 * preferences that dynamic_form reads. No registration server is named, so the id is made on the
 * device.
 */
public class User_Registration extends AppCompatActivity {

    EditText edtName, edtLname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_registration);

        edtName = findViewById(R.id.name);
        edtLname = findViewById(R.id.lname);
        Button btnRegister = findViewById(R.id.register);
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // both fields are checked, so each empty one shows its error
                boolean nameValid = Validation.istext(edtName, true);
                boolean lnameValid = Validation.istext(edtLname, true);
                if (nameValid && lnameValid) {
                    // Each registration replaces the stored name, last name and id.
                    SharedPreferences.Editor editor = getSharedPreferences("Registration", MODE_PRIVATE).edit();
                    editor.putString("name", edtName.getText().toString());
                    editor.putString("lname", edtLname.getText().toString());
                    // 0 means unregistered, so the id is drawn from 1 up
                    editor.putInt("user_id", new SecureRandom().nextInt(Integer.MAX_VALUE - 1) + 1);
                    // commit() writes before finish(), so the id is stored by the time the
                    // previous screen resumes.
                    editor.commit();
                    finish();
                }
            }
        });
    }
}
