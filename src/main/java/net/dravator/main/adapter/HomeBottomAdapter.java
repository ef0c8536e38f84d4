/*
 * Feeds the bottom grid of the home screen with ShowLinkedModel entries, each drawn as an icon and
 * a title. Data arrives through setData, and setCurrentPosition marks one cell as selected. On
 * each redraw that cell is drawn red and all others grey.
 */
package net.dravator.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinainternetthings.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

import net.dravator.d0403.R;
import net.dravator.temp.bean.ShowLinkedModel;

public class HomeBottomAdapter extends BaseAdapter
{
    private ArrayList<ShowLinkedModel> alObject = new ArrayList<ShowLinkedModel>();
    private LayoutInflater mInflater;
    private ViewHolder holder;
    private Context mContext;
    private int currentPosition = 0;

    public HomeBottomAdapter(Context context)
    {
        mInflater = ((Activity)context).getLayoutInflater();
        mContext = context;
    }

    /**
     * When isFlesh is true the old entries are dropped first; otherwise the list is appended, so
     * two calls with false keep both lists.
     */
    public void setData(List<ShowLinkedModel> list, boolean isFlesh)
    {

        if (isFlesh)
        {
            alObject.clear();
            notifyDataSetChanged();
        }

        alObject.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return alObject.size();
    }

    @Override
    public ShowLinkedModel getItem(int position)
    {
        return alObject.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    /**
     * Only stores the index and redraws; the caller must keep its own copy in step.
     */
    public void setCurrentPosition(int currentPosition)
    {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Rows are recycled: a view is inflated only when none is offered, and its ViewHolder is
        // kept in the tag so findViewById runs once per view.
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.home_bottom_item_layout, null);
            holder = new ViewHolder();
            holder.ivIcon = (ImageView)convertView.findViewById(R.id.ivIcon);
            holder.tvTitle = (TextView)convertView.findViewById(R.id.tvTitle);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder)convertView.getTag();
        }

        ShowLinkedModel entry = getItem(position);
        holder.tvTitle.setText(entry.getTitle());
        ImageLoaderUtil.display(holder.ivIcon, entry.getImgUrl());

        // Example: with currentPosition 2, cell 2 gets a red (#ff0000) background and text, while
        // cells 0, 1 and 3 get grey (#999999).
        if (position != currentPosition)
        {
            holder.ivIcon.setBackgroundColor(Color.parseColor("#999999"));
            holder.tvTitle.setTextColor(Color.parseColor("#999999"));
        } else
        {
            holder.ivIcon.setBackgroundColor(Color.parseColor("#ff0000"));
            holder.tvTitle.setTextColor(Color.parseColor("#ff0000"));
        }
        return convertView;
    }

    class ViewHolder
    {
        public TextView tvTitle;
        public ImageView ivIcon;
    }

}
