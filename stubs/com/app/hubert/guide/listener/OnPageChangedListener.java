// Stand-in for NewbieGuide (com.app.hubert.guide; no registry serves it): told the index of each
// guide page as it is shown, the first one included.
package com.app.hubert.guide.listener;

public interface OnPageChangedListener {

    void onPageChanged(int page);
}
