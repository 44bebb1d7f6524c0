/*
 * Paints one bitmap, stretched over the whole surface, each time the surface reports a size
 * change; this is the frame image layer PadFrame creates, and creation or destruction need no
 * work.
 */
package com.seltelio.bluecatdiy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;

public class PadFrameSurfaceCallback implements SurfaceHolder.Callback {
	
	private Bitmap framePic;

	public PadFrameSurfaceCallback(Bitmap b) {
		framePic = b;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

		Canvas c = null;
		try {
			Rect dst = new Rect();
			dst.left = 0;
			dst.top = 0;
			dst.right = width;
			dst.bottom = height;
			 
			// If lockCanvas returns null, drawBitmap throws, the exception is caught, and the null
			// check skips the unlock.
			c = holder.lockCanvas();
			c.drawBitmap(framePic, null, dst, null);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				holder.unlockCanvasAndPost(c);
			}
		}

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

}
