/*
 * Click listener that sends a view click to one of two adapter methods, chosen by the action id
 * fixed at construction.
 */
package app.promo.ui;

import android.view.View;

import com.my.target.nativeads.views.PromoCardRecyclerView;

public final class PromoCardClickListener implements View.OnClickListener {

  public final PromoCardRecyclerView.PromoCardAdapter adapter;
  public final int action;

  public PromoCardClickListener(PromoCardRecyclerView.PromoCardAdapter adapter, int actionId) {
    this.action = actionId;
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View view) {
    // Action 0 calls adapter.a with the clicked view; every other value calls adapter.b.
    switch (action) {
      case 0:
        adapter.a(view);
        break;
      default:
        adapter.b(view);
        break;
    }
  }
}
