/*
 * Declares an empty AppCompat activity whose only override, the two-argument onCreate, just
 * forwards to the superclass and sets no layout.
 */
package fes.app.com.wmt.view;

import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.appcompat.app.AppCompatActivity;

public class Activity_timeline extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }
}
