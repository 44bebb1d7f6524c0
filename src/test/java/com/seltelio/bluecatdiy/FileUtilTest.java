/*
 * Checks how FileUtil swaps a file the game asks for with one in the user directory: a match there
 * comes back as a full path, otherwise the result is null or the original path. Title music is
 * drawn from bgm and remembered in Config. FileHelp renames song files only while downloads are
 * disabled. GameTest's fresh start gives each test default settings.
 */
package com.seltelio.bluecatdiy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FileUtilTest extends GameTest {
	private static final String TITLE = "song/title_bgm.mp3";

	@Test
	public void userAssetReplacesTheGames() throws Exception {
		// Without a user file the answer is null, not the game's own path.
		assertNull(FileUtil.tgLogoSd());
		String logo = touch("assets/ui/tg_logo.mp4");
		assertEquals(logo, FileUtil.tgLogoSd());
	}

	@Test
	public void uiAndFontFallbacksAndTheTwoNamesThatAreAlwaysNull() throws Exception {
		String ui = touch("ui/a.png");
		// A data/res/ui request is looked up in the user ui folder; other data paths get no
		// fallback.
		assertEquals(ui, FileUtil.detectNeedSd("data/res/ui/a.png"));
		assertNull(FileUtil.detectNeedSd("data/a.png"));
		String font = touch("font/font.ttf");
		// A font request is answered with the user's font/font.ttf.
		assertEquals(font, FileUtil.detectNeedSd("font/apple_korea_black.3gp"));
		touch("ui/SelteLio.png");
		touch("assets/data/res/ui/SelteLio.bsprite");
		// These two names return null even though matching user files exist.
		assertNull(FileUtil.detectNeedSd("data/res/ui/SelteLio.png"));
		assertNull(FileUtil.detectNeedSd("data/res/ui/SelteLio.bsprite"));
	}

	@Test
	public void titleMusicIsAUserTrackAndOtherMusicTheUsersFile() throws Exception {
		String a = touch("bgm/a.mp3");
		// A single track in bgm is the pick, and it is stored as BGM_LastSong.
		assertEquals(a, FileUtil.musicDetectNeedSd(TITLE));
		assertEquals(a, FileUtil.Config.getString("BGM_LastSong", ""));
		String song = touch("assets/song/x.mp3");
		assertEquals(song, FileUtil.musicDetectNeedSd("song/x.mp3"));
		// Music with no user copy keeps its original relative path.
		assertEquals("song/y.mp3", FileUtil.musicDetectNeedSd("song/y.mp3"));
	}

	@Test
	public void titleMusicNeverRepeatsTheLastPick() throws Exception {
		touch("bgm/a.mp3");
		touch("bgm/b.MP3");
		String last = FileUtil.musicDetectNeedSd(TITLE);
		for (int i = 0; i < 20; i++) {
			// Clearing BGMFile makes the next call draw again. With two tracks the last pick is
			// excluded, so the picks alternate. b.MP3 counts because MusicFilter ignores case.
			RandomTitleBGM.BGMFile = null; // the next game start
			String next = FileUtil.musicDetectNeedSd(TITLE);
			assertNotEquals(last, next);
			last = next;
		}
	}

	@Test
	public void bgmFolderWithoutMusicFallsBackToTheBundledTrack() throws Exception {
		touch("bgm/notes.txt");
		// Neither a text file nor a directory named .mp3 passes MusicFilter, so the bundled track
		// is returned and the stale last song is removed.
		new File(user + "bgm/folder.mp3").mkdir();
		FileUtil.Config.edit().putString("BGM_LastSong", user + "bgm/gone.mp3").commit();
		assertEquals(TITLE, FileUtil.musicDetectNeedSd(TITLE));
		assertFalse(FileUtil.Config.contains("BGM_LastSong"));
	}

	@Test
	public void songPictureIsRenamedWithDownloadsOff() throws Exception {
		// Downloads are disabled by default, so asking for the ipad picture renames the _hd file
		// to that name.
		File hd = new File(touch("res/song/abc/abc_title_hd.png"));
		assertTrue(FileUtil.FileHelp("res/song/abc", "abc_title_ipad.png"));
		assertFalse(hd.exists());
		assertTrue(new File(user + "res/song/abc/abc_title_ipad.png").exists());
	}

	@Test
	public void misnamedChartIsRenamedWithAToast() throws Exception {
		// The rename drops the space before _4k, and a toast names the fixed file.
		touch("res/song/abc/abc _4k.imd");
		assertTrue(FileUtil.FileHelp("res/song/abc", "abc_4k.imd"));
		idle();
		assertTrue(new File(user + "res/song/abc/abc_4k.imd").exists());
		assertEquals("IMD文件[abc_4k.imd]命名错误，已自动更改.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void missingChartShowsADialog() {
		// A missing chart still returns true and posts a dialog that names the path under the
		// storage root.
		assertTrue(FileUtil.FileHelp("res/song/abc", "abc_4k.imd"));
		idle();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("蓝猫工作室DIY提示", shadowOf(d).getTitle());
		assertTrue(latestMessage().startsWith("IMD文件 [ /SelteLio3/res/song/abc/abc_4k.imd ]不存在"));
	}

	@Test
	public void downloadsOnLeaveSongFilesAlone() throws Exception {
		// With downloads enabled and reloaded by a new start, both files stay as they are and no
		// toast is posted.
		FileUtil.Config.edit().putBoolean("DisableDownload", false).commit();
		Behaviour.SelteLioInit();
		File hd = new File(touch("res/song/abc/abc_title_hd.png"));
		File chart = new File(touch("res/song/abc/abc _4k.imd"));
		assertTrue(FileUtil.FileHelp("res/song/abc", "abc_title_ipad.png"));
		assertTrue(FileUtil.FileHelp("res/song/abc", "abc_4k.imd"));
		idle();
		assertTrue(hd.exists());
		assertTrue(chart.exists());
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void copiesAnAssetToAFile() throws Exception {
		File out = new File(user, "copy.png");
		// The copy must match the bundled asset byte for byte.
		FileUtil.copyBigData("ui/PadFrame.png", out.getPath());
		assertArrayEquals(Files.readAllBytes(Paths.get("src/main/assets/ui/PadFrame.png")),
				Files.readAllBytes(out.toPath()));
	}
}
