/*
 * Checks how PadFrame draws a frame around the game. setPadFrameActivitySurface puts a SurfaceView
 * in the game's root layout, and its callback paints the frame picture stretched to the surface.
 * setMargin scales the frame's padding from the picture size to the screen, and RealSetScreenWH
 * takes the margins off the game area. Native graphics mode is used so that bitmaps hold real
 * pixels for getPixel.
 */
package com.seltelio.bluecatdiy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tencent.game.helper.m3eActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.lang.reflect.Proxy;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PadFrameTest extends GameTest {
	/**
	 * 640x360 is half of the 1280x720 screen, so every padding value doubles when it becomes a
	 * margin.
	 */
	private final Bitmap picture = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);

	/** Saves a frame type and padding and starts the game again on a 1280x720 screen. */
	private void startWithFrame(int type, String padding) {
		FileUtil.Config.edit().putInt("iOSFrameType", type).putString("iOSFramePadding", padding).commit();
		Behaviour.SelteLioInit();
		m3eActivity.s_screenW = 1280;
		m3eActivity.s_screenH = 720;
	}

	private static void assertMargins(int left, int top, int right, int bottom) {
		assertArrayEquals(new int[] { left, top, right, bottom }, new int[] { PadFrame.LeftMargin,
				PadFrame.TopMargin, PadFrame.RightMargin, PadFrame.BottomMargin });
	}

	/** Lets the frame's surface callback paint a 100x50 surface and returns what it shows. */
	private Bitmap paintedSurface() {
		// The frame surface is the root layout's first child.
		SurfaceView view = (SurfaceView) game.mRootLayout.getChildAt(0);
		Bitmap screen = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
		// Only lockCanvas answers, with a canvas on the screen bitmap, so whatever the callbacks
		// draw ends up there.
		SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { SurfaceHolder.class },
				(proxy, method, args) -> method.getName().equals("lockCanvas") ? new Canvas(screen) : null);
		for (SurfaceHolder.Callback c : shadowOf(view).getFakeSurfaceHolder().getCallbacks())
			c.surfaceChanged(holder, 0, 100, 50);
		return screen;
	}

	@Test
	public void frameIsStretchedOverASurfaceUnderTheGame() {
		startWithFrame(PadFrame.PadFrameA, "");
		assertTrue(PadFrame.setPadFrameActivitySurface());
		// A's padding of 20,30,20,30, doubled, gives 40,60,40,60.
		assertMargins(40, 60, 40, 60);
		assertEquals(1, game.mRootLayout.getChildCount());
		Bitmap surface = paintedSurface();
		// The corner shows the bundled frame colour, and the centre stays transparent.
		assertEquals(Color.rgb(30, 80, 200), surface.getPixel(99, 49));
		assertEquals(Color.TRANSPARENT, surface.getPixel(50, 25));
	}

	@Test
	public void userPictureOverridesTheBundledOne() throws Exception {
		startWithFrame(PadFrame.PadFrameB, "");
		picture.eraseColor(Color.RED);
		// A user picture in ui takes the place of the bundled frame.
		try (FileOutputStream out = new FileOutputStream(touch("ui/PadFrameB.png"))) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		assertTrue(PadFrame.setPadFrameActivitySurface());
		assertEquals(Color.RED, paintedSurface().getPixel(99, 49));
	}

	@Test
	public void noFrameMeansNoSurface() {
		startWithFrame(PadFrame.PadFrameNone, "");
		assertFalse(PadFrame.setPadFrameActivitySurface());
		// Top alone has no frame bits, so no surface is added.
		startWithFrame(PadFrame.PadFrameTop, "");
		assertFalse(PadFrame.setPadFrameActivitySurface());
		assertEquals(0, game.mRootLayout.getChildCount());
	}

	@Test
	public void gameAreaIsTheScreenLessTheMargins() {
		startWithFrame(PadFrame.PadFrameA, "");
		assertTrue(PadFrame.setMargin(picture));
		PadFrame.RealSetScreenWH(1280, 720);
		// 1280 - 40 - 40 = 1200 and 720 - 60 - 60 = 600.
		assertEquals(1200, m3eActivity.s_screenW);
		assertEquals(600, m3eActivity.s_screenH);
	}

	@Test
	public void eachFrameHasItsMargins() {
		// The Top bit leaves A's margins unchanged.
		startWithFrame(PadFrame.PadFrameA | PadFrame.PadFrameTop, "");
		assertTrue(PadFrame.setMargin(picture));
		assertMargins(40, 60, 40, 60);
		startWithFrame(PadFrame.PadFrameB, "");
		assertTrue(PadFrame.setMargin(picture));
		assertMargins(99, 0, 99, 0);
		startWithFrame(PadFrame.PadFrameC, "20,30,10,15");
		assertTrue(PadFrame.setMargin(picture));
		// C takes its padding from the saved text as left,top,right,bottom: 20,30,10,15 doubles to
		// 40,60,20,30.
		assertMargins(40, 60, 20, 30);
		// 20 * 1280 / 640 = 40.
		assertEquals(40, PadFrame.relativeSize(640, 20, 1280));
	}

	@Test
	public void badPaddingTurnsTheFrameOffWithANotice() {
		// Too few numbers and an empty text both fail: the frame is switched off, the margins are
		// zeroed and a notice is posted, which idle then shows.
		for (String padding : new String[] { ",,,", "" }) {
			startWithFrame(PadFrame.PadFrameC, padding);
			assertFalse(PadFrame.setMargin(picture));
			idle();
			assertEquals(PadFrame.PadFrameNone, PadFrame.UsingPadFrame);
			assertMargins(0, 0, 0, 0);
			assertEquals("边框边距设定失败，请重新设定.", latestMessage());
		}
	}
}
