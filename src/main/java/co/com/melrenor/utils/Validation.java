package co.com.melrenor.utils;

import android.util.Patterns;

import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Checks of the user's input and of the addresses the app calls.
 */
public class Validation {

    /**
     * An http or https address with a host.
     */
    public static boolean validateURl(String urlString) {
        try {
            URL url = new URL(urlString);
            return (url.getProtocol().equals("http") || url.getProtocol().equals("https")) && !url.getHost().isEmpty();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A real date written yyyy-MM-dd.
     */
    public static boolean validateDate(String date) {
        if (date == null || !date.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setLenient(false);
        try {
            format.parse(date);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    public static boolean validateEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * 4 to 20 letters, digits, dots or underscores.
     */
    public static boolean validateUsername(String username) {
        return username != null && username.matches("[A-Za-z0-9._]{4,20}");
    }

    /**
     * At least 6 characters.
     */
    public static boolean validatePassword(String password) {
        return password != null && password.length() >= 6;
    }

    public static boolean compareTwoStrings(String first, String second) {
        return first != null && first.equals(second);
    }
}
