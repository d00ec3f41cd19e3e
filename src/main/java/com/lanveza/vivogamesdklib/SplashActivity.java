/*
 * Shows a vivo splash ad and then opens MainActivity. doInit builds the ad parameters and loads
 * the ad. The listener callbacks then leave either at once or through next(), which works with
 * onPause and onResume so the jump only happens while this activity is visible.
 */
package com.lanveza.vivogamesdklib;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;
import com.vivo.mobilead.util.VOpenLog;

public class SplashActivity extends BaseActivity {

	private static final String	TAG	= "SplashActivity";
	protected SplashAdParams.Builder	builder;
	protected VivoSplashAd vivoSplashAd;
	/**
	 * A two-step handshake: onResume arms it, onPause clears it, and next() jumps only when it is
	 * already armed.
	 */
	public boolean canJump = false;
	private int							mStartedCount	= 0;

	@Override
	protected void doInit() {
		// Any failure while building or loading skips straight to MainActivity.
		try {
			fetchSplashAd(this);
			// 加载广告
			loadAd(this, mSplashAdListener);
		} catch (Exception e) {
			printStatusMsg("2222222222");
			toNextActivity();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Incremented after super.onStart, so the lifecycle callback fired inside it still sees
		// the earlier count.
		mStartedCount++;
	}

	protected void fetchSplashAd(Activity activity) {

		// 创建开屏广告实例时需要传入广告位id
        String posId = MyApplication.game_adId_splash;
		// Step1：创建广告实例
		builder = new SplashAdParams.Builder(posId);

		builder.setFetchTimeout(MainActivity.FETCH_TIME_OUT);
        //设置应用标题
            builder.setAppTitle(MyApplication.game_splash_title);
        //设置应用描述
            builder.setAppDesc(MyApplication.game_splash_des);
        printStatusMsg("11111111111111");
		// 2 = 横屏, 1 = 竖屏
		if (MyApplication.isLandscape(this)) {
			builder.setSplashOrientation(2);
		} else {
			builder.setSplashOrientation(1);
		}
	}

	/**
	 * builder must already be set by fetchSplashAd.
	 */
	protected void loadAd(Activity activity,SplashAdListener splashAdListener) {
		// Step2：构造VivoSplashAd实例
		vivoSplashAd = new VivoSplashAd(activity, splashAdListener, builder.build());
		// Step3：调用加载广告接口
		vivoSplashAd.loadAd();
	}

	/**
	 * Example: if the ad is dismissed while paused, this arms the flag, and the following onResume
	 * calls next() again to jump; if already resumed, it jumps at once.
	 */
	private void next() {
		if (canJump) {
            toNextActivity();
		} else {
			canJump = true;
		}
	}



    /**
     * metaData is empty, so the target is always MainActivity, and finish() drops the splash from
     * the back stack.
     */
    private void toNextActivity() {
            final String metaData = "";
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(getPackageName(), metaData.isEmpty() ? "com.lanveza.vivogamesdklib.MainActivity": metaData));//命令组件中的activity是哪个Activity
			startActivity(intent);
			finish();              //关闭当前Activity
    }




    @Override
	protected void onPause() {
		super.onPause();

		canJump = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (canJump) {
			next();
		}
		canJump = true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and Home are consumed so these keys cannot leave the splash.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private static void printStatusMsg(String msg) {
	}

	private SplashAdListener mSplashAdListener = new SplashAdListener() {
		@Override
		public void onNoAD(AdError error) {
			VOpenLog.d(TAG, "onNoAD:" + error.getErrorMsg());
			showTip("没有广告：" + error.getErrorMsg());
            // Closes the ad before leaving.
            if (vivoSplashAd != null)vivoSplashAd.close();
            toNextActivity();
		}

		@Override
		public void onADPresent() {
			VOpenLog.d(TAG, "onADPresent");
			showTip("广告展示成功");
		}

		@Override
		public void onADDismissed() {
			VOpenLog.d(TAG, "onADDismissed");
			showTip("广告消失");
			next();

		}

		@Override
		public void onADClicked() {
			VOpenLog.d(TAG, "onADClicked");
			showTip("广告被点击");
			// A click leaves at once; the dismissal that follows only arms canJump.
			canJump = false;
			toNextActivity();
		}
	};

	/**
	 * The first start sees count 0 and is counted, its stop sees 1 and is counted, and any later
	 * start and stop see 1 and 2 and are skipped in pairs.
	 */
	@Override
	public boolean needStatistics(boolean starting) {
		if(starting)
			return mStartedCount < 1;
		return mStartedCount < 2;
	}



}
