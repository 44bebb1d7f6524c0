/*
 * Drives the toolbox menu opened by BCMenu.show through Robolectric's shadow dialogs and checks
 * what each choice writes to FileUtil.Config. Each step clicks an item or button, idles the main
 * looper so the posted work runs, and then reads the newest dialog, so the helpers are used in
 * that order. saveFrame writes a frame type and reruns Behaviour.SelteLioInit, so the menus read
 * that type as a saved setting from a fresh start.
 */
package com.seltelio.bluecatdiy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class BCMenuTest extends GameTest {
	/**
	 * Notice that each frame test expects once a new frame type is stored.
	 */
	private static final String RESTART = "边框更改需重启节奏才能生效.";

	/** Opens the toolbox menu, clicks an item and returns the dialog it opens. */
	private static AlertDialog clickMenu(int item) {
		// After idle, the newest dialog is whatever the item opened; if the item opened none, the
		// menu itself comes back.
		BCMenu.show();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void click(AlertDialog d, int button) {
		d.getButton(button).performClick();
		idle();
	}

	private static EditText field(AlertDialog d) {
		// The cast holds only for dialogs whose custom view is a single text field, like the
		// padding and folder dialogs.
		return (EditText) shadowOf(d).getView();
	}

	/** Chooses a custom frame in the frame menu, confirms, and returns the padding dialog. */
	private static AlertDialog chooseCustomFrame(int item) {
		// Item 0 opens the frame list; confirming a custom entry opens the padding dialog instead
		// of saving at once.
		AlertDialog select = clickMenu(0);
		shadowOf(select).clickOnItem(item);
		click(select, AlertDialog.BUTTON_POSITIVE);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void saveFrame(int type) {
		FileUtil.Config.edit().putInt("iOSFrameType", type).commit();
		Behaviour.SelteLioInit();
	}

	@Test
	public void toolboxMenuHasFourItemsAndTheLastDoesNothing() {
		BCMenu.show();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("BlueCat工具箱", shadowOf(menu).getTitle());
		assertEquals(4, shadowOf(menu).getItems().length);
		shadowOf(menu).clickOnItem(3);
		idle();
		assertSame(menu, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void frameChoiceSavesTheTypeAsBits() {
		saveFrame(PadFrame.PadFrameB | PadFrame.PadFrameTop);
		AlertDialog select = clickMenu(0);
		assertEquals(7, shadowOf(select).getItems().length);
		// B with Top is stored as 10, which row 5 of the table below maps to, so row 5 is checked.
		assertEquals(5, select.getListView().getCheckedItemPosition());
		shadowOf(select).clickOnItem(1);
		click(select, AlertDialog.BUTTON_POSITIVE);
		assertEquals(PadFrame.PadFrameA, FileUtil.Config.getInt("iOSFrameType", -1));
		assertEquals(RESTART, latestMessage());
	}

	@Test
	public void menuIndexAndBitsMapBothWays() {
		// Row i of the frame list is stored as bits[i]: item 1 saves 1 (A) and item 5 saves 10,
		// and getCurSelect turns each stored value back into its row.
		int[] bits = { 0, 1, 2, 4, 9, 10, 12 };
		for (int i = 0; i < bits.length; i++) {
			PadFrame.ConfigPadFrame(i);
			assertEquals(bits[i], FileUtil.Config.getInt("iOSFrameType", -1));
			PadFrame.UsingPadFrame = bits[i];
			assertEquals(i, PadFrame.getCurSelect());
		}
		// Index 7 is past the seven rows and is stored as no frame; Top alone matches no row, so
		// row 0 is selected.
		PadFrame.ConfigPadFrame(7);
		assertEquals(PadFrame.PadFrameNone, FileUtil.Config.getInt("iOSFrameType", -1));
		PadFrame.UsingPadFrame = PadFrame.PadFrameTop;
		assertEquals(0, PadFrame.getCurSelect());
	}

	@Test
	public void customFrameSavesThePaddingWithTheType() {
		// Row 6 is C with Top; with no saved padding, the field starts at 20,30,20,30.
		AlertDialog padding = chooseCustomFrame(6);
		assertEquals("20,30,20,30", field(padding).getText().toString());
		field(padding).setText("10,20,30,40");
		click(padding, AlertDialog.BUTTON_POSITIVE);
		assertEquals("10,20,30,40", FileUtil.Config.getString("iOSFramePadding", ""));
		// Type and padding are written together, and only after the padding is accepted.
		assertEquals(PadFrame.PadFrameC | PadFrame.PadFrameTop, FileUtil.Config.getInt("iOSFrameType", -1));
		assertEquals(RESTART, latestMessage());
	}

	@Test
	public void refusedPaddingKeepsTheOldType() {
		saveFrame(PadFrame.PadFrameA);
		// A wrong separator and an empty number are both refused: the type stays A, no padding key
		// appears and a failure notice shows. Nothing is stored, so each pass starts from the same
		// state.
		for (String entry : new String[] { "20;30", "20,,20,30" }) {
			AlertDialog padding = chooseCustomFrame(3);
			field(padding).setText(entry);
			click(padding, AlertDialog.BUTTON_POSITIVE);
			assertEquals(PadFrame.PadFrameA, FileUtil.Config.getInt("iOSFrameType", -1));
			assertFalse(FileUtil.Config.contains("iOSFramePadding"));
			assertEquals("边框边距设定失败，请重新设定.", latestMessage());
		}
	}

	@Test
	public void resourceFolderIsSavedForTheNextStart() {
		AlertDialog d = clickMenu(1);
		// The field starts with the current folder name, which defaults to SelteLio3; the new name
		// is stored under RMPath and read at the next start.
		assertEquals("SelteLio3", field(d).getText().toString());
		field(d).setText("MyRM");
		click(d, AlertDialog.BUTTON_POSITIVE);
		assertEquals("MyRM", FileUtil.Config.getString("RMPath", ""));
		assertEquals("目录更改需重启节奏才能生效.", latestMessage());
	}

	@Test
	public void downloadSwitchShowsAndSavesTheState() {
		AlertDialog d = clickMenu(2);
		// Downloads start disabled and the message ends with that state; the positive button
		// stores DisableDownload as false.
		assertTrue(latestMessage().endsWith("当前状态:关闭"));
		click(d, AlertDialog.BUTTON_POSITIVE);
		assertFalse(FileUtil.Config.getBoolean("DisableDownload", true));
		assertEquals("下载开关更改需重启节奏才能生效.", latestMessage());

		// A new start reloads the flag so the menu shows the new state; the neutral button then
		// disables downloads again.
		Behaviour.SelteLioInit();
		d = clickMenu(2);
		assertTrue(latestMessage().endsWith("当前状态:开启"));
		click(d, AlertDialog.BUTTON_NEUTRAL);
		assertTrue(FileUtil.Config.getBoolean("DisableDownload", false));
	}
}
