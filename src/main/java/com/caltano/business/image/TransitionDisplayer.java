/*
 * Shows a bitmap loaded by Universal Image Loader in an ImageView by cross-fading from the
 * drawable the view already holds. display first decides whether to fade at all. It then renders
 * both the old drawable and the new bitmap into fresh bitmaps shaped to the view's aspect ratio,
 * using fitCenter for CENTER_INSIDE and cropCenter otherwise. The two are stacked in a
 * TransitionDrawable, which starts fading at once. When the view has no drawable or no size yet,
 * the bitmap is set directly without a fade.
 */
package com.caltano.business.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.caltano.App;

/**
 * Displays a loaded bitmap in an {@link ImageView} with a cross-fade
 * (in a {@link TransitionDrawable}) from the drawable it currently shows.
 */
public final class TransitionDisplayer implements BitmapDisplayer {

    /**
     * CENTER_INSIDE selects fitCenter; any other value, null included, selects cropCenter.
     */
    private final ScaleType scaleType;
    /**
     * Length of the cross-fade in milliseconds, passed to startTransition.
     */
    private final int fadeDuration;
    
    /**
     * Per-source switches for the fade; every constructor sets all three to true.
     */
    private final boolean crossFadeNetwork;
    private final boolean crossFadeDiscCache;
    private final boolean crossFadeMemoryCache;

    /**
     * Creates a {@link TransitionDisplayer} with a 500 ms fade for the given scale type.
     *
     * @param scaleType scale type used to fit both images into the view
     */
    public TransitionDisplayer(ScaleType scaleType) {
    	this(500, scaleType);
    }

    /**
     * The no-argument form fades for 300 ms instead of the 500 ms used by the scale-type form.
     */
    public TransitionDisplayer() {
        this(300, ImageView.ScaleType.CENTER_CROP);
    }
    
    /**
     * Both public constructors go through here, and the fields are final, so the duration, scale
     * type and flags are fixed once built.
     */
    private TransitionDisplayer(int durationMillis, ScaleType scaleType) {
    	this.fadeDuration = durationMillis;
        this.scaleType = scaleType;
        this.crossFadeNetwork = true;
        this.crossFadeDiscCache = true;
        this.crossFadeMemoryCache = true;
    }

    @Override
    public final void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
    	
    	// True only when the load source matches none of the enabled flags. With all three flags
    	// set, only a source other than network, disc cache or memory cache skips the fade.
    	if ( !(crossFadeNetwork && loadedFrom == LoadedFrom.NETWORK) && 
    			!(crossFadeDiscCache && loadedFrom == LoadedFrom.DISC_CACHE) &&
    			!(crossFadeMemoryCache && loadedFrom == LoadedFrom.MEMORY_CACHE) ) {
    		imageAware.setImageBitmap(bitmap);
    		return;
    	}

        // The object returned by getWrappedView() must be an ImageView, or this cast throws ClassCastException.
        ImageView imageView = (ImageView) imageAware.getWrappedView();

        // The current drawable becomes the fade's starting image. fitCenter and cropCenter call
        // setBounds on it, so this method changes its bounds.
        Drawable drawableFrom = imageView.getDrawable();
        
        int height = imageView.getHeight();
        int width = imageView.getWidth();
        
        // A view that is not laid out yet reports a width or height of 0, and a drawable without
        // an intrinsic size reports -1 or 0. Either would make the aspect ratios below divide by
        // zero or go negative, and createBitmap rejects sizes below 1, so the bitmap is shown
        // without a fade.
        if ( drawableFrom == null || width <= 0 || height <= 0 || 
        		drawableFrom.getIntrinsicWidth() <= 0 || drawableFrom.getIntrinsicHeight() <= 0 ) {
        	imageAware.setImageBitmap(bitmap); 
        	return;
        }
        
        // The app's resources give the new BitmapDrawables the screen density.
        Resources res = App.getContext().getResources();
        
        BitmapDrawable start, end;
        
        // Both images go through the same helper, so the two layers share the view's aspect ratio
        // during the fade.
        if ( scaleType == ScaleType.CENTER_INSIDE ) {
        	start = new BitmapDrawable(res, fitCenter(drawableFrom, width, height));
        	end = new BitmapDrawable(res, fitCenter(new BitmapDrawable(
        			App.getContext().getResources(), bitmap), width, height));
        } else {
        	start = new BitmapDrawable(res, cropCenter(drawableFrom, width, height));
        	end = new BitmapDrawable(res, cropCenter(new BitmapDrawable(
        			App.getContext().getResources(), bitmap), width, height));
        }
        
        final TransitionDrawable transitionDrawable = new TransitionDrawable(
                new Drawable[] { start, end}
        );
        
        // With cross-fade enabled, the first layer fades out while the second fades in, instead of
        // the second being drawn over a fully opaque first layer.
        transitionDrawable.setCrossFadeEnabled(true);
        imageAware.setImageDrawable(transitionDrawable);
        // This runs after the drawable is installed on the view and fades from layer 0 to layer 1
        // over fadeDuration milliseconds.
        transitionDrawable.startTransition(fadeDuration);
        
    }
    
    /**
     * Letterboxes d inside a bitmap of exactly dstWidth by dstHeight: the whole image is scaled to
     * fit and centred, leaving empty bands on the two sides it does not reach.
     */
    private static Bitmap fitCenter( Drawable d, int dstWidth, int dstHeight ) {
    	int w = d.getIntrinsicWidth();
        int h = d.getIntrinsicHeight();
        
        float scaleFactor = (float) w / h;
        float targetScaleFactor = (float) dstWidth / (float) dstHeight;
        
        // Example: a 200x100 drawable (ratio 2.0) in a 100x100 view (ratio 1.0) is the wider one,
        // so base = 100 / 2 = 50, t = 25, b = 75, and it fills the band from y 25 to 75. A 100x200
        // drawable takes the else branch, with l = 25 and r = 75.
        if ( scaleFactor > targetScaleFactor ) {
        	float base = dstWidth / scaleFactor;
        	int t = (int) ( (dstHeight - base) / 2f );
        	int b = (int) ( (base + dstHeight) / 2f );
        	d.setBounds( 0, t, dstWidth, b );
        } else {
        	float base = scaleFactor * dstHeight;
        	final int l = (int) ( (dstWidth - base) / 2f );
        	final int r = (int) ( (base + dstWidth) / 2f );
        	d.setBounds( l, 0, r, dstHeight );
        }
        
        // Translucent drawables need the alpha channel of ARGB_8888. Opaque ones use RGB_565 at 2
        // bytes per pixel instead of 4, and their empty letterbox bands then stay black.
        final Bitmap.Config c = d.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        final Bitmap b = Bitmap.createBitmap(dstWidth, dstHeight, c);
        Canvas canvas = new Canvas(b);
        d.draw(canvas);
        
        return b;
    }
    
    // The resulting bitmap keeps the drawable's intrinsic resolution, cropped to the target aspect ratio.
    private static Bitmap cropCenter( Drawable d, int dstWidth, int dstHeight ) {
    	 int intrinsicWidth = d.getIntrinsicWidth();
         int intrinsicHeight = d.getIntrinsicHeight();

         float inverseFactor = (float) dstWidth / dstHeight;
         float factor = (float) intrinsicWidth / intrinsicHeight;
         
         // Example: a 400x200 drawable for a 100x100 view is wider than the view, so dstWidth =
         // 200 * 1.0 = 200 and the bounds run from -100 to 300. The 200x200 result holds the
         // middle of the image; a taller drawable is cut at the top and bottom in the same way.
         if ( factor > inverseFactor ) {
         	dstWidth = (int) (intrinsicHeight * inverseFactor);
         	int left = -(intrinsicWidth - dstWidth) / 2;
         	int right = (intrinsicWidth + dstWidth) / 2;
         	d.setBounds( left, 0, right, intrinsicHeight );
         	dstHeight = intrinsicHeight;
         } else {
         	dstHeight = (int) (intrinsicWidth / inverseFactor);
         	int top = -(intrinsicHeight - dstHeight) / 2;
         	int bottom = (intrinsicHeight + dstHeight) / 2;
         	d.setBounds(0, top, intrinsicWidth, bottom);
         	dstWidth = intrinsicWidth;
         }

         final Bitmap.Config c = d.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
         final Bitmap b = Bitmap.createBitmap(dstWidth, dstHeight, c);
         Canvas canvas = new Canvas(b);
         d.draw(canvas);
         
         return b;
    }
}
