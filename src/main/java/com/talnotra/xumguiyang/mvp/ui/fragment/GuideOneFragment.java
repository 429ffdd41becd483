/*
 * Shows a single guide image; tapping it opens MainActivity and closes the activity hosting this
 * fragment.
 */
package com.talnotra.xumguiyang.mvp.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talnotra.xumguiyang.MainActivity;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.base.BaseFragment;

public class GuideOneFragment extends BaseFragment {
    @BindView(R.id.fragment_guide_one_img)
    ImageView fragment_guide_one_img;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guide_one;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.fragment_guide_one_img)
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.fragment_guide_one_img:
                Intent intent = new Intent(getActivity(), MainActivity.class);
                // Reorder-to-front brings an existing MainActivity instance forward instead of
                // stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                // The guide's host activity is finished so that Back from MainActivity does not
                // return to it.
                getActivity().finish();
                break;
        }
    }
}
