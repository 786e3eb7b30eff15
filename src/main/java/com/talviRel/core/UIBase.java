/*
 * Base for overlay views added on top of an activity. Create, SetActive and Destroy update flags
 * at once but post the actual view work as messages to a single main-looper handler, so they can
 * be called from any thread. Messages sent with the same delay run in the order they were sent.
 * Subclasses hook OnCreate, OnShow and OnMessage and report user actions through the event
 * listener.
 */
package com.talviRel.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class UIBase {
	private class UIMessage {
		public Object Args;
		public UIBase Caller;

		public UIMessage(UIBase caller, Object args) {
			Caller = caller;
			Args = args;
		}
	}

	/**
	 * Reserved codes; a subclass message with any other code is routed to OnMessage, so subclasses
	 * must avoid 10001 to 10004.
	 */
	private static final int CREATE_VIEW = 10001;
	private static final int DESTROY_VIEW = 10002;
	private static final int SHOW_VIEW = 10003;
	private static final int HIDE_VIEW = 10004;
	/**
	 * Shared by every instance; the UIMessage in msg.obj names the instance to act on.
	 */
	private static final Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CREATE_VIEW:
				((UIMessage) msg.obj).Caller.SuperCreate();
				break;
			case DESTROY_VIEW:
				((UIMessage) msg.obj).Caller.SuperDestroy();
				break;
			case SHOW_VIEW:
				((UIMessage) msg.obj).Caller.Show();
				break;
			case HIDE_VIEW:
				((UIMessage) msg.obj).Caller.Hide();
				break;
			default:
				((UIMessage) msg.obj).Caller.OnMessage(msg.what, ((UIMessage) msg.obj).Args);
				break;
			}
		}
	};
	private Activity mActivity;
	private boolean mActive = false;
	private boolean mDestroyed = false;
	private UIEventListener mEventListener;
	private View mView;

	public View GetView() {
		return mView;
	}

	public final <T extends Activity> T GetActivity() {
		return (T) mActivity;
	}

	/**
	 * Returns null if the class cannot be created, which requires an accessible no-argument
	 * constructor; the view is inflated now but attached only when the create message runs.
	 */
	public static <T extends UIBase> T CreateUI(Class<?> clazz, Activity activity, int layout) {
		try {
			UIBase ui = (UIBase)clazz.newInstance();
			ui.Create(activity, layout);
			return (T) ui;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void SetEventListener(UIEventListener listener) {
		mEventListener = listener;
	}

	public void Create(Activity activity, int layout) {
		// Inflates on the calling thread, so GetView works right after CreateUI, before the view
		// is attached.
		mView = View.inflate(activity, layout, null);
		mActivity = activity;
		SendMessageDelayed(CREATE_VIEW, 1, null);
	}

	protected void OnCreate() {}

	protected void SuperCreate() {
		OnCreate();
		mActivity.addContentView(mView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Hidden until the SHOW_VIEW that SetActive(true) queued after this message shows it once.
		mView.setVisibility(View.GONE);
	}

	protected void NotifyClickButton(int buttonId) { if (mEventListener != null) mEventListener.OnEvent(eUIEvent.ON_CLICK_BUTTON, buttonId); }

	protected void NotifyUIEvent(eUIEvent event, Object arg) { if (mEventListener != null) mEventListener.OnEvent(event, arg); }

	protected void OnDestroy() {}

	/**
	 * Runs OnHide first if the view was still active, then detaches the view from its parent and
	 * clears both references.
	 */
	private void SuperDestroy() {
		if (mActive) {
			OnHide();
			mActive = false;
		}
		OnDestroy();
		if (mView != null) {
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (parent != null) parent.removeView(mView);
		}
		mView = null;
		mActivity = null;
	}

	public void Destroy() {
		// Only the first call queues destruction; later calls, and any later SetActive, are
		// ignored.
		if (!mDestroyed) {
			mDestroyed = true;
			SendMessageDelayed(DESTROY_VIEW, 1, null);
		}
	}

	public void SetActive(boolean active) {
		if (mDestroyed) return;
		// Calls that repeat the current state queue nothing, so each real change queues exactly
		// one show or hide.
		if (mActive != active) {
			mActive = active;
			if (mActive) SendMessageDelayed(SHOW_VIEW, 1, null);
			else SendMessageDelayed(HIDE_VIEW, 1, null);
		}
	}

	private void Show() {
		mView.setVisibility(View.VISIBLE);
		OnShow();
	}

	private void Hide() {
		OnHide();
		mView.setVisibility(View.GONE);
	}

	/**
	 * The args travel inside the UIMessage and reach OnMessage for non-reserved codes.
	 */
	protected void SendMessageDelayed(int message, long delayMillis, Object args) {
		Message msg = new Message();
		msg.what = message;
		msg.obj = new UIMessage(this, args);
		mHandler.sendMessageDelayed(msg, delayMillis);
	}

	protected void OnMessage(int message, Object args) {}

	protected void OnShow() {}

	private void OnHide() {}
}
