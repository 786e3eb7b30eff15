package com.talviRel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.talviRel.core.HttpResponse;

import org.junit.Test;

public class HttpResponseTest {

	@Test
	public void FullEnvelope() {
		// Type 0 parses the Code/Data/Message envelope.
		HttpResponse response = HttpResponse.Create("{\"Code\":3,\"Data\":\"{}\",\"Message\":\"密码错误\"}", 0);
		assertEquals(3, response.Code);
		assertEquals("{}", response.Data);
		assertEquals("密码错误", response.Message);
	}

	@Test
	public void MissingDataAndMessageAreEmpty() {
		HttpResponse response = HttpResponse.Create("{\"Code\":0}", 0);
		assertEquals("", response.Data);
		assertEquals("", response.Message);
	}

	@Test
	public void TextThatIsNotJsonKeepsTheText() {
		HttpResponse response = HttpResponse.Create("<html>", 0);
		// Text that is not JSON gives code -99999 and keeps the text as Data.
		assertEquals(-99999, response.Code);
		assertEquals("<html>", response.Data);
		assertEquals("解析JSON出错", response.Message);
	}

	@Test
	public void RawTypeKeepsTheText() {
		// Type 1 skips parsing, so Code stays 0 and Message stays null.
		HttpResponse response = HttpResponse.Create("{\"Code\":3}", 1);
		assertEquals(0, response.Code);
		assertEquals("{\"Code\":3}", response.Data);
		assertNull(response.Message);
	}
}
