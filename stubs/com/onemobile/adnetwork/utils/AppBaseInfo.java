// Stand-in for the ad network tracking SDK's AppBaseInfo (com.onemobile.adnetwork.utils): the host app gives its token.
package com.onemobile.adnetwork.utils;

public interface AppBaseInfo {

    String getTokenStr();
}
