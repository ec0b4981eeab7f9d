// Stand-in for AppLovin MAX (a reward, handed to onUserRewarded): no member is called on it.
package com.applovin.mediation;

public interface MaxReward {
}
