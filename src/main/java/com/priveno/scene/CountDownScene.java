/*
 * The constructor builds the overlay parts once: a translucent dimmer, two black bars and a
 * centred label. display reuses them for each level. It attaches this scene to the given
 * GameScene, resets the bars and the label, and starts a timer. The timer slides the bars apart,
 * and when the bottom bar's move finishes, the child scene is removed and the music plays if there
 * is any. screen and music are set only in display, so the finish listener depends on display
 * having run first.
 */
package com.priveno.scene;

import com.priveno.jungleboyadventure.R;
import com.priveno.manager.ResourcesManager;

import org.andengine.audio.music.Music;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;
import org.andengine.util.modifier.IModifier;

/**
 * The "Level N" intro shown over a new level: a dimmed screen between two bars that slide away
 * after 2.5 seconds, then the level runs and its music starts.
 */
public final class CountDownScene extends Scene {
   public Rectangle topBar;
   public Rectangle bottomBar;
   public Text label;
   private GameScene screen;
   private Music music;

   public CountDownScene() {
        ResourcesManager director = ResourcesManager.getInstance();
        VertexBufferObjectManager overlayHost = director.vbom;
        setBackgroundEnabled(false);
        // Centred at 600,350 and 1200 by 800, the dimmer spans x 0 to 1200 and y -50 to 750. Alpha
        // 0.3 lets the level show through.
        Rectangle dimmer = new Rectangle(600.0F, 350.0F, 1200.0F, 800.0F, overlayHost);
        dimmer.setColor(Color.BLACK);
        dimmer.setAlpha(0.3F);
        attachChild(dimmer);
        // The top bar spans y 504 to 704 and the bottom bar y 0 to 200, framing the label at y
        // 352.
        topBar = new Rectangle(600.0F, 604.0F, 1200.0F, 200.0F, overlayHost);
        topBar.setColor(Color.BLACK);
        bottomBar = new Rectangle(600.0F, 100.0F, 1200.0F, 200.0F, overlayHost);
        bottomBar.setColor(Color.BLACK);
        attachChild(topBar);
        attachChild(bottomBar);
        // AndEngine sizes a Text's buffer from its initial string, so this long string caps how
        // many characters later setText calls can show.
        attachChild(label = new Text(600.0F, 352.0F, director.fontRegularCountDown, director.activity.getString(R.string.coins) + " 99999999", new TextOptions(HorizontalAlign.CENTER), overlayHost));
   }

   /**
    * Shows the intro as a modal child of the level, so the level waits until the bars are gone.
    */
   public void display(GameScene level3, int levelNumber, Music music) {
        ResourcesManager game = ResourcesManager.getInstance();
        // The flags make the child scene modal for updates and touch but not for drawing, so the
        // level stays visible while frozen.
        level3.setChildScene(this, false, true, true);
        this.screen = level3;
        this.music = music;
        label.setText(game.activity.getString(R.string.level) + " " + levelNumber);
        // The bars go back to their start heights because a previous display left them moved off
        // screen.
        topBar.setY(604.0f);
        bottomBar.setY(100.0f);
        // The bars slide apart by their own heights after 2.5 seconds.
        registerUpdateHandler(new TimerHandler(2.5f, false, pTimerHandler -> {
            // Removing the spent one-shot handler keeps handlers from piling up on this reused
            // scene across displays.
            unregisterUpdateHandler(pTimerHandler);
            // Example: the top bar moves from 604 to 804 and the bottom bar from 100 to -100, each
            // over 1 second.
            topBar.registerEntityModifier(new MoveYModifier(1.0f, topBar.getY(), topBar.getY() + topBar.getHeight()));
            bottomBar.registerEntityModifier(new MoveYModifier(1.0f, bottomBar.getY(), bottomBar.getY() - bottomBar.getHeight(),
                    new IEntityModifier.IEntityModifierListener() {
                        @Override
                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                        }

                        @Override
                        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                            // Only the bottom bar has a listener. Both moves last 1 second, so
                            // this fires as both bars clear.
                            screen.clearChildScene();
                            if (CountDownScene.this.music != null) {
                                CountDownScene.this.music.play();
                            }
                        }
                    }));
        }));
   }
}
