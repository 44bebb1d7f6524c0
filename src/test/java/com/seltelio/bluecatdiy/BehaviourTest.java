/*
 * Checks Behaviour's start-up, its message handling and its link rewriting. SelteLioInit reads
 * FileUtil.Config into m3eFileHelper.pathName, PadFrame.UsingPadFrame and
 * FileUtil.DisableDownload, and it makes the user folders. The game activity's handler passes each
 * message to HandleSelteLioMessage.
 */
package com.seltelio.bluecatdiy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;
import android.os.Message;

import com.tencent.game.helper.m3eActivity;
import com.tencent.game.helper.m3eFileHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class BehaviourTest extends GameTest {
	@Test
	public void startUpLoadsDefaultsAndMakesTheUserFolders() {
		// GameTest already ran SelteLioInit on an empty config, so these values are the defaults.
		assertEquals("SelteLio3", m3eFileHelper.getInstance().pathName);
		assertEquals(PadFrame.PadFrameNone, PadFrame.UsingPadFrame);
		assertTrue(FileUtil.DisableDownload);
		for (String dir : new String[] { ".nomedia", "ui", "assets/data/res/ui", "assets/song", "bgm", "font" })
			assertTrue(dir, new File(user + dir).isDirectory());
	}

	@Test
	public void startUpLoadsSavedSettingsAndRemovesTheStaleList() throws Exception {
		// A second start reads the saved folder, frame 9 (A with Top) and enabled downloads.
		FileUtil.Config.edit().putString("RMPath", "MyRM").putInt("iOSFrameType", 9)
				.putBoolean("DisableDownload", false).commit();
		File list = new File(Environment.getExternalStorageDirectory(), "MyRM/res/MD5List.xml");
		list.getParentFile().mkdirs();
		list.createNewFile();
		Behaviour.SelteLioInit();
		assertEquals("MyRM", m3eFileHelper.getInstance().pathName);
		// Start-up deletes res/MD5List.xml under the chosen folder and makes the user folders
		// there, such as MyRM/bgm.
		assertFalse(list.exists());
		assertEquals(9, PadFrame.UsingPadFrame);
		assertFalse(FileUtil.DisableDownload);
		assertTrue(new File(list.getParentFile().getParentFile(), "bgm").isDirectory());
	}

	@Test
	public void messagesShowADialogOrAToast() {
		Message m = new Message();
		m.what = Behaviour.HANDLE_SHOW_MESSAGEBOX;
		m.obj = new DialogMessage("Title", "Text", "OK");
		// The message is sent through the activity's handler, as the game sends it, and idle
		// delivers it.
		m3eActivity.handler.sendMessage(m);
		idle();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Title", shadowOf(d).getTitle());
		assertEquals("Text", latestMessage());
		assertEquals("OK", d.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

		m = new Message();
		m.what = Behaviour.HANDLE_SHOW_TOAST;
		m.obj = new ToastMessage("Toast");
		m3eActivity.handler.sendMessage(m);
		idle();
		assertEquals("Toast", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void otherMessageCodesAreNotHandled() {
		Message m = new Message();
		// An unknown code is refused with false and shows nothing, even after idle.
		m.what = 1003;
		m.obj = new ToastMessage("Toast");
		assertFalse(Behaviour.HandleSelteLioMessage(m));
		idle();
		assertNull(ShadowToast.getLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void linkShortcutsBecomeWebAddresses() {
		assertEquals("http://jq.qq.com/?_wv=1027&k=GROUP_KEY", Behaviour.UrlDispatch("SelteLio://AddQQQun/"));
		assertEquals("http://tieba.baidu.com/f?kw=FORUM_NAME", Behaviour.UrlDispatch("SelteLio://GotoTieba/"));
		// Only the two shortcut addresses are rewritten; any other address is returned as given.
		assertEquals("SelteLio://Other/", Behaviour.UrlDispatch("SelteLio://Other/"));
	}
}
