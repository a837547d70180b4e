/*
 * Loads images off the main thread through a shared singleton queue. loadImage answers from
 * PageImageCache when it can; otherwise it queues an ImageBean via put, which starts a
 * LoadImageTask if none is running. The task drains the queue with get, tries a copy on external
 * storage first and downloads otherwise. It then caches the bean, posts it to the handler so
 * attached adapters refresh, and calls the bean's callback. The static queue and the isRun flag
 * are shared under the instance lock, and failed beans are queued again until their retry count
 * runs out.
 */
package com.beltavan.util.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.beltavan.gofun.Constants;
import com.beltavan.util.DateUtil;
import com.beltavan.util.ImageUtil;
import com.beltavan.util.SDCardUtil;
import com.beltavan.util.SimpleCrypto;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

public class PageImageUtil {

    public PageImageUtil() {
    }

    /**
     * Lazily creates the one instance; loadImage, put and the task all lock on it, so they must
     * share the same object.
     */
    public synchronized static PageImageUtil getInstance() {
        if (instance == null) {
            instance = new PageImageUtil();
        }
        return instance;
    }

    /**
     * Returns a Drawable at once if the URL is already cached, else null after queuing a load; the
     * caller then hears of the result through imageLoadBack. The cache is read in the order cache
     * file, then Drawable, then Bitmap, which is wrapped with the context's resources.
     */
    public static Drawable loadImage(Context context, String imageUrl, ImageLoadBack imageLoadBack) {
        boolean isLoaded = false;
        Drawable drawable = null;
        synchronized (PageImageCache.getInstance()) {

            if (PageImageCache.getInstance().get(imageUrl) != null) {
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
            }
        }
        // A URL missing from the cache, or whose file decode threw, is queued; put itself skips
        // URLs that have reached the cache by then.
        if (!isLoaded) {
            synchronized (PageImageUtil.getInstance()) {
                PageImageUtil.getInstance().put(new ImageBean(imageUrl, imageLoadBack));
            }
        }
        return drawable;
    }

    /**
     * Queues a bean only if its URL is not yet cached, and starts the background task when isRun
     * is false. The method holds the instance lock, so isRun cannot change between the check and
     * the set.
     */
    public synchronized void put(ImageBean imageBean) {
        if (optFlag) {
            try {
                wait();
            } catch (Exception e) {
            }
        } else {
            optFlag = true;
            try {
                ImageBean cachedBean = null;
                synchronized (PageImageCache.getInstance()) {

                    cachedBean = PageImageCache.getInstance().get(imageBean.getImageUrl());
                }
                if (cachedBean == null) {
                    // Vector.contains uses equals, which ImageBean leaves as identity, so separate
                    // requests for one URL are each queued.
                    if (!imageQueue.contains(imageBean)) {
                        imageQueue.add(imageBean);
                    }
                    if (!isRun) {
                        LoadImageTask task = new LoadImageTask();
                        task.execute("");
                        isRun = true;
                    }
                }
            } catch (Exception e) {
            }
            optFlag = false;
            notify();
        }
    }

    /**
     * Removes and returns the head of the queue, or null when it is empty; the task treats null as
     * the signal to stop.
     */
    public synchronized ImageBean get() {
        ImageBean imageBean = null;
        if (optFlag) {
            try {
                wait();
            } catch (Exception e) {
            }
        } else {
            optFlag = true;
            try {
                if (imageQueue.size() > 0) {
                    imageBean = (ImageBean) imageQueue.get(0);
                    imageQueue.remove(0);
                }
            } catch (Exception e) {
            }
            optFlag = false;
            notify();
        }
        return imageBean;
    }

    /**
     * Worker that drains the queue on AsyncTask's background thread until get returns null.
     */
    private class LoadImageTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                while (true) {
                    ImageBean imageBean = null;
                    // isRun is cleared under the same lock as put, so a request queued after the
                    // queue is found empty starts a new task.
                    synchronized (PageImageUtil.getInstance()) {
                        imageBean = PageImageUtil.getInstance().get();
                        isRun = imageBean != null;
                    }
                    if (imageBean == null) {
                        break;
                    }
                    try {
                        // A bean whose reCount has reached 4 is dropped here: it is dequeued,
                        // never loaded and not queued again.
                        if (imageBean != null && imageBean.getReCount() < 4) {
                            if (imageBean.getImageUrl() != null && !imageBean.getImageUrl().trim().equals("")) {
                                Drawable drawableImg = null;
                                Bitmap bitmapImg = null;
                                // Because && binds tighter than ||, the disk path runs when all
                                // storage checks pass, or regardless of them while the cache holds
                                // fewer than 30 entries.
                                if (Environment.getExternalStorageDirectory() != null
                                        && !Environment.getExternalStorageDirectory().toString().toLowerCase().equals("null")
                                        && SDCardUtil.hadSDCard() && SDCardUtil.isAvaiableSpace(5)
                                        || PageImageCache.imageCache.size() < 30) {
                                    try {
                                        // Files go in a subdirectory named after the first entry
                                        // from DateUtil.getThisWeek, with a file name from
                                        // SimpleCrypto.encrypt of the URL, so one URL maps to one
                                        // path within that directory.
                                        String[] thisWeek = DateUtil.getThisWeek("yyyyMMdd");
                                        File file = new File(SDCardUtil.getSDPATH()
                                                + Constants.imageCachePath + thisWeek[0] + "/");
                                        file.mkdirs();
                                        if (file.exists()) {
                                            String imagePath = SDCardUtil.getSDPATH()
                                                    + Constants.imageCachePath + thisWeek[0] + "/" + SimpleCrypto.encrypt("123456", imageBean.getImageUrl());
                                            // ImageUtil.returnFile gets both the path and the URL
                                            // and returns the file that is then decoded.
                                            File imageFile = ImageUtil.returnFile(imagePath, imageBean.getImageUrl());

                                            drawableImg = Drawable.createFromPath(imageFile.toString());

                                            // Only a copy that decodes is kept; otherwise the
                                            // download below fills the bean.
                                            if (drawableImg != null) {
                                                imageBean.setCacheFile(imagePath);
                                                synchronized (PageImageCache.getInstance()) {
                                                    PageImageCache.getInstance().put(imageBean.getImageUrl(), imageBean);
                                                }
                                            }
                                        }


                                    } catch (Exception e) {
                                    }
                                }
                                // Reached when the disk path was skipped, failed or decoded
                                // nothing. The bean is cached holding the downloaded bitmap. A
                                // download that decodes to nothing fails as an exception does,
                                // so it is retried and not cached.
                                if (drawableImg == null) {
                                    bitmapImg = ImageUtil.returnBitMap(imageBean.getImageUrl());
                                    if (bitmapImg == null) {
                                        throw new IOException("cannot decode " + imageBean.getImageUrl());
                                    }
                                    imageBean.setBitmapImg(bitmapImg);


                                    synchronized (PageImageCache.getInstance()) {
                                        PageImageCache.getInstance().put(imageBean.getImageUrl(), imageBean);
                                    }
                                }



                                // what = 1 is the only code handleMessage acts on; the handler's
                                // thread then refreshes the bean's adapters.
                                Message msg = new Message();
                                msg.what = 1;
                                Bundle bundle = new Bundle();
                                bundle.putSerializable(imageBeanKey, imageBean);
                                msg.setData(bundle);
                                handler.sendMessage(msg);
                                // Runs on this worker thread, not the handler's, so the callback
                                // cannot touch views directly.
                                if (imageBean.getImageLoadBack() != null) {
                                    imageBean.getImageLoadBack().afterLoad(drawableImg, bitmapImg);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Worked example: reCount 1 fails and becomes 2 and is queued again, 2
                        // becomes 3, and 3 becomes 4. The bean at 4 is then dropped at the check
                        // above, so each URL gets three attempts in all.
                        if (imageBean != null && imageBean.getReCount() < 4) {
                            if (imageBean.getImageUrl() != null && !imageBean.getImageUrl().trim().equals("")) {
                                imageBean.setReCount(imageBean.getReCount() + 1);
                                synchronized (PageImageUtil.getInstance()) {
                                    PageImageUtil.getInstance().put(imageBean);
                                }
                            }
                        }
                    }

                }

            } catch (Exception e2) {
            }
            return "";
        }
    }
    /**
     * Created with no Looper argument, so it is bound to the thread that first built the instance,
     * and handleMessage runs there; adapter refreshes need that to be the main thread.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Bundle bundle = msg.getData();
                ImageBean imageBean = (ImageBean) bundle.getSerializable(imageBeanKey);
                // A bean may name a PageItemAdapter, a plain BaseAdapter, both or neither; each
                // one present is told its data changed, so its rows rebind and pick the image up
                // from the cache.
                if (imageBean != null) {
                    try {
                        if (imageBean.getPageItemAdapter() != null) {
                            imageBean.getPageItemAdapter().notifyDataSetChanged();
                        }

                        if (imageBean.getBaseAdapter() != null) {
                            imageBean.getBaseAdapter().notifyDataSetChanged();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("eoe", e.toString());
                    }
                }
            }
        }
    };
    public static PageImageUtil instance;
    /**
     * Static and shared by all callers; the raw Vector holds ImageBean items in arrival order.
     */
    public static Vector imageQueue = new Vector();
    /**
     * True while a LoadImageTask is draining the queue; read and written under the instance lock.
     */
    public static boolean isRun = false;
    private static String imageBeanKey = "imageBeanKey";
    boolean optFlag = false;
}
