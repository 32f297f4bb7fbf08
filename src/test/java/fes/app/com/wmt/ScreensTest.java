package fes.app.com.wmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import fes.app.com.wmt.DATA.Validation;
import fes.app.com.wmt.pointline.Activity_choose_form;
import fes.app.com.wmt.pointline.NothingSelectedSpinnerAdapter;
import fes.app.com.wmt.pointline.result;
import fes.app.com.wmt.view.ViewData_adapter;
import fes.app.com.wmt.view.view_forms;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void resultShowsPolygon() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Intent intent = new Intent(app, result.class).putExtra("Flag", 2)
                .putExtra("GeoTrace", "22.1,80.1;22.2,80.2;22.1,80.3").putExtra("polygon_area", "12.5");
        result activity = Robolectric.buildActivity(result.class, intent).setup().get();
        assertEquals("Polygon Points : ", text(activity.findViewById(R.id.txtLabel)));
        assertEquals("22.1,80.1;22.2,80.2;22.1,80.3", text(activity.findViewById(R.id.txtPoints)));
        assertEquals("Approx. Polygon Area : 12.5 (ha)", text(activity.findViewById(R.id.txtArea)));
    }

    @Test
    public void chooseFormRecordsClickedButton() throws Exception {
        Activity_choose_form activity = Robolectric.setupActivity(Activity_choose_form.class);
        java.lang.reflect.Field checked = Activity_choose_form.class.getDeclaredField("checked_form");
        checked.setAccessible(true);
        String[] expected = {"IFR", "CFR", "Habitat Rights"};
        int[] ids = {R.id.ifr_radio, R.id.cfr_radio, R.id.habitat_radio};
        for (int i = 0; i < ids.length; i++) {
            activity.findViewById(ids[i]).performClick();
            assertEquals(expected[i], checked.get(activity));
        }
    }

    @Test
    public void nothingSelectedAdapterShiftsRowsByOne() {
        ArrayAdapter<String> inner = new ArrayAdapter<>(app, R.layout.dropdown, Arrays.asList("Mandla", "Dindori"));
        NothingSelectedSpinnerAdapter adapter = new NothingSelectedSpinnerAdapter(inner, R.layout.nothing_selected_state, app);
        FrameLayout parent = new FrameLayout(app);
        assertEquals(3, adapter.getCount());
        assertNull(adapter.getItem(0));
        assertFalse(adapter.isEnabled(0));
        assertEquals("Select state", text(adapter.getView(0, null, parent)));
        assertEquals("Dindori", adapter.getItem(2));
        assertEquals("Dindori", text(adapter.getView(2, null, parent)));
    }

    @Test
    public void validationRules() {
        EditText field = new EditText(app);
        assertTrue(Validation.istext(field, false));
        assertFalse(Validation.istext(field, true));
        assertEquals("Value required", String.valueOf(field.getError()));
        field.setText("abc");
        assertTrue(Validation.istext(field, true));
        assertNull(field.getError());
        assertFalse(Validation.isnumber(field, true));
        field.setText("12.5");
        assertTrue(Validation.isnumber(field, true));
        field.setText("9876543210");
        assertTrue(Validation.isPhoneNumber(field, true));
        for (String wrong : new String[]{"0123456789", "987654321", "98765432101"}) {
            field.setText(wrong);
            assertFalse(wrong, Validation.isPhoneNumber(field, true));
        }
    }

    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }
}
