/*
 * Declares no fields or methods, so instances carry nothing beyond what Object provides.
 */
package com.talravel.benefittoagritrue.bean.farmer;

public class VillageData {
}
