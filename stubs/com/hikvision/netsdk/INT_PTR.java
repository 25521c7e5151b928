// Stand-in for the device SDK's INT_PTR out-value holder (plain stand-in, no native library).
package com.hikvision.netsdk;

public class INT_PTR {
    public int iValue;
}
