package com.tencent.game.helper;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.RelativeLayout;

import com.seltelio.bluecatdiy.Behaviour;

/**
 * Stand-in for the game's activity (the host, not rebuilt): it does only the game's side of the
 * joins with the add-on.
 */
public class m3eActivity extends Activity {
	public static m3eActivity s_m3eActivity;
	public static Handler handler;
	public static int s_screenW, s_screenH;

	public RelativeLayout mRootLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		s_m3eActivity = this;
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Behaviour.HandleSelteLioMessage(msg);
			}
		};
		mRootLayout = new RelativeLayout(this);
		setContentView(mRootLayout);
	}

	/** The game's call into its native engine; the stand-in only logs it. */
	public void nativeSetScreenWH(int w, int h) {
		Log.d("m3eActivity", "nativeSetScreenWH " + w + "x" + h);
	}
}
