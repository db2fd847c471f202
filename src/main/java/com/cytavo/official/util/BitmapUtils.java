/*
 * Static helpers that load, transform and save Android bitmaps. Loading from a Uri first decodes
 * bounds only, picks a power-of-two sample size that keeps the longer side near 1280 px, and
 * decodes. It then resolves a file path through getFilePathFromUri so that readExifRotation and
 * rotateBitmap can turn the image upright. Cropping, rounding, grayscale and scaling helpers
 * generally copy or draw into new bitmaps. The blur helpers shrink a region through a Canvas, hand
 * it to ImageBlur.blur, and either return the result or set it on a view. saveUriAsJpeg chains
 * decodeBitmapFromUri with saveBitmapAsJpeg.
 */
package com.cytavo.official.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.cytavo.lib.network.CrashHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
	/**
	 * 创建banner图
	 * @param context
	 * @param activeName
	 * @param companyName
	 * @param resid
	 * @return
	 */
	public static Bitmap createBannerBitmap(Context context, String activeName, String companyName, int resid) {
		// bm holds the decoded asset and bm1 the drawn copy; if the asset cannot be read, bm stays
		// null, nothing is drawn and null is returned.
		Bitmap bm = null;
		Bitmap bm1 = null;
		try {
			Paint paint = new Paint();
            try {
				InputStream is = context.getAssets().open("banner_default.png");
				try {
					bm = BitmapFactory.decodeStream(is);
				} finally {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				CrashHandler.saveCrashLog(e);
			}
			if (bm != null) {
				// The asset is copied onto a mutable ARGB_8888 bitmap of the same size, because a
				// Canvas can only draw into a mutable bitmap.
				bm1 = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(),
						Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bm1);// 容器画布
				canvas.drawBitmap(bm, 0, 0, paint);
				paint.setColor(Color.WHITE);
				paint.setTextSize(19);
				paint.setAntiAlias(true);
				// Both text lines share the 19 px white paint, with the left edge at x=28 and
				// baselines at y=110 and y=145, all in the asset's pixel coordinates.
				canvas.drawText(companyName, 28, 110, paint);
				canvas.drawText(activeName, 28, 145, paint);
				paint.setColor(0xFFFFFA70);
				paint.setTextSize(140);
				// The number is drawn large in a yellow tone; its x is 210 minus half its measured
				// width, so a count measuring 160 px starts at x=130.
				String count = String.valueOf(resid);
				float width = paint.measureText(count);
				float x_weizhi = 210 - width / 2;
				Typeface font = Typeface.DEFAULT_BOLD;
				paint.setTypeface(font);
				canvas.drawText(count, x_weizhi, 140, paint);
				// The source asset is recycled once it has been copied, so on success only bm1
				// leaves the method.
				bm.recycle();
				bm = null;
			}
		} catch (OutOfMemoryError e) {
			CrashHandler.saveCrashLog(e);
			return bm;
		}
		return bm1;
	}

	/**
	 * 根据Uri获取file路径
	 * @param context 用来获取ContentProvider
	 * @param uri 图片的Uri
	 * @return 图片的文件路径
	 */
	public static String getFilePathFromUri(Context context, Uri uri) {
		// Scheme-less and file URIs yield their path directly, and content URIs are resolved by
		// reading the MediaStore DATA column of the first row; any other scheme, an empty or null
		// cursor, a missing column or any exception yields null.
		String result;
		if(uri==null) return null;
		try {
			if (uri.getScheme() == null) {
				result = uri.getPath();
			} else if ("file".equals(uri.getScheme())) {
				result = uri.getPath();
			} else if ("content".equals(uri.getScheme())) {
				String[] filePathColumn = {MediaStore.Images.Media.DATA};
				Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
						result = columnIndex > -1 ? cursor.getString(columnIndex) : null;
					} else {
						result = null;
					}
					cursor.close();
				} else {
					result = null;
				}
			} else {
				result = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
    /**
     * 获取灰度的图片
     * @param sourceBitmap
     * @return
     */
	public static Bitmap toGrayscale(Bitmap sourceBitmap) {
        // The result keeps the source size. RGB_565 has no alpha channel, so transparency is lost.
        int height = sourceBitmap.getHeight();
        Bitmap grayBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), height,
                Bitmap.Config.RGB_565);
        Canvas c = new Canvas(grayBitmap);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        // Saturation 0 reduces each pixel's RGB to a single gray value through the color filter as
        // the source is drawn at the origin.
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        c.drawBitmap(sourceBitmap, 0, 0, paint);
        return grayBitmap;
    }
    
    /**
     * 加载图片，默认设置最长宽高为1280像素
     */
    public static Bitmap decodeBitmapFromUri(Context context,Uri uri){
        // 设置最长宽高为1280像素，根据该标尺缩放图片
        final int MAX_PIXEL_SIZE = 1280;
        // Errors and OutOfMemoryError are logged, not thrown, and the method returns whatever
        // bitmap had been assigned before the failure, possibly null.
        Bitmap bitmap = null;
        InputStream inputStream = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            //只读取出图片的边沿
            options.inJustDecodeBounds = true;
            //输入流只能处理一次，如果处理多次，需要从新创建输入流
            inputStream = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(inputStream,null,options);
            int imgWidth = options.outWidth;
            int imgHeight = options.outHeight;
            int scaleSize = 1;
            //计算出缩小二次幂
            if(imgWidth > imgHeight){
                if(imgWidth > MAX_PIXEL_SIZE){
                    // Only sides above 1280 reach this. Examples: 5000 gives a ratio of 3.9,
                    // ceil(log2 3.9) = 2, scale 4, about 1250 px. 2560 gives scale 2 and 1280 px.
                    // 2000 gives a ratio of 1.56, scale 2, so it decodes at 1000 px.
                    scaleSize = (int)Math.pow(2.0, (int)Math.ceil(Math.log(imgWidth / 1280.0f)/Math.log(2)));
                }
            }else{
                if(imgHeight > MAX_PIXEL_SIZE){
                    scaleSize = (int)Math.pow(2.0, (int)Math.ceil(Math.log(imgHeight / 1280.0f)/Math.log(2)));
                }
            }
            // Sample size 1 means full resolution; inJustDecodeBounds must be reset here, or the
            // second decode would again return only dimensions.
            options.inSampleSize = scaleSize;
            options.inJustDecodeBounds = false;
            //关闭读取边沿用的输入流后再重新打开
            if(inputStream != null){
                try {
                    inputStream.close();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
            // The stream is reopened because the bounds pass consumed the first one; the finally
            // block closes this second stream.
            inputStream = context.getContentResolver().openInputStream(uri);

            //缩放一定尺寸大小后读取图片
            bitmap = BitmapFactory.decodeStream(inputStream,null,options);

            //读取因为旋转角度导致倒着显示的异常问题
            String filePath = BitmapUtils.getFilePathFromUri(context,uri);
            if(!StringUtils.isEmpty(filePath)){
                int degree = BitmapUtils.readExifRotation(filePath);

                if(degree!=0){
                    bitmap = rotateBitmap(degree,bitmap);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            CrashHandler.saveCrashLog(e);
        }catch (OutOfMemoryError error){
            error.printStackTrace();
            CrashHandler.saveCrashLog(error);
        }finally {
            if(inputStream != null){
                try {
                    inputStream.close();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }

        return bitmap;
    }
    /**
     * 保存uri至指定文件
     * @param context Context.
     * @param from 源uri
     * @param to 目标file
     * @return 是否成功
     */
    public static boolean saveUriAsJpeg(Context context,Uri from, String to) {
        // The result is false when either argument is null; a failed decode passes null on, and
        // saveBitmapAsJpeg also answers that with false.
        boolean r=false;
        if(from!=null && to!=null){
            Bitmap bitmap=decodeBitmapFromUri(context,from);
            r=saveBitmapAsJpeg(bitmap, to);
        }
        return r;
    }
    /**
     * 保存一张位图到指定的文件
     * 
     * @param bitmap
     * @param file
     * @return
     */
    public static boolean saveBitmapAsJpeg(Bitmap bitmap, String file) {
        // The result is compress's own return value at JPEG quality 70; a path that cannot be
        // opened yields false, and whenever the stream was opened it is flushed and closed.
        boolean r = false;
        if (bitmap != null && file != null) {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(new File(file));
                r = bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return r;
    }
    
    /**
     *  原尺寸模糊处理Bitmap
     * @param context context
     * @param orgBmp 转换的Bitmap source
     * @param radius 模糊的感觉程度n
     * @return bitmap
     */
    public static Bitmap blurBitmap(Context context, Bitmap orgBmp, int radius) {
        if (orgBmp == null) {
            return null;
        } else {
            return ImageBlur.blur(context, orgBmp, radius);
        }
    }
    
    /**
     *  缩放以及模糊处理Bitmap
     * @param context context
     * @param orgBmp 转换的Bitmap source
     * @param scale 缩放倍率
     * @param radius 模糊的感觉程度n
     * @return bitmap
     */
    public static Bitmap scaleAndBlurBitmap(Context context, Bitmap orgBmp, float scale, int radius) {
        // Both axes get the same factor, so scale 0.25 turns a 400x200 source into about 100x50
        // before ImageBlur.blur receives it.
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap resizedBmp = Bitmap.createBitmap(orgBmp, 0, 0, orgBmp.getWidth(), orgBmp.getHeight(),
                matrix, false);
        return ImageBlur.blur(context, resizedBmp, radius);
    }
    
    /**
     *  缩放以及模糊处理Bitmap
     * @param context context
     * @param resId 原图ResourceId
     * @param scale 缩放倍率
     * @param radius 模糊的感觉程度n
     * @return bitmap
     */
    public static Bitmap loadScaledBlurredResource(Context context, int resId, float scale, int radius) {
        // A factor of 1.0 gives inSampleSize 1, so the resource is decoded at full resolution
        // before the scale matrix shrinks it.
        Bitmap orgBmp = decodeResourceSampled(context, resId, 1.0f);
        
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap resizedBmp = Bitmap.createBitmap(orgBmp, 0, 0, orgBmp.getWidth(), orgBmp.getHeight(),
                matrix, false);
        
        return ImageBlur.blur(context, resizedBmp, radius);
    }
    
    /**
     *  加载默认采样倍率的bitmap
     * @param context context
     * @param resId 图片ResourceId
     * @param defBitmapSampleSize 采样比例，inSampleSize取其倒数
     * @return bitmap
     */
    public static Bitmap decodeResourceSampled(Context context, int resId, float defBitmapSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The factor is inverted and truncated: 0.5 gives 2, 0.25 gives 4, and 0.3 gives 3 because
        // the int cast drops the fraction.
        options.inSampleSize = (int) (1.0f / defBitmapSampleSize);
        
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }
    
    /**
     * bitmap转换成圆角的bitmap
     * @param source
     * @param radius 圆角半径
     * @return
     */
    public static Bitmap toRoundedCorners(Bitmap source, int radius) {
    	if(source == null) return null;
    	// A non-positive radius returns the source object itself, not a copy.
    	if(radius <=0) return source;
    	
    	int width = source.getWidth();
    	int height = source.getHeight();
    	
    	Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    	Canvas canvas = new Canvas(newBitmap);
    	
    	Paint paint = new Paint();
    	final Rect rect = new Rect(0, 0, width, height);
    	final RectF rectF = new RectF(rect);
    	final float roundPx = radius;

    	paint.setAntiAlias(true);
    	// The canvas starts fully transparent, and then an opaque rounded rectangle is painted as
    	// a mask; only its alpha matters, because SRC_IN then keeps source pixels only where the
    	// mask is opaque and leaves the corners transparent.
    	canvas.drawARGB(0, 0, 0, 0);
    	paint.setColor(0xff424242);
    	canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

    	paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    	canvas.drawBitmap(source, rect, rect, paint);
    	
    	return newBitmap;
    }
    
    /**
     * 切出一个正方形bitmap
     * @param source
     * @return
     */
    public static Bitmap cropToSquare(Bitmap source) {
    	int width = source.getWidth();
    	int height = source.getHeight();
    	
    	// The shorter side sets the square, and the crop is centered on the longer axis: 800x600
    	// gives size 600 starting at x=100, y=0.
    	int size = (width>height) ? height:width;
    	int startX = (width>height) ? (width-height)/2:0;
    	int startY = (width>height) ? 0:(height-width)/2;
    	
    	return Bitmap.createBitmap(source, startX, startY, size, size, null, false);
    }
    
    /**
     * 按view的宽高比crop一个bitmap（同时适用于crop其他的bitmap为其比例）
     * @param source
     * @param view
     * @return
     */
    public static Bitmap cropToViewAspect(Bitmap source, View view) {
    	try {
    		int width = source.getWidth();
        	int height = source.getHeight();
        	
    		int viewWidth = view.getMeasuredWidth();
    		int viewHeight = view.getMeasuredHeight();
    		
    		// A zero width or height on either side, such as a view that has not been measured
    		// yet, returns null before any division.
    		if(width*height*viewWidth*viewHeight==0) return null;
    		
    		float wdRatio = ((float)width)/height;
    		float viewRatio = ((float)viewWidth)/viewHeight;
    		
    		float newWidth=width;
    		float newHeight=width;
    		// The crop keeps the source's full height when the source is wider than the view's
    		// shape, and its full width when it is taller: a 1000x500 source for a 300x300 view
    		// gives 500x500 from x=250, and a 500x1000 source for a 300x150 view gives 500x250
    		// from y=375.
    		if(wdRatio>viewRatio) {
    			newWidth = viewRatio*height;
    			newHeight = height;
    		}
    		else if(wdRatio<viewRatio) {
    			newWidth = width;
    			newHeight = viewHeight/((float)viewWidth) * width;
    		}
    		else {
    			newWidth = width;
    			newHeight = height;
    		}
    		
    		int startX = (int)((width-newWidth)/2.0f);
    		int startY = (int)((height-newHeight)/2.0f);
    		
    		return Bitmap.createBitmap(source, startX, startY, (int) newWidth, (int) newHeight, null, false);
    	}
    	catch (Exception e) {
    		e.printStackTrace();
    	}
    	
    	return null;
    }

    /**
     * 模糊处理一个bitmap（按照view的大小进行缩放）
     * @param context
     * @param bitmap
     * @param targetView
     */
    public static void blurIntoImageView(Context context, Bitmap bitmap, ImageView targetView) {

		try {
			// 根据targetView尺寸进行缩放
			Bitmap smallBmp = Bitmap.createBitmap((int) (bitmap.getWidth() / 8f),
					(int) (bitmap.getHeight() / 8f), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(smallBmp);
			// Translating and then scaling maps a source point x to (x - left)/8, so the view's
			// top-left position in the source lands at the small bitmap's origin.
			canvas.translate(-targetView.getLeft() / 8f, -targetView.getTop() / 8f);
			canvas.scale(1 / 8f, 1 / 8f);
			Paint paint = new Paint();
			// Bitmap filtering smooths the downscale instead of sampling single pixels.
			paint.setFlags(Paint.FILTER_BITMAP_FLAG);
			canvas.drawBitmap(bitmap, 0, 0, paint);
			// bitmap now refers to the blurred copy made with radius 2, and that copy becomes the
			// ImageView's drawable.
			bitmap = ImageBlur.blur(context, smallBmp, (int) 2f);

			// 设置背景
			targetView.setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    /**
     * 模糊处理一个bitmap（按照view的大小进行缩放）
     * @param context
     * @param bitmap
     * @param targetView
     * @param blurSize  模糊处理的大小，每次处理成当前bitmap的1/blurSize
     */
    public static void blurIntoImageViewScaled(Context context, Bitmap bitmap, ImageView targetView,
			float blurSize, float blurScale) {
    	// A zero blurSize or blurScale returns early, so the divisions by blurScale below never
    	// see zero.
    	if(blurSize*blurScale==0) return;
    	
		try {
			// blurScale takes the place of the fixed 8 in blurIntoImageView, so 4 turns a 1000x800
			// source into 250x200; blurSize is truncated to an int radius.
			int width = (int) (bitmap.getWidth() / blurScale);
			int height = (int) (bitmap.getHeight() / blurScale);
			// 根据targetView尺寸进行缩放
			Bitmap smallBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(smallBmp);
			canvas.translate(-targetView.getLeft() / blurScale, -targetView.getTop() / blurScale);
			canvas.scale(1 / blurScale, 1 / blurScale);
			Paint paint = new Paint();
			paint.setFlags(Paint.FILTER_BITMAP_FLAG);
			canvas.drawBitmap(bitmap, 0, 0, paint);
			bitmap = ImageBlur.blur(context, smallBmp, (int) blurSize);

			// 设置背景
			targetView.setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    /**
     * 模糊处理一个bitmap（按照view的大小进行缩放）
     * @param context
     * @param bitmap
     * @param targetView
     * @param blurSize  模糊处理的大小，每次处理成当前bitmap的1/blurSize
     */
    public static void blurIntoView(Context context, Bitmap bitmap, View targetView,
			float blurSize, float blurScale) {
    	if(blurSize*blurScale==0) return;
    	
		try {
			int width = (int) (bitmap.getWidth() / blurScale);
			int height = (int) (bitmap.getHeight() / blurScale);
			// 根据targetView尺寸进行缩放
			Bitmap smallBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(smallBmp);
			canvas.translate(-targetView.getLeft() / blurScale, -targetView.getTop() / blurScale);
			canvas.scale(1 / blurScale, 1 / blurScale);
			Paint paint = new Paint();
			paint.setFlags(Paint.FILTER_BITMAP_FLAG);
			canvas.drawBitmap(bitmap, 0, 0, paint);
			bitmap = ImageBlur.blur(context, smallBmp, (int) blurSize);

			// 设置背景
			targetView.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    /**
	 * 获取到旋转值。
	 * 
	 * @param pathName 图片路径
	 * @return 旋转值
	 */
	public static int readExifRotation(String pathName) {
		int exifRotation = 0;
		try {
			int exifOrientation = new ExifInterface(pathName).getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Only the three pure rotation tags map to degrees; flipped or transposed
			// orientations, the NORMAL default and an unreadable file all give 0, and an
			// IOException is logged.
			switch (exifOrientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				exifRotation = 90;
				break;

			case ExifInterface.ORIENTATION_ROTATE_180:
				exifRotation = 180;
				break;

			case ExifInterface.ORIENTATION_ROTATE_270:
				exifRotation = 270;
				break;
			default:
				exifRotation = 0;
				break;
			}

		} catch (IOException e) {
			e.printStackTrace();
			CrashHandler.saveCrashLog(e);
		}

		return exifRotation;
	}
    
      /**
	 * 按指定的角度旋转。
	 * 
	 * @param degree 旋转角度
	 * @param bitmap 图片
	 * @return 旋转后的图片
	 */
	public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
		Matrix rotateMatrix = null;
		if (null == bitmap) {
			return null;
		}

		rotateMatrix = new Matrix();
		rotateMatrix.postRotate(degree);

		// Filtering is on for the rotated copy; the input is recycled afterwards, so callers must
		// use only the returned bitmap, as decodeBitmapFromUri does by reassigning its variable.
		Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), rotateMatrix, true);
		// 最好是有一个判断，方式在一些机器上报out　of memory
		bitmap.recycle();
		return newBitmap;
	}
}
