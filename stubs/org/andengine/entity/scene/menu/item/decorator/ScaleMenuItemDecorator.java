// Stand-in for AndEngine (entity.scene.menu.item.decorator.ScaleMenuItemDecorator): scales the item while it is selected.
package org.andengine.entity.scene.menu.item.decorator;

import org.andengine.entity.scene.menu.item.IMenuItem;

public class ScaleMenuItemDecorator extends BaseMenuItemDecorator {
    private final float mSelectedScale;
    private final float mUnselectedScale;

    public ScaleMenuItemDecorator(final IMenuItem pMenuItem, final float pSelectedScale, final float pUnselectedScale) {
        super(pMenuItem);
        mSelectedScale = pSelectedScale;
        mUnselectedScale = pUnselectedScale;
        pMenuItem.setScale(pUnselectedScale);
    }

    @Override
    protected void onMenuItemSelected(final IMenuItem pMenuItem) {
        setScale(mSelectedScale);
    }

    @Override
    protected void onMenuItemUnselected(final IMenuItem pMenuItem) {
        setScale(mUnselectedScale);
    }
}
