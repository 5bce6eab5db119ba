package com.misarel.everisk.agent;

import java.util.ArrayList;
import java.util.List;

/**
 * The risk loader's settings: the configure server(s), one system property "everisk.conf"
 * holding a ';'-separated list; and the download URLs used in this run.
 */
public class Conf {

    public static final List<String> downloadURL = new ArrayList<>();

    public static String getConfigureURL() {
        return System.getProperty("everisk.conf", "https://risk.example");
    }
}
