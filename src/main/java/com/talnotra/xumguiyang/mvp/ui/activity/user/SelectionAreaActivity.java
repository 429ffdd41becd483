/*
 * Lets the user choose an area group, and a child entry within it, from an expandable list, then
 * returns the group id to the caller. The list and a flag for whether groups have children arrive
 * as "mData" and "boolen" extras in initUI, before initContentView builds the adapter from them.
 * Expanding a group shows its name in a header, collapses every other group and resets the child
 * choice. Clicking a child fills the second header text and shows the confirm text. The confirm
 * text in the title bar finishes with RESULT_OK and the chosen group id.
 */
package com.talnotra.xumguiyang.mvp.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.base.BaseUIActivity;
import com.talnotra.xumguiyang.common.util.Logger;
import com.talnotra.xumguiyang.mvp.adapter.FeedbackExpandableAdapter;
import com.talnotra.xumguiyang.mvp.bean.FeedbackResponse;
import com.talnotra.xumguiyang.mvp.bean.ItemTargetAreaResponse;

import java.util.List;

public class SelectionAreaActivity extends BaseUIActivity {
    @BindView(R.id.exlist_lol)
    ExpandableListView exlist_lol;
    @BindView(R.id.top_lin)
    LinearLayout mtop_lin;
    @BindView(R.id.text_group)
    TextView mtext_group;
    @BindView(R.id.text_gride)
    TextView mtext_gride;
    TextView defaultHint;
    /**
     * Index of the group currently flagged with typeGroup, -1 before any expansion.
     */
    private int lastGroupIndex = -1;
    /**
     * When true, expanding a group hides the confirm text until a child is clicked; when false,
     * expanding alone is enough to confirm.
     */
    private boolean hasChildren;
    private List<FeedbackResponse> feedbackList = null;
    private FeedbackExpandableAdapter areaAdapter = null;
    private int selectedGroupId = -1;
    private int selectedChildId = -1;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_selection_area;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.activity_selection_area_title;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_activity_selection_area;
    }

    @Override
    protected void initTitleLeftImage() {
        initBackButton();
    }

    @Override
    protected void initTitleRightImage() {

    }

    @Override
    public void initUI() {
        feedbackList = (List<FeedbackResponse>) getIntent().getSerializableExtra("mData");
        hasChildren = getIntent().getBooleanExtra("boolen", false);
        // size() is called on the list here, so a list must have been passed under "mData".
        Logger.info("SelectionAreaActivity", "数据个数:" + feedbackList.size());
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        defaultHint = (TextView) findViewById(R.id.defaultHintTxt);
        defaultHint.setVisibility(View.VISIBLE);
        areaAdapter = new FeedbackExpandableAdapter(feedbackList, this);
        exlist_lol.setAdapter(areaAdapter);
        setTitleRightText("确定");
        exlist_lol.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView exlist_lol, View v, int groupPosition, int childPosition, long id) {
                mtext_gride.setText(feedbackList.get(groupPosition).getDate().get(childPosition).getWayname());
                // A child click stores the group's id and sets the child index.
                selectedGroupId = feedbackList.get(groupPosition).getId();
                selectedChildId = childPosition;
                titleRightText.setVisibility(View.VISIBLE);
                defaultHint.setVisibility(View.GONE);

                // Sets the clicked child's own type flag and tells the adapter which position is
                // selected before redrawing.
                feedbackList.get(groupPosition).getDate().get(childPosition).type = true;
                areaAdapter.setSelected(groupPosition, childPosition);
                areaAdapter.notifyDataSetChanged();

                // Returning true marks the click as handled, so the list does no default handling
                // of it.
                return true;
            }
        });

        exlist_lol.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                mtop_lin.setVisibility(View.VISIBLE);
                mtext_group.setText(feedbackList.get(groupPosition).getAreaname());
                selectedGroupId = feedbackList.get(groupPosition).getId();
                selectedChildId = -1;
                mtext_gride.setText("");
                if (hasChildren) {
                    titleRightText.setVisibility(View.GONE);
                    defaultHint.setVisibility(View.VISIBLE);
                }else{
                    titleRightText.setVisibility(View.VISIBLE);
                    defaultHint.setVisibility(View.GONE);
                }
                // Collapsing every other group keeps at most one group open at a time.
                int groupCount = exlist_lol.getExpandableListAdapter().getGroupCount();
                for (int i = 0; i < groupCount; i++) {
                    if (i != groupPosition) {
                        exlist_lol.collapseGroup(i);
                    }
                }

                // Moves the typeGroup flag: expanding group 2 first flags it; expanding group 0
                // next flags 0, clears 2 and sets lastGroupIndex to 0. Re-expanding the same group
                // leaves the flags as they are.
                if (lastGroupIndex != groupPosition) {
                    feedbackList.get(groupPosition).typeGroup = true;
                    if (lastGroupIndex != -1) {
                        feedbackList.get(lastGroupIndex).typeGroup = false;
                    }
                }
                lastGroupIndex = groupPosition;

                areaAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onTitleRightTextClick() {
        // Confirming does nothing unless a group has been expanded or a child has been clicked.
        if (selectedGroupId != -1) {
            Intent intent = new Intent();
            intent.putExtra("gioup_id", selectedGroupId);
            intent.putExtra("Children_id", selectedGroupId);
            // -1 is Activity.RESULT_OK.
            setResult(-1 , intent);
            finish();
        }
    }


}
