/*
 * Coin popped out of a block: it rises 80 units with an ease-out over 0.3 s, falls back with an
 * ease-in over 0.3 s, and a fall listener runs when it lands.
 */
package com.priveno.object.bonus;

import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.ease.EaseCubicIn;
import org.andengine.util.modifier.ease.EaseCubicOut;

public class CoinBlock extends AnimatedSprite {
	public CoinBlock(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		animate(new long[] { 40, 40, 40, 40, 0, 0, 0, 0 });
		this.setCullingEnabled(true);

		// Both moves use the y read at construction, so the coin ends exactly where it started;
		// the sequence starts the fall only after the rise has finished.
		registerEntityModifier(new SequenceEntityModifier(new MoveYModifier(0.3f, this.getY(), // Từ
																								// Y
				/* To Y */
				this.getY() + 80f, EaseCubicOut.getInstance()),

				new MoveYModifier(0.3f, this.getY() + 80f, this.getY(),
						// Listener để gọi hàm onModifierFinished khi hết
						// animate
						new CoinBlockFallListener(this), EaseCubicIn.getInstance())));
	}
}
