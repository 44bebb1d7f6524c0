/*
 * Manages an optional decorative frame around the game view: a dialog lets the user pick one of
 * seven frame layouts, stored as bit flags in FileUtil.Config, and the custom layouts also store a
 * comma-separated padding string. When a frame is used, UsingPadFrame selects how setMargin or
 * setPadFrameActivitySurface derive margins from m3eActivity.s_screenW and s_screenH.
 * RealSetScreenWH shrinks the size passed to the native side by those margins. The frame image is
 * painted on a full-size SurfaceView in the root layout. All state is static and shared by these
 * methods.
 */
package com.seltelio.bluecatdiy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.tencent.game.helper.m3eActivity;
import com.tencent.game.helper.m3eFileHelper;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PadFrame {

	public static final int PadFrameNone = 0;
	/**
	 * A, B and C are single bits and Top is a separate bit OR'd onto one of them, so menu rows 4
	 * to 6 combine two flags.
	 */
	public static final int PadFrameA = 1, PadFrameB = 2, PadFrameC = 4,
			PadFrameTop = 8;

	/**
	 * Flag combination in effect; getCurSelect, setMargin and setPadFrameActivitySurface read it,
	 * and disablePadFrame resets it to none.
	 */
	public static int UsingPadFrame = PadFrameNone;
	/**
	 * Margins in screen pixels; RealSetScreenWH subtracts them from the raw size.
	 */
	public static int LeftMargin = 0, TopMargin = 0, RightMargin = 0,
			BottomMargin = 0;

	/**
	 * Dialog row currently ticked: the list listener writes it and the OK handler reads it, with
	 * rows 3 and 6 being the custom-padding entries.
	 */
	public static int curUserSelectConfig = -1;

	public static int rawScreenW = 0, rawScreenH = 0;

	/**
	 * Maps part-of-cur onto real with float division, then truncates, e.g. part 50 of cur 200 onto
	 * real 1000 gives 0.25 * 1000 = 250.
	 */
	public static int relativeSize(int cur, int part, int real) {
		return (int) (((float) part / cur) * real);
	}

	public static int normalizeFrameType(int in) {
		return in;
	}

	/**
	 * Keeps the raw size, then hands the native side the area left inside the margins, e.g. w 1280
	 * with left and right margins of 40 gives 1200.
	 */
	public static void RealSetScreenWH(int w, int h) {
		rawScreenW = w;
		rawScreenH = h;
		int SW = w - LeftMargin - RightMargin, SH = h - TopMargin
				- BottomMargin;
		m3eActivity.s_screenW = SW;
		m3eActivity.s_screenH = SH;
		m3eActivity.s_m3eActivity.nativeSetScreenWH(m3eActivity.s_screenW,
				m3eActivity.s_screenH);
	}

	/**
	 * Maps a dialog row to frame flags and commits them under "iOSFrameType"; rows outside 0..6
	 * save none. UsingPadFrame and the margins are not changed here.
	 */
	public static void ConfigPadFrame(int menuIndex) {
		Log.d("Chenxi", "ConfigPadFrame " + menuIndex);
		int newFrameType = 0;
		switch (menuIndex) {
		case 0:
			newFrameType = PadFrameNone;
			break;
		case 1:
			newFrameType = PadFrameA;
			break;
		case 2:
			newFrameType = PadFrameB;
			break;
		case 3:
			newFrameType = PadFrameC;
			break;
		case 4:
			// Row 4 saves 1 | 8 = 9.
			newFrameType = PadFrameA | PadFrameTop;
			break;
		case 5:
			newFrameType = PadFrameB | PadFrameTop;
			break;
		case 6:
			newFrameType = PadFrameC | PadFrameTop;
			break;
		default:
			newFrameType = PadFrameNone;
			Log.d("Chenxi", "ConfigPadFrameDefault.");
			break;
		}

		Log.d("Chenxi", "ConfigPadFrame Real " + newFrameType);

		SharedPreferences.Editor editor = FileUtil.Config.edit();
		editor.putInt("iOSFrameType", newFrameType);
		editor.commit();
	}

	/**
	 * Inverse of the ConfigPadFrame mapping, read from UsingPadFrame rather than the stored
	 * preference; combinations not listed, such as Top alone (8), map to row 0.
	 */
	public static int getCurSelect() {
		int res = 0;
		switch (UsingPadFrame) {
		case PadFrameNone:
			res = 0;
			break;
		case PadFrameA:
			res = 1;
			break;
		case PadFrameB:
			res = 2;
			break;
		case PadFrameC:
			res = 3;
			break;
		case PadFrameA | PadFrameTop:
			res = 4;
			break;
		case PadFrameB | PadFrameTop:
			res = 5;
			break;
		case PadFrameC | PadFrameTop:
			res = 6;
			break;
		default:
			res = 0;
		}
		return res;
	}

	/**
	 * Only four comma-separated digit runs with no spaces or signs match, e.g. "20,30,20,30";
	 * anything else returns false and leaves the stored padding untouched.
	 */
	public static boolean ConfigPadFramePadding(String padding) {
		// Each field needs a digit, so an empty one is refused here and not saved.
		Pattern p = Pattern.compile("(\\d+),(\\d+),(\\d+),(\\d+)");
		Matcher m = p.matcher(padding);
		if (m.matches()) {
			// Save padding setting
			SharedPreferences.Editor editor = FileUtil.Config.edit();
			editor.putString("iOSFramePadding", padding);
			editor.commit();
			return true;
		}
		return false;
	}

	/**
	 * The list opens on the row for the frame in use. Rows 3 and 6 open a second dialog, and their
	 * frame type is saved only after the padding is accepted; other rows are saved as soon as OK
	 * is pressed.
	 */
	public static void showSelectMenu() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				m3eActivity.s_m3eActivity);
		builder.setTitle("选择边框");
		String[] items = { "无边框", "iPad边框", "iPhone边框", "自定义边框","iPad边框[置顶][低性能]", "iPhone边框[置顶][低性能]","自定义边框[置顶][低性能]" };

		curUserSelectConfig = getCurSelect();
		builder.setSingleChoiceItems(items, curUserSelectConfig,
				new AlertDialog.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						curUserSelectConfig = which;
					}

				});
		builder.setPositiveButton("确定", new AlertDialog.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (curUserSelectConfig == 3 || curUserSelectConfig == 6) {
					final EditText paddingInput = new EditText(
							m3eActivity.s_m3eActivity);
					paddingInput.setText("20,30,20,30");
					AlertDialog.Builder builder = new AlertDialog.Builder(
							m3eActivity.s_m3eActivity);
					builder.setTitle("设置边框边距(左,上,右,下)[相对于图片宽度]").setView(paddingInput)
							.setNegativeButton("取消", null);
					builder.setPositiveButton("确认",
							new AlertDialog.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// A rejected padding string shows the failure notice and
									// leaves the stored frame type unchanged.
									if (ConfigPadFramePadding(paddingInput
											.getText().toString()) == false) {
										showNoticeFail();
									} else {
										Log.d("Chenxi", "SetPad:"
												+ curUserSelectConfig);
										ConfigPadFrame(curUserSelectConfig);
										showNoticeAfterSetting();
									}
								}
							});

					builder.show();
				} else {
					ConfigPadFrame(curUserSelectConfig);
					showNoticeAfterSetting();
				}
			}

		});
		builder.setNegativeButton("取消", null);
		builder.show();
	}

	/**
	 * Posts a HANDLE_SHOW_MESSAGEBOX message carrying a DialogMessage to m3eActivity.handler, so
	 * the box is shown by that handler rather than built here.
	 */
	public static void showNoticeAfterSetting() {
		Message message = new Message();
		message.what = Behaviour.HANDLE_SHOW_MESSAGEBOX;
		message.obj = new DialogMessage("提示",
				"边框更改需重启节奏才能生效.", "知道了");

		m3eActivity.handler.sendMessage(message);
	}

	public static void showNoticeFail() {
		Message message = new Message();
		message.what = Behaviour.HANDLE_SHOW_MESSAGEBOX;
		message.obj = new DialogMessage("提示",
				"边框边距设定失败，请重新设定.", "知道了");

		m3eActivity.handler.sendMessage(message);
	}

	/**
	 * Zeroes every margin so RealSetScreenWH passes the full screen size on.
	 */
	public static void disablePadFrame() {
		LeftMargin = RightMargin = BottomMargin = TopMargin = 0;
		UsingPadFrame = PadFrameNone;
	}

	public static boolean LoadPaddingString() {
		// Unlike ConfigPadFramePadding, empty fields match here, so they reach parseInt and go
		// through the catch branch. A missing preference, read as "", fails the match. Both paths
		// show the failure notice and disable the frame.
		Pattern p = Pattern.compile("(\\d*),(\\d*),(\\d*),(\\d*)");
		Matcher m = p.matcher(FileUtil.Config.getString("iOSFramePadding", ""));
		if (m.matches()) {
			try {
				// Groups run left, top, right, bottom; a value too large for int also throws and
				// is caught.
				RightMargin = Integer.parseInt(m.group(3));
				LeftMargin = Integer.parseInt(m.group(1));
				BottomMargin = Integer.parseInt(m.group(4));
				TopMargin = Integer.parseInt(m.group(2));

			} catch (Exception e) {
				e.printStackTrace();
				showNoticeFail();
				disablePadFrame();
				return false;
			}
			return true;
		} else {
			showNoticeFail();
			disablePadFrame();
			return false;
		}
	}

	/**
	 * A is tested before B and C, so it wins if several bits are set. For C the saved padding is
	 * in image pixels and is scaled by the bitmap size, e.g. right 30 on a 600-wide image with
	 * s_screenW 1200 gives 60. The bitmap is read only in the C branch.
	 */
	public static boolean setMargin(Bitmap bitmap) {
		if ((UsingPadFrame & PadFrameA) != 0) {
			RightMargin = LeftMargin = (int) (0.03125 * m3eActivity.s_screenW);
			BottomMargin = TopMargin = (int) (0.08333333333333333 * m3eActivity.s_screenH);
		} else if ((UsingPadFrame & PadFrameB) != 0) {
			LeftMargin = RightMargin = (int) (0.07746478873239436 * m3eActivity.s_screenW);
			BottomMargin = TopMargin = 0;
		} else if ((UsingPadFrame & PadFrameC) != 0) {
			// On failure LoadPaddingString has already zeroed the margins and cleared
			// UsingPadFrame.
			if (LoadPaddingString() == false)
				return false;
			// Scale the padding from image pixels to screen pixels
			RightMargin = (int) (((float) RightMargin / bitmap.getWidth()) * m3eActivity.s_screenW);
			LeftMargin = (int) (((float) LeftMargin / bitmap.getWidth()) * m3eActivity.s_screenW);
			BottomMargin = (int) (((float) BottomMargin / bitmap.getHeight()) * m3eActivity.s_screenH);
			TopMargin = (int) (((float) TopMargin / bitmap.getHeight()) * m3eActivity.s_screenH);
		} else {
			return false;
		}

		return true;
	}

	public static boolean setPadFrameActivitySurface() {
		// Top alone (8) passes this test but matches no branch below and returns false.
		if (UsingPadFrame > 0) {// If using Pad Frame
			String FileName = "";
			if ((UsingPadFrame & PadFrameA) != 0) {
				FileName = "ui/PadFrame.png";
				LeftMargin = RightMargin = (int) (0.03125 * m3eActivity.s_screenW);
				BottomMargin = TopMargin = (int) (0.08333333333333333 * m3eActivity.s_screenH);
			} else if ((UsingPadFrame & PadFrameB) != 0) {
				FileName = "ui/PadFrameB.png";
				LeftMargin = RightMargin = (int) (m3eActivity.s_screenW * 0.07746478873239436);
				BottomMargin = TopMargin = 0;
			} else if ((UsingPadFrame & PadFrameC) != 0) {
				FileName = "ui/PadFrameC.png";
				LeftMargin = RightMargin = (int) (m3eActivity.s_screenW * 0.07746478873239436);
				BottomMargin = TopMargin = 0;
			} else {
				return false;
			}
			RelativeLayout myLayout = m3eActivity.s_m3eActivity.mRootLayout;
			m3eFileHelper mf = m3eFileHelper.getInstance();
			Bitmap framePic;
			// A user-supplied frame image overrides the bundled asset
			if (mf.isExistFile(mf.getUserDirectory() + FileName)) {
				framePic = BitmapFactory.decodeFile(mf.getUserDirectory()
						+ FileName);
			} else {
				try {
					framePic = BitmapFactory.decodeStream(m3eActivity.s_m3eActivity
							.getAssets().open(FileName));
				} catch (IOException e) {
					e.printStackTrace();

					// Without the bundled asset no view is added and the caller gets false.
					return false;
				}
			}
			// The surface view fills the root layout; setZOrderOnTop(false) keeps it below the
			// window. The callback paints the frame once the surface reports its size.
			SurfaceView mSurfaceView = new SurfaceView(
					m3eActivity.s_m3eActivity);
			PadFrameSurfaceCallback mSurfaceCallback = new PadFrameSurfaceCallback(
					framePic);
			mSurfaceView.getHolder().addCallback(mSurfaceCallback);
			mSurfaceView.setZOrderOnTop(false);
			RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			myLayout.addView(mSurfaceView, rp);
			return true;
		}
		return false;
	}

}
