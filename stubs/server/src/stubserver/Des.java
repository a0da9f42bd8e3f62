// Stand-in for the app's backend (its server can't be had): see StubServer.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The other end of the app's DesUtil: DES/ECB/PKCS5Padding with the key "valvora1", Base64 of
 * the ciphertext of the UTF-8 text. Passwords and some amounts arrive this way.
 */
public class Des {

	private static final byte[] KEY = "valvora1".getBytes(StandardCharsets.US_ASCII);

	public static String decrypt(String text) {
		if (text == null) {
			return null;
		}
		try {
			// a '+' left unencoded in a URL reads as a space
			byte[] in = Base64.getMimeDecoder().decode(text.trim().replace(' ', '+'));
			Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "DES"));
			return new String(c.doFinal(in), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new Fail("数据解密失败");
		}
	}

	public static String encrypt(String text) {
		try {
			Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
			c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "DES"));
			return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
