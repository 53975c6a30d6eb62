package com.talravel.benefittoagritrue.bean;

/**
 * 其他资产: the same one-amount row as AssetFianceData (count, farmerId), saved as farmerOtherAss.
 */
public class AssetOtherData extends AssetFianceData {
}
