/*
 * Writes bitmaps to files as JPEG and makes smaller copies of image files. zoomImage and
 * zoomImgDown both read dimensions first with a bounds-only decode. Images already below the
 * target size are copied unchanged through AssetUtils.copyFile; otherwise a reduced version is
 * decoded and written, with zoomImage going through saveBitmapToFile.
 */
package com.cytavo.official.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import com.cytavo.lib.network.CrashHandler;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片操作
 */
public class ImageUtils {
	
	public static void saveBitmapToFile(Bitmap bm, String fileName) {

		// Null bitmaps are ignored; JPEG quality 100 is used, and any failure, including a path
		// that cannot be opened, is logged rather than thrown.
		if (bm == null) {
			return;
		}
		try {
			File    imageFile = new File(fileName);
			BufferedOutputStream bos  = null;
			bos = new BufferedOutputStream(new FileOutputStream(imageFile)); 
			try {
				bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		        bos.flush();
			} finally {
		        bos.close();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			CrashHandler.saveCrashLog(e);
		}
	}

	/**
	 * 缩放图片
	 * 
	 * @param context
	 * @param inImagePath
	 * @param outImagePath
	 */
	public static void zoomImage(Context context, String inImagePath, String outImagePath) {

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(inImagePath, options);
		// 取得图片尺寸
		int width = options.outWidth;
		int height = options.outHeight;
		// 小于180的封面直接拷贝进入存储
		int max=Math.max(width, height);
		// Images whose longer side is under 180 px are copied as they are; with a null output path
		// the code falls through and still builds a thumbnail.
		if (max < 180) {
			if (outImagePath != null) {
				AssetUtils.copyFile(inImagePath, outImagePath);
				return;
			}
		}
		int newWidth=240;
        int newHeight=180;  
        // The target is 240x180 for landscape, 180x240 for portrait and 240x240 for square; the
        // full-resolution decode is then scaled and center-cropped to that size by
        // extractThumbnail.
        if(width>height){  
            newWidth=240;  
            newHeight=180;  
        }else if(width<height){  
            newWidth=180;  
            newHeight=240;  
        }else{  
            newWidth=240;  
            newHeight=240;  
        }  
        options.inJustDecodeBounds = false;  
        Bitmap thbBitmap = BitmapFactory.decodeFile(inImagePath,options);  
        thbBitmap = ThumbnailUtils.extractThumbnail(thbBitmap,newWidth,newHeight);
        saveBitmapToFile(thbBitmap,outImagePath);  
	}

	
	public static Bitmap zoomImgDown(String inImagePath,String outImagePath, int width,int height,int quality){
		BitmapFactory.Options options = new BitmapFactory.Options(); 
		options.inJustDecodeBounds = true; 
		try {
			BitmapFactory.decodeFile(inImagePath, options);
		} catch (Exception e) {
			e.printStackTrace();
			CrashHandler.saveCrashLog(e);
		}
		int imgWidth = options.outWidth; 
        int imgHeight = options.outHeight; 
        
      //小于指定尺寸的图片直接拷贝进入存储
		int max=Math.max(imgWidth, imgHeight);
		// The image is copied unchanged when its longer side is below either target side, the copy
		// is skipped if input and output paths match, and the full-size image is decoded and
		// returned.
		if (max < width || max < height) {
			if (outImagePath != null && !outImagePath.equals(inImagePath)) {
				AssetUtils.copyFile(inImagePath, outImagePath);
			}
			return BitmapFactory.decodeFile(inImagePath);
		}
         
       
        int scale = 1; 
        
        int scaleWidth = 1; 
        int scaleHeight = 1; 
        
        // The scale is the integer quotient of the source's longer side over the target side of
        // matching orientation, or over the other target side when orientations differ: 4000x3000
        // into 800x600 gives 4000/800 = 5.
        if(imgWidth>imgHeight){
        	
        	if(width>height){
        		scaleWidth = imgWidth/width;
        		scale = scaleWidth;
        	}else {
        		scaleHeight = imgWidth/height; 
        		scale = scaleHeight; 
			}
        }else{
        	if(height>width){
        		scaleWidth = imgHeight/height;
        		scale = scaleWidth;
        	}else {
        		scaleHeight = imgHeight/width; 
        		scale = scaleHeight; 
			}
        }  
        options.inSampleSize = scale>0?scale:1; 
        options.inJustDecodeBounds = false; 
        Bitmap bitmap = BitmapFactory.decodeFile(inImagePath, options);
        try{
	        // A failed decode leaves bitmap null; nothing is written and null is returned.
	        if(outImagePath!=null && bitmap!=null){
		    	File file=new File(outImagePath);
		    	if (!file.exists()) {
					 // The file is created first if absent and then overwritten with JPEG at the
					 // given quality; a write failure returns null even though decoding succeeded.
					 file.createNewFile();
				}
		    	FileOutputStream outStream=new FileOutputStream(outImagePath);
		    	try {
		    		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outStream);
		    	} finally {
		    		outStream.close();
		    	}
		    }
        }catch (Exception e) {
			e.printStackTrace();
			CrashHandler.saveCrashLog(e);
			return null;
        }
	    return bitmap;
	}

}
