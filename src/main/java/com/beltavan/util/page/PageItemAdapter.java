/*
 * Base list adapter for paged lists whose row objects come from a Pages object. getView sorts rows
 * by type: a PageReflash entry becomes a tappable refresh row, a nested Pages entry becomes a
 * tappable load-more row, and every other entry goes to the subclass's getPageView. Subclasses
 * fetch row images through loadImage. It checks a per-adapter Drawable map and the shared
 * PageImageCache, and otherwise queues a request naming this adapter, so the loader's handler
 * later calls notifyDataSetChanged and the rows rebind with the image. The constructor registers
 * the adapter with its Pages, and getView records each bound position for doPostion.
 */
package com.beltavan.util.page;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beltavan.gofun.R;

import java.util.HashMap;
import java.util.Map;

public abstract class PageItemAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Pages pages;
    private Context context;
    private ListView listView;
    /**
     * Starts at -1, meaning no row is chosen; it is only stored and returned here.
     */
    private int selectedPosition = -1;

    public PageItemAdapter(Context context, Pages pages, ListView listView) {
        mInflater = LayoutInflater.from(context);
        this.pages = pages;
        this.context = context;
        this.listView = listView;
        // Registers itself at construction, so the Pages can reach this adapter from the start.
        this.pages.setPageItemAdapter(this);
    }

    /**
     * @return the mInflater
     */
    public LayoutInflater getMInflater() {
        return mInflater;
    }

    /**
     * @param inflater the mInflater to set
     */
    public void setMInflater(LayoutInflater inflater) {
        mInflater = inflater;
    }

    /**
     * @return the context
     */
    public Context getContext() {
        return context;
    }

    /**
     * @param context the context to set
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * @return the listView
     */
    public ListView getListView() {
        return listView;
    }

    /**
     * @param listView the listView to set
     */
    public void setListView(ListView listView) {
        this.listView = listView;
    }

    /**
     * Called for every entry that is neither a PageReflash nor a Pages, with the same arguments
     * getView received.
     */
    public abstract View getPageView(int position, View convertView, ViewGroup parent);

    /**
     * Returns the position itself as the item, not the entry from the Pages list.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public Pages getPages() {
        return pages;
    }

    public void setPages(Pages pages) {
        this.pages = pages;
    }
    private TextView moreView;
    private PagesViewHolder holderPage;
    private PagesViewHolder reflashHolderPage;
    private TextView reflashView;

    /**
     * Any exception while binding, including a layout root that is not a LinearLayout, is caught
     * and yields a null view.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            // Stores the latest bound position so doPostion can scroll back to it.
            if (getPagesPostion() != null) {
                getPagesPostion().setPostion(position);
            }


            if (pages.getObjectList().get(position) instanceof PageReflash) {
                PageReflash pageReflash = (PageReflash) pages.getObjectList().get(position);
                // A view is reused only when its tag is exactly a PagesViewHolder; rows from
                // getPageView carry other tags or none, so a fresh layout is inflated.
                if (convertView == null || (convertView != null && (convertView.getTag() == null || convertView.getTag().getClass() != PagesViewHolder.class))) {
                    // The row layout comes from the entry's own id, and its root is cast to
                    // LinearLayout, whose children are replaced by the single label.
                    convertView = getMInflater().inflate(pageReflash.getItemListid(), null);
                    reflashView = new TextView(context);
                    if (pageReflash.isReflash()) {
                        reflashView.setText(R.string.updating);
                    } else {
                        reflashView.setText(R.string.reflash);
                    }

                    reflashView.setTextColor(Color.parseColor("#000000"));
                    reflashView.setTextSize(18);
                    reflashView.setPadding(0, 10, 0, 10);
                    reflashView.setGravity(Gravity.CENTER);
                    reflashHolderPage = new PagesViewHolder();
                    reflashHolderPage.pageItem = reflashView;
                    reflashHolderPage.convertView = convertView;
                    reflashHolderPage.thisObj=this;
                    reflashHolderPage.listView=listView;
                    ((LinearLayout) convertView).removeAllViews();
                    ((LinearLayout) convertView).addView(reflashHolderPage.pageItem);
                    ((LinearLayout) convertView).setGravity(Gravity.CENTER);
                    convertView.setTag(reflashHolderPage);
                } else {
                    reflashHolderPage = (PagesViewHolder) convertView.getTag();
                }
                // The label and background change first, so the row reacts before the reload
                // call. It is set on every bind, since a recycled view may have been another row.
                convertView.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View arg0) {
                        reflashHolderPage.pageItem.setText("正在更新");
                        reflashHolderPage.convertView.setBackgroundColor(Color.parseColor("#FF8000")); // 橙色
                        pages.reloadFirstPages(0);
                    }
                });
                // Rewritten on each bind because a reused view may still show the other label.
                if (pageReflash.isReflash()) {
                    reflashHolderPage.pageItem.setText(R.string.updating);
                } else {
                    reflashHolderPage.pageItem.setText(R.string.reflash);
                }
                return convertView;
            } else if (pages.getObjectList().get(position) instanceof Pages) {
                final Pages pagesThis = (Pages) pages.getObjectList().get(position);
                if (convertView == null || (convertView != null && (convertView.getTag() == null || convertView.getTag().getClass() != PagesViewHolder.class))) {
                    convertView = getMInflater().inflate(pagesThis.getItemListid(), null);
                    moreView = new TextView(context);
                    moreView.setText(R.string.more);
                    moreView.setTextColor(Color.parseColor("#000000"));
                    moreView.setTextSize(18);
                    moreView.setPadding(0, 10, 0, 10);
                    moreView.setGravity(Gravity.CENTER);
                    holderPage = new PagesViewHolder();
                    holderPage.pageItem = moreView;
                    holderPage.convertView = convertView;
                    holderPage.thisObj=this;
                    holderPage.listView=listView;
                    ((LinearLayout) convertView).removeAllViews();
                    ((LinearLayout) convertView).addView(holderPage.pageItem);
                    ((LinearLayout) convertView).setGravity(Gravity.CENTER);
                    convertView.setTag(holderPage);
                } else {
                    holderPage = (PagesViewHolder) convertView.getTag();
                }
                // Marks this Pages entry as reflashing so later rebinds keep the updating
                // look. It then passes the row position to nextPages. Set on every bind, so a
                // recycled view asks with this row's position and entry.
                convertView.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View arg0) {
                        holderPage.pageItem.setText("正在更新");
                        holderPage.convertView.setBackgroundColor(Color.parseColor("#FF8000")); // 橙色
                        pagesThis.setReflashing(true);
                        pages.nextPages(position);
                    }
                });
                // The reflashing flag on the entry, not on the view, decides the look, so a row
                // scrolled away and back still shows the updating state.
                if (pagesThis.isReflashing()) {
                    holderPage.pageItem.setText("正在更新");
                    holderPage.convertView.setBackgroundColor(Color.parseColor("#FF8000")); // 橙色
                } else {
                    holderPage.pageItem.setText(R.string.more);
                }
                return convertView;
            } else {
                return getPageView(position, convertView, parent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Per-adapter memo of Drawable by URL, created on first use and cleared by onDestroy; it
     * spares reading the cache file again on every bind.
     */
    private Map imageList;

    /**
     * Returns the image at once when known, else null after queuing a request tied to this
     * adapter. Example: the first bind returns null and queues, the loader caches the bean, and
     * the handler calls notifyDataSetChanged. The second bind then returns the Drawable.
     */
    public Drawable loadImage(String imageUrl) {
        boolean isLoaded = false;
        Drawable drawable = null;
        // The map is read and filled under the cache's lock, the same lock the loader takes when
        // storing beans.
        synchronized (PageImageCache.getInstance()) {
            if (imageList == null) {
                imageList = new HashMap();
            }
            if (imageList.get(imageUrl) != null) {
                drawable = (Drawable) imageList.get(imageUrl);
                isLoaded = true;
            } else if (PageImageCache.getInstance().get(imageUrl) != null) {
                ImageBean imageBean = PageImageCache.getInstance().get(imageUrl);
                if (imageBean.getCacheFile() != null) {
                    try {
                        drawable = Drawable.createFromPath(imageBean.getCacheFile());
                        isLoaded = true;
                    } catch (Exception e) {
                    }
                } else if (imageBean.getDrawableImg() != null) {
                    drawable = imageBean.getDrawableImg();
                    isLoaded = true;
                } else if (imageBean.getBitmapImg() != null) {
                    drawable = new BitmapDrawable(context.getResources(), imageBean.getBitmapImg());
                    isLoaded = true;
                }
                // A bean with none of the three images stores null, and a null entry counts as
                // absent, so the next call looks in the shared cache again.
                imageList.put(imageUrl, drawable);
            }
        }
        if (!isLoaded) {
            synchronized (PageImageUtil.getInstance()) {
                PageImageUtil.getInstance().put(new ImageBean(imageUrl, this));
            }
        }
        return drawable;
    }
    /**
     * Created with no Looper argument, so it is bound to the thread that built the adapter; it is
     * used only to post onDestroy's delayed clear.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Clears the Drawable map 50 ms later on the handler's thread instead of at once; requests
     * already in the loader queue are left as they are.
     */
    public void onDestroy() {
        handler.postDelayed(new Runnable() {

            public void run() {
                if (imageList != null) {
                    imageList.clear();
                }

            }
        }, 50);
    }

    /**
     * Tag object marking views that getView built for refresh and load-more rows.
     */
    public class PagesViewHolder {

        TextView pageItem;
        View convertView;
        PageItemAdapter pageItemAdapter;
        PageItemAdapter thisObj;
        ListView listView;
    }

    /**
     * @return the pagesPostion
     */
    public PagesPostion getPagesPostion() {
        return pagesPostion;
    }

    /**
     * @param pagesPostion the pagesPostion to set
     */
    public void setPagesPostion(PagesPostion pagesPostion) {
        this.pagesPostion = pagesPostion;
    }

    /**
     * @return the selectedPosition
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * @param selectedPosition the selectedPosition to set
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    private PagesPostion pagesPostion;

    /**
     * Scrolls to the saved position only when it is above zero and inside the current list, then
     * refreshes, so position 0 leaves the scroll alone; failures are ignored.
     */
    public void doPostion() {
        try {
            if (getPagesPostion() != null && getPagesPostion().getPostion() > 0 && pages.getObjectList() != null && pages.getObjectList().size() > getPagesPostion().getPostion()) {
                getListView().setSelection(getPagesPostion().getPostion());
                notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }
}
