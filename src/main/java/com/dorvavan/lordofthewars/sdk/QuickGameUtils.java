/*
 * Stores the SDKPlatform2 it is constructed with in a package-visible field.
 */
package com.dorvavan.lordofthewars.sdk;

public class QuickGameUtils {

    SDKPlatform2 sdk;

    public QuickGameUtils(SDKPlatform2 context){
        this.sdk = context;
    }
}
