/*
 * Process-wide map from string ids to bitmaps held by soft references, so the garbage collector
 * can reclaim a bitmap under memory pressure while its id stays mapped. getInstance creates the
 * single instance lazily on first call. get and getSoftRef look entries up, put adds or replaces
 * one, and delete and clear remove entries.
 */
package com.jallavan.android.utils.cache;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class ImageMemoryCache {
    
    private HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();
    
    private static ImageMemoryCache memoryCache;
    private ImageMemoryCache(){}
    public static ImageMemoryCache getInstance(){
        if(memoryCache == null){
            memoryCache = new ImageMemoryCache();
        }
        return memoryCache;
    }
    
    public Bitmap get(String id){
        Bitmap bitmap;
        if(!cache.containsKey(id)){
            bitmap = null;
        }else{
            SoftReference<Bitmap> ref = cache.get(id);
            // Returns null both for an unknown id and for an entry whose bitmap has already been
            // reclaimed.
            bitmap = ref.get();
        }
        return bitmap;
    }
    
    /**
     * Unlike get, returns the reference itself, which may already be cleared; callers must still
     * check ref.get() for null.
     */
    public SoftReference<Bitmap> getSoftRef(String id){
        SoftReference<Bitmap> ref; 
        if(!cache.containsKey(id)){
            ref = null;
        }else{
            ref = cache.get(id);
        }
        return ref;
    }
    
    public void put(String id, Bitmap bitmap){
        SoftReference<Bitmap> softRef = new SoftReference<Bitmap>(bitmap);
        cache.put(id, softRef);
    }
    
    public void clear(){
        cache.clear();
    }
    
    public  void delete(String id){
        cache.remove(id);
    }
}
