/*
 * Base scene whose default constructor copies the camera, activity, data store and screen size,
 * along with the GameAssets.instance singleton itself, into public fields, then calls the
 * subclass's setupViews. GameAssets.instance must be set before construction. Because setupViews
 * runs inside this constructor, a subclass's own field initializers and constructor body have not
 * yet run when it is called.
 */
package app.game;

import app.assets.GameAssets;
import app.camera.GameCamera;
import app.progress.ProgressHost;
import app.scene.GameScene;
import app.screen.ScreenSize;

import android.view.KeyEvent;

import com.priveno.jungleboyadventure.GameActivity;

public abstract class BaseGameActivity2 extends GameScene {

    public GameCamera settings;

    public GameActivity activity;

    public ProgressHost resourceLoader;

    public ScreenSize audioManager;
    public GameAssets director;

    public BaseGameActivity2() {
        super();
        this.director = GameAssets.instance;
        this.settings = director.camera;
        this.activity = director.activity;
        this.resourceLoader = director.dataStore;
        this.audioManager = director.screenSize;
        setupViews();
    }

    public abstract void setupViews();

    public abstract void refreshState();

    public abstract boolean onKeyEvent(int keyCode, KeyEvent event);

    // Leaves all fields unset and skips setupViews().
    public BaseGameActivity2(int ignored) {}
}
