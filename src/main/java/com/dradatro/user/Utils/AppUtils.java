/*
 * Static helpers for validating email and phone input, checking for a network, loading images with
 * Glide, building formatted dates and file names, and committing fragment transactions. The
 * methods share no mutable state. Each date method builds its own SimpleDateFormat, and
 * getUniqueFileName reads its pattern from AppConstants.DateFormat.
 */
package com.dradatro.user.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dradatro.user.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

public class AppUtils {

    /**
     * Matches the whole string: a local part of 1 to 256 allowed characters, then '@', then a
     * label starting with an alphanumeric, then one or more dot-led labels of up to 26 characters
     * each.
     */
    public static final Pattern EMAIL_ADDRESS_PATTERN = Pattern
            .compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" +
                    "\\@" +
                    "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
                    "(" +
                    "\\." +
                    "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" +
                    ")+"
            );

    /**
     * Reads the digits between "(" and the fifth character before ")", which drops a
     * five-character offset; for "/Date(123+0000)/" it takes "123". Values below 1 give "", and
     * non-numeric text makes Long.valueOf throw.
     */
    public static String JsonDateToDate(SimpleDateFormat dateFormat, String jsonDate) {
        jsonDate = jsonDate.substring(jsonDate.indexOf("(") + 1, jsonDate.indexOf(")") - 5);
        Long milliseconds = Long.valueOf(jsonDate);
        if (milliseconds < 1)
            return "";
        return dateFormat.format(new Date(milliseconds));
    }

    /**
     * Uses the platform email pattern and rejects null, whereas isEmailValid uses the local
     * pattern above.
     */
    public static final boolean isValidEmail(CharSequence target) {
        return target != null && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public static boolean isEmailValid(String email) {
        return EMAIL_ADDRESS_PATTERN.matcher(email).matches();
    }


    /**
     * Only checks that some network is active, not that it actually reaches the internet.
     */
    public static boolean isNetworkAvailable(Context context) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null;
    }

    public static boolean isValidPhoneNumber(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.PHONE.matcher(target).matches();
    }

    /**
     * Requires exactly ten characters before the phone pattern runs, so any country prefix or
     * separator that lengthens the input fails.
     */
    public static final boolean isValidMobileNumber(CharSequence target) {
        if (target.length() != 10) {
            return false;
        } else {
            return Patterns.PHONE.matcher(target).matches();
        }
    }


    /**
     * Image bytes are circle-cropped. Without bytes, the resource id is shown uncropped, and an id
     * of 0 falls back to the launcher icon. Any exception is printed and swallowed.
     */
    public static void setImageRound(Context activity, ImageView imageView, byte[] imageBytes, int userImage) {
        try {
            if (imageBytes != null) {
                Glide.with(activity).load(imageBytes).apply(RequestOptions.circleCropTransform()).into(imageView);
            } else {
                int placeholderImage=userImage;
                if (userImage==0)
                    placeholderImage=R.mipmap.ic_launcher;
                Glide.with(activity).load(placeholderImage).into(imageView);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static SimpleDateFormat getDateFormat() {
        // A new instance per call means no SimpleDateFormat is shared, which matters because the
        // class is not thread-safe.
        return new SimpleDateFormat("dd/MM/yyyy");
    }

    public static String getUniqueFileName() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat(AppConstants.DateFormat.FILE_NAME);
        return df.format(c.getTime());
    }

    public static String getValidFileName(String fileName) {
        if (TextUtils.isEmpty(fileName)) return "";
        // strip characters not allowed in file names and cap the length at 15
        fileName = fileName.replaceAll("[\\\\/:*?\"<>|]", "");
        // For example, "a/b:c" becomes "abc".
        return fileName.length() > 15 ? fileName.substring(0, 15) : fileName;
    }

    public static void commitTransaction(FragmentTransaction ft) {
        // Commits even after state has been saved instead of throwing, at the cost that the change
        // may be lost on restore.
        ft.commitAllowingStateLoss();
    }

    public static String getFormatedDate() {
        String dateSuffix = getDayNumberSuffix(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        // The suffix is quoted as literal text, so on the 22nd the output starts "
        // 22<sup>nd</sup>, " before the month name and year.
        SimpleDateFormat formatter = new SimpleDateFormat(" d'" + dateSuffix + ", ' MMMM yyyy");
        return formatter.format(Calendar.getInstance().getTime());
    }

    /**
     * Days eleven to thirteen take "th"; otherwise the last digit decides, so 21 gives "st", 22
     * gives "nd" and 23 gives "rd". The result is HTML superscript markup, not plain text.
     */
    private static String getDayNumberSuffix(final int day) {
        if (day >= 11 && day <= 13) {
            return "<sup>th</sup>";
        }
        switch (day % 10) {
            case 1:
                return "<sup>st</sup>";
            case 2:
                return "<sup>nd</sup>";
            case 3:
                return "<sup>rd</sup>";
            default:
                return "<sup>th</sup>";
        }
    }
}
