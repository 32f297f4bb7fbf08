package fes.app.com.wmt.DATA;

import android.widget.EditText;

/**
 * Field checks: each returns true when the field's value passes, and otherwise sets an error on
 * the field and returns false. An empty field passes only when it is not required.
 */
public class Validation {

    private static final String REQUIRED_MSG = "Value required";
    /**
     * Digits with an optional fraction: "12" and "3.5" pass, while "-1", ".5" and "1e3" fail.
     */
    private static final String NUMBER_REGEX = "^[0-9]+(\\.[0-9]+)?$";
    // the rule of dynamic_form's mobile question: ten digits, the first from 2 to 9
    private static final String PHONE_REGEX = "^[2-9]{1}[0-9]{1}[0-9]{8}$";

    public static boolean istext(EditText editText, boolean required) {
        return isValid(editText, null, null, required);
    }

    public static boolean isnumber(EditText editText, boolean required) {
        return isValid(editText, NUMBER_REGEX, "Enter a number", required);
    }

    public static boolean isPhoneNumber(EditText editText, boolean required) {
        return isValid(editText, PHONE_REGEX, "Enter Valid Number", required);
    }

    /**
     * The old error is cleared first, so a field that now passes shows none. A null regex accepts
     * any text that isn't empty. Text of only spaces isn't empty, so it passes istext.
     */
    private static boolean isValid(EditText editText, String regex, String errMsg, boolean required) {
        String text = editText.getText().toString();
        editText.setError(null);
        if (text.length() == 0) {
            if (required) {
                editText.setError(REQUIRED_MSG);
                return false;
            }
            return true;
        }
        if (regex != null && !text.matches(regex)) {
            editText.setError(errMsg);
            return false;
        }
        return true;
    }
}
