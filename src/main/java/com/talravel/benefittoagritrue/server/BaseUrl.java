/*
 * Server base address and about-page URL shared by request builders.
 */
package com.talravel.benefittoagritrue.server;

public interface BaseUrl {
    String SERVER_URL = "http://203.0.113.10/JLFarmer/";
    String ABOUT_URL = "http://203.0.113.10/JLFarmer/farmer/toAboutUs";
}
