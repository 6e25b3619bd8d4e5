package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's listener (com.baidu.location), which no registry here
 * serves.
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
