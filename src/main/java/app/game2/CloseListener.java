/*
 * A single-method callback that ShopScreen.leaveShop fires once, then clears.
 */
package app.game2;

public interface CloseListener {
    void onClose();
}
