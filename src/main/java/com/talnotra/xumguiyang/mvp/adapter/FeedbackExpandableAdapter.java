/*
 * Binds a two-level list: each group is a FeedbackResponse with a name and a child list from
 * getDate(), and each child is read as an ItemTargetAreaResponse. Rows are inflated once and
 * reused through holder objects kept in the view tag. A group row is drawn highlighted when its
 * typeGroup flag is set. A child row is highlighted from its type flag, but before drawing, any
 * child other than the one last passed to setSelected has that flag cleared in the data itself. A
 * child stays highlighted only if its flag is set and its positions match the last setSelected
 * call.
 */
package com.talnotra.xumguiyang.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.mvp.bean.FeedbackResponse;
import com.talnotra.xumguiyang.mvp.bean.ItemTargetAreaResponse;

import java.util.List;

/**
 * Expandable list of areas and their ways, highlighting the selected entries.
 */
public class FeedbackExpandableAdapter extends BaseExpandableListAdapter {


    private Context context;
    private List<FeedbackResponse> groups;
    /**
     * Positions of the one child allowed to keep its type flag. Both start at 0, so until
     * setSelected is called, child 0 of group 0 is the one exempt from clearing.
     */
    private int selectedGroup, selectedChild;

    public FeedbackExpandableAdapter(List<FeedbackResponse> groups, Context context) {

        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count comes straight from the group's getDate() list, so that list must not be
        // null.
        return groups.get(groupPosition).getDate().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getDate().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in each group, so they are unique only within a group, and
        // hasStableIds reports false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        // The first use inflates the row and stores a holder in its tag. A recycled row gives the
        // holder back, so findViewById runs once per row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_exlist_group, parent, false);
            holder = new GroupHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_group_name);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // Both branches set background and text color, since a recycled row may still carry the
        // other style.
        if (groups.get(groupPosition).typeGroup) {//是不是点击展开省份
            holder.nameText.setBackgroundResource(R.drawable.contacts_search_shap);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.color_white));
        } else {
            holder.nameText.setBackgroundResource(R.drawable.contacts_search_edit_shap);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.txt_000000));
        }
        holder.nameText.setText(groups.get(groupPosition).getAreaname());

        return convertView;
    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_exlist_item, parent, false);
            childHolder = new ChildHolder();
            childHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }


        // Clears the flag in the model, not just the view, for every drawn child that is not the
        // selected one. Example: after setSelected(1, 2), drawing child (1, 0) or (0, 2) sets its
        // type to false, while child (1, 2) keeps whatever flag it had. Children that are never
        // drawn keep their old flags.
        if (selectedGroup != groupPosition || selectedChild != childPosition) {
            ((ItemTargetAreaResponse) groups.get(groupPosition).getDate().get(childPosition)).type = false;//修改数据
        }
        if (((ItemTargetAreaResponse) groups.get(groupPosition).getDate().get(childPosition)).type) {//是不是点击展开区县级
            childHolder.nameText.setBackgroundResource(R.drawable.contacts_search_shap);
            childHolder.nameText.setTextColor(context.getResources().getColor(R.color.color_white));
        } else {
            childHolder.nameText.setBackgroundResource(R.drawable.contacts_search_edit_shap);
            childHolder.nameText.setTextColor(context.getResources().getColor(R.color.txt_000000));
        }
        childHolder.nameText.setText(((ItemTargetAreaResponse) groups.get(groupPosition).getDate().get(childPosition)).getWayname());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    private static class GroupHolder {
        private TextView nameText;
    }


    private static class ChildHolder {
        private TextView nameText;
    }

    /**
     * Stores the positions only. It neither sets the child's flag nor refreshes the list, so the
     * change shows on the next redraw.
     */
    public void setSelected(int groupPosition, int childPosition) {
        selectedGroup = groupPosition;
        selectedChild = childPosition;
    }
}
