/*
 * Decrypts a byte stream with an AES key recovered from wrapped key bytes, inflates the plaintext
 * and reads back one serialized object. loadData builds and initialises the cipher, creates a new
 * Inflater and hands both to readDecrypted, which stacks buffering, decryption, inflation and
 * object reading over the caller's stream. Every failure reaches the caller as a StoreException.
 * bundlesEqual is a separate deep comparison of two Bundles.
 */
package app.jalsator;

import android.os.Bundle;

import storage.StoreException;

import keys.KeyDecoder;

import util.Equality;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.lang.reflect.Array;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class EncryptedObjectLoader {

	/**
	 * The layers must stay in this order: bytes are decrypted before they are inflated, and
	 * inflated before they are deserialized. Any exception is wrapped, including
	 * ClassNotFoundException. The inflater is ended even on failure, so it cannot be reused after
	 * this call.
	 */
	private static Object readDecrypted(InputStream inputStream, Cipher cipher, Inflater inflater) throws StoreException {
		ObjectInputStream objectInputStream = null;

		try {

            BufferedInputStream bis = new BufferedInputStream(inputStream);

            CipherInputStream cin = new CipherInputStream(bis, cipher);

            InflaterInputStream iin = new InflaterInputStream(cin, inflater);

            objectInputStream = new ObjectInputStream(iin);

            // Only the first object is read; any bytes after it are dropped when the chain is
            // closed.
            return objectInputStream.readObject();


		} catch(Exception e) {
            throw new StoreException(e);
		} finally {
			// Closing the outermost stream closes the whole chain, including the caller's
			// inputStream. The inflater was handed in, so the stream leaves ending it to us.
			if (objectInputStream != null) {
				try {
					objectInputStream.close();
				} catch (IOException ignore) {}
			}
			inflater.end();
		}
	}


	/**
	 * The caller's stream is consumed and closed. A key length that AES rejects fails in
	 * cipher.init and is wrapped. A StoreException thrown by readDecrypted is caught here too and
	 * wrapped a second time.
	 */
	public static Object loadData(InputStream inputStream, byte[] wrapped) throws StoreException {
		final Object data;
		try{
			Cipher cipher = Cipher.getInstance("AES");

            byte[] key = KeyDecoder.decode(wrapped);

			SecretKey secretKey = new SecretKeySpec(key, 0, key.length, "AES");

			cipher.init(Cipher.DECRYPT_MODE, secretKey);

			// A new Inflater is needed on every call because readDecrypted ends the one it is
			// given.
			Inflater inflater = new Inflater();

			data = readDecrypted(inputStream, cipher, inflater);

		}catch (Exception e){
			throw new StoreException(e);
		}

		return data;
	}

	/**
	 * Two nulls compare equal, and one null against a bundle does not. Sizes are checked first, so
	 * checking only x's keys is enough: if the sizes match and every key of x is in y, the key
	 * sets are the same.
	 */
	public static boolean bundlesEqual(Bundle x, Bundle y) {
		if ((x == null) || (y == null))
			return (x == null && y == null);

		if (x.size() != y.size())
			return false;

		for (String key : x.keySet()) {
			if (!y.containsKey(key))
				return false;
			Object value1 = x.get(key), value2 = y.get(key);
			// A key that maps to null in both bundles counts as a match.
			if ((value1 == null) || (value2 == null)) {
				if (value1 == null && value2 == null)
					continue;
				return false;
			}
			if (value1 instanceof Bundle) {
				if (value2 instanceof Bundle) {
					Bundle b1 = (Bundle) value1, b2 = (Bundle) value2;
					if (bundlesEqual(b1, b2))
						continue;
				}
				return false;
			}
			// Arrays match by length and by each element through Equality.equal; their component
			// types are never compared.
			if (value1.getClass().isArray()) {
				int len_1 = Array.getLength(value1);
				if (!value2.getClass().isArray() || len_1 != Array.getLength(value2))
					return false;
				for (int i = 0; i < len_1; i++) {
					Object elem1 = Array.get(value1, i), elem2 = Array.get(value2, i);
					if (!Equality.equal(elem1, elem2))
						return false;
				}
			} else if (!value1.equals(value2))
				return false;
		}
		return true;
	}


}
