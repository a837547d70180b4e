/*
 * Stand-in for the device's Android key store (the "AndroidKeyStore" security provider), which the
 * JVM under Robolectric does not have. It makes AES keys for the alias of a KeyGenParameterSpec and
 * keeps them in memory for the life of the JVM. Robolectric starts the app under this Application
 * (src/test/resources/robolectric.properties), which installs the provider once.
 */
package com.beltavan.stub;

import android.app.Application;
import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class DeviceKeyStore extends Application {

	static final Map<String, SecretKey> keys = new ConcurrentHashMap<String, SecretKey>();

	@Override
	public void onCreate() {
		super.onCreate();
		if (Security.getProvider("AndroidKeyStore") == null) {
			Security.addProvider(new Provider());
		}
	}

	public static class Provider extends java.security.Provider {
		public Provider() {
			super("AndroidKeyStore", "1.0", "stand-in for the device's key store");
			put("KeyStore.AndroidKeyStore", Store.class.getName());
			// Only AES key generation is offered, where the device's provider also makes HMAC and
			// RSA/EC keys.
			put("KeyGenerator.AES", Generator.class.getName());
		}
	}

	public static class Generator extends KeyGeneratorSpi {
		private String alias;

		@Override
		protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
			alias = ((KeyGenParameterSpec) params).getKeystoreAlias();
		}

		@Override
		protected void engineInit(SecureRandom random) {
			throw new UnsupportedOperationException("a KeyGenParameterSpec names the key");
		}

		@Override
		protected void engineInit(int keysize, SecureRandom random) {
			throw new UnsupportedOperationException("a KeyGenParameterSpec names the key");
		}

		@Override
		protected SecretKey engineGenerateKey() {
			// The key is always 256 bits whatever the spec says, and its purposes and modes are
			// never enforced, where the device's store honours the key size and enforces purposes.
			byte[] bytes = new byte[32];
			new SecureRandom().nextBytes(bytes);
			// getEncoded on this key gives the raw key bytes, where a key from the device's store
			// gives null.
			SecretKey key = new SecretKeySpec(bytes, "AES");
			keys.put(alias, key);
			return key;
		}
	}

	/** The store of the keys made; it holds no certificates and takes no keys from outside. */
	public static class Store extends KeyStoreSpi {
		@Override
		public void engineLoad(InputStream stream, char[] password) {
		}

		@Override
		public Key engineGetKey(String alias, char[] password) {
			return keys.get(alias);
		}

		@Override
		public boolean engineContainsAlias(String alias) {
			return keys.containsKey(alias);
		}

		@Override
		public boolean engineIsKeyEntry(String alias) {
			return keys.containsKey(alias);
		}

		@Override
		public Enumeration<String> engineAliases() {
			return Collections.enumeration(keys.keySet());
		}

		@Override
		public int engineSize() {
			return keys.size();
		}

		@Override
		public void engineDeleteEntry(String alias) {
			keys.remove(alias);
		}

		@Override
		public Certificate[] engineGetCertificateChain(String alias) {
			return null;
		}

		@Override
		public Certificate engineGetCertificate(String alias) {
			return null;
		}

		@Override
		public String engineGetCertificateAlias(Certificate cert) {
			return null;
		}

		@Override
		public boolean engineIsCertificateEntry(String alias) {
			return false;
		}

		@Override
		public Date engineGetCreationDate(String alias) {
			// This gives null, where the device's store gives the date the key was made.
			return null;
		}

		@Override
		public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void engineSetCertificateEntry(String alias, Certificate cert) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void engineStore(OutputStream stream, char[] password) {
			throw new UnsupportedOperationException();
		}
	}
}
