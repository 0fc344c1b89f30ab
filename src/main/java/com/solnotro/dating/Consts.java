package com.solnotro.dating;

public class Consts {

    public static final String yandexMetricaID = "3f1c9a52-7d4e-4b6a-9e0f-2c8d5b7a1e64";// replace with your Android Yandex Metrica api key
    /**
     * GCM registration takes sender IDs as strings, so the project number stays quoted.
     */
    public static final String androidRegID = "YOUR_GCM_PROJECT_NUMBER"; // replace with Project Number from GCM console

}
