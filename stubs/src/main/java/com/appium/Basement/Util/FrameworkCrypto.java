package com.appium.Basement.Util;

import java.io.File;
import java.security.Key;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.interfaces.RSAKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;

/**
 * Stand-in for the maker's platform: keystore-backed encryption, decryption, signing and
 * verifying with the JDK's providers. The keystore (PKCS12 or JKS/JCEKS) is the file named by the
 * system property xte.keystore, opened with xte.keystore.password. Key entries (private RSA keys,
 * DES/DESede secret keys) are "keys"; trusted certificates are "certificates".
 */
public class FrameworkCrypto {

  private static KeyStore keyStore() throws Exception {
    String path = System.getProperty("xte.keystore");
    if (path == null)
      throw new Exception("No keystore: the system property xte.keystore is not set");
    return KeyStore.getInstance(new File(path), password());
  }

  private static char[] password() {
    return System.getProperty("xte.keystore.password", "").toCharArray();
  }

  /** A key entry's own key (private or secret), else the public key of a certificate entry. */
  private static Key key(String alias) throws Exception {
    KeyStore ks = keyStore();
    if (ks.isKeyEntry(alias))
      return ks.getKey(alias, password());
    Certificate cert = ks.getCertificate(alias);
    if (cert == null)
      throw new Exception("No key with alias " + alias);
    return cert.getPublicKey();
  }

  private static byte[] crypt(int opMode, String keyAlias, String mode, String padding, byte[] data) throws Exception {
    Key key = key(keyAlias);
    Cipher cipher = Cipher.getInstance(key.getAlgorithm() + "/" + mode + "/" + padding);
    cipher.init(opMode, key);
    byte[] out = cipher.doFinal(data);
    // Raw RSA gives the message back as a number of the key's length; the callers compare it with
    // the message that was encrypted, so it comes back without the number's leading zero bytes.
    int start = 0;
    if (opMode == Cipher.DECRYPT_MODE && key instanceof RSAKey && padding.equalsIgnoreCase("NoPadding"))
      while (start < out.length - 1 && out[start] == 0)
        start++;
    return Arrays.copyOfRange(out, start, out.length);
  }

  public static byte[] encrypt(String keyAlias, String mode, String padding, byte[] data) throws Exception {
    return crypt(Cipher.ENCRYPT_MODE, keyAlias, mode, padding, data);
  }

  public static byte[] decrypt(String keyAlias, String mode, String padding, byte[] data) throws Exception {
    return crypt(Cipher.DECRYPT_MODE, keyAlias, mode, padding, data);
  }

  private static List<String> aliases(String algorithm, int size, boolean certificates) throws Exception {
    if (System.getProperty("xte.keystore") == null)
      return Collections.emptyList();
    KeyStore ks = keyStore();
    List<String> result = new ArrayList<String>();
    for (String alias : Collections.list(ks.aliases())) {
      Key key;
      if (certificates) {
        if (!ks.isCertificateEntry(alias))
          continue;
        key = ks.getCertificate(alias).getPublicKey();
      } else {
        if (!ks.isKeyEntry(alias))
          continue;
        key = ks.getKey(alias, password());
      }
      if (!key.getAlgorithm().equalsIgnoreCase(algorithm))
        continue;
      if (key instanceof RSAKey && ((RSAKey) key).getModulus().bitLength() != size)
        continue;
      result.add(alias);
    }
    Collections.sort(result);
    return result;
  }

  public static List<String> getKeys(String algorithm, int size) throws Exception {
    return aliases(algorithm, size, false);
  }

  public static List<String> getCertificates(String algorithm, int size) throws Exception {
    return aliases(algorithm, size, true);
  }

  public static byte[] sign(List data, String keyAlias, String alg) throws Exception {
    Signature s = Signature.getInstance(alg);
    s.initSign((PrivateKey) key(keyAlias));
    for (Object o : data)
      s.update(String.valueOf(o).getBytes());
    return s.sign();
  }

  public static boolean verify(List data, byte[] signature, String keyAlias, String alg) throws Exception {
    Signature s = Signature.getInstance(alg);
    s.initVerify((PublicKey) key(keyAlias));
    for (Object o : data)
      s.update(String.valueOf(o).getBytes());
    return s.verify(signature);
  }
}
