/*
 * Feeds the home list with a mixed list of NewsModel, ShowLinkedModel and HomeMainItemEntity
 * objects. getItemViewType maps each item's numeric key, and for news its news type, to one of
 * five row layouts. getView inflates that layout once per recycled view and keeps the child views
 * in a ViewHolder tag. It then fills the row, sized by the dimensions the constructor precomputes,
 * and attaches an ItemClickListener whose key picks the kind of navigation. On click the listener
 * opens the item, records news ids as read in shared preferences and refreshes the list.
 */
package net.dravator.main.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinainternetthings.utils.ImageLoaderUtil;

import java.util.ArrayList;

import net.dravator.d0403.R;
import net.dravator.main.activity.FragmentHomeActivity;
import net.dravator.main.application.UIMainApplication;
import net.dravator.main.common.TemplateLogic;
import net.dravator.main.entitiy.HomeMainItemEntity;
import net.dravator.main.help.DensityUtil;
import net.dravator.temp.activity.SubjectPhotoBrowserActivity;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.file.SharedPreferencesBase;
import net.dravator.temp.help.UtilsMethod;

public class HomeAdapter extends BaseAdapter {

	/**
	 * Created lazily by addList; while it is null the adapter reports zero items and getItem
	 * returns null.
	 */
	private ArrayList<Object> alObjects;
	public static final int NEWS_MORE_TYPE = 3;
	private final int NEWS_TXT_TYPE = 0;
	private final int NEWS_ATLAS_TYPE = 1;
	private final int NEWS_ADV_TYPE = 2;
	private final int NEWS_SUBJECT_ADV_TYPE = 4;

	private FragmentHomeActivity activity;

	private LayoutInflater mInflater;

	private int bigHeight = 0;
	
	private int advHeight = 0;
	
	private int atlasWidth = 0;
	
	private int atlasHeight =  0;
	
	private int padding = 0;

	public HomeAdapter(FragmentHomeActivity activity) {
		mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.activity = activity;
		// Sizes derive from getWight(). With 1080, bigHeight = 1030*9/16 = 579 by integer division
		// and advHeight = (int)(1030*0.28) = 288. If padding comes to 15, atlasWidth = (1080-60)/3
		// = 340 and atlasHeight = 340*2/3 = 226, so three thumbnails fit the width with four
		// paddings taken out.
		bigHeight = (UIMainApplication.getInstance().getWight()-50)*9/16;
		advHeight = (int)((UIMainApplication.getInstance().getWight()-50)*0.28);
		padding = DensityUtil.dip2px(activity, 5.0F);
		atlasWidth = (UIMainApplication.getInstance().getWight()-padding*4)/3;
		atlasHeight = atlasWidth*2/3;
	}

	/**
	 * Appends to the existing items rather than replacing them, and does not call
	 * notifyDataSetChanged, so the caller must.
	 */
	public void addList(ArrayList<Object> alObject) {
		if (this.alObjects == null) {
			this.alObjects = new ArrayList<Object>();
		}
		alObjects.addAll(alObject);
	}

	/**
	 * Empties the items but keeps the list object, and does not notify the view.
	 */
	public void clear() {
		if (alObjects != null) {
			alObjects.clear();
		}
	}

	@Override
	public int getCount() {
		return alObjects == null ? 0 : alObjects.size();
	}

	public int getSize() {
		return alObjects == null ? 0 : alObjects.size();
	}

	@Override
	public Object getItem(int position) {
		return alObjects == null ? null : alObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		// Keys arrive as strings and go through Integer.parseInt, so a non-numeric key throws
		// NumberFormatException. An item of any other class, or a null item, keeps type 0 and
		// falls to the text row.
		Object obect = this.getItem(position);
		int type = 0;
		if (obect instanceof NewsModel) {
			NewsModel entity = (NewsModel) obect;
			type = Integer.parseInt(entity.getKey());
		}
		else if(obect instanceof ShowLinkedModel){
			ShowLinkedModel entity = (ShowLinkedModel) obect;
			type = Integer.parseInt(entity.getKey());
		}
		else if(obect instanceof HomeMainItemEntity)
		{//更多栏目
			// The more-columns entry carries no key, so it is given 50006 to reach the
			// NEWS_MORE_TYPE case below.
			type = 50006;
		}
		switch (type) {
		case 50002://专题
			type = NEWS_ATLAS_TYPE;
			break;
		case 50003:
		case 50004://广告
			type = NEWS_ADV_TYPE;
			break;
		// Keys 50001 and 50005 must belong to NewsModel items, since the object is cast without a
		// check. Within them the news type decides the row: 100006 gives the subject advert row,
		// the atlas type gives the three-image row, and every other value gives the text row.
		case 50001:
		case 50005:
			NewsModel entity = (NewsModel) obect;
			if(entity.getNewsType()==100001||entity.getNewsType()==100002)
			{
				type = NEWS_TXT_TYPE;
			}else if(entity.getNewsType()==TemplateLogic.NEWS_TYPE_ATLAS)
			{
				type = NEWS_ATLAS_TYPE;
			}
			else if(entity.getNewsType()==100006)
			{
				type = NEWS_SUBJECT_ADV_TYPE;
			}
			else if(entity.getNewsType()==100003)
			{
				type = NEWS_TXT_TYPE;
			}
			else{
				type = NEWS_TXT_TYPE;
			}
			break;
		case 50006:
			type = NEWS_MORE_TYPE;
			break;
		}
		return type;
	}

	@Override
	public int getViewTypeCount() {
		// The framework needs only that every type returned is below this count; the five types
		// used are 0 to 4.
		return 6;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		ViewHolder holder = null;
		
		// A view is inflated only when none is recycled. Recycled views come from rows of the same
		// view type, so the holder in the tag has the fields this type uses.
		if (convertView == null) {
			holder = new ViewHolder();
			switch (type) {

			case NEWS_TXT_TYPE:
				convertView = mInflater.inflate(R.layout.home_news_txt_one_layout, null);
				holder.ivNewsImg = (ImageView) convertView.findViewById(R.id.ivNewsImgOne);
				holder.videoPlay = (ImageView) convertView.findViewById(R.id.videoPlayOne);
				holder.tvNewsTxt = (TextView) convertView.findViewById(R.id.tvNewsTxtOne);
				holder.tvNewsSummary = (TextView) convertView.findViewById(R.id.tvNewssummaryOne);
				holder.llNewsLayout = convertView.findViewById(R.id.llNewsLayoutOne);
				holder.tvNewsMark = (TextView) convertView.findViewById(R.id.tvNewsTagOne);
				
				break;
			case NEWS_ATLAS_TYPE:

				convertView = mInflater.inflate(R.layout.home_item_altas_one_layout, null);
				holder.atlasImg[0] = (ImageView) convertView.findViewById(R.id.ivNewsAtlas00);
				holder.atlasImg[1] = (ImageView) convertView.findViewById(R.id.ivNewsAtlas01);
				holder.atlasImg[2] = (ImageView) convertView.findViewById(R.id.ivNewsAtlas02);
				// Each atlas thumbnail gets the precomputed width and height. The first two also
				// get a right margin of padding, so the three sit side by side with gaps.
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)holder.atlasImg[0].getLayoutParams() ;
				lp.width = atlasWidth;
				lp.height = atlasHeight;
				lp.rightMargin = padding;
				holder.atlasImg[0].setLayoutParams(lp);
				
				RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams)holder.atlasImg[1].getLayoutParams() ;
				lp1.width = atlasWidth;
				lp1.height = atlasHeight;
				lp1.rightMargin = padding;
				holder.atlasImg[1].setLayoutParams(lp1);
				
				RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams)holder.atlasImg[2].getLayoutParams() ;
				lp2.width = atlasWidth;
				lp2.height = atlasHeight;
				holder.atlasImg[2].setLayoutParams(lp2); 
				holder.tvTitle = (TextView) convertView.findViewById(R.id.tvNewsAtlasTitle_0);
				holder.llNewsLayout = convertView.findViewById(R.id.news_atlas_0);

				break;
			case NEWS_ADV_TYPE:
				convertView = mInflater.inflate(R.layout.home_item_big_one_layout, null);

				holder.ivNewsImg = (ImageView) convertView.findViewById(R.id.ivAdvertImgOne);
				break;

			case NEWS_MORE_TYPE:

				convertView = mInflater.inflate(R.layout.more_column_bar_layout, null);
				holder.frameMoreColumn = (FrameLayout) convertView.findViewById(R.id.frameMoreColumn);

				break;
			case NEWS_SUBJECT_ADV_TYPE:
				convertView = mInflater.inflate(R.layout.home_list_item_adv_layout, null);

				holder.ivAdvertImg = (ImageView) convertView.findViewById(R.id.ivItemAdv);
				break;

			default:
				System.out.println("dfdfd");
			}
			// In the default case no view was inflated, so there is nothing to tag.
			if (convertView != null) {
				convertView.setTag(holder);
			}
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		 Object entity = this.getItem(position);
		switch (type) {
		case NEWS_TXT_TYPE:

			// Binding runs inside a try, so a failure on one row is printed instead of stopping
			// the list.
			if (entity != null && entity instanceof NewsModel) {
				try
				{
					final NewsModel itemEntityNews = ((NewsModel) entity);

					holder.llNewsLayout.setOnClickListener(new ItemClickListener(50001, itemEntityNews));
					UtilsMethod.hasRead(holder.tvNewsTxt, itemEntityNews.getId());

					String imgUrlOne = itemEntityNews.getImgUrl();
					int  newTypeOne = itemEntityNews.getNewsType() ;
					
					String descriptionOne = itemEntityNews.getDescription();
					
					// Without an image URL the image's parent container is hidden, so the text
					// takes the whole row.
					if (TextUtils.isEmpty(imgUrlOne)) {
						((View)holder.ivNewsImg.getParent()).setVisibility(View.GONE);
					} else {
						((View)holder.ivNewsImg.getParent()).setVisibility(View.VISIBLE);
						ImageLoaderUtil.display(holder.ivNewsImg, imgUrlOne);
					}
					// Only news types 100002 and 100004 show the play icon over the image.
					if (newTypeOne == 100002 || newTypeOne == 100004 ) {
						holder.videoPlay.setVisibility(View.VISIBLE);
					} else {
						holder.videoPlay.setVisibility(View.GONE); 
					}
			
					// The summary and the tag are each shown only when non-empty and hidden
					// otherwise, so a recycled row never keeps a previous item's text visible.
					if(!TextUtils.isEmpty(descriptionOne))
					{
						holder.tvNewsSummary.setText(descriptionOne);
						holder.tvNewsSummary.setVisibility(View.VISIBLE);
					}else
					{
						holder.tvNewsSummary.setVisibility(View.GONE);
					}
					
					if(!TextUtils.isEmpty(itemEntityNews.getNewsTag()))
					{
						holder.tvNewsMark.setText(itemEntityNews.getNewsTag());
						holder.tvNewsMark.setVisibility(View.VISIBLE);
					}
					else
					{
						holder.tvNewsMark.setVisibility(View.GONE);
					}
					holder.tvNewsTxt.setText(itemEntityNews.getTitle());
				}catch(Exception e)
				{
					System.out.println(e.toString());
				}
				
			}
			break;
		case NEWS_ATLAS_TYPE:
			if (entity != null && entity instanceof NewsModel) {
				final NewsModel news = (NewsModel) entity;
				holder.llNewsLayout .setOnClickListener(new ItemClickListener(50002, news));
				
			UtilsMethod.hasRead(holder.tvTitle, news.getId());
				if(TextUtils.isEmpty(news.getTitle()))
				{
					holder.tvTitle.setVisibility(View.GONE);
				}
				else
				{
					holder.tvTitle.setText(news.getTitle());
					holder.tvTitle.setVisibility(View.VISIBLE);
				}
				// The holder has 3 image slots, so the image list may hold at most 3 entries. Slots
				// that it leaves unused are hidden, also on a recycled row.
				for(ImageView img : holder.atlasImg)
					img.setVisibility(View.GONE);
				// Each URL in the image list goes to the slot with the same index, with
				// news_default_bg as the placeholder.
				for(int j = 0 ;j<news.getImgList().length;j++)
				{
					holder.atlasImg[j].setVisibility(View.VISIBLE);
					ImageLoaderUtil.display(holder.atlasImg[j], news.getImgList()[j],R.drawable.news_default_bg);
				}
				
			}

			break;
		case NEWS_ADV_TYPE:
			
			if (entity != null && entity instanceof ShowLinkedModel) {
				try
				{
					final ShowLinkedModel linkModel = (ShowLinkedModel) entity;
					holder.ivNewsImg.setVisibility(View.VISIBLE);
					// The big image height is reset to bigHeight on every bind; the cast requires
					// the image to sit in a LinearLayout.
					LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams)holder.ivNewsImg.getLayoutParams();
					lp1.height = bigHeight;
					holder.ivNewsImg.setLayoutParams(lp1);
					ImageLoaderUtil.display(holder.ivNewsImg, linkModel.getImgUrl(),R.drawable.home_big_bg);
					holder.ivNewsImg.setOnClickListener(new ItemClickListener(50004, linkModel));
				}
				catch(Exception e)
				{
					
				}
				
				
			}else if (holder.advertframeLayout != null)
			{
				holder.advertframeLayout.setVisibility(View.GONE);
			}
			break;
			
		case NEWS_SUBJECT_ADV_TYPE:
			
			// Subject adverts use advHeight, pass 0 as the placeholder, and open through the
			// listener's 50001 news branch.
			if (entity != null && entity instanceof NewsModel) {
				final NewsModel adv = (NewsModel) entity;

				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)holder.ivAdvertImg.getLayoutParams();
				lp.height = advHeight;
				holder.ivAdvertImg.setLayoutParams(lp);
				
				ImageLoaderUtil.display(holder.ivAdvertImg, adv.getImgUrl(),0);
				holder.ivAdvertImg.setOnClickListener(new ItemClickListener(50001, adv));
			}
			break;
		case NEWS_MORE_TYPE:
			if (holder.frameMoreColumn != null) {
				holder.frameMoreColumn.setOnClickListener(new ItemClickListener(50006, null));
			}
			break;

		default:

			break;

		}
		return convertView;
	}

	/**
	 * Holds the child views of one inflated row; each view type fills only its own fields and
	 * leaves the rest null.
	 */
	public static class ViewHolder {

		TextView tvNewsTxt;
		TextView tvNewsMark;
		TextView tvNewsSummary;
		ImageButton ibtnAdvert;
		ImageView videoPlay;
		ImageView ivNewsImg;
		FrameLayout advertframeLayout;
		FrameLayout frameMoreColumn;
		TextView tvTitle;
		View llNewsLayout;
		ImageView ivAdvertImg;
		ImageView[] atlasImg = new ImageView[3];
		TextView tvBigAdvertTxtNewsTitle;
	}

	/**
	 * Click handler for one row. The key picks the branch in onClick: 50002 opens a subject, 50001
	 * a news detail and 50004 a link. Any other key, such as 50006, only refreshes the list.
	 */
	public class ItemClickListener implements View.OnClickListener {

		private Object homeItemEntity;
		private int key;

		public ItemClickListener(int key, Object homeItemEntity) {
			this.homeItemEntity = homeItemEntity;
			this.key = key;
		}

		@Override
		public void onClick(View v) {
			switch (key) {

			case 50002:
				//判断专题类型
				if (homeItemEntity instanceof NewsModel) {
					NewsModel newsModle = (NewsModel) homeItemEntity;
					Bundle bundle = new Bundle() ;
					// The id and the up count are passed to the subject photo browser as strings
					// in the bundle.
					bundle.putString("themeId", newsModle.getId()+"") ;
					bundle.putString("up", newsModle.getUpNum()+"") ;
					bundle.putString("title", newsModle.getTitle()) ;
					read( newsModle.getId());
					SubjectPhotoBrowserActivity.launcher(v.getContext(), SubjectPhotoBrowserActivity.class, bundle);
				}
				break;
			
			case 50001:
				//判断新闻类型
				if (homeItemEntity instanceof NewsModel) {
					NewsModel newsModle = (NewsModel) homeItemEntity;
					TemplateLogic.skipToDetail(activity, newsModle);
					read( newsModle.getId());
				}
				break;
				
			case 50004:
				//判断连接类型
				if (homeItemEntity instanceof ShowLinkedModel) {
					ShowLinkedModel showModel = (ShowLinkedModel) homeItemEntity;
					TemplateLogic.skipToTemplate(activity, showModel, 1);
				}
				break;
			}

			// Refreshing after every click rebinds the rows, so titles run through hasRead again
			// after read has stored the id.
			notifyDataSetChanged();
		}

	}
	
	/**
	 * Stores the id under the key read plus the id; for id 42 the entry is read42 = 42.
	 */
	private void read(int id ) {
		SharedPreferencesBase.getInstance(mInflater.getContext()).saveParams("read"+id, id+"") ;
	}

}
