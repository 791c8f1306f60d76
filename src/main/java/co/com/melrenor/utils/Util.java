/*
 * Static helpers for pet ages, the current date and time, Base64 bitmaps and ContentValues.
 * getPetage cuts a validated birth date string into year, month and day by character position and
 * compares them with the parts from getCurrentDate to count whole years. The bitmap helpers
 * swallow every exception and return null instead.
 */
package co.com.melrenor.utils;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import co.com.melrenor.entities.util.CouplePostParam;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.List;

public class Util {

    /**
     *
     * @param birthDate the birth date
     *
     * @return the age
     */
    public static String getPetage(String birthDate){
        if(!Validation.validateDate(birthDate)){
            return null;
        }
        String year = "", month = "", days = "";

        // Indices 0-3 give the year, 5-6 the month and 8-9 the day; indices 4 and 7 are skipped as
        // separators, and anything past index 9 is ignored.
        for(int i=0; i< birthDate.length(); i++){
            Character character = birthDate.charAt(i);
            if(i<4){
                year +=  character.toString();
            }
            if(i<7 & i>4){
                month += character.toString();
            }
            if(i<=9 & i>7){
                days += character.toString();
            }
        }
        String[] currentDate = getCurrentDate();
        int yearInt = Integer.parseInt(currentDate[0]);
        yearInt -= Integer.parseInt(year);

        // One year is taken off when this year's birthday has not come yet: if the current year is
        // 9 above the birth year, the months match and today is day 19 against a birth day of 20,
        // the result is 8.
        if(Integer.parseInt(currentDate[1]) - Integer.parseInt(month)<0 ) {
            yearInt--;
        }else if(Integer.parseInt(currentDate[1]) - Integer.parseInt(month)==0){
            if(Integer.parseInt(currentDate[2]) - Integer.parseInt(days)<0){
                yearInt--;
            }
        }

        return Integer.toString(yearInt);
    }

    public static String getCurrentHour(){
        // HOUR_OF_DAY is the 24-hour field (0-23), and neither part is padded, so 3:05 PM yields
        // "15:5".
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        String time = Integer.toString(hour)+ ":" + Integer.toString(minute);
        return time;
    }

    public static String[] getCurrentDate(){
        String [] date = new String[3];
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // Calendar months are zero based
        month++;
        int days = calendar.get(Calendar.DAY_OF_MONTH);
        date[0] = Integer.toString(year);
        date[1] = Integer.toString(month);
        // Month and day are padded to two digits; getPetage reads them with parseInt, so the
        // padding does not change its arithmetic.
        if(date[1].length()==1){
            date[1] ="0" + date[1];
        }
        date[2] = Integer.toString(days);
        if(date[2].length()==1){
            date[2] ="0" + date[2];
        }
        return date;
    }

    public static Bitmap getBitmapFromBase64(String urlImage){
        Bitmap decodedByte = null;
        try {
            // Invalid Base64, or bytes that BitmapFactory cannot decode, both end with a null
            // result.
            byte[] decodedString = Base64.decode(urlImage, Base64.DEFAULT);
            decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        }catch (Exception ex){
        }
        return decodedByte;
    }

    /**
     *
     * @param couplePostParamsList the param list for convert to content values
     * @return the ContentValues created from the list of CouplePostParam
     */
    public static ContentValues getContentValuesFromCouplePostParam(List<CouplePostParam> couplePostParamsList){
        ContentValues contentValues = new ContentValues();
        // ContentValues.put replaces an existing key, so with duplicate keys the last pair wins.
        for (CouplePostParam couplePostParam : couplePostParamsList) {
            contentValues.put(couplePostParam.getKey(), couplePostParam.getParam());

        }
        return contentValues;
    }

    public static String encodeBitMapToBase64(Bitmap  bitmap){
        String encoded = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality of 100 has no effect; a null bitmap throws here and
            // the method returns null.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            encoded =  Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        }catch (Exception ex){

        }

        return encoded;
    }
}
