package com.quanotia.bloodforme.constant;

public class URL {

    private static boolean testServer;
    // The system property "bloodforme.api" points the app at another server (the stub in stubs/).
    private static String MAIN_URL = System.getProperty("bloodforme.api", testServer ? "https://api.donorhub.example/staging/public/api/v2/donors/" :
            "https://api.donorhub.example/api/v2/donors/");

    public static String SYNC = MAIN_URL + "sync";
    public static String UPDATE_PROFILE = MAIN_URL + "update";
    public static String LOG_IN = MAIN_URL + "login";
    public static String DONOR_REGISTRATION = MAIN_URL+ "register";
}
