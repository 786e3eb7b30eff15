package com.talviRel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.talviRel.app.GameApplication;
import com.talviRel.app.MainActivity;
import com.talviRel.core.UnityGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	private Activity Launch() {
		// setup runs the activity through create, start and resume.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private String ActivityFor(String action) {
		Intent intent = new Intent(action);
		// MATCH_DEFAULT_ONLY resolves only activities that declare CATEGORY_DEFAULT for the
		// action.
		return RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name;
	}

	@Test
	public void AppStartHandsTheApplicationToUnityGame() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
		assertSame(RuntimeEnvironment.getApplication(), UnityGame.GetApplication());
	}

	@Test
	public void SplashFinishesOnceAfterThreeSecondsAndStoredConsentStartsTheGame() {
		// commit writes synchronously, so the consent is stored before the launcher reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("PrivacyAgreement", Context.MODE_PRIVATE).edit().putBoolean("Agree", true).commit();
		Activity launcher = Launch();
		// At 2900 ms nothing has started. After 3000 ms more, exactly one start must be seen.
		TestGame.Idle(2900);
		assertNull(shadowOf(launcher).getNextStartedActivity());
		TestGame.Idle(3000);
		// The splash starts the game by action, not by class.
		assertEquals("YJZD_TapTap_GameActivity", shadowOf(launcher).getNextStartedActivity().getAction());
		assertNull(shadowOf(launcher).getNextStartedActivity());
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void DecliningTheAgreementToastsAndStays() {
		Activity launcher = Launch();
		// 3100 ms passes the splash. With no stored consent, the agreement buttons show.
		TestGame.Idle(3100);
		View decline = launcher.findViewById(R.id.privacy_agreement_button_2);
		assertTrue(decline.isShown());
		decline.performClick();
		// The toast needs one looper pass to show.
		TestGame.Idle(10);
		assertEquals("必须同意才能进入游戏", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(launcher).getNextStartedActivity());
		assertFalse(launcher.isFinishing());
	}

	@Test
	public void AgreeingStoresConsentAndStartsTheGame() {
		Activity launcher = Launch();
		TestGame.Idle(3100);
		launcher.findViewById(R.id.privacy_agreement_button_1).performClick();
		assertTrue(launcher.getSharedPreferences("PrivacyAgreement", Context.MODE_PRIVATE).getBoolean("Agree", false));
		// The action the launcher starts must resolve to the app's GameActivity.
		assertEquals(com.talviRel.app.GameActivity.class.getName(), ActivityFor(shadowOf(launcher).getNextStartedActivity().getAction()));
	}

	@Test
	public void BothGameActivitiesReportToUnityGame() {
		Activity app = Robolectric.buildActivity(com.talviRel.app.GameActivity.class).setup().get();
		assertSame(app, UnityGame.GetGameActivity());
		// StartGameActivity resolves to the core GameActivity.
		assertEquals(com.talviRel.core.GameActivity.class.getName(), ActivityFor("StartGameActivity"));
		Activity core = Robolectric.buildActivity(com.talviRel.core.GameActivity.class).setup().get();
		assertSame(core, UnityGame.GetGameActivity());
		// Result -1 (PERMISSION_DENIED) must reach Unity unchanged.
		core.onRequestPermissionsResult(3, new String[] { "android.permission.CAMERA" }, new int[] { -1 });
		assertEquals("{\"RequestCode\":3,\"Permissions\":[\"android.permission.CAMERA\"],\"Results\":[-1]}", TestGame.Received("ReqPermissionCallback").get(0));
	}
}
