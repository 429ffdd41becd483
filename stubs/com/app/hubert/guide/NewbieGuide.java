// Stand-in for NewbieGuide (com.app.hubert.guide.NewbieGuide; no registry serves it): builds a
// guide of pages for an activity or a fragment's activity and shows it through core.Controller.
package com.app.hubert.guide;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnPageChangedListener;
import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class NewbieGuide {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment.getActivity());
    }

    public static class Builder {
        final Activity activity;
        String label;
        boolean alwaysShow;
        final List<GuidePage> pages = new ArrayList<GuidePage>();
        OnPageChangedListener onPageChangedListener;

        Builder(Activity activity) {
            this.activity = activity;
        }

        /** The name the guide is remembered under once shown. */
        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        /** Shows the guide even when it was shown before. */
        public Builder alwaysShow(boolean alwaysShow) {
            this.alwaysShow = alwaysShow;
            return this;
        }

        public Builder addGuidePage(GuidePage page) {
            pages.add(page);
            return this;
        }

        public Builder setOnPageChangedListener(OnPageChangedListener listener) {
            onPageChangedListener = listener;
            return this;
        }

        public Controller show() {
            Controller controller = new Controller(activity, label, alwaysShow, pages, onPageChangedListener);
            controller.show();
            return controller;
        }
    }
}
