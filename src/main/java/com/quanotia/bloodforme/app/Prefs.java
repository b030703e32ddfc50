package com.quanotia.bloodforme.app;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {

    private static final String PREFS_NAME = "bloodForMe";
    private static final String PRE_LOAD = "preLoad";
    private static final String ID = "id";
    private static final String VERIFICATION_ID = "verificationID";
    private static final String PHONE_NO = "phoneNo";
    private static final String LAST_UPDATED_DATE = "lastUpdatedDate";
    private static final String REQUIRE_LOGIN = "requireLogin";
    private static final String IS_LOGGED_IN = "isLoggedIn";
    private static final String SERVER_UPDATED_DATE = "serverUpdatedDate";
    private static final String FIRST_NAME = "firstName";
    private static final String LAST_NAME = "lastName";
    private static final String MOBILE = "mobile";
    private static final String ADDRESS = "address";
    private static final String IMAGE_URL = "imageURL";
    private static final String BLOOD_GROUP = "bloodGroup";
    private static final String LAST_DONATED_DATE = "lastDonatedDate";
    private static final String TIMES = "times";
    private static final String ACCESS_TOKEN = "accessToken";
    private static final String FOF = "friendOfFriend";
    private static final String GENDER = "gender";
    private static final String COVID_INFO = "covidInfo";
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;

    public Prefs(Context context) {
        this.pref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.editor = pref.edit();
    }

    public void clearAll() {
        editor.clear();
        editor.commit();
    }

    public void setUserData(int id, String fName, String lName, String mobile, String bloodGroup,
                            String imageURL, String times, String lastDate, String address, String accessToken,
                            boolean fof, String gender, int covid){
        editor.putInt(ID, id);
        editor.putString(FIRST_NAME, fName);
        editor.putString(LAST_NAME, lName);
        editor.putString(MOBILE, mobile);
        editor.putString(BLOOD_GROUP, bloodGroup);
        editor.putString(IMAGE_URL, imageURL);
        editor.putString(TIMES, times);
        editor.putString(LAST_DONATED_DATE, lastDate);
        editor.putString(ADDRESS, address);
        editor.putString(ACCESS_TOKEN, accessToken);
        editor.putBoolean(FOF, fof);
        editor.putString(GENDER, gender);
        editor.putInt(COVID_INFO, covid);
        editor.commit();

    }

    public void setPreLoad(boolean preLoad){
        editor.putBoolean(PRE_LOAD, preLoad);
        editor.commit();
    }

    public boolean getPreLoad(){
        return pref.getBoolean(PRE_LOAD, false);
    }

    public int getId(){
        return pref.getInt(ID, 0);
    }

    public void setVerificationId(String verificationId){
        editor.putString(VERIFICATION_ID, verificationId);
        editor.commit();
    }

    public void setPhoneNumber(String phoneNo){
        editor.putString(PHONE_NO, phoneNo);
        editor.commit();
    }

    public String getPhoneNumber(){
       return pref.getString(PHONE_NO, "");
    }

    public String getVerificationId(){
        return pref.getString(VERIFICATION_ID, null);
    }

    public void setLastUpdatedDate(String lastUpdatedDate){
        editor.putString(LAST_UPDATED_DATE, lastUpdatedDate);
        editor.commit();
    }

    public String getLastUpdatedDate(){
        return pref.getString(LAST_UPDATED_DATE, "2000-01-01 01:10:00");
    }

    public void setLogin(boolean isLoggedIn){
        editor.putBoolean(IS_LOGGED_IN, isLoggedIn);
        editor.commit();
    }

    public void setServerUpdatedDate(String date){
        editor.putString(SERVER_UPDATED_DATE, date);
        editor.commit();
    }

    public String getServerUpdatedDate(){
        return pref.getString(SERVER_UPDATED_DATE, "2000-11-03 15:08:00");
    }

    public void setRequireLogin(boolean requireLogin){
        editor.putBoolean(REQUIRE_LOGIN, requireLogin);
        editor.commit();
    }

    public boolean getRequireLogin(){
        return pref.getBoolean(REQUIRE_LOGIN, false);
    }

    public boolean isLoggedIn(){
        return pref.getBoolean(IS_LOGGED_IN, false);
    }

    public String getFirstName() {
        return pref.getString(FIRST_NAME, "");
    }

    public String getLastName() {
        return pref.getString(LAST_NAME, "");
    }

    public String getMobile() {
        return pref.getString(MOBILE, "");
    }

    public String getAddress() {
        return pref.getString(ADDRESS, "");
    }

    public String getImageUrl() {
        return pref.getString(IMAGE_URL, "");
    }

    public String getBloodGroup() {
        return pref.getString(BLOOD_GROUP, "");
    }

    public String getLastDonatedDate() {
        return pref.getString(LAST_DONATED_DATE, "1970-01-01");
    }

    public String getTimes() {
        return pref.getString(TIMES, "0");
    }

    public String getAccessToken() {
        return pref.getString(ACCESS_TOKEN, "");
    }

    public boolean getFOF() {
        return pref.getBoolean(FOF, false);
    }

    public String getGender() {
        return pref.getString(GENDER, "");
    }

    public int getCovidInfo() {
        return pref.getInt(COVID_INFO, 3);
    }
}
