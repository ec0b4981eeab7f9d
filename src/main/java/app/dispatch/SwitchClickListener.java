/*
 * Routes a view click to one of fourteen handlers chosen by mode, passing the clicked view with
 * the target cast to the type that handler needs. Modes 0 to 4 and 9 to 12 call static helpers
 * that take the target first. Modes 5 to 8 call a(view) on the target itself. Any mode outside 0
 * to 12 treats the target as an ErrorView.
 */
package app.dispatch;

import android.view.View;

import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.inmobi.media.A2_2;
import com.inmobi.media.e9;
import com.my.target.l9;
import com.my.target.x8;
import com.yandex.div.core.view2.errors.ErrorView;
import com.yandex.div.internal.widget.SelectView;
import com.yandex.div.internal.widget.SwitchView;
import com.yandex.div.internal.widget.menu.OverflowMenuWrapper;
import com.yandex.mobile.ads.features.debugpanel.ui.IntegrationInspectorActivity;

import io.bidmachine.PrivacySheetData;
import io.bidmachine.nativead.view.NativeAdOverlayContainer;

public final class SwitchClickListener implements View.OnClickListener {

    public final int mode;
    public final Object target;

    public SwitchClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0 -> A2_2.a((A2_2) this.target, view);
            case 1 -> e9.a((e9) this.target, view);
            case 2 -> SelectView.d((SelectView) this.target, view);
            case 3 -> SwitchView.a((SwitchView) this.target, view);
            case 4 -> OverflowMenuWrapper.a((OverflowMenuWrapper) this.target, view);
            case 5 -> ((com.my.target.d) this.target).a(view);
            case 6 -> ((l9) this.target).a(view);
            case 7 -> ((com.my.target.x_2) this.target).a(view);
            case 8 -> ((x8) this.target).a(view);
            // Here the target is a MaxNativeAd, not the view class whose static helper runs. Mode
            // 11 works the same way with PrivacySheetData.
            case 9 -> MaxNativeAdView.b((MaxNativeAd) this.target, view);
            case 10 -> IntegrationInspectorActivity.d((IntegrationInspectorActivity) this.target, view);
            case 11 -> NativeAdOverlayContainer.a((PrivacySheetData) this.target, view);
            case 12 -> io.bidmachine.rendering.internal.view.privacy.b_2.c(
                    (io.bidmachine.rendering.internal.view.privacy.b_2) this.target, view);
            default -> ErrorView.a((ErrorView) this.target, view);
        }
    }
}
