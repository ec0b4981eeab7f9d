/*
 * Hosts the game on the AndEngine lifecycle. onCreate sets the shared static handles and starts
 * the ad SDKs. The engine then calls onCreateEngineOptions, onCreateResources, onCreateScene and
 * onPopulateScene in turn, which build the camera, prime ResourcesManager, show the splash and
 * switch to the menu two seconds later. Scenes call back in through self() for banners,
 * interstitials, rewarded ads, purchases, Play Games screens and analytics. View work is posted to
 * the UI thread, while ad results come back to the engine through short TimerHandlers that the ad
 * listeners register and these callbacks unregister.
 */
package com.priveno.jungleboyadventure;

import android.app.ActivityManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.games.PlayGames;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.priveno.manager.AppOpenManager;
import com.priveno.manager.RemoteConfigManager;
import com.priveno.manager.ResourcesManager;
import com.priveno.manager.SceneManager;
import com.priveno.manager.SharedPrefsManager;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

import java.util.Map;

/**
 * The program's start: builds the engine and the camera, hands ResourcesManager and SceneManager their parts, shows the
 * splash and then the main menu, and carries the ads, analytics, billing and Play Games calls of the scenes.
 */
public class GameActivity extends BaseGameActivity {
    /**
     * World view of 1200 by 704; RatioResolutionPolicy keeps this ratio on any screen, so the view
     * is scaled with bars where the screen's ratio differs.
     */
    private static final float CAMERA_WIDTH = 1200;
    private static final float CAMERA_HEIGHT = 704;
    /**
     * Request code passed to startActivityForResult when opening the leaderboards or achievements
     * screen.
     */
    private static final int RC_PLAY_GAMES_UI = 9004;

    /**
     * Set first thing in onCreate; self() returns null before that.
     */
    public static GameActivity instance;
    /**
     * Every logging method here dereferences it, so logging works only after onCreate has set it.
     */
    public static FirebaseAnalytics firebaseAnalytics;

    public BoundCamera camera;
    public AppOpenManager appOpenManager;
    public MaxAdView bannerAd;
    public MaxInterstitialAd interstitialAd;
    public MaxRewardedAd rewardedAd;
    /**
     * Failed interstitial loads in a row, which set the retry delay; a successful load resets it
     * to 0.
     */
    public int retryCount;
    /**
     * The same retry counter for the rewarded ad.
     */
    public int pendingRequest;
    /**
     * 0 when a rewarded ad is shown, 2 once the user earns the reward; onRewardedAdClosed reads it
     * to choose between success and failure.
     */
    public int rewardState;
    public OnGameRewardListener rewardCallback;
    /**
     * Callback of the current interstitial, kept until it closes or fails to show.
     */
    public PauseCallbacks interstitialCallback;
    public SharedPreferences prefsHelper;
    public BillingClient billingHelper = new BillingClient();
    /**
     * Empty frame over the game view, hidden at start and toggled by NetworkStatusTask.
     */
    public View overlayLayout;

    public interface OnGameRewardListener {
        void onRewardSuccess();

        void onRewardFailed();

        void onRewardShowFailed();
    }

    public static GameActivity self() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        // The statics and RemoteConfigManager are ready before super.onCreate, which builds the
        // engine and starts its callbacks.
        instance = this;
        prefsHelper = getSharedPreferences("play_games", MODE_PRIVATE);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        RemoteConfigManager.init();
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        // totalMem is in bytes, so this stores mebibytes: 4294967296 bytes gives 4096.
        SharedPrefsManager.getInstance().put("ramTotal", memoryInfo.totalMem / (1024 * 1024));
        SharedPrefsManager.getInstance().put("isNewOpen", true);
        super.onCreate(pSavedInstanceState);

        // Added after super.onCreate has set the engine's view as content, so the overlay sits
        // above it.
        overlayLayout = new FrameLayout(this);
        overlayLayout.setVisibility(View.GONE);
        addContentView(overlayLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        MobileAds.initialize(this, new InitCompleteListener());
        // The interstitial and rewarded ads start loading only once this SDK reports ready, in
        // SdkInitListener.
        AppLovinSdk.getInstance(this).initializeSdk(new SdkInitListener(this));
        runOnUiThread(new BannerSetupTask(this));
        appOpenManager = new AppOpenManager(this);
        // Fetched now so that onStart can show it once it is ready.
        appOpenManager.fetchAd();
    }

    @Override
    public EngineOptions onCreateEngineOptions() {
        // Kept in a field because onCreateResources passes this same camera to ResourcesManager.
        camera = new BoundCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED,
                new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);
        engineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);
        return engineOptions;
    }

    @Override
    public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) {
        // Has to run before any scene is built, because scenes take the engine, camera and buffer
        // manager from ResourcesManager.
        ResourcesManager.prepareManager(getEngine(), this, camera, getVertexBufferObjectManager());
        pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    @Override
    public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) {
        SceneManager.getInstance().createSplashScene(pOnCreateSceneCallback);
    }

    @Override
    public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) {
        // The handler unregisters itself before creating the menu, so the switch away from the
        // splash happens once, after 2 seconds.
        getEngine().registerUpdateHandler(new TimerHandler(2f, pTimerHandler -> {
            getEngine().unregisterUpdateHandler(pTimerHandler);
            SceneManager.getInstance().createMenuScene();
        }));
        pOnPopulateSceneCallback.onPopulateSceneFinished();
    }

    @Override
    protected void onStart() {
        super.onStart();
        appOpenManager.showAdIfAvailable();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here so the system does not close the activity by itself; the
        // current scene decides what happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
            return true;
        }
        // Other keys go to the scene first and fall back to the default handling only when the
        // scene returns false.
        return SceneManager.getInstance().getCurrentScene().onKeyPressed(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releases reach the same scene method as presses, so the scene has to tell them apart by
        // the event's action.
        return SceneManager.getInstance().getCurrentScene().onKeyPressed(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    public void setBannerGravity(int gravity) {
        // Views may only be changed on the UI thread, so each of these methods posts a Runnable
        // there.
        runOnUiThread(new BannerLayoutTask(this, gravity));
    }

    public void showBanner() {
        setAdVisible(true);
    }

    public void hideBanner() {
        setAdVisible(false);
    }

    public void setAdVisible(boolean visible) {
        // true maps to 1, which VisibilityToggleTask treats as show; false maps to 0, which hides.
        runOnUiThread(new VisibilityToggleTask(this, visible ? 1 : 0));
    }

    public void setPlusOneButtonVisible(boolean visible) {
        runOnUiThread(new NetworkStatusTask(this, visible));
    }

    public void showToastMessage(String message, int duration) {
        runOnUiThread(new ToastTask(this, message, duration));
    }

    public void freeMemory() {
        System.gc();
    }

    public void loadInterstitial() {
        // Each call builds a new ad object with its own listener, replacing the previous one.
        interstitialAd = new MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID", this);
        interstitialAd.setListener(new InterstitialAdListener(this));
        interstitialAd.loadAd();
    }

    public void createRewardedAd() {
        rewardedAd = MaxRewardedAd.getInstance("YOUR_REWARDED_AD_UNIT_ID", this);
        rewardedAd.setListener(new RewardedAdListener(this));
        rewardedAd.loadAd();
    }

    public void requestInterstitial() {
        runOnUiThread(new AdActionTask(this, 2));
    }

    public void requestRewardedAd() {
        runOnUiThread(new AdActionTask(this, 1));
    }

    /** Shows an interstitial; the callback (may be null) runs once it has closed, or at once when none is ready or the ads interval has not passed. */
    public void showInterstitial(PauseCallbacks callback, String placement) {
        logAdEvent("show_interstitial", placement);
        // Stored even when no ad shows, because the close or failure handler reads it later.
        interstitialCallback = callback;
        // The interval is compared with a difference in milliseconds. With an interval of 60000
        // and the last ad 30 seconds ago, 30000 < 60000, so no ad shows and the callback resumes
        // at once. With no stored time the difference is the whole clock value, so the first ready
        // ad shows.
        if (interstitialAd != null && interstitialAd.isReady() && System.currentTimeMillis() - prefsHelper.getLong("last_interstitial_shown", 0L)
                >= RemoteConfigManager.getLong(RemoteConfigManager.RC_ADS_INTERVAL)) {
            runOnUiThread(() -> interstitialAd.showAd());
        } else if (callback != null) {
            callback.onResumeRequested();
        }
    }

    public void onInterstitialClosed(TimerHandler pTimerHandler) {
        getEngine().unregisterUpdateHandler(pTimerHandler);
        if (interstitialCallback != null) {
            interstitialCallback.onResumeRequested();
        }
    }

    public void onInterstitialDisplayFailed(TimerHandler pTimerHandler) {
        getEngine().unregisterUpdateHandler(pTimerHandler);
        if (interstitialCallback != null) {
            // A display failure asks the scene to pause, whereas a normal close asks it to resume.
            interstitialCallback.onPauseRequested();
        }
    }

    /** Shows a rewarded ad; the listener hears of the reward once the ad has closed. */
    public void showRewardedAd(OnGameRewardListener listener, String placement) {
        logAdEvent("show_rewarded", placement);
        rewardCallback = listener;
        // Cleared so that a reward from an earlier ad does not count for this one.
        rewardState = 0;
        if (rewardedAd != null && rewardedAd.isReady()) {
            runOnUiThread(new AdActionTask(this, 0));
        } else {
            // The listener is called directly here, so it must not be null; a new load is then
            // requested.
            listener.onRewardShowFailed();
            requestRewardedAd();
        }
    }

    public void onRewardedAdClosed(TimerHandler pTimerHandler) {
        getEngine().unregisterUpdateHandler(pTimerHandler);
        if (rewardCallback != null) {
            // Only a reward granted before the close counts; closing early reports failure.
            if (rewardState == 2) {
                rewardCallback.onRewardSuccess();
            } else {
                rewardCallback.onRewardFailed();
            }
        }
    }

    /** Coins that each coin pack of the store adds once paid. */
    private static final Map<String, Integer> COIN_PACKS = Map.of("mano.buy.400coins", 400,
            "mano.buy.1000coins", 1000, "mano.buy.4000coins", 4000, "mano.buy.10000coins", 10000);

    /**
     * Starts the purchase flow of an in-app product. A paid coin pack adds its coins to the saved ones, to those of a
     * running level and to the store's label; an item already owned gets the "already purchased" dialog.
     */
    public void purchase(String productId) {
        int response = billingHelper.launchBillingFlow(this, productId);
        if (response == BillingClient.OK) {
            // Unknown product ids add 0 coins. Buying mano.buy.1000coins with 250 saved stores
            // 1250.
            int coins = COIN_PACKS.getOrDefault(productId, 0);
            prefsHelper.edit().putInt("coinsCollectedGP", prefsHelper.getInt("coinsCollectedGP", 0) + coins).apply();
            ResourcesManager resources = ResourcesManager.getInstance();
            // Coins of a level change only while the level exists and has not ended; the store
            // label is refreshed separately.
            if (resources.gameScene != null && !resources.gameFinishedInApp) {
                resources.gameScene.coinsCollected += coins;
                resources.gameScene.addToCoinNoAnimation();
            }
            if (resources.storeScene != null) resources.storeScene.updateCoins();
        } else if (response == BillingClient.ITEM_ALREADY_OWNED) {
            runOnUiThread(new AdActionTask(this, productId));
        } else {
            // Any other result code is shown to the player as a number.
            showToastMessage("Error purchasing: " + response, Toast.LENGTH_SHORT);
        }
    }

    public void showLeaderboard() {
        PlayGames.getLeaderboardsClient(this).getAllLeaderboardsIntent()
                .addOnSuccessListener(intent -> startActivityForResult(intent, RC_PLAY_GAMES_UI))
                .addOnFailureListener(e -> showToastMessage(e.getMessage(), Toast.LENGTH_SHORT));
    }

    public void showAchievements() {
        PlayGames.getAchievementsClient(this).getAchievementsIntent()
                .addOnSuccessListener(intent -> startActivityForResult(intent, RC_PLAY_GAMES_UI))
                .addOnFailureListener(e -> showToastMessage(e.getMessage(), Toast.LENGTH_SHORT));
    }

    private void logAdEvent(String name, String placement) {
        Bundle bundle = new Bundle();
        bundle.putString("placement", placement);
        firebaseAnalytics.logEvent(name, bundle);
    }

    public void logFirebaseOnClickButton(String screen, String button) {
        Bundle bundle = new Bundle();
        bundle.putString("screen", screen);
        bundle.putString("button", button);
        firebaseAnalytics.logEvent("click_button", bundle);
    }

    /** Facebook App Events is not part of this build; the level event goes to the log. */
    public void logFBLevelEvent(int level, boolean passed, int positionX) {
        Log.d("GameActivity", "level " + level + (passed ? " passed" : " failed") + " at x " + positionX);
    }

    public void logFirebaseLevelEvent(int level, boolean passed, int positionX, int mapWidth) {
        Bundle bundle = new Bundle();
        bundle.putInt("level", level);
        bundle.putInt("position_x", positionX);
        bundle.putInt("map_width", mapWidth);
        // The event name follows passed; level, position and map width go as parameters.
        firebaseAnalytics.logEvent(passed ? "level_passed" : "level_failed", bundle);
    }

    public void logFirebaseCoinEarnEachLevel(int level, int coins) {
        Bundle bundle = new Bundle();
        bundle.putInt("level", level);
        bundle.putInt("coins", coins);
        firebaseAnalytics.logEvent("coin_earn", bundle);
    }

    public void logFirebaseCoinShootEachLevel(int level, int shots) {
        Bundle bundle = new Bundle();
        bundle.putInt("level", level);
        bundle.putInt("shots", shots);
        firebaseAnalytics.logEvent("coin_shoot", bundle);
    }
}
