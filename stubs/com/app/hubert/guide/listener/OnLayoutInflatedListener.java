// Stand-in for NewbieGuide (com.app.hubert.guide; no registry serves it): told when a guide
// page's layout has been inflated, so the caller can fill it.
package com.app.hubert.guide.listener;

import android.view.View;

public interface OnLayoutInflatedListener {

    void onLayoutInflated(View view);
}
