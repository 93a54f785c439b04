package com.melnodex.Util;

import java.io.UnsupportedEncodingException;

/**
 * Gives the spelling used to sort Chinese names: each Chinese character becomes the lower-case
 * initial of its pinyin (found from its GB2312 code), other characters are kept as they are.
 * Characters outside GB2312 level 1 are kept as they are too.
 */
public class CharacterParser
{
	/** First GB2312 code of each initial, in the order of LETTERS. */
	private static final int[] CODES = { 45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614, 48119,
			49062, 49324, 49896, 50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698, 52980, 53689,
			54481, 55290 };
	private static final char[] LETTERS = { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm',
			'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z' };

	private static CharacterParser instance = new CharacterParser();

	public static CharacterParser getInstance()
	{
		return instance;
	}

	public String getSelling(String chs)
	{
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < chs.length(); i++)
		{
			buffer.append(initial(chs.charAt(i)));
		}
		return buffer.toString();
	}

	private char initial(char ch)
	{
		if (ch < 128)
		{
			return ch;
		}
		try
		{
			byte[] bytes = String.valueOf(ch).getBytes("GB2312");
			if (bytes.length < 2)
			{
				return ch;
			}
			int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
			for (int i = 0; i < LETTERS.length; i++)
			{
				if (code >= CODES[i] && code < CODES[i + 1])
				{
					return LETTERS[i];
				}
			}
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return ch;
	}
}
