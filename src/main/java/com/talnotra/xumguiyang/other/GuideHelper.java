/*
 * Builds step-by-step highlight overlays with the NewbieGuide library for several screens, plus a
 * one-page variant for HelpGuideActivity. Each public method chains one guide page per highlighted
 * view, inflates a guide layout for it, and hands that layout to bindGuideView to set the arrow
 * image, its top offset, the explanation text and a fixed acknowledgement label in an asset font.
 * A page-change listener logs each page index, and in most guides it writes a fixed number into
 * preferences under a per-screen key once the last page appears. The "me" guide is the only
 * instance method because it reads the callback field, which must be set through setGuideListener
 * first.
 */
package com.talnotra.xumguiyang.other;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.listener.OnPageChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.common.util.Logger;
import com.talnotra.xumguiyang.common.util.PrefsUtil;
import com.talnotra.xumguiyang.common.util.ScreenUtil;
import com.talnotra.xumguiyang.mvp.ui.activity.HelpGuideActivity;
import com.talnotra.xumguiyang.mvp.ui.fragment.Home2Fragment;
import com.talnotra.xumguiyang.mvp.ui.fragment.MyFragment;

/**
 * 新手引导：各页面的引导层，最后一页展示后记录引导状态。
 */
public class GuideHelper {



    /**
     * Read only by the "me" guide, which calls onGuideFinished() on its last page without a null
     * check, so set it through setGuideListener before showing that guide.
     */
    public GuideListener callback;

    /**
     * Does no setup; callback stays null until setGuideListener is called.
     */
    public GuideHelper() {

    }


    /**
     * Keeps the existing left, right and bottom margins and replaces only the top one with a pixel
     * value. The cast throws ClassCastException if the view's layout params are not margin params.
     * Setting the params back makes the view lay out again.
     */
    public static void setTopMargin(View v, int topDimen) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        params.setMargins(params.leftMargin, topDimen, params.rightMargin, params.bottomMargin);
        v.setLayoutParams(params);
    }

    /**
     * The layout passed in must contain indicate_img, explain_txt and know_txt, otherwise
     * findViewById returns null and the next call on that view throws. The dp argument is
     * converted through ScreenUtil.toPx and becomes the arrow's top margin.
     */
    private static void bindGuideView(View view, Context context, String txt, int img, int dp) {
        // The font is loaded from the app's assets again on every call, once per inflated page;
        // Typeface.createFromAsset throws if the asset is missing.
        Typeface tf1 = Typeface.createFromAsset(context.getAssets(), "kanhuan.ttf");
        ImageView indicate_img = view.findViewById(R.id.indicate_img);
        // An unknown drawable id throws Resources.NotFoundException here.
        indicate_img.setImageDrawable(context.getResources().getDrawable(img));
        setTopMargin(indicate_img, ScreenUtil.toPx(context, dp));

        TextView explain_txt = view.findViewById(R.id.explain_txt);
        explain_txt.setText(txt);
        explain_txt.setTypeface(tf1);

        TextView know_txt = view.findViewById(R.id.know_txt);
        // The label text is set in code, so every page of every guide shows the same text whatever
        // the layout declares.
        know_txt.setText("我知道了!");
        know_txt.setTypeface(tf1);
    }


    // 首页 引导
    public static void showHomeGuide(final Home2Fragment fragment, View view1, View view2, View view3) {

        // Three pages are shown in the order they are added, each with a rectangular highlight
        // around its view. With alwaysShow(true) the library does not suppress the guide after its
        // first showing, so the label "1" that every guide here shares does not stop one guide
        // from appearing after another.
        NewbieGuide.with(fragment)
                .setLabel("1")
                .alwaysShow(true)
                .addGuidePage(GuidePage.newInstance().addHighLight(view1, HighLight.Shape.RECTANGLE)
                        .setLayoutRes(R.layout.view_guide, new int[]{})
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view) {
                                // Context and resources are taken from the fragment when each page
                                // inflates, so the fragment must still be attached then. The first
                                // two pages place the arrow at offset 210.
                                bindGuideView(view, fragment.getContext(),
                                        fragment.getResources().getString(R.string.guide_home_one_txt),
                                        R.mipmap.guide_indicate_left, 210
                                );
                            }
                        }))
                .addGuidePage(GuidePage.newInstance().addHighLight(view2, HighLight.Shape.RECTANGLE)
                        .setLayoutRes(R.layout.view_guide, new int[]{})
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view) {
                                bindGuideView(view, fragment.getContext(),
                                        fragment.getResources().getString(R.string.guide_home_two_txt),
                                        R.mipmap.guide_indicate_right, 210
                                );
                            }
                        }))
                .addGuidePage(GuidePage.newInstance().addHighLight(view3, HighLight.Shape.RECTANGLE)
                        .setLayoutRes(R.layout.view_guide, new int[]{})
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view) {
                                // The third page places its arrow lower, at 270 instead of 210.
                                bindGuideView(view, fragment.getContext(),
                                        fragment.getResources().getString(R.string.guide_home_three_txt),
                                        R.mipmap.guide_indicate_right, 270
                                );
                            }
                        }))
                .setOnPageChangedListener(new OnPageChangedListener() {
                    @Override
                    public void onPageChanged(int i) {
                        Logger.log("NoviceGuidance", "没有啦????_" + i);
                        // Page indexes start at 0, so 2 is the third and last page. The value 100
                        // is written as soon as that page appears, not when the overlay is
                        // dismissed; leaving on an earlier page stores nothing.
                        if (i == 2)
                            PrefsUtil.putInt("Guidance_home", 100);

                    }
                })
                .show();
    }

    //违章上报 引导
    public static void showGuide(final Activity activity, View view1, View view2,
                                       View view3, View view4, View view5) {

        // Five pages in this order. Each position has its own explanation string and arrow offset
        // (85, 150, 280, 400, 50), so reordering the views means moving those arguments too.
        NewbieGuide.with(activity)
                .setLabel("1")
                .alwaysShow(true)
                .addGuidePage(GuidePage.newInstance().addHighLight(view1, HighLight.Shape.RECTANGLE)
                        .setLayoutRes(R.layout.view_guide, new int[]{})
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View v) {
                                bindGuideView(v, activity,
                                        activity.getResources().getString(R.string.guide_report_one_txt),
                                        R.mipmap.guide_indicate_right, 85
                                );
                            }
                        }))
                .addGuidePage(GuidePage.newInstance().addHighLight(view2, HighLight.Shape.RECTANGLE)
                        .setLayoutRes(R.layout.view_guide, new int[]{})
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View v) {
                                bindGuideView(v, activity,
                                        activity.getResources().getString(R.string.guide_report_two_txt),
                                        R.mipmap.guide_indicate_left, 150
                                );
                            }
                        }))
                .addGuidePage(GuidePage.newInstance().addHighLight(view3, HighLight.Shape.RECTANGLE)
                        .setLayoutRes(R.layout.view_guide, new int[]{})
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View v) {
                                bindGuideView(v, activity,
                                        activity.getResources().getString(R.string.guide_report_three_txt),
                                        R.mipmap.guide_indicate_left, 280
                                );
                                // After bindGuideView, the arrow is given the left drawable and
                                // the 280 offset again and then made invisible. This page shows
                                // its text and label with no arrow, and because INVISIBLE, unlike
                                // GONE, keeps the view in layout, the hidden image still takes up
                                // its space.
                                ImageView iv = (ImageView) v.findViewById(R.id.indicate_img);
                                iv.setImageDrawable(activity.getResources().getDrawable(R.mipmap.guide_indicate_left));
                                setTopMargin(iv, ScreenUtil.toPx(activity, 280));
                                iv.setVisibility(View.INVISIBLE);
                            }
                        }))
                .addGuidePage(GuidePage.newInstance().addHighLight(view4, HighLight.Shape.RECTANGLE)
                        .setLayoutRes(R.layout.view_guide, new int[]{})
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View v) {
                                bindGuideView(v, activity,
                                        activity.getResources().getString(R.string.guide_report_four_txt),
                                        R.mipmap.guide_indicate_left, 400
                                );
                                // The arrow ends up as the right drawable at offset 400 but
                                // invisible, so on this page too only the text and label are seen.
                                ImageView iv = (ImageView) v.findViewById(R.id.indicate_img);
                                iv.setImageDrawable(activity.getResources().getDrawable(R.mipmap.guide_indicate_right));
                                setTopMargin(iv, ScreenUtil.toPx(activity, 400));
                                iv.setVisibility(View.INVISIBLE);
                            }
                        }))
                .addGuidePage(GuidePage.newInstance().addHighLight(view5, HighLight.Shape.RECTANGLE)
                        .setLayoutRes(R.layout.view_guide, new int[]{})
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View v) {
                                bindGuideView(v, activity,
                                        activity.getResources().getString(R.string.guide_report_five_txt),
                                        R.mipmap.guide_indicate_right,
                                        50
                                );
                            }
                        }))
                .setOnPageChangedListener(new OnPageChangedListener() {
                    @Override
                    public void onPageChanged(int i) {
                        Logger.log("NoviceGuidance", "没有啦????_" + i);
                        // Index 4 is the fifth and last page; 120 is stored under
                        // "Guidance_report" when it appears.
                        if (i == 4) {
                            PrefsUtil.putInt("Guidance_report", 120);
                        }

                    }
                })
                .show();
    }

    //验车 引导
    public static void showGuide(final Activity activity, View view1, View view2,
                                      View view3, View view4) {
        // Four pages. The first three hide their arrow after binding, as in the report guide, and
        // only the last keeps a visible right arrow at offset 50.
        NewbieGuide.with(activity)
                .setLabel("1")
                .alwaysShow(true)
                .addGuidePage(GuidePage.newInstance().addHighLight(view1, HighLight.Shape.RECTANGLE)
                        .setLayoutRes(R.layout.view_guide, new int[]{})
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View v) {
                                bindGuideView(v, activity,
                                        activity.getResources().getString(R.string.guide_check_one_txt),
                                        R.mipmap.guide_indicate_left,
                                        190
                                );
                                ImageView iv = (ImageView) v.findViewById(R.id.indicate_img);
                                iv.setImageDrawable(activity.getResources().getDrawable(R.mipmap.guide_indicate_left));
                                setTopMargin(iv, ScreenUtil.toPx(activity, 190));
                                iv.setVisibility(View.INVISIBLE);
                            }
                        }))
                .addGuidePage(GuidePage.newInstance().addHighLight(view2, HighLight.Shape.RECTANGLE)
                        .setLayoutRes(R.layout.view_guide, new int[]{})
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View v) {
                                bindGuideView(v, activity,
                                        activity.getResources().getString(R.string.guide_check_two_txt),
                                        R.mipmap.guide_indicate_left,
                                        240
                                );
                                ImageView iv = (ImageView) v.findViewById(R.id.indicate_img);
                                iv.setImageDrawable(activity.getResources().getDrawable(R.mipmap.guide_indicate_left));
                                setTopMargin(iv, ScreenUtil.toPx(activity, 240));
                                iv.setVisibility(View.INVISIBLE);
                            }
                        }))
                .addGuidePage(GuidePage.newInstance().addHighLight(view3, HighLight.Shape.RECTANGLE)
                        .setLayoutRes(R.layout.view_guide, new int[]{})
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View v) {
                                bindGuideView(v, activity,
                                        activity.getResources().getString(R.string.guide_check_three_txt),
                                        R.mipmap.guide_indicate_left,
                                        300
                                );
                                ImageView iv = (ImageView) v.findViewById(R.id.indicate_img);
                                iv.setImageDrawable(activity.getResources().getDrawable(R.mipmap.guide_indicate_left));
                                setTopMargin(iv, ScreenUtil.toPx(activity, 300));
                                iv.setVisibility(View.INVISIBLE);
                            }
                        }))
                .addGuidePage(GuidePage.newInstance().addHighLight(view4, HighLight.Shape.RECTANGLE)
                        .setLayoutRes(R.layout.view_guide, new int[]{})
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View v) {
                                bindGuideView(v, activity,
                                        activity.getResources().getString(R.string.guide_check_four_txt),
                                        R.mipmap.guide_indicate_right,
                                        50
                                );
                            }
                        }))
                .setOnPageChangedListener(new OnPageChangedListener() {
                    @Override
                    public void onPageChanged(int i) {
                        Logger.log("NoviceGuidance", "没有啦????_" + i);
                        // Index 3 is the last of the four pages.
                        if (i == 3) {
                            PrefsUtil.putInt("Guidance_verify", 130);
                        }
                    }
                })
                .show();
    }


    //提现 引导
    public static void showGuide(final Activity activity, View view1) {
        // A one-page guide. It shares the name and the (Activity, View) shape with the
        // HelpGuideActivity overload, and Java picks between the two by the declared type of the
        // first argument.
        NewbieGuide.with(activity)
                .setLabel("1")
                .alwaysShow(true)
                .addGuidePage(GuidePage.newInstance().addHighLight(view1, HighLight.Shape.RECTANGLE)
                        .setLayoutRes(R.layout.view_guide, new int[]{})
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View v) {
                                bindGuideView(v, activity,
                                        activity.getResources().getString(R.string.guide_extract_three_txt),
                                        R.mipmap.guide_indicate_right,
                                        320
                                );
                            }
                        }))
                .setOnPageChangedListener(new OnPageChangedListener() {
                    @Override
                    public void onPageChanged(int i) {
                        Logger.log("NoviceGuidance", "没有啦????_" + i);
                        // There is no index check. With a single page the listener fires for index
                        // 0, so 140 is written when the only page appears.
                        PrefsUtil.putInt("Guidance_withdraw_cash", 140);
                    }
                })
                .show();
    }

    // "我"页面 引导
    public void showGuide(final MyFragment fragment, View view1, View view2, View view3) {


        // Unlike the others, this is an instance method because its listener reads callback. The
        // offsets on pages two and three are converted with fragment.getActivity(), while
        // bindGuideView uses fragment.getContext(); both return null once the fragment is
        // detached.
        NewbieGuide.with(fragment)
                .setLabel("1")
                .alwaysShow(true)
                .addGuidePage(GuidePage.newInstance().addHighLight(view1, HighLight.Shape.RECTANGLE)
                        .setLayoutRes(R.layout.view_guide, new int[]{})
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view) {
                                bindGuideView(view, fragment.getContext(),
                                        fragment.getResources().getString(R.string.guide_me_one_txt),
                                        R.mipmap.guide_indicate_right,
                                        250
                                );
                            }
                        }))
                .addGuidePage(GuidePage.newInstance().addHighLight(view2, HighLight.Shape.RECTANGLE)
                        .setLayoutRes(R.layout.view_guide, new int[]{})
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view) {
                                bindGuideView(view, fragment.getContext(),
                                        fragment.getResources().getString(R.string.guide_me_two_txt),
                                        R.mipmap.guide_indicate_right,
                                        340
                                );
                                // As in the report and check guides, the arrow is set again at the
                                // same offset and hidden, so only the first page of this guide
                                // shows a visible arrow.
                                ImageView iv = (ImageView) view.findViewById(R.id.indicate_img);
                                iv.setImageDrawable(fragment.getResources().getDrawable(R.mipmap.guide_indicate_right));
                                setTopMargin(iv, ScreenUtil.toPx(fragment.getActivity(), 340));
                                iv.setVisibility(View.INVISIBLE);
                            }
                        }))
                .addGuidePage(GuidePage.newInstance().addHighLight(view3, HighLight.Shape.RECTANGLE)
                        .setLayoutRes(R.layout.view_guide, new int[]{})
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view) {
                                bindGuideView(view, fragment.getContext(),
                                        fragment.getResources().getString(R.string.guide_me_three_txt),
                                        R.mipmap.guide_indicate_right,
                                        380
                                );
                                ImageView iv = (ImageView) view.findViewById(R.id.indicate_img);
                                iv.setImageDrawable(fragment.getResources().getDrawable(R.mipmap.guide_indicate_right));
                                setTopMargin(iv, ScreenUtil.toPx(fragment.getActivity(), 380));
                                iv.setVisibility(View.INVISIBLE);
                            }
                        }))
                .setOnPageChangedListener(new OnPageChangedListener() {
                    @Override
                    public void onPageChanged(int i) {
                        Logger.log("NoviceGuidance", "没有啦????_" + i);
                        // Index 2 is the last of the three pages. onGuideFinished() runs before the
                        // preference write, so if callback is null the NullPointerException is
                        // thrown and 110 is never stored under "Guidance_me".
                        if (i == 2) {
                            callback.onGuideFinished();
                            PrefsUtil.putInt("Guidance_me", 110);
                        }

                    }
                })
                .show();
    }

    //违章上报 引导
    public static void showGuide(final HelpGuideActivity activity, View view1) {

        // Single-page variant that uses view_guide_b and the _b arrow drawable; that layout must
        // hold the same three view ids that bindGuideView looks up. Its listener only logs, so no
        // preference records that this guide was seen.
        NewbieGuide.with(activity)
                .setLabel("1")
                .alwaysShow(true)
                .addGuidePage(GuidePage.newInstance().addHighLight(view1, HighLight.Shape.RECTANGLE)
                        .setLayoutRes(R.layout.view_guide_b, new int[]{})
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View v) {
                                // Reuses the fifth report-page text and the offset 50, with a
                                // different arrow drawable.
                                bindGuideView(v, activity,
                                        activity.getResources().getString(R.string.guide_report_five_txt),
                                        R.mipmap.guide_indicate_right_b,
                                        50
                                );
                            }
                        }))
                .setOnPageChangedListener(new OnPageChangedListener() {
                    @Override
                    public void onPageChanged(int i) {
                        Logger.log("NoviceGuidance", "没有啦????_" + i);

                    }
                })
                .show();
    }

    /**
     * Must be called before the "me" guide; the static guides never read the callback.
     */
    public void setGuideListener(GuideListener callback) {
        this.callback = callback;
    }

    /**
     * One callback, run from the "me" guide's page listener when its third page appears and before
     * "Guidance_me" is written.
     */
    public interface GuideListener {
        void onGuideFinished();
    }

}
