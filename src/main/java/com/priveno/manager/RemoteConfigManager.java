/*
 * Wraps one static FirebaseRemoteConfig with named keys and typed getters. init must run first: it
 * takes the Firebase instance, registers in-app defaults for nine of the twelve keys and starts a
 * fetch-and-activate without waiting for it. Each getter checks that init has run and throws
 * IllegalArgumentException otherwise, then returns the active value. That value is the registered
 * default until fetched values are activated.
 */
package com.priveno.manager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Map;

public class RemoteConfigManager {

    /**
     * to get remote config, you must using:
     * {@link FirebaseRemoteConfig#fetchAndActivate()}
     * before call it.
     */
    public static final String RC_ADS_CONFIG                = "ads_config";
    public static final String RC_ADS_INTERVAL              = "ads_interval";
    public static final String RC_PAUSE_ADS_INTERVAL        = "pause_ads_interval";
    /**
     * RC_IS_SALE, RC_GIFT_CODE_NEW_ONE and RC_GIFT_CODE_EVENT get no default in init. Until a
     * fetch activates them, they read as Firebase's static defaults: empty string, 0 or false.
     */
    public static final String RC_IS_SALE                   = "sale";
    public static final String RC_BULLET_COIN_PRICE         = "bullet_coin_price";
    public static final String RC_SHOOT_BY_COIN_ENABLED     = "shoot_by_coin_enabled";
    public static final String RC_LEVEL_COMPLETED_REWARD_MIN_COIN = "level_completed_reward_min_coin";
    public static final String RC_COLLECT_DATA_USER         = "is_collect_data";
    public static final String RC_REWARD_BONUS_COIN         = "reward_bonus_coin";
    public static final String RC_REWARD_LIKE_FAN_PAGE_COIN = "reward_like_fanpage_coin";
    public static final String RC_GIFT_CODE_NEW_ONE         = "gift_code_new_one";
    public static final String RC_GIFT_CODE_EVENT           = "gift_code_anni";

    /**
     * Null until init runs; checkConditional tests it before every read.
     */
    private static FirebaseRemoteConfig sRemoteConfig;

    /*
      CHECK: remote config is available
     */
    private static void checkConditional()
    {
        if (sRemoteConfig == null)
        {
            throw new IllegalArgumentException( "RemoteConfigManager is not initialized!" );
        }
    }

    /*
      GET: remote config value as String
     */
    public static String getString(String key)
    {
        checkConditional();
        return sRemoteConfig.getString( key );
    }

    /*
      GET: remote config value as long
     */
    public static long getLong(String key)
    {
        checkConditional();
        return sRemoteConfig.getLong( key );
    }
	
	/*
      GET: remote config value as boolean
     */
    public static boolean getBoolean(String key)
    {
        checkConditional();
        return sRemoteConfig.getBoolean( key );
    }


    public static void init()
    {
        sRemoteConfig = FirebaseRemoteConfig.getInstance();
        final Map<String, Object> defaultConfig = new HashMap<>();

        // Numbers are stored as Integer and read back through getLong, so the ads interval default
        // of 60,000 comes back as the long 60000.
        defaultConfig.put( RC_ADS_INTERVAL, 60_000 );
        defaultConfig.put( RC_BULLET_COIN_PRICE, 30 ); // giá mỗi viên đạn mua bằng đồng là 30
        defaultConfig.put( RC_SHOOT_BY_COIN_ENABLED, true );
        defaultConfig.put( RC_REWARD_BONUS_COIN, 50 );
        defaultConfig.put( RC_REWARD_LIKE_FAN_PAGE_COIN, 200 );
        defaultConfig.put( RC_LEVEL_COMPLETED_REWARD_MIN_COIN, 60 );
        defaultConfig.put( RC_PAUSE_ADS_INTERVAL, 17 );
        // A comma-separated list kept as one string value and read with getString.
        defaultConfig.put( RC_COLLECT_DATA_USER, "gift_code, device_info" );

        // The ads config default is JSON text held as a single string value, so
        // getString(RC_ADS_CONFIG) returns the raw text.
        final String adsConfig =
                "{\n" +
                "  \"delayToFirstInter\": 180,\n" +
                "  \"timeInterval\": 17,\n" +
                "  \"timeDelayAfterRewarded\": 17,\n" +
                "  \"position\": [\n" +
                "    \"splash\"\n" +
                "  ],\n" +
                "  \"adsNetwork\": [\n" +
                "    \"ironsource\",\n" +
                "    \"mopub\"\n" +
                "  ],\n" +
                "  \"logNetwork\": [\n" +
                "    \"firebase\",\n" +
                "    \"facebook\"\n" +
                "  ]\n" +
                "}";
        defaultConfig.put( RC_ADS_CONFIG, adsConfig );

        // Neither returned task is awaited. A getter called right after init can still see
        // Firebase's static defaults before the in-app defaults have been applied.
        sRemoteConfig.setDefaultsAsync( defaultConfig );
        sRemoteConfig.fetchAndActivate();
    }
}
