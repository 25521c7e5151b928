/*
 * Loads bitmaps for image views through a process-wide singleton that keeps a filename-keyed map
 * of soft references, so the garbage collector may drop cached bitmaps under memory pressure. load
 * checks that cache first and answers a hit at once on the caller's thread; a full-image miss is
 * decoded and cached on the caller's thread before the callback, while a thumbnail miss is handed
 * to a lazily created five-thread pool as a BitmapLoadRunnable. The static accessors give code
 * outside the class the decoder, the cache and the handler, and release shuts the pool down and
 * empties the cache.
 */
package app.images;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader
{

    /** 内存缓存,增加读取速度 **/
    Map<String, SoftReference<Bitmap>> cache = null;

    /**
     * A no-argument Handler binds to the Looper of the thread that builds the loader, so the first
     * getInstance call must come from a thread that has one.
     */
    Handler mainHandler = null;
    
    private static ImageLoader instance = null;
    
    /**
     * Created on the first thumbnail miss and set back to null by release, so a later thumbnail
     * load builds a new pool.
     */
    private ExecutorService executor = null;
    
    
    public interface LoadCallback
    {
        void onBitmapLoaded(Bitmap bitmap,ImageView imageView);
    }
    
    public static ImageLoader getInstance()
    {
        if(null == instance)
        {
            instance = new ImageLoader();
        }
        
        return instance;
    }

    /**
     * Private constructor; getInstance is the only way to obtain the loader.
     */
    private ImageLoader()
    {
        cache = new HashMap<String, SoftReference<Bitmap>>();
        
        mainHandler = new Handler();
    }


    /** 解码文件 **/
    Bitmap decodeFile(String filename)
    {
        Bitmap result = null;

        /** 设置图片的采样比 **/
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // A sample size of 1 decodes at full resolution, without downscaling.
        opts.inSampleSize = 1;

        result = BitmapFactory.decodeFile(filename, opts);

        return result;
    }
    
    /**
     * Delivers the bitmap through the callback together with the given view. When a full-size
     * decode returns null, the callback is not called at all.
     */
    public void load(String filename,ImageView imageView,boolean isThumbnail,LoadCallback callback)
    {
        /** 首先从缓存中取 **/
        Bitmap bitmap = getCached(filename);
        if (bitmap != null)
        {
            callback.onBitmapLoaded(bitmap, imageView);
        }

        /** 缓存没有命中，从文件中取 **/
        else
        {
            if (!isThumbnail)
            {
                bitmap = decodeFile(filename);

                if (bitmap != null)
                {
                    // Writes and reads of the cache are guarded by locking the map itself, since
                    // pool threads may reach it through getCache.
                    synchronized (cache)
                    {
                        cache.put(filename, new SoftReference<Bitmap>(bitmap));
                    }
                    
                    callback.onBitmapLoaded(bitmap, imageView);
                }
            }
            
            /** 对于缩略图，还是使用一个孤立线程进行加载 **/
            else
            {
                if(null == executor)
                {
                    executor =  Executors.newFixedThreadPool(5);
                }
                
                // The thumbnail is loaded off the caller's thread, so its callback can arrive
                // after the view has been reused; ThumbnailImageCallback checks the view's tag for
                // this.
                executor.submit(new BitmapLoadRunnable(this, filename, callback, imageView));
            }
        }
    }
    
    
    /**
     * 从缓存中获取bitmap
     */
    private Bitmap getCached(String filename)
    {
        Bitmap bitmap = null;

        synchronized (cache)
        {
            // A key can remain while its soft reference has been cleared; get then returns null
            // and the caller treats it as a miss.
            if (cache.containsKey(filename))
            {
                SoftReference<Bitmap> bmpRef = cache.get(filename);
                if (null != bmpRef)
                {
                    bitmap = bmpRef.get();
                }
            }
        }

        return bitmap;
    }
    
    
    /**
     * Calls shutdown instead of shutdownNow, so thumbnail tasks already queued may still run after
     * release and add entries back into the cleared cache.
     */
    public void release()
    {
        if(null != executor)
        {
            if (!executor.isShutdown())
            {
                executor.shutdown();
            }
            
            executor = null;
        }
        
        cache.clear();
    }

    /**
     * Static accessors so classes outside ImageLoader can use its package-level decoder, cache and
     * handler.
     */
    public static Bitmap decodeFileFor(ImageLoader loader, String filename)
    {
        return loader.decodeFile(filename);
    }

    public static Map<String, SoftReference<Bitmap>> getCache(ImageLoader loader)
    {
        return loader.cache;
    }

    public static Handler getHandler(ImageLoader loader)
    {
        return loader.mainHandler;
    }
}
