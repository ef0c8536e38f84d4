/*
 * Panel for editing which column models appear in a top grid and which stay in a bottom grid.
 * setAllData sorts the models into the two lists. Both grid adapters send every tap back to
 * click(). In delete mode a top tap moves a non-default column down. Outside delete mode a top tap
 * closes the panel and reports the position to the callback, and a bottom tap moves the column up.
 * Moves are saved through ColumnsHelp, which setAllData reads back, so a later setAllData keeps
 * the user's choice. open and close slide the panel in and out, and the operate button toggles
 * delete mode.
 */
package net.dravator.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.dravator.d0403.R;
import net.dravator.main.adapter.NMGridAdapter;
import net.dravator.main.help.ColumnsHelp;
import net.dravator.main.imp.IColumnTopClickCallBack;
import net.dravator.main.imp.IColumnsItemClickListener;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.file.SharedPreferencesBase;

public class NMColumnsView extends LinearLayout implements View.OnClickListener, IColumnsItemClickListener
{
	private LayoutInflater mInflater;
	private ImageButton ibtnColumnOperate;
	private GridView topGrid;
	private GridView bottomGrid;
	/**
	 * Delete mode. While it is true, the bottom grid and both tips are hidden and top taps remove
	 * columns.
	 */
	private boolean isDelete = false;
	private NMGridAdapter topAdapter;
	private NMGridAdapter bottomAdapter;
	private TextView tvColumnsTips;
	private TextView tvBottomTips;
	private Context context;
	/**
	 * Both lists hold ShowLinkedModel objects. Changes move entries between them and then pass the
	 * same lists back to the adapters.
	 */
	private ArrayList<Object> columnTopList = new ArrayList<Object>();
	private ArrayList<Object> columnBottomList = new ArrayList<Object>();
	/**
	 * Index of the tab that is marked selected in the top grid when the panel opens.
	 */
	private int openPageIndex = 0;
	/**
	 * This must be set before a top tap made outside delete mode, because click() calls it without
	 * a null check.
	 */
	private IColumnTopClickCallBack clickCallback;

	public NMColumnsView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The boolean tells each adapter whether it serves the top grid. That flag comes back as
		// isTop in click().
		topAdapter = new NMGridAdapter(getContext(), true);
		topAdapter.setColumnsItemClickListener(this);
		bottomAdapter = new NMGridAdapter(getContext(), false);
		bottomAdapter.setColumnsItemClickListener(this);
		this.context = context;
		initView();
	}

	private void initView()
	{
		addView(mInflater.inflate(R.layout.fragment_columns_edit, null));
		ibtnColumnOperate = (ImageButton) findViewById(R.id.ibtnColumnOperate);
		ibtnColumnOperate.setOnClickListener(this);
		tvColumnsTips = (TextView) findViewById(R.id.tvColumnsTips);
		tvColumnsTips.setOnClickListener(this);
		tvBottomTips = (TextView) findViewById(R.id.tvBottomTips);
		// Returning false consumes nothing, so touches on the tip pass on to normal handling.
		tvBottomTips.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				return false;
			}
		});
		topGrid = (GridView) findViewById(R.id.gvTopColumns);
		bottomGrid = (GridView) findViewById(R.id.gvBottomColumns);
		bottomGrid.setAdapter(bottomAdapter);
		topGrid.setAdapter(topAdapter);
		// A null listener still marks the panel clickable. Taps on its empty areas are therefore
		// consumed instead of reaching views beneath it.
		setOnClickListener(null);
	}

	public ArrayList<Object> getTabColumns()
	{
		// Returns the live list, so callers see later moves.
		return columnTopList;
	}

	public void setColumnTopClickCallBack(IColumnTopClickCallBack callback)
	{
		this.clickCallback = callback;
	}

	/**
	 * Both lists are cleared first, so each call replaces the earlier split instead of appending
	 * to it. A VIP model (vip 1) is kept only when a user is logged in with level 2. For example,
	 * with no user, a VIP model is dropped entirely. Every element must be a ShowLinkedModel, or
	 * the cast throws.
	 */
	public void setAllData(ArrayList<Object> list)
	{
		columnBottomList.clear();
		columnTopList.clear();
		for (int i = 0; i < list.size(); i++)
		{
			ShowLinkedModel model = (ShowLinkedModel) list.get(i);
			if (model.getVip() == 1)
			{
				if(UIApplication.getInstance().getUserModel()!=null)
				{
					UserModel user = UIApplication.getInstance().getUserModel();
				  if (user.getLevel() == 2)
				  {
					addColumn(model);
				   }
				}
			}
			else
			{
				addColumn(model);
			}
		}
		bottomAdapter.setData(columnBottomList);
		topAdapter.setData(columnTopList);
	}

	/**
	 * Default columns always go to the top. Otherwise the id's decimal string is looked up among
	 * saved columns, for example id 7 checks "7". Anything not found goes to the bottom.
	 */
	private void addColumn(ShowLinkedModel model)
	{
		if (model.getIsDefault() == 1)
		{
			columnTopList.add(model);
		}
		else if (ColumnsHelp.getInstance().contains(model.getId() + ""))
		{
			columnTopList.add(model);
		}
		else
		{
			columnBottomList.add(model);
		}
	}

	/**
	 * @param whichTabIndex  频道点击的索引
	 */
	public void open(final int whichTabIndex)
	{
		// Opening always leaves delete mode and shows the bottom grid and the tips, whatever
		// state the view was in when it was last closed.
		isDelete = false;
		// The icon matches isDelete being false, because open always resets the mode.
		ibtnColumnOperate.setBackgroundResource(R.drawable.btn_column_delete_click);
		openPageIndex = whichTabIndex;
		topAdapter.delete(isDelete);
		bottomGrid.setVisibility(View.VISIBLE);
		tvBottomTips.setVisibility(VISIBLE);
		tvColumnsTips.setVisibility(View.VISIBLE);
		// Passes the caller's tab index to the top adapter as the selected column.
		topAdapter.setColumnsSelectNum(openPageIndex);
		Animation animaction = AnimationUtils.loadAnimation(getContext(), R.anim.anim_top_in);
		animaction.setDuration(400);
		// Keeps the end state of the slide so the panel stays in place after the animation.
		animaction.setFillAfter(true);
		animaction.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0)
			{
			}

			@Override
			public void onAnimationRepeat(Animation arg0)
			{
			}

			@Override
			public void onAnimationEnd(Animation arg0)
			{
				 setVisibility(VISIBLE);
			}
		});
		// A view that close() left gone draws no animation, so it is shown before the slide-in.
		setVisibility(VISIBLE);
		startAnimation(animaction);
	}

	public void close(boolean animate)
	{
		Animation animaction = AnimationUtils.loadAnimation(getContext(), R.anim.anim_top_out);
		// When animate is false, the zero-length animation hides the view at once, still through
		// onAnimationEnd.
		if (animate)
			animaction.setDuration(400);
		else
			animaction.setDuration(0);
		
		animaction.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0)
			{
			}

			@Override
			public void onAnimationRepeat(Animation arg0)
			{
			}

			@Override
			public void onAnimationEnd(Animation arg0)
			{
				// The panel is hidden only when the slide-out ends. A later open() makes it
				// visible again.
				setVisibility(GONE);

			}
		});
		startAnimation(animaction);

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.ibtnColumnOperate:
				// Each tap flips the mode, and the branches below show or hide the bottom grid and
				// tips to match.
				isDelete = !isDelete;
				if (isDelete)
				{
					v.setBackgroundResource(R.drawable.btn_column_finish_click);
					tvColumnsTips.setVisibility(View.GONE);
					topAdapter.delete(true);
					bottomGrid.setVisibility(View.GONE);
					tvBottomTips.setVisibility(GONE);
				}
				else
				{
					v.setBackgroundResource(R.drawable.btn_column_delete_click);
					tvColumnsTips.setVisibility(View.VISIBLE);
					topAdapter.delete(false);
					bottomGrid.setVisibility(View.VISIBLE);
					tvBottomTips.setVisibility(VISIBLE);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void click(ShowLinkedModel model, boolean isTop, int whichItem)
	{
		if (isTop)
		{
			if (isDelete)
			{
				// Default columns cannot leave the top grid. setAllData would also put them back
				// there, because addColumn places defaults first.
				if (model.getIsDefault() == 1)
				{
					return;
				}
				// Removing the saved id makes the next setAllData put this column in the bottom
				// grid.
				ColumnsHelp.getInstance().deleteColumn(model.getId() + "");
				columnTopList.remove(model);
				columnBottomList.add(model);
				topAdapter.setData(columnTopList);
				bottomAdapter.setData(columnBottomList);
			}
			else
			{
				// Closes at once with no animation, then reports whichItem, the tapped position in
				// the top grid.
				this.close(false);
				clickCallback.skipToCurrent(whichItem);
			}
		}
		else
		{
			// The saved id makes the next setAllData keep this column on top. The update time is
			// stored under the id plus "updateTime", for example "7updateTime" for id 7.
			ColumnsHelp.getInstance().putColumn(model.getId() + "");
			SharedPreferencesBase.getInstance(context).saveParams(
					model.getId() + "updateTime", model.getUpdateTime());
			columnBottomList.remove(model);
			// The moved column is appended, so it shows last in the top grid.
			columnTopList.add(model);
			topAdapter.setData(columnTopList);
			bottomAdapter.setData(columnBottomList);
		}
	}
}
