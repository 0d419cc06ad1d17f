/*
 * Purchase event for onPurchased. The count and price fields read zero, and succeed reads false,
 * when they are not set.
 */
package com.dravitia.sdk.isdkplugin.adtracking.params;

public class LogPurchasedParams {
    public String name;
    public String goodsId;
    public int count;
    public String payWay;
    public String currency;
    public boolean succeed;
    public float price;
}
