/*
 * Shows eight place categories, each with an icon and a name, in a four-column grid and reports
 * the name of a tapped cell to a listener. The names and icons travel in the fragment arguments.
 * initView reads them into items through initItems and hands that list to GridAdapter, whose cell
 * click calls listener. The listener comes from setListener, or from the host context in onAttach
 * when that context implements OnPlaceSelectListener.
 */
package com.talnotra.xumguiyang.mvp.ui.aboutmap;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.base.BaseFragment;
import com.talnotra.xumguiyang.mvp.ui.aboutmap.model.NearbyItem2;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class PagerNearbyOneFragment extends BaseFragment {


    private OnPlaceSelectListener listener;
    @BindView(R.id.map_pager_grdv)
    GridView fragment_guide_one_img;

    /**
     * Receives the category name string of the tapped cell, not its position.
     */
    interface OnPlaceSelectListener {
        void onPlaceSelected(final String placeName);
    }

    private String[] names;

    private int[] icons;

    /**
     * Filled by initItems each time initView runs; GridAdapter displays this same list.
     */
    List<NearbyItem2> items = new ArrayList<NearbyItem2>();

    /** For the system, which re-creates the fragment with the arguments it was given. */
    public PagerNearbyOneFragment() {
    }

    /**
     * Both arrays need at least eight entries, since initItems reads indexes 0 to 7 unchecked.
     * They go into the arguments, so that a re-created fragment has them too.
     */
    @SuppressLint("ValidFragment")
    public PagerNearbyOneFragment(String[] name, int[] images) {
        Bundle args = new Bundle();
        args.putStringArray("names", name);
        args.putIntArray("icons", images);
        setArguments(args);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A re-created fragment reports to the screen that holds it.
        if (context instanceof OnPlaceSelectListener) {
            listener = (OnPlaceSelectListener) context;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_map_pager_nearby_one;
    }

    @Override
    protected void initView() {
        initItems();
        // With eight items, four columns give two rows.
        fragment_guide_one_img.setNumColumns(4);
        fragment_guide_one_img.setAdapter(new GridAdapter(getActivity(), items, 0));
    }

    private void initItems() {
        names = getArguments().getStringArray("names");
        icons = getArguments().getIntArray("icons");
        // Entries past index 7 in either array are ignored.
        for (int i = 0; i < 8; i++) {
            NearbyItem2 item = new NearbyItem2();
            item.setIcon(icons[i]);
            item.setName(names[i]);
            items.add(item);
        }
    }

    class GridAdapter extends BaseAdapter {
        private List<NearbyItem2> items = null;
        LayoutInflater inflater = null;
        private int mode;

        public GridAdapter(Context context, List<NearbyItem2> items, int mode) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.items = items;
            this.mode = mode;
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            // Every item reports id 0, so nothing here may rely on item ids.
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder vh = null;
            // A recycled view without a holder tag is treated like a new one and inflated again.
            if (convertView == null || convertView.getTag() == null) {
                convertView = inflater.inflate(R.layout.item_map_pager_gradle, null);
                vh = new ItemViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (ItemViewHolder) convertView.getTag();
            }
            final NearbyItem2 item = (NearbyItem2) getItem(position);
            // 设定图片
            vh.icon.setBackgroundResource(item.getIcon());
            // 设定图片Text
            vh.nameView.setText(item.getName());

            // The click listener is set again on every bind, so a recycled cell reports its
            // current item rather than the one it first showed.
            vh.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPlaceSelected(item.getName());
                }
            });

            return convertView;
        }

        class ItemViewHolder {
            ImageView icon;
            TextView nameView;
            RelativeLayout container;

            /**
             * Looks up the three child views once per inflated cell; getView then reuses them
             * through the tag.
             */
            public ItemViewHolder(View convertView) {
                icon = (ImageView) convertView.findViewById(R.id.search_gridview_image);
                nameView = (TextView) convertView.findViewById(R.id.search_gridview_name);
                container = (RelativeLayout) convertView.findViewById(R.id.search_item_ll);
            }
        }

    }

    @Override
    protected void initData() {

    }

    /**
     * A listener set before attach is replaced in onAttach when the host context implements
     * OnPlaceSelectListener; otherwise it stays.
     */
    public void setListener(final OnPlaceSelectListener listener) {
        this.listener = listener;
    }
}
