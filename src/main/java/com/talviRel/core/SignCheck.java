/*
 * Computes the SHA-1 fingerprint of the app's signing certificate and formats it as uppercase hex
 * pairs joined by colons. It reads the package's signatures, parses the first one as an X.509
 * certificate, and hashes its encoded form.
 */
package com.talviRel.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class SignCheck {
	public static String GetSHA1(Context context) {
		PackageManager pm = context.getPackageManager();
		String packageName = context.getPackageName();
		int flags = PackageManager.GET_SIGNATURES;
		PackageInfo packageInfo = null;
		try {
			packageInfo = pm.getPackageInfo(packageName, flags);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Signature[] signatures = packageInfo.signatures;
		// Only the first signature is used, even if the package reports more.
		byte[] cert = signatures[0].toByteArray();
		InputStream input = new ByteArrayInputStream(cert);
		CertificateFactory cf = null;
		try {
			cf = CertificateFactory.getInstance("X509");
		} catch (Exception e) {
			e.printStackTrace();
		}
		X509Certificate c = null;
		try {
			c = (X509Certificate) cf.generateCertificate(input);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String hexString = null;
		try {
			MessageDigest md = MessageDigest.getInstance("SHA1");
			// SHA-1 gives 20 bytes, so the result has 40 hex digits and 19 colons, 59 characters
			// in all.
			byte[] digest = md.digest(c.getEncoded());
			hexString = Byte2HexFormatted(digest);

		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		} catch (CertificateEncodingException e) {
			e.printStackTrace();
		}
		// Null when the digest or the certificate encoding fails.
		return hexString;
	}

	private static String Byte2HexFormatted(byte[] arr) {
		StringBuilder str = new StringBuilder(arr.length * 2);
		for (int i = 0; i < arr.length; i++) {
			// A negative byte is sign-extended, so (byte)0xAB gives "ffffffab" and only the last
			// two characters are kept, while 5 gives "5" and is padded to "05".
			String h = Integer.toHexString(arr[i]);
			int l = h.length();
			if (l == 1)
				h = "0" + h;
			if (l > 2)
				h = h.substring(l - 2, l);
			str.append(h.toUpperCase());
			if (i < (arr.length - 1))
				str.append(':');
		}
		return str.toString();
	}
}
