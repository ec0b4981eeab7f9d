// Stand-in for the AppLovin SDK (configuration handed to the init listener): no member is called on it.
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
}
