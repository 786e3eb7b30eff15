package com.talviRel;

import static org.junit.Assert.assertEquals;

import com.talviRel.core.UnityGame;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdTest {

	@Before
	public void Start() throws Exception {
		// The game activity must exist before INIT is sent, and Init already leaves one
		// InitCallback in the log.
		TestGame.Start();
		// Position b is given twice: its first code, shared with a, wins.
		TestGame.Init("a:9001,b:9001,b:9002", "http://127.0.0.1:1");
	}

	private static String Load(String position) {
		// Code 10006 is answered on LoadAdCallback, and 10007 on ShowAdCallback.
		UnityGame.UnityCall(10006, "{\"User\":\"u\",\"Position\":\"" + position + "\"}");
		TestGame.Idle(100);
		return Last("LoadAdCallback");
	}

	private static String Show(String position) {
		UnityGame.UnityCall(10007, "{\"User\":\"u\",\"Position\":\"" + position + "\"}");
		TestGame.Idle(100);
		return Last("ShowAdCallback");
	}

	private static String Last(String method) {
		List<String> payloads = TestGame.Received(method);
		// This gives null when nothing arrived, so an assertEquals fails on the value instead of
		// throwing on an empty list.
		return payloads.isEmpty() ? null : payloads.get(payloads.size() - 1);
	}

	private static String Status(String payload) throws Exception {
		return new JSONObject(payload).getString("Status");
	}

	@Test
	public void LoadRewardVideoCompletes() throws Exception {
		assertEquals("{\"Id\":\"a\",\"Status\":\"OnComplete\",\"Message\":\"\"}", Load("a"));
	}

	@Test
	public void ShowRewardVideoReportsEachStepThenCannotShowAgain() throws Exception {
		Load("a");
		Show("a");
		List<String> shown = TestGame.Received("ShowAdCallback");
		// One show gives four callbacks. Index 1 is not checked here.
		assertEquals(4, shown.size());
		assertEquals("OnShow", Status(shown.get(0)));
		assertEquals("{\"Id\":\"a\",\"Status\":\"OnReward\",\"Message\":\"Ok\"}", shown.get(2));
		assertEquals("OnClose", Status(shown.get(3)));
		// A shown ad is used up, so a second show without a new load answers OnShowBeforeLoad.
		assertEquals("OnShowBeforeLoad", Status(Show("a")));
	}

	@Test
	public void ShowBeforeLoadAnswersOnShowBeforeLoad() throws Exception {
		assertEquals("OnShowBeforeLoad", Status(Show("a")));
	}

	@Test
	public void FirstCodeGivenForAPositionWins() throws Exception {
		Load("a");
		Show("b");
		// b shares code 9001 with a, so the ad loaded for a shows for b, and the callback carries
		// b's Id.
		assertEquals("{\"Id\":\"b\",\"Status\":\"OnShow\",\"Message\":\"\"}", TestGame.Received("ShowAdCallback").get(0));
	}

	@Test
	public void UnknownPositionAnswersOnErrorAtOnce() throws Exception {
		// Position x is not in the list. Both calls are sent before any idling, and each still
		// gets OnError.
		UnityGame.UnityCall(10006, "{\"User\":\"u\",\"Position\":\"x\"}");
		UnityGame.UnityCall(10007, "{\"User\":\"u\",\"Position\":\"x\"}");
		TestGame.Idle(100);
		assertEquals("OnError", Status(Last("LoadAdCallback")));
		assertEquals("OnError", Status(Last("ShowAdCallback")));
	}
}
