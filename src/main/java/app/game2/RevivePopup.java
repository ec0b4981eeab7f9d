/*
 * Modal scene that dims the level behind a full-screen panel holding a message label, a count
 * label and two ReviveOptionButton children. Construction marks the shared assets as having a
 * popup open. It also registers a DelayAction with delay 1.0 that drives CountdownTick with the
 * count label, and notifies the activity. The static dismiss undoes this: it unregisters that
 * timer and asks the assets to close the popup. When a level is attached, it then clears the
 * level's popup reference and lists and shows the tutorial hint.
 */
package app.game2;

import app.graphics.ProgressHost;

import app.camera.ScreenSize;

import app.assets.GameAssets;

import app.timer.DelayAction;

import app.shapes.TouchButton;

import app.text.Label2;

import app.countdown.CountdownTick;

import app.entity.Actor;

import app.modifiers.MoveEffect;

import app.colors.Colors;

import app.scene.GameScene;

/**
 * Respawn popup with a countdown label and respawn / skip buttons.
 */
public final class RevivePopup extends GameScene implements ClosablePopup {
    public final GameAssets gameScreen;
    public final DelayAction closeButton;
    public LevelScreen world;
    public final Actor panel;

    public RevivePopup(ScreenSize screenSize, GameAssets assets,
                          ProgressHost assetManager, LevelScreen gameWorld, String label) {
        this.gameScreen = assets;
        this.world = gameWorld;
        // The flag is set before any actor is built, so the assets report an open popup for the
        // whole of construction.
        assets.popupOpen = true;
        super.touchable = false;
        this.panel = new Actor();
        this.panel.setSize(screenSize.width(), screenSize.height());
        // The panel starts at alpha 0 and sized to the screen; the MoveEffect added at the end
        // acts on this panel.
        this.panel.setAlpha(0.0f);
        float f = assets.screenWidth;
        float f2 = assets.screenHeight;
        Actor overlay = new TouchButton(0.0f, 0.0f, f, f2, assetManager);
        overlay.setColor(Colors.OVERLAY);
        overlay.setAlpha(0.5f);
        this.panel.addActor(overlay);
        Label2 labelActor = new Label2(0.0f, 150.0f, assets.font, label, assetManager);
        // The count label starts with the padded text " 5 ", and only CountdownTick gets a
        // reference to it.
        Label2 countLabel = new Label2(0.0f, 0.0f, assets.font, " 5 ", assetManager);
        this.closeButton = new DelayAction(1.0f, true, new CountdownTick(this, countLabel));
        // The same DelayAction instance is kept in closeButton so that dismiss can find it and
        // remove it from timers.
        registerTimer(this.closeButton);
        this.panel.addActor(labelActor);
        this.panel.addActor(countLabel);
        ReviveOptionButton option0 = new ReviveOptionButton(this, assets.selectLevelSprite, assetManager, 0);
        ReviveOptionButton option1 = new ReviveOptionButton(this, assets.skipButtonSprite, assetManager, 1);
        // Each option is both a scene listener and a child of the panel, so it receives touches
        // and is drawn inside the panel.
        addListener(option0);
        addListener(option1);
        this.panel.addActor(option0);
        this.panel.addActor(option1);
        this.modal = true;
        addActor(this.panel);
        this.panel.addEffect(new MoveEffect(1.0f, 0.0f, 1.0f, 0));
        // The activity is notified both here on open and in onClose.
        assets.activity.onOverlayChanged();
    }

    @Override
    public final void onClose() {
        this.gameScreen.activity.onOverlayChanged();
    }

    public static void dismiss(RevivePopup popup) {
        DelayAction closeAction = popup.closeButton;
        // When timers is null, removal is skipped instead of throwing.
        if (popup.timers != null) {
            popup.timers.remove(closeAction);
        }
        popup.gameScreen.closePopup(popup);
        LevelScreen gw = popup.world;
        // With no level attached, its popup reference and lists are left as they are and no hint
        // is shown.
        if (gw != null) {
            gw.activePopup = null;
            gw.blockSizes.clear();
            gw.positionHistory.clear();
            gw.pendingItems.clear();
            gw.showTutorialHint();
        }
    }
}
