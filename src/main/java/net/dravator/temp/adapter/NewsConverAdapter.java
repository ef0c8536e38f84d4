/*
 * Binds NewsModel items into list rows through PowerAdapter, and the constructor installs two
 * callbacks built as instance fields. One loads each row's image from its URL into the ImageView
 * with ImageLoaderUtil. The other attaches a click listener to the row's ibtnClickActivity view,
 * and a click passes that row's NewsModel and the view's context to a detail call looked up by
 * class and method name.
 */
package net.dravator.temp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ab.base.adapter.PowerAdapter;
import com.chinainternetthings.utils.ImageLoaderUtil;

import net.dravator.d0403.R;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.common.Reflection;

public class NewsConverAdapter extends PowerAdapter<NewsModel> {

    public NewsConverAdapter(Context context, int resource, int[] itemOfViewIdAry, Class<?> itemOfBean, String[] itemBeanFiledAry) {
        super(context, resource, itemOfViewIdAry, itemOfBean, itemBeanFiledAry);
        // The callback fields are already set here because instance initializers run right after
        // super() returns and before this line.
        setAdapterLoadNetWorkImgCallBack(adapterLoadNetWorkImgCallBack);
        setViewBinder(viewBinder);
    }

    ViewBinder viewBinder = new ViewBinder() {

        @Override
        public void binderViewValue(View parentView, View itemView, int position) {
            if (itemView.getId() == R.id.ibtnClickActivity) {
                NewsModel newsModel = getItem(position);
                // A new listener is made on each bind, so a recycled row always opens the item now
                // at its position.
                itemView.setOnClickListener(new ItemClick(newsModel));
            }
        }
    };

    public class ItemClick implements View.OnClickListener {
        NewsModel newsModel;

        public ItemClick(NewsModel newsModel) {
            this.newsModel = newsModel;
        }

        @Override
        public void onClick(View v) {
            // Both target names are plain strings, so renaming that class or method is not caught
            // at compile time.
            Reflection.callSkipToDetail("net.dravator.main.common.TemplateLogic", "skipToDetail", v.getContext(), newsModel);
        }
    }

    IAdapterLoadNetWorkImgCallBack adapterLoadNetWorkImgCallBack = new IAdapterLoadNetWorkImgCallBack() {
        @Override
        public void loadImgCallBack(String imgUrl, ImageView imageView, int position) {
            ImageLoaderUtil.displayImage(imageView, imgUrl);
        }
    };


}
