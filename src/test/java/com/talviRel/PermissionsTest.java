package com.talviRel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.talviRel.core.UnityGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {

	@Test
	public void GrantedPermissionsAreAnsweredAtOnceWithZeros() throws Exception {
		Activity game = TestGame.Start();
		shadowOf(game.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
		// Permissions are joined by colons.
		UnityGame.UnityCall(10008, "{\"Permissions\":\"android.permission.CAMERA:android.permission.RECORD_AUDIO\",\"RequestCode\":5}");
		TestGame.Idle(100);
		// When all permissions are already granted, no dialog is requested and each result is 0
		// (PERMISSION_GRANTED).
		assertEquals(null, shadowOf(game).getLastRequestedPermission());
		assertEquals("{\"RequestCode\":5,\"Permissions\":[\"android.permission.CAMERA\",\"android.permission.RECORD_AUDIO\"],\"Results\":[0,0]}",
				TestGame.Received("ReqPermissionCallback").get(0));
	}

	@Test
	public void MissingPermissionsAreRequestedAndTheAnswerReachesUnity() throws Exception {
		Activity game = TestGame.Start();
		shadowOf(game.getApplication()).grantPermissions("android.permission.CAMERA");
		UnityGame.UnityCall(10008, "{\"Permissions\":\"android.permission.CAMERA:android.permission.RECORD_AUDIO\",\"RequestCode\":5}");
		TestGame.Idle(100);
		ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
		// Only the missing permission is requested, and the answer lists only it, not the already
		// granted camera.
		assertArrayEquals(new String[] { "android.permission.RECORD_AUDIO" }, request.requestedPermissions);
		// Nothing reaches Unity until the user answers.
		assertTrue(TestGame.Received("ReqPermissionCallback").isEmpty());
		game.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] { 0 });
		// The callback carries Unity's RequestCode 5.
		assertEquals("{\"RequestCode\":5,\"Permissions\":[\"android.permission.RECORD_AUDIO\"],\"Results\":[0]}",
				TestGame.Received("ReqPermissionCallback").get(0));
	}
}
