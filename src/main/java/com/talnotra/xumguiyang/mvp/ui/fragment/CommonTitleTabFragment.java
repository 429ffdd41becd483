/*
 * Hosts two child fragments behind a pair of text tabs under an optional title bar. Subclasses
 * supply the title text, the tab labels and the fragments themselves. initData fills the title bar
 * and tab labels, asks the subclass for the fragments, then styles the left tab as selected and
 * adds the first fragment to the content frame. Tab clicks restyle both tabs from the shared
 * tabColors array and call switchFragment. That method hides one child and shows the other through
 * the child FragmentManager saved by initTabs, reusing the same child instances instead of
 * replacing them.
 */
package com.talnotra.xumguiyang.mvp.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.base.BaseFragment;

/**
 * Subclasses must live in this package, because the abstract hooks below are package-private.
 */
public abstract class CommonTitleTabFragment extends BaseFragment {
    @BindView(R.id.module_activity_title_textView)
    TextView module_activity_title_textView;
    @BindView(R.id.module_activity_title_txt_right)
    TextView module_activity_title_txt_right;
    @BindView(R.id.module_activity_title_image_medium)
    ImageView module_activity_title_image_medium;
    @BindView(R.id.module_activity_title_image_left)
    ImageView module_activity_title_image_left;
    @BindView(R.id.module_activity_title_ll)
    RelativeLayout module_activity_title_ll;
    @BindView(R.id.fragment_civilian_service_left_tab_txt)
    TextView fragment_civilian_service_left_tab_txt;
    @BindView(R.id.fragment_civilian_service_left_tab_dive_txt)
    TextView fragment_civilian_service_left_tab_dive_txt;
    @BindView(R.id.fragment_civilian_service_right_tab_txt)
    TextView fragment_civilian_service_right_tab_txt;
    @BindView(R.id.fragment_civilian_service_right_tab_dive_txt)
    TextView fragment_civilian_service_right_tab_dive_txt;
    @BindView(R.id.fragment_civilian_service_content_ll)
    FrameLayout fragment_civilian_service_content_ll;
    @BindView(R.id.otherFrameLayout)
    FrameLayout otherFrameLayout;

    /**
     * Assigned in initTabs and used by every later switchFragment call, so tab switching depends
     * on initTabs having run first.
     */
    FragmentManager fragmentManager;
    /**
     * Index 0 belongs to the left tab and index 1 to the right tab. onViewClicked reads both
     * indexes, so createFragments must return at least two fragments.
     */
    Fragment fragments[];
    //选中文字颜色、未选中文字颜色、选中分割线颜色、未选中分割线颜色
    private int[] tabColors = new int[]{R.color.civilian_service_tab_txt,
            R.color.civilian_service_tab_txt_defaul,
            R.color.civilian_service_tab_txt_dive,
            R.color.civilian_service_tab_txt_dive_defaul};

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        initTitleBar();
        initTabText();
        // Fragments must exist before initTabs, which commits fragments[0] straight away.
        fragments = createFragments();
        initTabs();
    }

    private void initTabs() {
        fragment_civilian_service_left_tab_txt.setTextColor(getResources().getColor(tabColors[0]));
        fragment_civilian_service_left_tab_dive_txt.setBackgroundColor(getResources().getColor(tabColors[2]));

        fragment_civilian_service_right_tab_txt.setTextColor(getResources().getColor(tabColors[1]));
        fragment_civilian_service_right_tab_dive_txt.setBackgroundColor(getResources().getColor(tabColors[3]));
        // The child manager is used so the tab fragments belong to this fragment rather than to
        // the host activity.
        fragmentManager = getChildFragmentManager();
        // Only the first fragment is added here. The second is added lazily by switchFragment the
        // first time the right tab is clicked.
        fragmentManager.beginTransaction()
                .add(R.id.fragment_civilian_service_content_ll, fragments[0])
                .commit();
    }

    /**
     * 初始化title bar内容
     */
    private void initTitleBar() {
        module_activity_title_txt_right.setText(getString(R.string.title_beautiful_city_right_txt));
        // getTitleRes is passed to setText(int), so it must return a string resource id.
        module_activity_title_textView.setText(getTitleRes());
        module_activity_title_image_left.setImageResource(R.drawable.img_back_stateful);

        // The right text and back image are filled in above but then hidden, so only the title
        // text shows. The whole bar's visibility comes from shouldShowTitleBar.
        module_activity_title_txt_right.setVisibility(View.GONE);
        module_activity_title_image_left.setVisibility(View.GONE);
        if (shouldShowTitleBar()) {
            module_activity_title_ll.setVisibility(View.VISIBLE);
        } else {
            module_activity_title_ll.setVisibility(View.GONE);
        }
    }

    private void initTabText() {
        // Both getters must return string resource ids, since their values go through getString.
        fragment_civilian_service_left_tab_txt.setText(getString(getFirstTabTitleRes()));
        fragment_civilian_service_right_tab_txt.setText(getString(getSecondTabTitleRes()));
    }

    @OnClick({R.id.fragment_civilian_service_left_tab_txt,
            R.id.fragment_civilian_service_right_tab_txt})
    public void onViewClicked(View view) {
        // Each branch sets all four tab colours, so the result doesn't depend on the previous
        // selection. Example: clicking the right tab gives the left text tabColors[1] and the left
        // divider tabColors[3]. It gives the right text tabColors[0] and the right divider
        // tabColors[2], then shows fragments[1] and hides fragments[0].
        switch (view.getId()) {
            case R.id.fragment_civilian_service_left_tab_txt:
                fragment_civilian_service_left_tab_txt.setTextColor(getResources().getColor(tabColors[0]));
                fragment_civilian_service_left_tab_dive_txt.setBackgroundColor(getResources().getColor(tabColors[2]));

                fragment_civilian_service_right_tab_txt.setTextColor(getResources().getColor(tabColors[1]));
                fragment_civilian_service_right_tab_dive_txt.setBackgroundColor(getResources().getColor(tabColors[3]));

                switchFragment(fragments[0], fragments[1], R.id.fragment_civilian_service_content_ll);
                break;
            case R.id.fragment_civilian_service_right_tab_txt:
                fragment_civilian_service_left_tab_txt.setTextColor(getResources().getColor(tabColors[1]));
                fragment_civilian_service_left_tab_dive_txt.setBackgroundColor(getResources().getColor(tabColors[3]));

                fragment_civilian_service_right_tab_txt.setTextColor(getResources().getColor(tabColors[0]));
                fragment_civilian_service_right_tab_dive_txt.setBackgroundColor(getResources().getColor(tabColors[2]));

                switchFragment(fragments[1], fragments[0], R.id.fragment_civilian_service_content_ll);
                break;
            default:
                break;
        }
    }

    /**
     * 切换fragment
     *
     * @param showFragment
     * @param hideFragment
     * @param layoutId
     */
    public void switchFragment(Fragment showFragment, Fragment hideFragment, int layoutId) {
        // Passing the same fragment as both arguments commits nothing.
        if (hideFragment != showFragment) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Custom animations apply only to operations added after this call, so it must come
            // before hide, add and show.
            fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            // On the first visit the fragment is added to layoutId and shown. Later visits only
            // toggle visibility, so the child keeps its views and state.
            if (!showFragment.isAdded()) {
                fragmentTransaction.hide(hideFragment).add(layoutId, showFragment).show(showFragment).commit();
            } else {
                fragmentTransaction.hide(hideFragment).show(showFragment).commit();
            }
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_civilian_service;
    }

    /**
     * 获取titlel id
     *
     * @return
     */
    abstract int getTitleRes();
    /**
     * 获取左边textView id
     *
     * @return
     */
    abstract int getFirstTabTitleRes();

    /**
     * 获取右边textView id
     *
     * @return
     */
    abstract int getSecondTabTitleRes();

    /**
     * 创建fragment，先初始化左边；再初始化右边
     *
     * @return
     */
    abstract Fragment[] createFragments();

    /**
     * 是否显示title bar
     *
     * @return
     */
    public boolean shouldShowTitleBar() {
        // Subclasses override this to return false, which hides the whole title bar.
        return true;
    }
}
