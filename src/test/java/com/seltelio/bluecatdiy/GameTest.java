package com.seltelio.bluecatdiy;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.game.helper.m3eActivity;
import com.tencent.game.helper.m3eFileHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;

/**
 * Starts the stand-in game and the add-on as the game does; the add-on's statics are cleared
 * first, since one test process plays many game starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected m3eActivity game;
	protected String user;

	@Before
	public void startGame() {
		game = Robolectric.buildActivity(m3eActivity.class).setup().get();
		BCMenu.Menu = null;
		RandomTitleBGM.BGMFile = null;
		PadFrame.disablePadFrame();
		Behaviour.SelteLioInit();
		user = m3eFileHelper.getInstance().getUserDirectory();
	}

	/** Makes an empty file under the user directory and returns its path. */
	protected String touch(String name) throws IOException {
		File f = new File(user + name);
		f.getParentFile().mkdirs();
		f.createNewFile();
		return f.getPath();
	}

	protected static String latestMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Runs the messages posted to the game's handler. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
