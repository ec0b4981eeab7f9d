// Stand-in for AndEngine (entity.sprite.ButtonSprite): a tiled sprite whose tiles show normal, pressed and disabled; a touch that goes
// down and comes up on it calls its OnClickListener.
package org.andengine.entity.sprite;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ButtonSprite extends TiledSprite {
    private final int mStateCount;
    private OnClickListener mOnClickListener;
    private boolean mEnabled = true;
    private State mState;

    public ButtonSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager, null);
    }

    public ButtonSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final OnClickListener pOnClickListener) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
        mOnClickListener = pOnClickListener;
        mStateCount = pTiledTextureRegion.getTileCount();
        changeState(State.NORMAL);
    }

    public boolean isEnabled() { return mEnabled; }
    public State getState() { return mState; }
    public void setOnClickListener(final OnClickListener pOnClickListener) { mOnClickListener = pOnClickListener; }

    public void setEnabled(final boolean pEnabled) {
        mEnabled = pEnabled;
        if (mEnabled && mState == State.DISABLED) {
            changeState(State.NORMAL);
        } else if (!mEnabled) {
            changeState(State.DISABLED);
        }
    }

    /**
     * When the tile count has no tile for the state, this stub falls back to tile 0 without a
     * word, where AndEngine also logs a warning.
     */
    private void changeState(final State pState) {
        mState = pState;
        final int tileIndex = pState.getTiledTextureRegionIndex();
        setCurrentTileIndex(tileIndex < mStateCount ? tileIndex : 0);
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        if (!isEnabled()) {
            changeState(State.DISABLED);
        } else if (pSceneTouchEvent.isActionDown()) {
            changeState(State.PRESSED);
        } else if (pSceneTouchEvent.isActionCancel() || !contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
            changeState(State.NORMAL);
        } else if (pSceneTouchEvent.isActionUp() && mState == State.PRESSED) {
            changeState(State.NORMAL);
            if (mOnClickListener != null) {
                mOnClickListener.onClick(this, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        }
        return true;
    }

    public interface OnClickListener {
        void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY);
    }

    public enum State {
        NORMAL(0), PRESSED(1), DISABLED(2);

        private final int mTiledTextureRegionIndex;

        State(final int pTiledTextureRegionIndex) {
            mTiledTextureRegionIndex = pTiledTextureRegionIndex;
        }

        public int getTiledTextureRegionIndex() {
            return mTiledTextureRegionIndex;
        }
    }
}
