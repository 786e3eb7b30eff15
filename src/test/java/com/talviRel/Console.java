package com.talviRel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talviRel.core.UnityGame;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The start. Robolectric is the Android host: it creates the application from the manifest, and
 * this class launches the launcher, follows each activity that the front one starts, and reads
 * commands on standard input, printing the screen after each:
 * call CODE JSON | tap ID | type ID TEXT | wait MS | allow | deny | launch | quit
 */
@RunWith(RobolectricTestRunner.class)
public class Console {
	private ActivityController<? extends Activity> mController;
	private int mToasts;

	public static void main(String[] args) {
		// The test class runs through JUnit so that Robolectric builds the Android environment.
		// The exit code is 1 on any failure.
		Result result = new JUnitCore().run(Console.class);
		for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/**
	 * The host leaves the package unsigned: give it the committed test certificate, so that
	 * SignCheck reads a real one.
	 */
	public static void Sign() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		byte[] cert = Console.class.getResourceAsStream("sign.cer").readAllBytes();
		// This overwrites the signatures of the package info that the package manager hands out.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] { new Signature(cert) };
	}

	@Test
	public void Run() throws Exception {
		Sign();
		Command(new String[] { "launch" });
		Pass(100);
		Print();
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		// End of input or "quit" ends the session.
		for (String line; (line = input.readLine()) != null && !line.trim().equals("quit"); ) {
			if (line.trim().isEmpty()) continue;
			// Piped commands are echoed, so the output reads as a session.
			if (System.console() == null) System.out.println("> " + line);
			try {
				// The line splits into at most three words, so the JSON of call or the text of
				// type keeps its spaces.
				Command(line.trim().split(" ", 3));
			} catch (RuntimeException e) {
				System.out.println("! " + e);
			}
			Pass(100);
			Print();
		}
	}

	private void Command(String[] words) throws Exception {
		Activity activity = mController == null ? null : mController.get();
		switch (words[0]) {
		case "launch":
			// As the user's tap on the app's icon after leaving the app.
			if (activity != null) activity.finish();
			// The flags are 0 because a launcher activity need not declare CATEGORY_DEFAULT, which
			// MATCH_DEFAULT_ONLY requires.
			Follow(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName()), 0);
			break;
		case "call":
			// A call without JSON passes null.
			UnityGame.UnityCall(Integer.parseInt(words[1]), words.length > 2 ? words[2] : null);
			break;
		case "tap":
			View button = Reach(activity, words[1]);
			if (button != null) button.performClick();
			break;
		case "type":
			View text = Reach(activity, words[1]);
			// A view that is not a TextView throws ClassCastException, which Run prints.
			if (text != null) ((TextView) text).setText(words.length > 2 ? words[2] : "");
			break;
		case "wait":
			Pass(Long.parseLong(words[1]));
			break;
		case "allow":
		case "deny":
			ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
			if (request == null) {
				System.out.println("! no permission request");
				break;
			}
			// The grant comes before the callback, so permission checks made inside it already see
			// the grant.
			if (words[0].equals("allow")) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
			int[] results = new int[request.requestedPermissions.length];
			// Every permission in the request gets the same answer.
			Arrays.fill(results, words[0].equals("allow") ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
			activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
			break;
		default:
			System.out.println("! unknown command: " + words[0]);
		}
	}

	/**
	 * A view of the front activity by its id's name, or null, with a message, when it is not on
	 * screen, as a finger could not reach it.
	 */
	private View Reach(Activity activity, String name) {
		// An unknown name gives id 0.
		int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
		View view = id == 0 ? null : activity.findViewById(id);
		if (view == null || !view.isShown()) {
			System.out.println("! " + name + " is not on screen");
			return null;
		}
		return view;
	}

	/**
	 * Lets the time pass on the main looper's clock and for real, in small steps, following each
	 * activity started and printing each toast on the way.
	 */
	private void Pass(long millis) throws Exception {
		for (long passed = 0; passed < millis; passed += 10) {
			// The real sleep lets HTTP threads progress while the looper's clock moves by the same
			// 10 ms.
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			for (Intent intent; (intent = shadowOf(mController.get()).getNextStartedActivity()) != null; ) {
				// A permission request arrives as a started intent. It is not followed and waits
				// for allow or deny.
				if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
					String[] permissions = shadowOf(mController.get()).getLastRequestedPermission().requestedPermissions;
					System.out.println("permission dialog: " + Arrays.toString(permissions) + " (allow or deny)");
				} else Follow(intent, PackageManager.MATCH_DEFAULT_ONLY);
			}
			for (; mToasts < ShadowToast.shownToastCount(); mToasts++) {
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			}
		}
	}

	/**
	 * Resolves the intent through the package manager, as Android does, and brings the activity
	 * that it names to the front.
	 */
	private void Follow(Intent intent, int flags) throws Exception {
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, flags);
		if (info == null) {
			System.out.println("! no activity for " + intent);
			return;
		}
		if (mController != null) {
			// The old activity is paused and stopped before the new one is built, as when one
			// screen covers another. It is destroyed only if it is finishing.
			mController.pause().stop();
			if (mController.get().isFinishing()) mController.destroy();
		}
		Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		// setup runs create, start, resume and makes the window visible.
		mController = Robolectric.buildActivity(type, intent).setup();
	}

	private void Print() {
		Activity activity = mController.get();
		System.out.println("[" + activity.getClass().getName() + (activity.isFinishing() ? ", finished]" : "]"));
		Print(activity.getWindow().getDecorView(), activity.getPackageName());
	}

	private void Print(View view, String packageName) {
		// Hidden views and their whole subtrees are skipped.
		if (!view.isShown()) return;
		// Only ids from the app's own package print, so NO_ID (-1) and framework ids are left out.
		if (view.getId() > 0 && packageName.equals(view.getResources().getResourcePackageName(view.getId()))) {
			String name = view.getResources().getResourceEntryName(view.getId());
			System.out.println("  " + name + (view instanceof TextView ? ": " + ((TextView) view).getText() : ""));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) Print(((ViewGroup) view).getChildAt(i), packageName);
		}
	}
}
