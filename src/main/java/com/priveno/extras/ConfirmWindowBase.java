/*
 * Builds a confirmation dialog as a transparent rectangle. It holds a half-transparent black
 * backdrop and two buttons, OK and cancel, each constructed with this window, the resources
 * singleton and the scene passed to the constructor. Both buttons are then registered on that
 * scene so they receive touches. Sizes come from the shared dialog dimensions in ResourcesManager,
 * and display does nothing.
 */
package com.priveno.extras;

import com.priveno.manager.ResourcesManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;

public class ConfirmWindowBase extends Rectangle{

	private String bestScore = "0";
	
	private TiledSprite star1,star2,star3;

	/**
	 * Half of the dialog width and height; both button positions are offsets from these.
	 */
	private float center,centerY;
	
	public Entity all;
	
	public ConfirmWindowBase(VertexBufferObjectManager vbom, Scene store,
			Entity all) {
		super(0, 0, ResourcesManager.getInstance().dialogRectWidth, 
				ResourcesManager.getInstance().dialogRectWidth, vbom);
		this.setColor(Color.TRANSPARENT);

		float width = ResourcesManager.getInstance().dialogRectWidth;
		float height = ResourcesManager.getInstance().dialogRectHeight;
		
		center = width/2;
		centerY = height/2;
		
        Rectangle background = new Rectangle(getWidth() / 2, getHeight() / 2, width, height, vbom);
        background.setColor(Color.BLACK);
        background.setAlpha(0.5f);
	        
        this.attachChild(background);
	    
        this.all = all;
	    // Must run after center and centerY are assigned, because the button positions are
	    // computed from them.
	    attachButtons(ResourcesManager.getInstance(),store);
	}
	
	private void attachButtons(ResourcesManager resourceManager,Scene scene){
		
		VertexBufferObjectManager vbom = resourceManager.vbom;
		
		// With a dialog 1000 wide and 600 high, center is 500 and centerY 300, so OK sits at (620,
		// -100) and cancel at (380, -100).
		ConfirmWindowOkButton confirmButton = new ConfirmWindowOkButton(center + 120, centerY - 400, this, resourceManager,
                scene,resourceManager.confirm_button_region, vbom);

		ConfirmWindowCancelButton cancelButton = new ConfirmWindowCancelButton(center - 120, centerY - 400, this, resourceManager,
                scene,resourceManager.cancel_button_region, vbom);

        this.attachChild(confirmButton);
        this.attachChild(cancelButton);
        
		scene.registerTouchArea(confirmButton);
		scene.registerTouchArea(cancelButton);
    }

    public void display(Scene store, Camera camera){
        
    }
}
