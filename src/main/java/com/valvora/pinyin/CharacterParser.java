package com.valvora.pinyin;

import java.nio.charset.Charset;

/**
 * 汉字转拼音 for the brand index. Each common hanzi (GB2312 level 1, which is ordered by pinyin)
 * becomes the first letter of its pinyin, found by its GB2312 code in the table below; other
 * characters stay as they are. "耐克" gives "nk", "nike" stays "nike".
 */
public class CharacterParser {

	/** the GB2312 code at which the hanzi of each initial begin (no hanzi starts with i, u or v) */
	private static final int[] CODES = { 0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE,
			0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA,
			0xCEF4, 0xD1B9, 0xD4D1 };
	private static final char[] LETTERS = { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'o',
			'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z' };
	/** the first code after level 1 */
	private static final int END = 0xD7FA;
	private static final Charset GB2312 = Charset.forName("GB2312");

	private static CharacterParser characterParser;

	public static CharacterParser getInstance() {
		if (characterParser == null) {
			characterParser = new CharacterParser();
		}
		return characterParser;
	}

	/**
	 * 拼音 of the text, one letter for each common hanzi.
	 */
	public String getSelling(String chs) {
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < chs.length(); i++) {
			char c = chs.charAt(i);
			buffer.append(c < 0x80 ? c : getInitial(c));
		}
		return buffer.toString();
	}

	private char getInitial(char c) {
		byte[] bytes = String.valueOf(c).getBytes(GB2312);
		if (bytes.length != 2) {
			return c;
		}
		int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
		if (code < CODES[0] || code >= END) {
			return c;
		}
		int i = CODES.length - 1;
		while (code < CODES[i]) {
			i--;
		}
		return LETTERS[i];
	}
}
