package com.solnotro.dating;

public class Consts {

    public static final String yandexMetricaID = "YOUR_YANDEX_METRICA_API_KEY";// replace with your Android Yandex Metrica api key
    /**
     * GCM registration takes sender IDs as strings, so the project number stays quoted.
     */
    public static final String androidRegID = "YOUR_GCM_PROJECT_NUMBER"; // replace with Project Number from GCM console

}
