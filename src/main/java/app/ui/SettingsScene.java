/*
 * SettingsScene holds the settings screen's parts. VolumeSlider reads sliderMin and sliderMax as
 * the drag bounds and writes the volumes through storage.a.
 */
package app.ui;

import app.store.DataStore;

public final class SettingsScene extends GameScene {
   public BoardLayer board;
   public TouchButton panel;
   public Label2 musicLabel;
   public Label2 sfxLabel;
   public VolumeSlider musicSlider;
   public VolumeSlider sfxSlider;
   public float sliderY;
   public int sliderMin;
   public int sliderMax;
   public boolean opened;
   public DataStore storage;
}
