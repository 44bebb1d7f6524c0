/*
 * Runs the add-on's entry points in the order the game calls them at start and prints what each
 * one returned. The output covers the user folder, the frame type and margins, the game area left
 * after the margins, the chosen title music, the logo file and the toolbox menu. It asserts
 * nothing.
 */
package com.seltelio.bluecatdiy;

import static org.robolectric.Shadows.shadowOf;

import android.util.DisplayMetrics;

import com.tencent.game.helper.m3eActivity;
import com.tencent.game.helper.m3eFileHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/**
 * The start: the stand-in game calls the add-on where the game does, and this prints what came
 * back. Run it with mvn -B test -Dtest=BlueCatExample; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class BlueCatExample {
	@Test
	public void start() {
		m3eActivity game = Robolectric.buildActivity(m3eActivity.class).setup().get();
		Behaviour.SelteLioInit();
		DisplayMetrics screen = game.getResources().getDisplayMetrics();
		// The screen size is set before the frame is applied, because the margins are scaled from
		// the frame picture to this size.
		m3eActivity.s_screenW = screen.widthPixels;
		m3eActivity.s_screenH = screen.heightPixels;
		boolean frame = PadFrame.setPadFrameActivitySurface();
		// Shrinks the game area by the margins; on a 1280x720 screen with margins 40,60,40,60 this
		// leaves 1200x600.
		PadFrame.RealSetScreenWH(screen.widthPixels, screen.heightPixels);
		String music = FileUtil.musicDetectNeedSd("song/title_bgm.mp3");
		String logo = FileUtil.tgLogoSd();
		BCMenu.show();

		System.out.println("user directory: " + m3eFileHelper.getInstance().getUserDirectory());
		System.out.println("frame type: " + PadFrame.UsingPadFrame + ", surface added: " + frame);
		System.out.println("margins (left,top,right,bottom): " + PadFrame.LeftMargin + "," + PadFrame.TopMargin
				+ "," + PadFrame.RightMargin + "," + PadFrame.BottomMargin);
		System.out.println("game area: " + m3eActivity.s_screenW + "x" + m3eActivity.s_screenH + " of "
				+ screen.widthPixels + "x" + screen.heightPixels);
		System.out.println("title music: " + music);
		System.out.println("logo: " + logo);
		ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		System.out.println("toolbox menu: " + menu.getTitle() + " " + Arrays.toString(menu.getItems()));
	}
}
