package com.caltano.business.encoding;

public final class Base64Encoder {
	
	/** Mapping table from 6-bit values to Base64 characters. */
	private static final byte[] alphabet = new byte[]
	{
	(byte) 'A', (byte) 'B', (byte) 'C', (byte) 'D', (byte) 'E',
	(byte) 'F', (byte) 'G', (byte) 'H', (byte) 'I', (byte) 'J',
	(byte) 'K', (byte) 'L', (byte) 'M', (byte) 'N', (byte) 'O',
	(byte) 'P', (byte) 'Q', (byte) 'R', (byte) 'S', (byte) 'T',

	(byte) 'U', (byte) 'V', (byte) 'W', (byte) 'X', (byte) 'Y',
	(byte) 'Z', (byte) 'a', (byte) 'b', (byte) 'c', (byte) 'd',
	(byte) 'e', (byte) 'f', (byte) 'g', (byte) 'h', (byte) 'i',
	(byte) 'j', (byte) 'k', (byte) 'l', (byte) 'm', (byte) 'n',

	(byte) 'o', (byte) 'p', (byte) 'q', (byte) 'r', (byte) 's',
	(byte) 't', (byte) 'u', (byte) 'v', (byte) 'w', (byte) 'x',
	(byte) 'y', (byte) 'z', (byte) '0', (byte) '1', (byte) '2',
	(byte) '3', (byte) '4', (byte) '5', (byte) '6', (byte) '7',

	(byte) '8', (byte) '9', (byte) '+', (byte) '/'
	};

	/**
	* Encodes the given data into a Base-64 form.  Returns an array
	* containing the Base-64 form.  Throws an illegal argument exception
	* if the data is a null reference.
	@param data - holds the data to encode into a Base-64 form.
	@return An array containing the Base-64 form.
	*/
	public static byte[] encode( byte[] data ) 
	{
		if( data == null )
		throw new IllegalArgumentException( "Data must be not null" );
		byte[] encodedData;
		int extra = data.length % 3;
		if( extra == 0 )
			encodedData = new byte[data.length * 4 / 3];
		else
			encodedData = new byte[4 * ( data.length / 3 + 1 ) ];
		int position2 = 0;
		int dataLen = data.length - extra;
		for (int i = 0; i < dataLen; i += 3) {
			int d1 = data[i] & 0xff;
			int d2 = data[i + 1] & 0xff;
			int d3 = data[i + 2] & 0xff;

			encodedData[position2] = alphabet[(d1 >>> 2) & 0x3f];
			encodedData[position2 + 1] = alphabet[((d1 << 4) | (d2 >>> 4)) & 0x3f];
			encodedData[position2 + 2] = alphabet[((d2 << 2) | (d3 >>> 6)) & 0x3f];
			encodedData[position2 + 3] = alphabet[d3 & 0x3f];

			position2 += 4;
		}
		switch (extra) {
		case 1:
			int d = data[data.length - 1] & 0xff;
			encodedData[encodedData.length - 4] = alphabet[(d >>> 2) & 0x3f];
			encodedData[encodedData.length - 3] = alphabet[(d << 4) & 0x3f];
			encodedData[encodedData.length - 2] = '=';
			encodedData[encodedData.length - 1] = '=';
			break;
		case 2:
			int d1 = data[data.length - 2] & 0xff;
			int d2 = data[data.length - 1] & 0xff;
			encodedData[encodedData.length - 4] = alphabet[(d1 >>> 2) & 0x3f];
			encodedData[encodedData.length - 3] = alphabet[((d1 << 4) | (d2 >>> 4)) & 0x3f];
			encodedData[encodedData.length - 2] = alphabet[(d2 << 2) & 0x3f];
			encodedData[encodedData.length - 1] = '=';
			break;
		default:
			break;
		}
		return encodedData;
	}
}
