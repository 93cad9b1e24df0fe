/*
 * Fetches remote images and serves them from three layers in turn: a soft-reference memory cache
 * (ImageMemoryCache), a cache directory on disk, and an HTTP download through fetch. An original
 * is stored on disk under a name derived from the MD5 of its URL and is cached in memory under the
 * URL itself. A resized copy is stored and memory-cached under that path plus "-width-height", so
 * each size is a separate entry. Background variants run on a new Thread or on the shared
 * four-thread pool, and most of them call fetchDrawable only to put the original on disk, then
 * decode and resize it from the file. Results come back through a Handler built on the calling
 * thread, which must therefore have a Looper, and go either to an ImageView, subject to a tag
 * check, or to an ImageLoadedCallback; close shuts down the static pools for every caller.
 */
package com.jallavan.android.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.jallavan.android.utils.cache.ImageMemoryCache;
import com.jallavan.android.utils.file.FileUtil;
import com.jallavan.android.utils.network.NetworkUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.io.FileUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

public class DrawableManager {

	private static final String DEBUG_TAG = DrawableManager.class.getName();

	/**
	 * Static, so its four worker threads and task queue are shared by every request made through
	 * the pool methods; extra tasks wait in the queue. Once close has shut it down it cannot be
	 * restarted, and later submissions are rejected with RejectedExecutionException.
	 */
	public static final ExecutorService executorService = Executors.newFixedThreadPool(4);
	public static final ExecutorService executorService1 = Executors.newFixedThreadPool(5);
	/**
	 * Root directory for originals, resized copies and thumbnails; set once by the constructor and
	 * not reassigned.
	 */
	private String picCacheFilePath = null;
	/**
	 * Created by the first getInstance call and kept for the life of the class.
	 */
	private static DrawableManager drawableManager = null;

	/**
	 * Creates the cache directory, including any absent parents, when it does not exist. A failure
	 * is only printed, so construction still succeeds and it is the later file writes that fail.
	 */
	private DrawableManager(String picCacheFilePath) {
		this.picCacheFilePath = picCacheFilePath;
		// create cache file for pic
		File picFolder = new File(picCacheFilePath);
		if (!picFolder.exists()){
			try {
				FileUtils.forceMkdir(picFolder);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Only the first call's picCacheFilePath is used; later calls return the existing instance
	 * whatever path they pass.
	 */
	public static DrawableManager getInstance(String picCacheFilePath){
		if(drawableManager == null){
			drawableManager = new DrawableManager(picCacheFilePath);
		}
		return drawableManager;
	}

	/*
	 * MD5 of the url is used as the cache file name.
	 */
	public static String getFilename(String urlString){
		return FileUtil.getMD5Str(urlString);
	}

	/**
	 * Tests only the full-size original, not resized copies or thumbnails, and only for existence,
	 * so a zero-length file counts.
	 */
	public boolean isPicExistedInFileSystem(String urlString){
		String sdCardfilename = picCacheFilePath + "/" + getFilename(urlString);
		File f = new File(sdCardfilename);
		return f.exists();
	}
	
	/**
	 * Returns the full-size bitmap for a URL, trying the memory cache, then the original file,
	 * then the network, and blocks the calling thread during any download. With returnNull true
	 * the file is neither read nor decoded: if networkAvailable is true the original is downloaded
	 * again and overwritten, and null is returned. The background resizing methods use that mode
	 * only to get the original onto disk.
	 */
	public Bitmap fetchDrawable(Context context, String urlString,boolean networkAvailable,boolean returnNull) {
		SoftReference<Bitmap> drawableRef = ImageMemoryCache.getInstance().getSoftRef(urlString);
		if (drawableRef != null)
		{	
			Bitmap bitmap = drawableRef.get();
			if(bitmap != null){
				return bitmap;
			}else{
				// The soft reference was cleared by the garbage collector, so the dead entry is
				// removed and the lookup falls through to disk.
				ImageMemoryCache.getInstance().delete(urlString);
			}			
		}

		String sdCardfilename = picCacheFilePath+"/"+getFilename(urlString);
		Log.i(DEBUG_TAG, "sdCardfilename:"+ sdCardfilename);

        Bitmap bitmap = null;
        File sdCardFile = new File(sdCardfilename);
        try{
	        if (!returnNull && sdCardFile.exists()){
	        	Log.i(DEBUG_TAG, "read pic from file cache: "+urlString);
		        // decodeFile returns null for a file it cannot read; that null is still handed to
		        // the memory cache and returned, and the network is not tried.
		        bitmap = BitmapFactory.decodeFile(sdCardfilename);
		        ImageMemoryCache.getInstance().put(urlString,bitmap);
		        return bitmap;
	        }	
        }catch(Throwable te){
        	te.printStackTrace();
        	System.gc();
        }
        if(!networkAvailable){
        	Log.i(DEBUG_TAG, "Network is not available, so return null image.");
        	bitmap = null;
        }else{
	        try {
				// Blocking HTTP GET. fetch does not check the status code, so whatever body the
				// server sends is what gets written.
				InputStream is = fetch(context, urlString);

				Log.i(DEBUG_TAG, "get pic from url:"+ urlString);
		        if( picCacheFilePath != null ){
					FileUtil.inputStreamToFile(is, sdCardFile);
					// checking file is existed or not and it's length.
			        if(sdCardFile.exists() && sdCardFile.length() > 0){
			        	Log.i(DEBUG_TAG,"Success save pic to: "+sdCardfilename);
			        }else{
			        	// Reached whenever the file is absent or empty after the write; no status
			        	// code is examined at this point.
			        	Log.w("DrawableManager", "StatusCode is not 200 of downloading Image: "+ urlString);
			        }
		        }			
		        // In returnNull mode the work ends at the file: the memory cache is not touched
		        // and null is returned.
		        if(!returnNull){
			        bitmap = BitmapFactory.decodeFile(sdCardfilename);
			        ImageMemoryCache.getInstance().put(urlString,bitmap);		        	
		        }else{
		        	bitmap = null;
		        }
	        } catch (MalformedURLException e) {
	        	Log.e(getClass().getSimpleName(), "fetchDrawable failed", e);
	        	return null;
	        	
	        } catch (Throwable te){
	        	te.printStackTrace();
	        	Log.w("DrawableManager", "StatusCode is not 200 of downloading Image: "+ urlString);
	        	bitmap = null;        	
	        }
        }   
        return bitmap;
	}
	
	/**
	 * Loads a center-cropped width by height version into imageView. The memory cache and the
	 * resized file share one sized key. When both miss, a new Thread per call downloads the
	 * original with fetchDrawable in returnNull mode, crops it with getFixBitmap, saves it as PNG,
	 * caches it and posts it back through the handler. A hit in memory or on disk is applied
	 * synchronously before this method returns.
	 */
	public void fetchDrawableFitSizeOnThread(final Context context, final String urlString,final ImageView imageView, final int width, final int height,final boolean networkAvailable) {
		// For width 120 and height 90 this is the original's path followed by "-120-90". It is
		// both the resized copy's file name and its memory-cache key, separate from the URL key
		// used for the original.
		String sdCardfilename = picCacheFilePath+"/"+getFilename(urlString)+"-"+width+"-"+height;
		
		SoftReference<Bitmap> drawableRef = ImageMemoryCache.getInstance().getSoftRef(sdCardfilename);
		if (drawableRef != null)
		{
			Bitmap drawable = drawableRef.get();
			if(drawable != null){
				imageView.setImageBitmap(drawableRef.get());
				return;
			}else{
				ImageMemoryCache.getInstance().delete(sdCardfilename);
			}
		}

		try{
			Log.i(DEBUG_TAG, "sdCardfilename:"+ sdCardfilename);
	        File sdCardFile = new File(sdCardfilename);
	        if (sdCardFile.exists()){
        		Log.i(DEBUG_TAG, "read pic from file cache: "+urlString);
	        	Bitmap drawable = BitmapFactory.decodeFile(sdCardfilename);		        	
				// The synchronous paths set the view directly; the tag check in setImageBitmap
				// guards only results that arrive later through the handler.
				imageView.setImageBitmap(drawable);
		        ImageMemoryCache.getInstance().put(sdCardfilename,drawable);
	        }else{
				// A no-argument Handler binds to the calling thread's Looper, so handleMessage
				// runs on that thread. If the thread has no Looper, the constructor throws, the
				// catch below absorbs it, and the view stays unchanged.
				final Handler handler = new Handler() {
					@Override
					public void handleMessage(Message message) {
						// Skips the update when the view's tag names a different URL, so a view
						// reused for another image keeps that image.
						setImageBitmap(imageView,(Bitmap) message.obj,urlString);
					}
				};

				Thread thread = new Thread() {
					@Override
					public void run() {
						// The return value is ignored because the call is only there to put the
						// original on disk. If networkAvailable is false nothing is downloaded,
						// but an original already on disk is still resized.
						fetchDrawable(context,urlString,networkAvailable,true);

						String orgPicPath = picCacheFilePath+"/"+getFilename(urlString);
				        Log.v(DEBUG_TAG,"orgPicPath:"+orgPicPath);
						Bitmap fixBitmap = getFixBitmap(width, height, orgPicPath);
						if(fixBitmap != null){
							ByteArrayOutputStream baos = new ByteArrayOutputStream();
							// PNG ignores the quality argument. The copy is written before
							// caching, so once the soft reference is cleared, the next call with
							// the same size takes the file branch instead of downloading.
							fixBitmap.compress(Bitmap.CompressFormat.PNG,100,baos);
							if( picCacheFilePath != null ){
								try {
									FileUtils.writeByteArrayToFile(new File(sdCardfilename),baos.toByteArray());
									Log.i(DEBUG_TAG,"Success save pic to: "+sdCardfilename);
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
					        ImageMemoryCache.getInstance().put(sdCardfilename,fixBitmap);	
							// The what value is never read, since handleMessage uses only obj.
							// Nothing is sent when resizing yields null, so the view keeps its
							// current content.
							Message message = handler.obtainMessage(1, fixBitmap);
							handler.sendMessage(message);
							
						}
					}
				};
				thread.start();
	        }
		}catch(Throwable e){
			e.printStackTrace();
			System.gc();
		}

	}

	/**
	 * Follows the same flow as the ImageView overload but delivers to callback. On a cache or file
	 * hit the callback runs synchronously before this method returns; otherwise it runs later on
	 * the calling thread. A file that fails to decode reaches the callback as null.
	 */
	public void fetchDrawableFitSizeOnThread(final Context context,String urlString,final ImageLoadedCallback callback,final int width, final int height,final boolean networkAvailable) {
		final String sdCardfilename = picCacheFilePath+"/"+getFilename(urlString)+"-"+width+"-"+height;

		SoftReference<Bitmap> drawableRef = ImageMemoryCache.getInstance().getSoftRef(sdCardfilename);
		if (drawableRef != null)
		{
			Bitmap drawable = drawableRef.get();
			if(drawable != null){
				callback.execute(drawableRef.get());
				return;
			}else{
				ImageMemoryCache.getInstance().delete(sdCardfilename);
			}
		}

		try{
			Log.i(DEBUG_TAG, "sdCardfilename:"+ sdCardfilename);
	        File sdCardFile = new File(sdCardfilename);
	        if (sdCardFile.exists()){
        		Log.i(DEBUG_TAG, "read pic from file cache: "+urlString);
	        	Bitmap drawable = BitmapFactory.decodeFile(sdCardfilename);		        	
				callback.execute(drawable);
		        ImageMemoryCache.getInstance().put(sdCardfilename,drawable);
	        }else{
				final Handler handler = new Handler() {
					@Override
					public void handleMessage(Message message) {
						callback.execute((Bitmap) message.obj);
					}
				};

				Thread thread = new Thread() {
					@Override
					public void run() {
						// Unlike the ImageView overload, returnNull is false here. An original
						// already on disk is reused rather than downloaded again, but it is also
						// decoded at full size and put in the memory cache under the URL, and then
						// getFixBitmap decodes it a second time.
						fetchDrawable(context,urlString,networkAvailable,false);
						String orgPicPath = picCacheFilePath+"/"+getFilename(urlString);
				        Log.v(DEBUG_TAG,"orgPicPath:"+orgPicPath);
						Bitmap fixBitmap = getFixBitmap(width, height, orgPicPath);
						if(fixBitmap != null){
							ByteArrayOutputStream baos = new ByteArrayOutputStream();
							fixBitmap.compress(Bitmap.CompressFormat.PNG,100,baos);
							
							if( picCacheFilePath != null ){
								try {
									FileUtils.writeByteArrayToFile(new File(sdCardfilename),baos.toByteArray());
									Log.i(DEBUG_TAG,"Success save pic to: "+sdCardfilename);
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
					        ImageMemoryCache.getInstance().put(sdCardfilename,fixBitmap);	
							Message message = handler.obtainMessage(1, fixBitmap);
							handler.sendMessage(message);
						}
					}
				};
				thread.start();
	        }
		}catch(Throwable e){
			e.printStackTrace();
			System.gc();
		}
	}

	/**
	 * Despite having no thread, this method does everything on the calling thread: download,
	 * fit-inside scaling with getEqualScaleBitmap, PNG write and caching. Only the final view
	 * update is deferred, posted through the handler to the same thread's queue and applied after
	 * this method returns. The caller is blocked for the download, whose connect and read timeouts
	 * in fetch are 30 seconds each.
	 */
	public void fetchDrawableEqualScale(Context context, String urlString,ImageView imageView, int width, int height,boolean networkAvailable) {
		String sdCardfilename = picCacheFilePath+"/"+getFilename( urlString)+"-"+width+"-"+height;
		SoftReference<Bitmap> drawableRef = ImageMemoryCache.getInstance().getSoftRef(sdCardfilename);
		if (drawableRef != null)
		{
			Bitmap drawable = drawableRef.get();
			if(drawable != null){
				imageView.setImageBitmap(drawableRef.get());
				return;
			}else{
				ImageMemoryCache.getInstance().delete(sdCardfilename);
			}
		}

		try{
			Log.i(DEBUG_TAG, "sdCardfilename:"+ sdCardfilename);
	        File sdCardFile = new File(sdCardfilename);
	        if (sdCardFile.exists()){
        		Log.i(DEBUG_TAG, "read pic from file cache: "+urlString);
	        	Bitmap drawable = BitmapFactory.decodeFile(sdCardfilename);		        	
				imageView.setImageBitmap(drawable);
	        	ImageMemoryCache.getInstance().put(sdCardfilename,drawable);
	        }else{
				final Handler handler = new Handler() {
					@Override
					public void handleMessage(Message message) {
						setImageBitmap(imageView, (Bitmap) message.obj,urlString);
					}
				};
				
				fetchDrawable(context,urlString,networkAvailable,true);
					
				String orgPicPath = picCacheFilePath+"/"+getFilename( urlString);
				Log.v(DEBUG_TAG,"orgPicPath:"+orgPicPath);
				
				// Fits the whole image inside the box without cropping, so an 800x600 original and
				// a 200x200 box give a 200x150 copy, not the 200x200 crop that getFixBitmap makes.
				Bitmap fixBitmap = getEqualScaleBitmap(width, height, orgPicPath);
				if(fixBitmap != null){
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					fixBitmap.compress(Bitmap.CompressFormat.PNG,100,baos);
					if( picCacheFilePath != null ){
						try {
							FileUtils.writeByteArrayToFile(new File(sdCardfilename),baos.toByteArray());
							Log.i(DEBUG_TAG,"Success save pic to: "+sdCardfilename);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					ImageMemoryCache.getInstance().put(sdCardfilename,fixBitmap);	
					Message message = handler.obtainMessage(1, fixBitmap);
					handler.sendMessage(message);
					
				}
	        }
		}catch(Throwable e){
			e.printStackTrace();
			System.gc();
		}
	}

	/**
	 * Thread-pool form of fetchDrawableEqualScale: download, scaling and saving run on
	 * executorService, so this method returns as soon as both caches miss.
	 */
	public void fetchDrawableEqualScaleOnThreadPool(final Context context, final String urlString,final ImageView imageView,final int width, final int height,final boolean networkAvailable) {
		String sdCardfilename = picCacheFilePath+"/"+getFilename( urlString)+"-"+width+"-"+height;

		SoftReference<Bitmap> drawableRef = ImageMemoryCache.getInstance().getSoftRef(sdCardfilename);
		if (drawableRef != null)
		{
			Bitmap drawable = drawableRef.get();
			if(drawable != null){
				imageView.setImageBitmap(drawableRef.get());
				return;
			}else{
				ImageMemoryCache.getInstance().delete(sdCardfilename);
			}
		}

		try{
			Log.i(DEBUG_TAG, "sdCardfilename:"+ sdCardfilename);
	        File sdCardFile = new File(sdCardfilename);
	        if (sdCardFile.exists()){
        		Log.i(DEBUG_TAG, "read pic from file cache: "+urlString);
	        	Bitmap drawable = BitmapFactory.decodeFile(sdCardfilename);		        	
				imageView.setImageBitmap(drawable);
		        ImageMemoryCache.getInstance().put(sdCardfilename,drawable);	
	        }else{
				final Handler handler = new Handler() {
					@Override
					public void handleMessage(Message message) {
						setImageBitmap(imageView,(Bitmap) message.obj,urlString);
					}
				};

				// If close has shut the pool down, submit throws RejectedExecutionException, which
				// the catch below absorbs.
				executorService.submit(new Runnable()  
				{  
				     public void run()  
				     {  
				         fetchDrawable(context,urlString,networkAvailable,true);
				         String orgPicPath = picCacheFilePath+"/"+getFilename(urlString);
				        Log.v(DEBUG_TAG,"orgPicPath:"+orgPicPath);
						Bitmap fixBitmap = getEqualScaleBitmap(width, height, orgPicPath);
						if(fixBitmap != null){
							ByteArrayOutputStream baos = new ByteArrayOutputStream();
							fixBitmap.compress(Bitmap.CompressFormat.PNG,100,baos);
							if( picCacheFilePath != null ){
								try {
									FileUtils.writeByteArrayToFile(new File(sdCardfilename),baos.toByteArray());
									Log.i(DEBUG_TAG,"Success save pic to: "+sdCardfilename);
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
					        ImageMemoryCache.getInstance().put(sdCardfilename,fixBitmap);	
							Message message = handler.obtainMessage(1, fixBitmap);
							handler.sendMessage(message);
						}
				     }  
				});  
	        }
		}catch(Throwable e){
			e.printStackTrace();
			System.gc();
		}
		
	}

	/**
	 * Thread-pool, center-crop, callback variant that can be abandoned. checker is polled on
	 * entry, before submitting, when the task starts, and before and after scaling, and any true
	 * result stops the work. A null checker means the request is never cancelled.
	 */
	public void fetchDrawableFitSizeOnThreadPool(final Context context, String urlString,final ImageLoadedCallback callback, final int width, final int height,final boolean networkAvailable,final CancelDownloadImageChecker checker) {

		if(checker != null && checker.check()){
			Log.v("CancelDownloadImageChecker","cancel download "+urlString+ ", Thread:"+Thread.currentThread().getId());
			return;
		}
		final String sdCardfilename = picCacheFilePath + "/" + getFilename(urlString)+"-"+width+"-"+height;
		SoftReference<Bitmap> drawableRef = ImageMemoryCache.getInstance().getSoftRef(sdCardfilename);
		if (drawableRef != null)
		{
			Bitmap drawable = drawableRef.get();
			if(drawable != null){
				callback.execute(drawableRef.get());
				return;
			}else{
				ImageMemoryCache.getInstance().delete(sdCardfilename);
			}
		}
		
		try{
			Log.i(DEBUG_TAG, "sdCardfilename:"+ sdCardfilename);
	        File sdCardFile = new File(sdCardfilename);
	        if (sdCardFile.exists()){
        		Log.i(DEBUG_TAG, "read pic from file cache: "+urlString);
	        	Bitmap drawable = BitmapFactory.decodeFile(sdCardfilename);		        	
				callback.execute(drawable);
		        ImageMemoryCache.getInstance().put(sdCardfilename,drawable);	
	        }else{
	        	Log.i(DEBUG_TAG, "didn't find the pic from filesystem");
				final Handler handler = new Handler() {
					@Override
					public void handleMessage(Message message) {
						callback.execute((Bitmap) message.obj);
					}
				};
				if(checker!=null && checker.check()){
					Log.v("CancelDownloadImageChecker","cancel download "+urlString+ ", Thread:"+Thread.currentThread().getId());
					return;
				}
				executorService.submit(new Runnable()  
				{  
				     public void run()  
				     { 
				    	 if(checker!=null && checker.check()){
				    		 Log.v("CancelDownloadImageChecker","cancel download "+urlString+ ", Thread:"+Thread.currentThread().getId());
				    		 return;
						 }
				    	 fetchDrawable(context,urlString,networkAvailable,true);
							String orgPicPath = picCacheFilePath+"/"+getFilename(urlString);
					        Log.v(DEBUG_TAG,"orgPicPath:"+orgPicPath);
					        if(checker == null || !checker.check()){
					        	 Bitmap fixBitmap = getFixBitmap(width, height, orgPicPath);
					        	 // A cancel noticed after scaling discards the result: nothing is
					        	 // saved, cached or delivered, so the next request for this size
					        	 // repeats the work.
					        	 if(checker!=null && checker.check()){
									Log.v("CancelDownloadImageChecker","cancel download "+urlString+ ", Thread:"+Thread.currentThread().getId());
									return;
					        	 }
					        	 else if(fixBitmap != null){
					        		ByteArrayOutputStream baos = new ByteArrayOutputStream();
					        		fixBitmap.compress(Bitmap.CompressFormat.PNG,100,baos);
					        		if( picCacheFilePath != null ){
					        			try {
					        				FileUtils.writeByteArrayToFile(new File(sdCardfilename),baos.toByteArray());
					        				Log.i(DEBUG_TAG,"Success save pic to: "+sdCardfilename);
					        			} catch (IOException e) {
					        				e.printStackTrace();
					        			}
					        		}
					        		ImageMemoryCache.getInstance().put(sdCardfilename,fixBitmap);	
					        		Message message = handler.obtainMessage(1, fixBitmap);					        		
					        		handler.sendMessage(message);					        		
					        	 }
					         }			
				     }  
				});  
	        }
		}catch(Throwable e){
			e.printStackTrace();
			System.gc();
		}
	}
	
	/**
	 * Same as the cancellable callback variant above, except that scaling uses
	 * getFixBitmapOnLowMemory. That method subsamples by at least 2 and does not crop, so the
	 * image delivered and saved under the "-width-height" name is usually not exactly width by
	 * height.
	 */
	public void fetchDrawableFitSizeWithLowMemoryOnThreadPool(final Context context, String urlString,final ImageLoadedCallback callback, final int width, final int height,final boolean networkAvailable,final CancelDownloadImageChecker checker){
		if(checker != null && checker.check()){
			Log.v("CancelDownloadImageChecker","cancel download "+urlString+ ", Thread:"+Thread.currentThread().getId());
			return;
		}
		final String sdCardfilename = picCacheFilePath + "/" + getFilename(urlString)+"-"+width+"-"+height;
		SoftReference<Bitmap> drawableRef = ImageMemoryCache.getInstance().getSoftRef(sdCardfilename);
		if (drawableRef != null)
		{
			Bitmap drawable = drawableRef.get();
			if(drawable != null){
				callback.execute(drawableRef.get());
				return;
			}else{
				ImageMemoryCache.getInstance().delete(sdCardfilename);
			}
		}
		
		try{
			Log.i(DEBUG_TAG, "sdCardfilename:"+ sdCardfilename);
	        File sdCardFile = new File(sdCardfilename);
	        if (sdCardFile.exists()){
        		Log.i(DEBUG_TAG, "read pic from file cache: "+urlString);
	        	Bitmap drawable = BitmapFactory.decodeFile(sdCardfilename);		        	
				callback.execute(drawable);
		        ImageMemoryCache.getInstance().put(sdCardfilename,drawable);	
	        }else{
				final Handler handler = new Handler() {
					@Override
					public void handleMessage(Message message) {
						callback.execute((Bitmap) message.obj);
					}
				};
				if(checker!=null && checker.check()){
					Log.v("CancelDownloadImageChecker","cancel download "+urlString+ ", Thread:"+Thread.currentThread().getId());
					return;
				}
				
				executorService.submit(new Runnable()  
				{  
				     public void run()  
				     { 
				    	 if(checker!=null && checker.check()){
				    		 Log.v("CancelDownloadImageChecker","cancel download "+urlString+ ", Thread:"+Thread.currentThread().getId());
				    		 return;
						 }
				    	 fetchDrawable(context,urlString,networkAvailable,true);
							String orgPicPath = picCacheFilePath+"/"+getFilename(urlString);
					        Log.v(DEBUG_TAG,"orgPicPath:"+orgPicPath);
					        if(checker == null || !checker.check()){
					        	 Bitmap fixBitmap = getFixBitmapOnLowMemory(width, height, orgPicPath);
					        	 if(checker!=null && checker.check()){
									Log.v("CancelDownloadImageChecker","cancel download "+urlString+ ", Thread:"+Thread.currentThread().getId());
									return;
					        	 }
					        	 else if(fixBitmap != null){
					        		ByteArrayOutputStream baos = new ByteArrayOutputStream();
					        		fixBitmap.compress(Bitmap.CompressFormat.PNG,100,baos);
					        		
					        		if( picCacheFilePath != null ){
					        			try {
					        				FileUtils.writeByteArrayToFile(new File(sdCardfilename),baos.toByteArray());
					        				Log.i(DEBUG_TAG,"Success save pic to: "+sdCardfilename);
					        			} catch (IOException e) {
					        				e.printStackTrace();
					        			}
					        		}
					        		ImageMemoryCache.getInstance().put(sdCardfilename,fixBitmap);	
					        		Message message = handler.obtainMessage(1, fixBitmap);					        		
					        		handler.sendMessage(message);					        		
					        	 }
					         }
				     }  
				}); 
	        }
		}catch(Throwable e){
			e.printStackTrace();
			System.gc();
		}
	}
	
	/**
	 * Pool form of fetchDrawableFitSizeOnThread: same center crop and caching, with the background
	 * work queued on executorService instead of on a new Thread.
	 */
	public void fetchDrawableFitSizeOnThreadPool(final Context context, String urlString,final ImageView imageView,final int width, final int height,final boolean networkAvailable) {
		final String sdCardfilename = picCacheFilePath + "/" + getFilename(urlString)+"-"+width+"-"+height;
		SoftReference<Bitmap> drawableRef = ImageMemoryCache.getInstance().getSoftRef(sdCardfilename);
		if (drawableRef != null)
		{
			Bitmap drawable = drawableRef.get();
			if(drawable != null){
				imageView.setImageBitmap(drawableRef.get());
				return;
			}else{
				ImageMemoryCache.getInstance().delete(sdCardfilename);
			}
		}

		try{
			Log.i(DEBUG_TAG, "sdCardfilename:"+ sdCardfilename);
	        File sdCardFile = new File(sdCardfilename);
	        if (sdCardFile.exists()){
        		Log.i(DEBUG_TAG, "read pic from file cache: "+urlString);
	        	Bitmap drawable = BitmapFactory.decodeFile(sdCardfilename);		        	
				imageView.setImageBitmap(drawable);
		        ImageMemoryCache.getInstance().put(sdCardfilename,drawable);	
	        }else{
				final Handler handler = new Handler() {
					@Override
					public void handleMessage(Message message) {
						setImageBitmap(imageView,(Bitmap) message.obj,urlString);
					}
				};

				executorService.submit(new Runnable()  
				{  
				     public void run()  
				     {  
				        fetchDrawable(context,urlString,networkAvailable,true);
				        String orgPicPath = picCacheFilePath+"/"+getFilename(urlString);
				        Log.v(DEBUG_TAG,"orgPicPath:"+orgPicPath);
						Bitmap fixBitmap = getFixBitmap(width, height, orgPicPath);
						if(fixBitmap != null){
							ByteArrayOutputStream baos = new ByteArrayOutputStream();
							fixBitmap.compress(Bitmap.CompressFormat.PNG,100,baos);

							if( picCacheFilePath != null ){
								try {
									FileUtils.writeByteArrayToFile(new File(sdCardfilename),baos.toByteArray());
									Log.i(DEBUG_TAG,"Success save pic to: "+sdCardfilename);
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
					        ImageMemoryCache.getInstance().put(sdCardfilename,fixBitmap);	
							Message message = handler.obtainMessage(1, fixBitmap);
							handler.sendMessage(message);						
						}
				     }  
				}); 
	        }
		}catch(Throwable e){
			e.printStackTrace();
			System.gc();
		}
	}

	/**
	 * Cancellable ImageView form of the fit-size pool method. Unlike the callback variants,
	 * checker is used without a null test, so it must not be null; a null checker throws
	 * NullPointerException on the first line, outside the try.
	 */
	public void fetchDrawableFitSizeMayCancelOnThreadPool(final Context context, String urlString, final ImageView imageView,
			final int width, final int height, final boolean networkAvailable,final CancelDownloadImageChecker checker)
	{
		if(checker.check()){
			Log.v("CancelDownloadImageChecker", "cancel download " + urlString + ", Thread:"
					+ Thread.currentThread().getId());
			return;
		}
		
		final String sdCardfilename = picCacheFilePath + "/" + getFilename(urlString) + "-" + width + "-" + height;
		SoftReference<Bitmap> drawableRef = ImageMemoryCache.getInstance().getSoftRef(sdCardfilename);
		if (drawableRef != null)
		{
			Bitmap drawable = drawableRef.get();
			if (drawable != null)
			{
				imageView.setImageBitmap(drawableRef.get());
				return;
			}
			else
			{
				ImageMemoryCache.getInstance().delete(sdCardfilename);
			}
		}
		
		try
		{
			Log.i(DEBUG_TAG, "sdCardfilename:" + sdCardfilename);
			File sdCardFile = new File(sdCardfilename);
			if (sdCardFile.exists())
			{
				Log.i(DEBUG_TAG, "read pic from file cache: " + urlString);
				Bitmap drawable = BitmapFactory.decodeFile(sdCardfilename);
				imageView.setImageBitmap(drawable);
				
				ImageMemoryCache.getInstance().put(sdCardfilename, drawable);
			}
			else
			{
				final Handler handler = new Handler()
				{
					@Override
					public void handleMessage(Message message)
					{
						setImageBitmap(imageView, (Bitmap) message.obj, urlString);
					}
				};
				
				if(checker.check()){
					Log.v("CancelDownloadImageChecker", "cancel download " + urlString + ", Thread:"
							+ Thread.currentThread().getId());
					return;
				}				
				
				executorService.submit(new Runnable()
				{
					public void run()
					{
						// Checked again when a worker picks the task up, since the task may have
						// waited in the queue; after this point the task runs to completion even
						// if cancelled.
						if(checker.check()){
							Log.v("CancelDownloadImageChecker", "cancel download " + urlString + ", Thread:"
									+ Thread.currentThread().getId());
							return;
						}
						fetchDrawable(context, urlString, networkAvailable, true);
						String orgPicPath = picCacheFilePath + "/" + getFilename(urlString);
						Log.v(DEBUG_TAG, "orgPicPath:" + orgPicPath);
						Bitmap fixBitmap = getFixBitmap(width, height, orgPicPath);
						if (fixBitmap != null)
						{
							ByteArrayOutputStream baos = new ByteArrayOutputStream();
							fixBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
							
							if (picCacheFilePath != null)
							{
								try
								{
									FileUtils.writeByteArrayToFile(new File(sdCardfilename), baos.toByteArray());
									Log.i(DEBUG_TAG, "Success save pic to: " + sdCardfilename);
								} catch (IOException e)
								{
									e.printStackTrace();
								}
							}
							ImageMemoryCache.getInstance().put(sdCardfilename, fixBitmap);
							Message message = handler.obtainMessage(1, fixBitmap);
							handler.sendMessage(message);
						}
					}
				});
			}
		} catch (Throwable e)
		{
			e.printStackTrace();
			System.gc();
		}
	}

	/**
	 * Decodes a reduced copy in two passes: a bounds-only decode reads the size, then a sampled
	 * decode loads the pixels. The factor comes from calculateInSampleSize but is never below 2. A
	 * 1600x1200 file with a 200x150 request gives round(1200/150) = 8 and a 200x150 result. A
	 * 300x300 file with a 400x400 request has its factor raised from 1 to 2, giving 150x150,
	 * smaller than asked. No crop or exact scaling follows.
	 */
	public Bitmap getFixBitmapOnLowMemory(float width, float height, String sdCardfilename){
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Config.ARGB_8888;
		options.inJustDecodeBounds = true;
		try{
			// With inJustDecodeBounds true no pixels are allocated; only outWidth and outHeight
			// are filled in.
			BitmapFactory.decodeFile(sdCardfilename, options);
		}catch (Throwable e)
		{
			e.printStackTrace();
		}
		
		Log.v("DECODE_BITMAP_WH","Org Width Height:"+options.outWidth+":"+options.outHeight);
		options.inSampleSize = calculateInSampleSize(options,(int)width,(int)height);
		options.inJustDecodeBounds = false;
		if(options.inSampleSize<2){
			options.inSampleSize = 2;
		}
		Log.v("DECODE_BITMAP_WH","Sample:"+options.inSampleSize);
		Bitmap bitmap = null;
		try
		{
			bitmap = BitmapFactory.decodeFile(sdCardfilename, options);
			// A null result makes getWidth throw, so a file that cannot be decoded also goes to
			// the retry below, not only an out-of-memory failure.
			Log.v("DECODE_BITMAP_WH",bitmap.getWidth()+":"+bitmap.getHeight()+"  require size: "+width+":"+height);
		} catch (Throwable e)
		{
			e.printStackTrace();
			Log.v("DECODE_BITMAP_WH","failed decode file at the frist time. try to decode second time ");
			// The retry uses one more than the first factor, for example 9 after 8; a second
			// failure leaves the result null.
			options.inSampleSize+=1;
			try{
				Log.v("DECODE_BITMAP_WH","Sample:"+options.inSampleSize);
				bitmap = BitmapFactory.decodeFile(sdCardfilename, options);
			}catch(Throwable te){
				te.printStackTrace();
				Log.v("DECODE_BITMAP_WH","failed decode file at the second time. give up to decode the big file.");
			}
			
		}

		return bitmap;
	}

	/**
	 * Returns a width by height center crop that fills the box. The full-size file is decoded and
	 * scaled uniformly until it covers the box, then cut. A source wider than the box is scaled to
	 * the box height and trimmed equally left and right; a narrower one is scaled to the box width
	 * and keeps its top rows. If decoding or scaling yields nothing, it falls back to
	 * getFixBitmapOnLowMemory, whose result is not cropped.
	 */
	public Bitmap getFixBitmap(float width, float height, String sdCardfilename) {

		Bitmap resizeBitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Config.ARGB_8888;
		options.inJustDecodeBounds = false;
		Bitmap bitmap = null;
		
		try{
			bitmap = BitmapFactory.decodeFile(sdCardfilename, options);
		}catch(Throwable e){
			e.printStackTrace();
			System.gc();
		}
		
		// Example: an 800x600 source and a 200x200 box give fromRate 1.33 and toRate 1.0, so the
		// else branch scales by 200/600 to about 267x200, and the crop starts at x = (267 - 200) /
		// 2 = 33. A 600x800 source is scaled by 200/600 to about 200x267 and keeps rows 0 to 199.
		float fromRate = (float) options.outWidth / (float)options.outHeight;
		float toRate = width / height;
		float scaleRate = 1.0f;
		int scaleDirection = 0;
		if (fromRate < toRate) { // 原始图片较虚线框的图片来得瘦，因此保证其宽度与虚线框相同来缩放
			scaleRate = width / (float) options.outWidth;
			scaleDirection = 0;
		} else {// 原始图片较虚线框的图片来得胖，因此保证其高度与虚线框相同来缩放
			scaleRate = height / (float) options.outHeight;
			scaleDirection = 1;
		}
		Matrix matrix = new Matrix();
		matrix.postScale(scaleRate, scaleRate);
		
		try{
			// The true flag filters the scaled pixels. If the crop call that follows throws,
			// resizeBitmap still holds the scaled, uncropped image from this line, and that image
			// is returned.
			resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0,
					options.outWidth, options.outHeight, matrix, true);
			
			if (scaleDirection == 1) {// 较胖，进行左右裁剪
				resizeBitmap = Bitmap.createBitmap(resizeBitmap,
						(int)(resizeBitmap.getWidth() - width)/2, 0, (int) width, (int) height);
			} else {
				resizeBitmap = Bitmap.createBitmap(resizeBitmap, 0, 0, (int) width, (int) height);
			}

		}catch(Exception e){
			e.printStackTrace();
		}
		
        // A null from either step means the full decode or the scale produced nothing; the gc hint
        // runs before the smaller sampled decode is tried.
        if( bitmap == null || resizeBitmap == null){
        	System.gc();
        	resizeBitmap = getFixBitmapOnLowMemory(width, height, sdCardfilename);
        }

        try{
			// Frees the full-size source, unless the resize handed back the source itself, as it
			// does for a picture that already fits the box. When decoding failed the source is
			// null; if the fallback gave a bitmap, the NullPointerException lands here and is
			// logged as "Null Pic".
			if (resizeBitmap != bitmap) bitmap.recycle();
        }catch (Exception e) {
        	e.printStackTrace();
        	Log.v(DEBUG_TAG,"Null Pic:"+sdCardfilename);
        }

        System.gc();
		return resizeBitmap;
		
	}
	
	/**
	 * Returns the factor that fits the original for urlString inside width by height without
	 * cropping, which is the opposite choice to getFixBitmap's fill rule. An 800x600 file in a
	 * 200x200 box gives 200/800 = 0.25, or 200x150. The file is fully decoded just to read its
	 * size, and the pixels are discarded. The 1.0 default remains only if something throws before
	 * the assignment.
	 */
	public float getScaleValue(float width, float height, String urlString){
		String sdCardfilename = picCacheFilePath + "/" + getFilename( urlString );
		BitmapFactory.Options options;
		float scaleRate = 1.0f;
		try {
			options = new BitmapFactory.Options();
			options.inPreferredConfig = Config.ARGB_8888;
			options.inJustDecodeBounds = false;
			BitmapFactory.decodeFile(sdCardfilename, options);

			float fromRate = (float) options.outWidth / options.outHeight;
			float toRate = width / height;
			if (fromRate > toRate)
			{ // 原始图片较虚线框的图片来得胖，因此保证其宽度与虚线框相同来缩放
				scaleRate = width / options.outWidth;
			}
			else
			{ // 原始图片较虚线框的图片来得瘦，因此保证其高度与虚线框相同来缩放
				scaleRate = height / options.outHeight;
			}
		}catch(Throwable e){
			e.printStackTrace();
			System.gc();
		}
		
		return scaleRate;
	}

	/**
	 * Applies the same fit-inside rule to a bitmap already in memory; a null bitmap throws inside
	 * the try and yields 1.0.
	 */
	public float getScaleValue(float width, float height, Bitmap bitmap)
	{
		float scaleRate = 1.0f;
		try
		{
			float fromRate = (float) bitmap.getWidth() / (float) bitmap.getHeight();
			float toRate = width / height;
			if (fromRate > toRate)
			{ // 原始图片较虚线框的图片来得胖，因此保证其宽度与虚线框相同来缩放
				scaleRate = width / bitmap.getWidth();
			}
			else
			{ // 原始图片较虚线框的图片来得瘦，因此保证其高度与虚线框相同来缩放
				scaleRate = height / bitmap.getHeight();
			}
		} catch (Throwable e)
		{
			e.printStackTrace();
			System.gc();
		}
		return scaleRate;
	}
	
	/**
	 * Scales the original file uniformly to fit inside width by height, with no crop, so one side
	 * matches the box and the other is no larger. Scaling is done without filtering because the
	 * flag is false. Any failure, out of memory included, returns null, and unlike getFixBitmap
	 * there is no low-memory fallback.
	 */
	public Bitmap getEqualScaleBitmap(float width, float height, String sdCardfilename) {
		Bitmap resizeBitmap = null;
		BitmapFactory.Options options;
		try {
			options = new BitmapFactory.Options();
			options.inPreferredConfig = Config.ARGB_8888;
			options.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFile(sdCardfilename, options);

			float fromRate = (float) options.outWidth / (float)options.outHeight;
			float toRate = width / height;
			float scaleRate = 1.0f;
			if (fromRate > toRate) { // 原始图片较虚线框的图片来得胖，因此保证其宽度与虚线框相同来缩放
				scaleRate = width / (float) options.outWidth;
			} else {// 原始图片较虚线框的图片来得瘦，因此保证其高度与虚线框相同来缩放
				scaleRate = height / (float) options.outHeight;
			}
			Matrix matrix = new Matrix();
			matrix.postScale(scaleRate, scaleRate);

			try{
				resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0,
						options.outWidth, options.outHeight, matrix, false);
			}catch(Exception e){
				e.printStackTrace();
			}
	        try{
				// At a scale of 1 the resize hands back the source itself, which is kept.
				if (resizeBitmap != bitmap) bitmap.recycle();
	        }catch (Exception e) {
	        	e.printStackTrace();
	        	Log.v(DEBUG_TAG,"Null Pic:"+sdCardfilename);
	        }
		}catch(Throwable te){
			te.printStackTrace();
			System.gc();
		}
        System.gc();
		return resizeBitmap;
		
	}

	/**
	 * Full-size ImageView load keyed by the URL. Memory and file hits are applied at once through
	 * the tag check. Otherwise a new Thread runs fetchDrawable in normal mode, which checks both
	 * caches again and then downloads.
	 */
	public void fetchDrawableOnThread(final Context context, final String urlString, final ImageView imageView,final boolean networkAvailable) {
		SoftReference<Bitmap> drawableRef = ImageMemoryCache.getInstance().getSoftRef(urlString);
		if (drawableRef != null)
		{
			Bitmap drawable = drawableRef.get();
			if(drawable != null){
				setImageBitmap(imageView,drawable,urlString);
				return;
			}else{
				ImageMemoryCache.getInstance().delete(urlString);
			}
		}

		String sdCardfilename = picCacheFilePath+"/"+getFilename(urlString);
		Log.i(DEBUG_TAG, "sdCardfilename:"+ sdCardfilename);

        File sdCardFile = new File(sdCardfilename);
        try{
	        if (sdCardFile.exists()){
        		Log.i(DEBUG_TAG, "read pic from file cache: "+urlString);
	        	Bitmap drawable = BitmapFactory.decodeFile(sdCardfilename);
	        	setImageBitmap(imageView,drawable,urlString);
		        ImageMemoryCache.getInstance().put(urlString,drawable);
		        return;
	        }
        }catch(Throwable te){
        	te.printStackTrace();
        	System.gc();
        }
        
        	final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message message) {
					setImageBitmap(imageView,(Bitmap) message.obj,urlString);
				}
			};
			
			Thread thread = new Thread() {
				@Override
				public void run() {
					Bitmap drawable = fetchDrawable(context,urlString,networkAvailable,false);
					Message message = handler.obtainMessage(1, drawable);
					// Sent even when the result is null, so a failed load clears the view if its
					// tag still matches, whereas the resized variants send nothing on failure.
					handler.sendMessage(message);
				}
			};
			thread.start();
	}

	/**
	 * Pool form of fetchDrawableOnThread. Here a file that decodes to null ends the call with no
	 * view change and no download, while a Throwable during the file read falls through to the
	 * download.
	 */
	public void fetchDrawableOnThreadPool(final Context context, final String urlString, final ImageView imageView,final boolean networkAvailable) {
		SoftReference<Bitmap> drawableRef = ImageMemoryCache.getInstance().getSoftRef(urlString);
		if (drawableRef != null)
		{
			Bitmap drawable = drawableRef.get();
			if(drawable != null){
				imageView.setImageBitmap(drawableRef.get());
				return;
			}else{
				ImageMemoryCache.getInstance().delete(urlString);
			}
		}

		String sdCardfilename = picCacheFilePath+"/"+getFilename(urlString);
		Log.i(DEBUG_TAG, "sdCardfilename:"+ sdCardfilename);

        File sdCardFile = new File(sdCardfilename);
        try{
	        if (sdCardFile.exists()){
        		Log.i(DEBUG_TAG, "read pic from file cache: "+urlString);
	        	Bitmap drawable = BitmapFactory.decodeFile(sdCardfilename);
	        	if(drawable != null){
		        	imageView.setImageBitmap(drawable);
			        ImageMemoryCache.getInstance().put(urlString,drawable);
	        	}
		        return;
	        }
        }catch(Throwable tha){
        	tha.printStackTrace();
        }
        
        	final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message message) {
					setImageBitmap(imageView,(Bitmap) message.obj,urlString);
				}
			};
			
			// This submit is outside any try, so after close the RejectedExecutionException
			// reaches the caller.
			executorService.submit(new Runnable() {
				@Override
				public void run() {
					Bitmap drawable = fetchDrawable(context,urlString,networkAvailable,false);
					Message message = handler.obtainMessage(1, drawable);
					handler.sendMessage(message);
				}
			});
	}
	
	/**
	 * Callback form of fetchDrawableOnThreadPool. A file that decodes to null reaches the callback
	 * as null, and the background result is delivered even when it is null.
	 */
	public void fetchDrawableOnThreadPool(final Context context, String urlString, final ImageLoadedCallback callback,final boolean networkAvailable) {
		SoftReference<Bitmap> drawableRef = ImageMemoryCache.getInstance().getSoftRef(urlString);
		if (drawableRef != null)
		{
			Bitmap drawable = drawableRef.get();
			if(drawable != null){
				callback.execute(drawable);
				return;
			}else{
				ImageMemoryCache.getInstance().delete(urlString);
			}
		}

		String sdCardfilename = picCacheFilePath+"/"+getFilename(urlString);
		Log.i(DEBUG_TAG, "sdCardfilename:"+ sdCardfilename);

        File sdCardFile = new File(sdCardfilename);
        try{
	        if (sdCardFile.exists()){
        		Log.i(DEBUG_TAG, "read pic from file cache: "+urlString);
	        	Bitmap drawable = BitmapFactory.decodeFile(sdCardfilename);
	        	callback.execute(drawable);
		        ImageMemoryCache.getInstance().put(urlString,drawable);
		        return;
	        }
        }catch(Throwable te){
        	te.printStackTrace();
        	System.gc();
        }
        
        	final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message message) {
					callback.execute((Bitmap) message.obj);
				}
			};
			
			executorService.submit(new Runnable() {  
			     public void run()  
			     {  
			        Bitmap drawable = fetchDrawable(context,urlString,networkAvailable,false);
			        Message message = handler.obtainMessage(1, drawable);
					handler.sendMessage(message);
			     }  
			});
       
	}

	/**
	 * Opens a GET for urlString with 30-second connect and read timeouts and returns the body
	 * stream, which the caller must read and close. It returns null when urlString is null, or
	 * when executing the request throws, because that exception is printed and not rethrown.
	 */
	public InputStream fetch(Context context,String urlString) throws MalformedURLException, IOException {
		InputStream stream = null;
		if(urlString != null){
			DefaultHttpClient httpClient = new DefaultHttpClient();
	        // use cmwap gateway
	        NetworkUtil.prepareCNWapNet(context,httpClient);

	        // Prepare a request object
	        HttpGet request = new HttpGet(urlString);
		    //-----添加网络连接超时返回时间
	    	HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 30000); 
	    	HttpConnectionParams.setSoTimeout(httpClient.getParams(), 30000); 
	         
	        // Execute the request
	        HttpResponse response;
	        try 
	        {
	            response = httpClient.execute(request);
	            response.getStatusLine();
            	Log.i(DEBUG_TAG, "Content Type: "+ response.getEntity().getContentType()+" for url: "+urlString);
                // The status line is read but not acted on, so an error response's body is
                // returned just like an image.
                stream = response.getEntity().getContent();
	        } catch (Exception e) {
	        	e.printStackTrace();
	        }

		}
        return stream;
	}
	
	/**
	 * Shuts down the static pools shared by every caller. They are final and cannot be recreated,
	 * so the pool methods stop accepting work for the rest of the process, though tasks already
	 * queued still run.
	 */
	public void close(){
		executorService.shutdown();
		executorService1.shutdown();
	}
	
	/**
	 * A null tag accepts any result; otherwise the tag must equal the URL string, so the caller
	 * tags a view with its current URL before requesting.
	 */
	private void setImageBitmap(ImageView imageView, Bitmap bitmap,String urlString) {
		Object tag = imageView.getTag();
		if((tag == null) || (urlString.equals(tag))){
			imageView.setImageBitmap(bitmap);
		}
	}

	/**
	 * Only existence is tested, so a file already there is kept; a failed download leaves none.
	 */
	public void fetchImageAndWriteToFile(Context context, String url) {
		String sdCardfilename = picCacheFilePath + "/" + getFilename(url);
		File f = new File(sdCardfilename);
		// Runs on the calling thread and blocks for the download.
		if(!f.exists()){
			try
			{
				InputStream inputStream = fetch(context, url);
				FileUtil.inputStreamToFile(inputStream, f);
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Makes sure the original and a reduced thumbnail both exist on disk, all on the calling
	 * thread, and does nothing when the thumbnail already exists. The thumbnail path is the same
	 * "-width-height" name the fit-size methods use, so it is the file those methods later find
	 * for that size: a subsampled, uncropped JPEG rather than their cropped PNG.
	 */
	public void fetchImageAndWriteToFileAndGenerateThumb(Context context, String url,int width,int height) {
		String sdCardfilename = picCacheFilePath + "/" + getFilename(url);
		File f = new File(sdCardfilename);
		File thumbFile = new File(getThumbImagePath(url,width,height));
		if(!thumbFile.exists()){
			try
			{
				if(!f.exists()){
					InputStream inputStream = fetch(context, url);
					FileUtil.inputStreamToFile(inputStream, f);
				}
				Bitmap thumbBitmap = getFixBitmapOnLowMemory(width,height,sdCardfilename);
				if(thumbBitmap != null){
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					// JPEG at quality 100; decodeFile detects the format from the content, so the
					// file name carries no extension.
					thumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
					FileUtils.writeByteArrayToFile(thumbFile,stream.toByteArray());
					if(thumbBitmap != null) thumbBitmap.recycle();
				}
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Shows a thumbnail in imageView by reading memory, then the file, on the calling thread, and
	 * otherwise queues the download and thumbnail creation on executorService. The delivered
	 * thumbnail is saved to disk but not put in the memory cache, so a later call decodes it from
	 * the file.
	 */
	public void fetchImageAndWriteToFileAndGenerateThumbOnThread(final Context context,final String url,final ImageView imageView,final int width,final int height) {
		final String thumbSdCardfilename = getThumbImagePath(url,width,height);
		final String sdCardfilename = picCacheFilePath + "/" + getFilename(url);
		final File thumbFile = new File(thumbSdCardfilename);
		final File f = new File(sdCardfilename);

		SoftReference<Bitmap> drawableRef = ImageMemoryCache.getInstance().getSoftRef(thumbSdCardfilename);
		if (drawableRef != null)
		{
			Bitmap drawable = drawableRef.get();
			if(drawable != null){
				imageView.setImageBitmap(drawableRef.get());
				return;
			}else{
				ImageMemoryCache.getInstance().delete(thumbSdCardfilename);
			}
		}
		
		if (thumbFile.exists())
		{
			try{
				Bitmap drawable = BitmapFactory.decodeFile(thumbSdCardfilename);
				imageView.setImageBitmap(drawable);
		        ImageMemoryCache.getInstance().put(thumbSdCardfilename,drawable);	
		        return;
			}catch(Throwable te){
				te.printStackTrace();
				System.gc();
			}
		}
		
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				setImageBitmap(imageView,(Bitmap) msg.obj,url);
			}
		};
		
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// Only IOException is caught here. Any other Throwable is captured by the Future
				// that submit returns, which is discarded, so it goes unseen and no message is
				// sent.
				try
				{
					if(!f.exists()){
						InputStream inputStream = fetch(context, url);
						FileUtil.inputStreamToFile(inputStream, f);
					}
					Bitmap thumbBitmap = getFixBitmapOnLowMemory(width,height,sdCardfilename);
					if(thumbBitmap != null){
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						thumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
						FileUtils.writeByteArrayToFile(thumbFile,stream.toByteArray());
						if(thumbBitmap != null){
							Message msg = handler.obtainMessage(1, thumbBitmap);
							handler.sendMessage(msg);
						}
					}
				} catch (IOException e)
				{
					e.printStackTrace();
				}				
			}
		};
		executorService.submit(runnable);

	}
		
	/**
	 * Tests existence only, for the thumbnail or fit-size copy of that size.
	 */
	public boolean isPicThumbExistedInFileSystem(String urlString, int width, int height){
		String sdCardfilename = getThumbImagePath(urlString, width, height);
		File f = new File(sdCardfilename);
		return f.exists();
	}

	/**
	 * Picks a whole-number subsample factor from the shorter side: when either side exceeds the
	 * request, it rounds the shorter source side over the matching requested side. A 1000x3000
	 * source with a 100x100 request gives round(1000/100) = 10, leaving the long side at 300. The
	 * result can be 0: a 500x120 source with a 200x300 request gives round(120/300) = 0, which
	 * getFixBitmapOnLowMemory raises to 2.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) { 
	    // Raw height and width of image 
	    final int height = options.outHeight; 
	    final int width = options.outWidth; 
	    int inSampleSize = 1; 
	  
	    if (height > reqHeight || width > reqWidth) { 
	        if (width > height) { 
	            inSampleSize = Math.round((float) height / (float) reqHeight); 
	        } else { 
	            inSampleSize = Math.round((float) width / (float) reqWidth); 
	        } 
	    } 
	    return inSampleSize; 
	}
	
	/**
	 * Same string the fit-size methods build as sdCardfilename, so it names both their resized
	 * copies and the thumbnails made here.
	 */
	public String getThumbImagePath(String url,int width,int height){
		String sdCardfilename = picCacheFilePath + "/" + getFilename(url);
		String thumbSdCardfilename = sdCardfilename+"-"+width+"-"+height;
		return thumbSdCardfilename;
	}

	/**
	 * Path of the downloaded original, the same file fetchDrawable reads and writes.
	 */
	public String getImagePath(String url){
		String sdCardfilename = picCacheFilePath + "/" + getFilename(url);
		return sdCardfilename;
	}

}
