// Stand-in for AndEngine (entity.scene.menu.item.decorator.ColorMenuItemDecorator): colours the item while it is selected.
package org.andengine.entity.scene.menu.item.decorator;

import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.util.adt.color.Color;

public class ColorMenuItemDecorator extends BaseMenuItemDecorator {
    private final Color mSelectedColor;
    private final Color mUnselectedColor;

    public ColorMenuItemDecorator(final IMenuItem pMenuItem, final Color pSelectedColor, final Color pUnselectedColor) {
        super(pMenuItem);
        mSelectedColor = pSelectedColor;
        mUnselectedColor = pUnselectedColor;
        pMenuItem.setColor(pUnselectedColor);
    }

    @Override
    protected void onMenuItemSelected(final IMenuItem pMenuItem) {
        setColor(mSelectedColor);
    }

    @Override
    protected void onMenuItemUnselected(final IMenuItem pMenuItem) {
        setColor(mUnselectedColor);
    }
}
